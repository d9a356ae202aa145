/*
 * Back-button listener for the tag screen that finishes the activity on any click.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.TagActivity;

public class TagBackClickListener implements View.OnClickListener {
	final TagActivity activity;

	public TagBackClickListener(TagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

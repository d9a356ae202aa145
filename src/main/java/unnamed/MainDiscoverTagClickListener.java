/*
 * Click handler that opens the tag screen from the discover fragment, using a plain intent with no
 * extras and ignoring which view was clicked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.evmerix.xiangjian.ui.activity.TagActivity;
import cn.evmerix.xiangjian.ui.fragment.MainDiscoverFragment;

public class MainDiscoverTagClickListener implements View.OnClickListener {

	final MainDiscoverFragment fragment;

	public MainDiscoverTagClickListener(final MainDiscoverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), TagActivity.class);
		fragment.startActivity(intent);
	}
}

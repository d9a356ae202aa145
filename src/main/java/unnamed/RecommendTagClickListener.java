/*
 * Click handler that opens the tag screen from the recommendation list fragment, using a plain
 * intent with no extras and ignoring which view was clicked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.evmerix.xiangjian.ui.activity.TagActivity;
import cn.evmerix.xiangjian.ui.fragment.RecommendListFragment;

public class RecommendTagClickListener implements View.OnClickListener {

	final RecommendListFragment fragment;

	public RecommendTagClickListener(final RecommendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), TagActivity.class);
		fragment.startActivity(intent);
	}
}

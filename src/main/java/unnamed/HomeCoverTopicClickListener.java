/*
 * Click handler on the home cover that opens the topic detail screen. It passes the fragment's
 * current topic bean as an extra under TopicDetailActivity.EXTRAS_BEAN.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.evmerix.xiangjian.ui.activity.TopicDetailActivity;
import cn.evmerix.xiangjian.ui.fragment.HomeCoverFragment;

public class HomeCoverTopicClickListener implements View.OnClickListener {

	final HomeCoverFragment fragment;

	public HomeCoverTopicClickListener(HomeCoverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.fragment.getActivity(), TopicDetailActivity.class);
		// The bean is read when the click happens, so it is whatever topic the fragment holds at
		// that moment.
		intent.putExtra(TopicDetailActivity.EXTRAS_BEAN, HomeCoverFragment.getBean(fragment));
		this.fragment.startActivity(intent);

	}
}

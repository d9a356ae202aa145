/*
 * Click handler on the user center profile area. It shows a fixed prompt toast and then opens the
 * user info screen from the fragment's activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.evmerix.xiangjian.ui.activity.UserInfoActivity;
import cn.evmerix.xiangjian.ui.fragment.MainUserCenterFragment;
import cn.evmerix.xiangjian.utils.ToastHelper;

public class MainUserCenterInfoClickListener implements View.OnClickListener {

	final MainUserCenterFragment fragment;

	public MainUserCenterInfoClickListener(final MainUserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ToastHelper.ShowToast("完善资料，即刻开通", this.fragment.getActivity());
		Intent intent = new Intent(this.fragment.getActivity(), UserInfoActivity.class);
		// Starts from the activity rather than the fragment, right after the toast is shown,
		// without waiting for it to close.
		this.fragment.getActivity().startActivity(intent);
	}
}

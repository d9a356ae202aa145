/*
 * Click handler that triggers the user center fragment's share action through its static share
 * method, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.fragment.MainUserCenterFragment;

public class MainUserCenterActionListener implements View.OnClickListener {

	final MainUserCenterFragment fragment;

	public MainUserCenterActionListener(MainUserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		MainUserCenterFragment.share(this.fragment);
	}
}

/*
 * Click handler that starts the search screen from the discover fragment, using a plain intent
 * with no extras and ignoring which view was clicked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.evmerix.xiangjian.ui.activity.SearchActivity;
import cn.evmerix.xiangjian.ui.fragment.MainDiscoverFragment;

public class MainDiscoverSearchClickListener implements View.OnClickListener {

	final MainDiscoverFragment fragment;

	public MainDiscoverSearchClickListener(final MainDiscoverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
		fragment.startActivity(intent);
	}
}

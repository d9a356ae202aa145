/*
 * Scrolls the city list to the first entry of the letter touched on the side bar, lower-casing the
 * letter before asking the adapter for that section's position.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.activity.SelectCityActivity;
import cn.evmerix.xiangjian.view.SideBar;

public class SelectCityLetterListener implements SideBar.OnTouchingLetterChangedListener {
	final SelectCityActivity activity;

	public SelectCityLetterListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// 该字母首次出现的位置
		int position = SelectCityActivity.getAdapter(activity).getPositionForSection(s.toLowerCase().charAt(0));
		// A result of -1 leaves the list where it is; otherwise position 5, for example, selects
		// row 6, while 0 or 1 select row 0.
		if (position != -1) {
			// 前两个位置直接滚动到顶部，其余位置后移一位
			if (position <= 1)
				SelectCityActivity.getListView(activity).setSelection(0);
			else
				SelectCityActivity.getListView(activity).setSelection(position + 1);
		}
	}
}

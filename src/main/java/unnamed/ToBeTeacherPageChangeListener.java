/*
 * Keeps the application screen's tab indicator in step with its pager by moving it to each newly
 * selected page; scrolling and scroll state changes are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import cn.evmerix.xiangjian.ui.activity.ToBeTeacherApplyActivity;

public class ToBeTeacherPageChangeListener implements ViewPager.OnPageChangeListener {
	final ToBeTeacherApplyActivity activity;

	public ToBeTeacherPageChangeListener(ToBeTeacherApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		ToBeTeacherApplyActivity.moveIndicatorOf(activity, position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}

/*
 * Supplies the two pages of the teacher application pager, base info at position 0 and course
 * submission at position 1, and stores each created fragment on the activity so the callbacks can
 * reach it.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.evmerix.xiangjian.ui.activity.ToBeTeacherApplyActivity;
import cn.evmerix.xiangjian.ui.fragment.BaseFragment;
import cn.evmerix.xiangjian.ui.fragment.to_be_teahcer.BaseInfoFragment;
import cn.evmerix.xiangjian.ui.fragment.to_be_teahcer.CourseSubmitFragment;

public class ToBeTeacherPagerAdapter extends FragmentPagerAdapter {
	final ToBeTeacherApplyActivity activity;

	public ToBeTeacherPagerAdapter(ToBeTeacherApplyActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		// Any position other than 0 or 1 returns null; getCount keeps the pager to those two.
		BaseFragment fragment = null;
		switch (position) {
			case 0:
				// Each call creates a new fragment and replaces the activity's stored reference
				// before it is returned.
				ToBeTeacherApplyActivity.setBaseInfoFragment(activity, new BaseInfoFragment());
				fragment = ToBeTeacherApplyActivity.getBaseInfoFragment(activity);
				break;

			case 1:
				ToBeTeacherApplyActivity.setCourseSubmitFragment(activity, CourseSubmitFragment.create(true));
				fragment = ToBeTeacherApplyActivity.getCourseSubmitFragment(activity);
				break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 2;
	}
}

/*
 * Keeps the swipe-refresh layout pointed at the list of the tab now in view. On each page
 * selection it hands the layout the ListView of the on-sale, waiting or rejected fragment, for
 * positions 0, 1 and 2.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import cn.evmerix.xiangjian.ui.activity.teacher_manager.TeacherCourseManagerListActivity;

public class CourseManagerPageChangeListener implements ViewPager.OnPageChangeListener {
    final TeacherCourseManagerListActivity activity;

    public CourseManagerPageChangeListener(TeacherCourseManagerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Any other position leaves the previous list in place. Each fragment's mListView has to
        // exist by the time its page is selected.
        switch (position) {
            case 0:
                activity.swipeRefreshLayout.setListView(TeacherCourseManagerListActivity.getOnSaleFragment(activity).mListView);
                break;
            case 1:
                activity.swipeRefreshLayout.setListView(TeacherCourseManagerListActivity.getWaitFragment(activity).mListView);
                break;
            case 2:
                activity.swipeRefreshLayout.setListView(TeacherCourseManagerListActivity.getRejectFragment(activity).mListView);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

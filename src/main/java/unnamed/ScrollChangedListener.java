/*
 * On each scroll, compares the page position just below the tab bar with the stored section tops.
 * It then checks the tab of the furthest section reached.
 */
package unnamed;

import android.view.ViewTreeObserver;

import cn.evmerix.xiangjian.ui.fragment.TeacherDetailFragment;

/**
 * Checks the tab of the section that is under the tab bar while the page scrolls.
 */
public class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    final TeacherDetailFragment fragment;

    public ScrollChangedListener(TeacherDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged() {
        // Adds the tab bar height, so a section counts as reached when its top meets the bottom of
        // the bar.
        int y = TeacherDetailFragment.getScrollView(fragment).getScrollY() + TeacherDetailFragment.getHeaderHeight(fragment);
        // Tested from the lowest section upward. With course at 0, teacher at 800, meeting at 1500
        // and y at 900, the teacher tab is checked.
        if (y >= TeacherDetailFragment.getMeetingOffset(fragment)) {
            TeacherDetailFragment.getMeetingTab(fragment).setChecked(true);
        } else if (y >= TeacherDetailFragment.getAboutTeacherOffset(fragment)) {
            TeacherDetailFragment.getTeacherTab(fragment).setChecked(true);
        } else {
            TeacherDetailFragment.getCourseTab(fragment).setChecked(true);
        }
    }
}

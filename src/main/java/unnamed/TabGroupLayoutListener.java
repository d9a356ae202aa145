package unnamed;

import android.view.ViewTreeObserver;

import cn.evmerix.xiangjian.ui.fragment.TeacherDetailFragment;

/**
 * Keeps the tab bar's height, which the scroll targets leave free above each section.
 */
public class TabGroupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TeacherDetailFragment fragment;

    public TabGroupLayoutListener(TeacherDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        TeacherDetailFragment.setHeaderHeight(fragment, TeacherDetailFragment.getTabGroup(fragment).getHeight());
    }
}

package unnamed;

import android.view.ViewTreeObserver;

import cn.evmerix.xiangjian.ui.fragment.TeacherDetailFragment;

/**
 * Keeps the top of the course section, the target of the course tab.
 */
public class CourseSectionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TeacherDetailFragment fragment;

    public CourseSectionLayoutListener(TeacherDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        TeacherDetailFragment.setCourseOffset(fragment, TeacherDetailFragment.getCourseSection(fragment).getTop());
    }
}

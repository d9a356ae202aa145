package unnamed;

import android.view.ViewTreeObserver;

import cn.evmerix.xiangjian.ui.fragment.TeacherDetailFragment;

/**
 * Keeps the top of the about-teacher section, the target of the teacher tab.
 */
public class AboutTeacherSectionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TeacherDetailFragment fragment;

    public AboutTeacherSectionLayoutListener(TeacherDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        TeacherDetailFragment.setAboutTeacherOffset(fragment, TeacherDetailFragment.getAboutTeacherSection(fragment).getTop());
    }
}

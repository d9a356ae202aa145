package unnamed;

import android.view.ViewTreeObserver;

import cn.evmerix.xiangjian.ui.fragment.TeacherDetailFragment;

/**
 * Keeps the top of the meeting explanation, the target of the meeting tab, once the scroll view
 * has laid out its content.
 */
public class ScrollViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TeacherDetailFragment fragment;

    public ScrollViewLayoutListener(TeacherDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        TeacherDetailFragment.setMeetingOffset(fragment, TeacherDetailFragment.getMeetingTitle(fragment).getTop());
    }
}

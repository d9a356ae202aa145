/*
 * One listener is built per course row. A click reads the teacher detail held by the fragment and
 * opens a dialog for that row's course.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.bean.TeacherDetailBean;
import cn.evmerix.xiangjian.ui.dialog.TeacherCourseDetailDialog;
import cn.evmerix.xiangjian.ui.fragment.TeacherDetailFragment;

/**
 * Opens the detail dialog of the clicked course, from which it can be booked.
 */
public class CourseClickListener2 implements View.OnClickListener {
    final TeacherDetailFragment fragment;
    final TeacherDetailBean.CourseListBean bean;

    public CourseClickListener2(TeacherDetailFragment fragment, TeacherDetailBean.CourseListBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        TeacherDetailBean detail = TeacherDetailFragment.getTeacherDetail(fragment);
        // Passes the teacher id, the clicked course, the has-order flag and the whole detail. The
        // detail and its teacher must be loaded before any click.
        new TeacherCourseDetailDialog(fragment.getActivity(), detail.teacher.teacher_id, bean, detail.has_order, detail).show();
    }
}

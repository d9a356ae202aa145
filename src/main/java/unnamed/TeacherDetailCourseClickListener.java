/*
 * Forwards a click on a course item to the adapter's listener. Unlike most of the row listeners,
 * it calls itemClick, passing the position captured at construction.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.adapter.TeacherDetailCourseRecyclerAdapter;

/**
 * 导师详情 课程点击监听器
 */
public class TeacherDetailCourseClickListener implements View.OnClickListener {
    final TeacherDetailCourseRecyclerAdapter adapter;
    final int position;

    public TeacherDetailCourseClickListener(TeacherDetailCourseRecyclerAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        TeacherDetailCourseRecyclerAdapter.getListener(this.adapter).itemClick(this.position);
    }
}

/*
 * Click handler that closes the teacher manager screen by finishing its activity.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.teacher_manager.TeacherManagerActivity;

public class TeacherManagerCloseListener implements View.OnClickListener {
    final TeacherManagerActivity activity;

    public TeacherManagerCloseListener(TeacherManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Click handler that closes the teacher photo detail screen by calling finish on its activity.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.teacher_manager.TeacherPhotoDetailManagerActivity;

public class TeacherPhotoDetailCloseListener implements View.OnClickListener {
    final TeacherPhotoDetailManagerActivity activity;

    public TeacherPhotoDetailCloseListener(TeacherPhotoDetailManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

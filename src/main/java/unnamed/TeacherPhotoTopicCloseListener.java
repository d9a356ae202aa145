/*
 * Click handler that closes the teacher photo topic screen by calling finish on its activity.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.teacher_manager.TeacherPhotoTopicManagerActivity;

public class TeacherPhotoTopicCloseListener implements View.OnClickListener {
    final TeacherPhotoTopicManagerActivity activity;

    public TeacherPhotoTopicCloseListener(TeacherPhotoTopicManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

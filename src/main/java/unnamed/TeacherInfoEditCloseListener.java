/*
 * Click handler that leaves the teacher info edit screen by finishing its activity, without saving
 * anything.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.teacher_manager.TeacherInfoEditActivity;

public class TeacherInfoEditCloseListener implements View.OnClickListener {
    final TeacherInfoEditActivity activity;

    public TeacherInfoEditCloseListener(TeacherInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

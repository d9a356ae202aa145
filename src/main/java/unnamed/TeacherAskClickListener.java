/*
 * Opens the ask-a-question screen for one teacher when tapped, using the adapter's context and the
 * teacher id captured when the listener was built.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.adapter.question.QuestionTeacherListAdapter;
import cn.evmerix.xiangjian.ui.activity.question.QuestionAskActivity;

public class TeacherAskClickListener implements View.OnClickListener {
    final QuestionTeacherListAdapter adapter;
    final String teacherId;

    public TeacherAskClickListener(QuestionTeacherListAdapter adapter, String teacherId) {
        this.adapter = adapter;
        this.teacherId = teacherId;
    }

    @Override
    public void onClick(View view) {
        QuestionAskActivity.open(adapter.context, teacherId);
    }
}

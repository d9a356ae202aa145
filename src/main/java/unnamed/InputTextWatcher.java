/*
 * After each edit, enables the question screen's submit button while the field has text and
 * disables it once the field is empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import cn.evmerix.xiangjian.ui.activity.question.QuestionAskActivity;

/**
 * The question can be sent only while it has some text.
 */
public class InputTextWatcher implements TextWatcher {
    final QuestionAskActivity activity;

    public InputTextWatcher(QuestionAskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the length is checked, so a field that holds only spaces still enables the button.
        QuestionAskActivity.getSubmitButton(activity).setEnabled(s.length() > 0);
    }
}

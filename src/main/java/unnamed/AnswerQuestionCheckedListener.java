/*
 * Switches the answer view between its two input modes when the radio selection changes: the
 * audio-mode button restores the default layout and the text-mode button shows the text input.
 */
package unnamed;

import android.widget.RadioGroup;

import cn.evmerix.xiangjian.view.combinedView.AnswerQuestionView;

public class AnswerQuestionCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final AnswerQuestionView view;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == view.getAudioModeButton().getId()) {
            view.showDefaultLayout();
        } else if (checkedId == view.getTextModeButton().getId()) {
            view.showInputEdit();
        }
    }

    public AnswerQuestionCheckedListener(AnswerQuestionView view) {
        this.view = view;
    }
}

package unnamed;

import android.support.annotation.NonNull;

import cn.evmerix.xiangjian.view.combinedView.AnswerQuestionView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * A recording under 10 s is dropped: confirming deletes it and the view is ready to record again.
 */
public class ShortRecordingConfirmListener implements MaterialDialog.SingleButtonCallback {
    final AnswerQuestionView view;

    public ShortRecordingConfirmListener(AnswerQuestionView view) {
        this.view = view;
    }

    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        view.resetToReady();
    }
}

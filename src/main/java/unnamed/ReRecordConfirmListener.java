package unnamed;

import android.support.annotation.NonNull;

import cn.evmerix.xiangjian.view.combinedView.AnswerQuestionView;
import cn.evmerix.xiangjian.view.combinedView.AnswerQuestionView.AudioStatus;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Confirming the re-record dialog stops any playback and deletes the recording, so the view is
 * ready to record again.
 */
public class ReRecordConfirmListener implements MaterialDialog.SingleButtonCallback {
    final AnswerQuestionView view;

    public ReRecordConfirmListener(AnswerQuestionView view) {
        this.view = view;
    }

    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        if (view.getStatus() == AudioStatus.PLAYING) {
            view.stopPlayback();
        }
        view.resetToReady();
    }
}

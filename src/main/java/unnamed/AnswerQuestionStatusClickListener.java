/*
 * Single click handler that drives the answer view's record and playback cycle by branching on the
 * view's current status.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.view.combinedView.AnswerQuestionView;

public class AnswerQuestionStatusClickListener implements View.OnClickListener{

    final AnswerQuestionView view;

    @Override
    public void onClick(View v) {
        // Each tap acts on the status at that moment; a status outside these four cases does
        // nothing.
        switch (view.getStatus()) {
            case READY:
                view.startRecording();
                break;
            case RECORDING:
                view.stopRecording();
                break;
            case FINISH:
                view.startPlayback();
                break;
            case PLAYING:
                view.stopPlayback();
                break;
        }
    }

    public AnswerQuestionStatusClickListener(AnswerQuestionView view) {
        this.view = view;
    }
}

package cn.evmerix.xiangjian.view.combinedView;

/**
 * 语音录制/播放状态
 */
public enum AnswerQuestionView$AudioStatus {
    /**
     * Usual cycle: READY, RECORDING, FINISH, then PLAYING and back to FINISH.
     */
    READY,
    RECORDING,
    FINISH,
    PLAYING
}

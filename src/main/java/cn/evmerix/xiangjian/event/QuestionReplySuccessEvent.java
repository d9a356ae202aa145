/*
 * Carries a single question id, kept as a String rather than an int, set once by the constructor.
 */
package cn.evmerix.xiangjian.event;

/**
 * 追加问题，回答问题成功
 */

public class QuestionReplySuccessEvent {
    public QuestionReplySuccessEvent(String id) {
        this.id = id;
    }

    public String id;
}

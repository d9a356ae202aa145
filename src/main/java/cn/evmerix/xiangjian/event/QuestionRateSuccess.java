/*
 * Holds a question id and a rate value, both ints passed to the constructor and exposed as public
 * fields.
 */
package cn.evmerix.xiangjian.event;

/**
 * 点赞成功
 */

public class QuestionRateSuccess {
    public QuestionRateSuccess(int id, int rate) {
        this.id = id;
        this.rate = rate;
    }

    public int id;
    public int rate;
}

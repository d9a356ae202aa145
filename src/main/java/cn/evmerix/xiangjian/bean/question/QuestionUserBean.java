/*
 * User profile in the question feature: identity, counters, price and earning, flags and a share
 * block.
 */
package cn.evmerix.xiangjian.bean.question;

public class QuestionUserBean {

    public String wx_userid;
    public String nickname;
    public String headimgurl;
    public String honor = "";
    public String description;
    public int teacher_id;
    public int ask_me_count;
    public int i_reply_count;
    public int i_write_count;
    public int i_pay_count;
    public float price;
    public boolean is_me;
    public boolean is_teacher;
    public boolean can_be_asked;
    public float earning;
    public WXShare wx_share;

    /**
     * Separate from QuestionBean.WXShare; the field names match, but these default to null, not
     * empty strings.
     */
    public static class WXShare {

        public String title;
        public String desc;
        public String link;
        public String icon;
        public String info;
    }
}

/*
 * One question entry with asker (ask_) and replier (reply_) fields, price, time and vote counts.
 */
package cn.evmerix.xiangjian.bean.question;

import com.google.gson.annotations.SerializedName;

public class XiangWenQuestionBean {

    public String id;
    public String ask_headimgurl;
    public String ask_wx_userid;
    public String ask_nickname;
    public float price;
    public String time;
    public boolean expired;
    /**
     * Gson maps the JSON key "public", a Java keyword, onto publicX; unlike QuestionMyAskBean, it
     * has no default.
     */
    @SerializedName("public")
    public String publicX;
    public String role;
    public String reply_wx_userid;
    public String reply_headimgurl;
    public String reply_nickname;
    public String contents;
    /**
     * A String, while has_voice is a boolean.
     */
    public String has_reply;
    public boolean has_voice;
    public int helpfulCount;
    public int unhelpfulCount;//回答无用,回答有用
}

/*
 * Record of one question asked by the user, with public fields only.
 */
package cn.evmerix.xiangjian.bean.question;

import com.google.gson.annotations.SerializedName;

public class QuestionMyAskBean {
    public long time;
    public float price;
    public String id;
    public String contents;
    public String nickname;
    public String headimgurl;
    public String honor;
    public boolean expired;
    /**
     * Gson maps the JSON key "public", a Java keyword, onto publicX, which defaults to "1".
     */
    @SerializedName("public")
    public String publicX = "1";
}

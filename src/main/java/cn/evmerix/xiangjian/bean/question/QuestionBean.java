/*
 * Question record extending BaseBean, with helpers for the first text content and for a rating
 * flag kept as the string "1".
 */
package cn.evmerix.xiangjian.bean.question;

import android.text.TextUtils;

import cn.evmerix.xiangjian.bean.BaseBean;

import java.util.List;

public class QuestionBean extends BaseBean {

    public String id;
    public List<ContentsBean> contents;
    public String type;
    public float price;
    public float earning;//老师回答问题的收入
    public float price_ori;
    public long createtime;
    public boolean has_voice;
    public String voice;
    public String duration;
    public QuestionUserBean author; //作者
    public QuestionUserBean creator; //提问者
    public boolean own; //是否是作者
    public int helpfulCount;
    public int unhelpfulCount; //回答无用,回答有用
    public String answer; //回答
    public boolean has_mask; //是否有水印
    public int listorder; //重要度
    public boolean paid; //用户是否支付
    public WXShare wx_share; //微信分享
    public String rating;

    /**
     * Calls equals on rating, which has no default, so rating must be non-null before this runs;
     * setHasRate sets it to "1".
     */
    public boolean isHasRate() {
        return rating.equals("1");
    }

    public void setHasRate() {
        rating = "1";
    }

    /**
     * Returns the first content's text, or "" when contents is null or empty or that text is null
     * or empty; only index 0 is read, so later entries are ignored.
     */
    public String getQuestion() {
        if (contents != null && contents.size() > 0 && !TextUtils.isEmpty(contents.get(0).text))
            return contents.get(0).text;
        return "";
    }

    public static class ContentsBean {

        public String type;
        /**
         * Defaults to "", so an entry built without text holds an empty string rather than null.
         */
        public String text= "";
    }

    public static class WXShare {

        /**
         * Every share field defaults to "" rather than null.
         */
        public String title = "";
        public String desc = "";
        public String info = "";
        public String link = "";
        public String icon = "";
    }
}

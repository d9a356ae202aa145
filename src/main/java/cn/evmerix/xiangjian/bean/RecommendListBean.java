/*
 * Same fields as PromotionListBean, with HAS_PROMOTION 1 and NO_PROMOTION 0, except that avatar
 * starts as an empty string rather than null.
 */
package cn.evmerix.xiangjian.bean;

public class RecommendListBean {
    public static int HAS_PROMOTION = 1;
    public static int NO_PROMOTION = 0;
    public int course_id;
    public int promotion;
    public float cost;
    public float promotion_cost;
    public String avatar = "";
    public int teacher_id;
    public String realname;
    public String honor;
    public String title;
    public int visit_count;
    public int order_count;
    public int buy_time;
    public int now_time;
    public String time;
}

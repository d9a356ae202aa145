/*
 * Course listing row with a promotion flag, normal and promotional costs, teacher fields, counts
 * and times; HAS_PROMOTION is 1 and NO_PROMOTION is 0.
 */
package cn.evmerix.xiangjian.bean;

public class PromotionListBean {
    public static int HAS_PROMOTION = 1;
    public static int NO_PROMOTION = 0;
    public int course_id;
    public int promotion;
    public float cost;
    public float promotion_cost;
    public String avatar;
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

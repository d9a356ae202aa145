/*
 * Flat record combining one course's pricing fields with a teacher's identity and counts, public
 * fields only.
 */
package cn.evmerix.xiangjian.bean;

public class TopicTeacherBean {

    public int promotion;
    public float promotion_cost;
    public int course_id;
    public float cost;
    public String title;
    public int teacher_id;
    public String avatar;
    public String realname;
    public String honor;
    public int visit_count;
    public int order_count;
}

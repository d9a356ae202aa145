/*
 * Flat holder of course, teacher, student and comment fields for one feed item; course_title
 * starts empty, and comment time is kept both as text and as a long.
 */
package cn.evmerix.xiangjian.bean;

public class NewFeedBean {

    public int course_id;
    public String course_title = "";
    public float course_cost;
    public String course_description;
    public int teacher_id;
    public String teacher_realname;
    public String teacher_avatar;
    public String teacher_honor;
    public String student_avatar;
    public String student_nickname;
    public String comment_content;
    public String comment_time;
    public long comment_timestamp;
}

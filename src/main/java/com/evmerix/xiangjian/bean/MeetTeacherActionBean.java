package com.evmerix.xiangjian.bean;

import java.io.Serializable;

/**
 * A promotion of /Api/Discovery/promotion: the teacher, the course offered and its sale times.
 */
public class MeetTeacherActionBean implements Serializable {
    private int teacher_id;
    private String course_id;
    private String realname;
    private String avatar;
    private String honor;
    private String title;
    private String cost;
    private String time;
    private long now_time;
    private long buy_time;

    public int getTeacher_id() {
        return teacher_id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getRealname() {
        return realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getHonor() {
        return honor;
    }

    public String getTitle() {
        return title;
    }

    public String getCost() {
        return cost;
    }

    public String getTime() {
        return time;
    }

    public long getNow_time() {
        return now_time;
    }

    public long getBuy_time() {
        return buy_time;
    }
}

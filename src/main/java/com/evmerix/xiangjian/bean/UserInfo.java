package com.evmerix.xiangjian.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The signed-in user as /Api/User/getProfile returns it. setTagFlag is kept on the phone only: whether the user has chosen topics.
 */
public class UserInfo implements Serializable {
    private String user_id;
    private String username;
    private String nickname;
    private String realname;
    private String avatar;
    private String summary;
    private String token;
    private int teacher;
    private int broker;
    private ArrayList<Integer> tags;
    private TeacherInfo teacher_info;
    private boolean setTagFlag;

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRealname() {
        return realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSummary() {
        return summary;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getTeacher() {
        return teacher;
    }

    public void setTeacher(int teacher) {
        this.teacher = teacher;
    }

    public int getBroker() {
        return broker;
    }

    public void setBroker(int broker) {
        this.broker = broker;
    }

    public ArrayList<Integer> getTags() {
        return tags;
    }

    public void setTags(ArrayList<Integer> tags) {
        this.tags = tags;
    }

    public TeacherInfo getTeacher_info() {
        return teacher_info;
    }

    public boolean isSetTagFlag() {
        return setTagFlag;
    }

    public void setSetTagFlag(boolean setTagFlag) {
        this.setTagFlag = setTagFlag;
    }
}

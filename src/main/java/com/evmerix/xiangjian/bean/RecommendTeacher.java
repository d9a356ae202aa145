package com.evmerix.xiangjian.bean;

import java.io.Serializable;

/**
 * A recommended teacher of /Api/Teacher/recommend, shown with a big picture.
 */
public class RecommendTeacher implements Serializable {
    private int teacher_id;
    private String realname;
    private String big_pic;
    private String honor;
    private String city;
    private String address;
    private String course;
    private String favorite_count;
    private String order_count;

    public int getTeacher_id() {
        return teacher_id;
    }

    public String getRealname() {
        return realname;
    }

    public String getBig_pic() {
        return big_pic;
    }

    public String getHonor() {
        return honor;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getCourse() {
        return course;
    }

    public String getFavorite_count() {
        return favorite_count;
    }

    public void setFavorite_count(String favorite_count) {
        this.favorite_count = favorite_count;
    }

    public String getOrder_count() {
        return order_count;
    }
}

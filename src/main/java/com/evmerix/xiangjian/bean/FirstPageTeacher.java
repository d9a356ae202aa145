package com.evmerix.xiangjian.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A teacher in the teacher lists (/Api/Teacher/index, /Api/User/favoriteList) with the courses.
 */
public class FirstPageTeacher implements Serializable {
    private int teacher_id;
    private String realname;
    private String avatar;
    private String honor;
    private String order_count;
    private String favorite_count;
    private ArrayList<Course> course_list;

    public int getTeacher_id() {
        return teacher_id;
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

    public String getOrder_count() {
        return order_count;
    }

    public String getFavorite_count() {
        return favorite_count;
    }

    public ArrayList<Course> getCourse_list() {
        return course_list;
    }

    public static class Course implements Serializable {
        private String title;
        private String cost;
        private int promotion;
        private String promotion_cost;
        private int is_hot;
        private int is_new;

        public String getTitle() {
            return title;
        }

        public String getCost() {
            return cost;
        }

        public int getPromotion() {
            return promotion;
        }

        public String getPromotion_cost() {
            return promotion_cost;
        }

        public int getIs_hot() {
            return is_hot;
        }

        public int getIs_new() {
            return is_new;
        }
    }
}

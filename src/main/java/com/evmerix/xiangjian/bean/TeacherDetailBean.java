package com.evmerix.xiangjian.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A teacher page as /Api/Teacher/detail returns it: the teacher, the courses, comments, related teachers, share texts and the server times.
 */
public class TeacherDetailBean implements Serializable {
    private Teacher teacher;
    private ArrayList<Course> course_list;
    private ArrayList<Comment> comment;
    private ArrayList<Related> related;
    private String share_title;
    private String share_url;
    private long now_time;
    private long buy_time;

    public Teacher getTeacher() {
        return teacher;
    }

    public ArrayList<Course> getCourse_list() {
        return course_list;
    }

    public ArrayList<Comment> getComment() {
        return comment;
    }

    public ArrayList<Related> getRelated() {
        return related;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public long getNow_time() {
        return now_time;
    }

    public long getBuy_time() {
        return buy_time;
    }

    public static class Teacher implements Serializable {
        private String realname;
        private String avatar;
        private String honor;
        private String city;
        private String address;
        private String description;
        private String image;
        private String favorite_count;
        private String order_count;
        private boolean favorited;

        public String getRealname() {
            return realname;
        }

        public String getAvatar() {
            return avatar;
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

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        public String getFavorite_count() {
            return favorite_count;
        }

        public String getOrder_count() {
            return order_count;
        }

        public boolean getFavorited() {
            return favorited;
        }
    }

    public static class Course implements Serializable {
        private String course_id;
        private String title;
        private String description;
        private String cost;
        private String duration;
        private int promotion;
        private String promotion_cost;

        public String getCourse_id() {
            return course_id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getCost() {
            return cost;
        }

        public String getDuration() {
            return duration;
        }

        public int getPromotion() {
            return promotion;
        }

        public String getPromotion_cost() {
            return promotion_cost;
        }
    }

    public static class Comment implements Serializable {
        private String teacher_id;
        private String nickname;
        private String avatar;
        private String content;
        private String time;
        private Course_info course_info;

        public String getTeacher_id() {
            return teacher_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public Course_info getCourse_info() {
            return course_info;
        }
    }

    public static class Course_info implements Serializable {
        private String title;
        private String realname;
        private String avatar;
        private String cost;

        public String getTitle() {
            return title;
        }

        public String getRealname() {
            return realname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCost() {
            return cost;
        }
    }

    public static class Related implements Serializable {
        private int teacher_id;
        private String realname;
        private String avatar;
        private String honor;
        private String order_count;
        private String favorite_count;
        private ArrayList<CourseBaseInfo> course_list;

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

        public ArrayList<CourseBaseInfo> getCourse_list() {
            return course_list;
        }
    }

    /** A course in a related teacher's list: the same fields as in the teacher lists. */
    public static class CourseBaseInfo extends FirstPageTeacher.Course {
    }
}

package com.evmerix.xiangjian.bean;

import java.io.Serializable;

/**
 * One order in the order lists (/Api/Order/myTeacher, /Api/Order/orderList): its number, cost and the people and course in it.
 */
public class YYTeacherProgress implements Serializable {
    private String order_sn;
    private String cost;
    private int broker_id;
    private Teacher teacher;
    private Student student;
    private Broker broker;
    private Course course;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getCost() {
        return cost;
    }

    public int getBroker_id() {
        return broker_id;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public Student getStudent() {
        return student;
    }

    public Broker getBroker() {
        return broker;
    }

    public Course getCourse() {
        return course;
    }

    public static class Teacher implements Serializable {
        private String realname;
        private String avatar;
        private String honor;

        public String getRealname() {
            return realname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getHonor() {
            return honor;
        }
    }

    public static class Student implements Serializable {
        private String realname;
        private String avatar;

        public String getRealname() {
            return realname;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    public static class Broker implements Serializable {
        private String realname;
        private String avatar;

        public String getRealname() {
            return realname;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    public static class Course implements Serializable {
        private String title;
        private String meet_time;
        private String meet_place;

        public String getTitle() {
            return title;
        }

        public String getMeet_time() {
            return meet_time;
        }

        public String getMeet_place() {
            return meet_place;
        }
    }
}

package com.evmerix.xiangjian.bean;

import java.io.Serializable;

/**
 * An order as /Api/Order/detail returns it: the order, its course, the student and the three phone numbers. Passed between screens in a Bundle.
 */
public class OrderDetail implements Serializable {
    private Order order;
    private Course course;
    private Student student;
    private String broker_mobile;
    private String student_mobile;
    private String teacher_mobile;

    public Order getOrder() {
        return order;
    }

    public Course getCourse() {
        return course;
    }

    public Student getStudent() {
        return student;
    }

    public String getBroker_mobile() {
        return broker_mobile;
    }

    public String getStudent_mobile() {
        return student_mobile;
    }

    public String getTeacher_mobile() {
        return teacher_mobile;
    }

    public static class Order implements Serializable {
        private String order_sn;
        private String cost;
        private String create_time;
        private String meet_time;
        private String meet_place;
        private int meet_status;
        private int refund_status;
        private String reason;
        private String comment;
        private String comment_time;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getCost() {
            return cost;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getMeet_time() {
            return meet_time;
        }

        public String getMeet_place() {
            return meet_place;
        }

        public int getMeet_status() {
            return meet_status;
        }

        public int getRefund_status() {
            return refund_status;
        }

        public String getReason() {
            return reason;
        }

        public String getComment() {
            return comment;
        }

        public String getComment_time() {
            return comment_time;
        }
    }

    public static class Course implements Serializable {
        private String title;
        private String duration;
        private String realname;
        private String avatar;

        public String getTitle() {
            return title;
        }

        public String getDuration() {
            return duration;
        }

        public String getRealname() {
            return realname;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    public static class Student implements Serializable {
        private String realname;
        private String avatar;
        private String remark;
        private String summary;
        private String time_place;

        public String getRealname() {
            return realname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getRemark() {
            return remark;
        }

        public String getSummary() {
            return summary;
        }

        public String getTime_place() {
            return time_place;
        }
    }
}

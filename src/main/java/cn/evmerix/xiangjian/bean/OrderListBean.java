/*
 * Holds one order list row: status, timestamp, cost, order_sn and ids, plus nested course, broker,
 * teacher and student objects that hold only strings.
 */
package cn.evmerix.xiangjian.bean;

/**
 * 订单列表Bean
 */

public class OrderListBean {
    public int order_status;
    public long order_timestamp;
    public float cost;
    public int broker_id;
    public String order_sn;
    public int teacher_id;
    public CourseBean course;
    public BrokerBean broker;
    public TeacherBean teacher;
    public Student student;

    public static class CourseBean {
        public String title;
        public String meet_time;
        public String meet_place;
    }

    /**
     * realname and honor start empty here, as does Student.realname, while every avatar string
     * starts null.
     */
    public static class TeacherBean {
        public String realname = "";
        public String avatar;
        public String honor = "";
    }

    public static class BrokerBean {
        public String realname;
        public String avatar;
    }

    public static class Student {
        public String realname = "";
        public String avatar;
    }
}

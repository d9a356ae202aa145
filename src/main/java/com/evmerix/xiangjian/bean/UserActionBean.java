package com.evmerix.xiangjian.bean;

import java.io.Serializable;

/**
 * An entry of /Api/Discovery/activity: a student, a teacher, the course and the comment of a meeting.
 */
public class UserActionBean implements Serializable {
    private Student student;
    private Teacher teacher;
    private Course course;
    private Comment comment;

    public Student getStudent() {
        return student;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public Course getCourse() {
        return course;
    }

    public Comment getComment() {
        return comment;
    }

    public static class Student implements Serializable {
        private String nickname;
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    public static class Teacher implements Serializable {
        private int id;
        private String realname;
        private String avatar;

        public int getId() {
            return id;
        }

        public String getRealname() {
            return realname;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    public static class Course implements Serializable {
        private String title;
        private String cost;

        public String getTitle() {
            return title;
        }

        public String getCost() {
            return cost;
        }
    }

    public static class Comment implements Serializable {
        private String content;
        private String time;

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}

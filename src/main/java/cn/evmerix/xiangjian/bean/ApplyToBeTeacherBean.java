/*
 * Holds public fields for a teacher application, plus an info field of the same type.
 */
package cn.evmerix.xiangjian.bean;

/**
 * 用于申请成为老师的接口使用
 */
public class ApplyToBeTeacherBean {
    public String avatar;
    public int city_id;
    public String address;
    public String course;
    public String working_life;
    public String honor;
    public String description;
    public String email;

    public ApplyToBeTeacherBean info;
}

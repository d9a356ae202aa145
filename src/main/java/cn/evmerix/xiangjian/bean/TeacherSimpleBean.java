/*
 * Flat teacher summary with public fields only; its counts are Strings, unlike the int counts in
 * TeacherDetailBean.TeacherBean.
 */
package cn.evmerix.xiangjian.bean;

public class TeacherSimpleBean {

    public int teacher_id;
    public String realname;
    public String avatar;
    public String course;
    public String order_count;
    public String favorite_count;
    public String city;
    public String address;
    public String honor;
    public String big_pic;
}

/*
 * Teacher profile record of public fields; honor starts as an empty string, the rest as null or 0.
 */
package cn.evmerix.xiangjian.bean;

public class UserTeacherInfoBean {

    public String teacher_id;
    public String honor = "";
    public String description;
    public String image;
    public String big_pic;
    public String address;
    public String city;
    public int city_id;
    public int status;
}

/*
 * Holds one teacher row as five strings filled by the only constructor and changeable later
 * through setters. No field is parsed or validated, so num and retain_num stay text.
 */
package com.evmerix.xiangjian.bean;

public class TeacherBean {
    private String jjr_icon;
    private String name;
    private String phone_no;
    private String num;
    private String retain_num;

    /**
     * As the only constructor, it removes the implicit no-argument one. Every new instance must be
     * given all five values, though null is accepted for any of them.
     */
    public TeacherBean(String jjr_icon, String name, String phone_no, String num, String retain_num) {
        this.jjr_icon = jjr_icon;
        this.name = name;
        this.phone_no = phone_no;
        this.num = num;
        this.retain_num = retain_num;
    }

    public String getJjr_icon() {
        return jjr_icon;
    }

    public void setJjr_icon(String jjr_icon) {
        this.jjr_icon = jjr_icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getRetain_num() {
        return retain_num;
    }

    public void setRetain_num(String retain_num) {
        this.retain_num = retain_num;
    }
}

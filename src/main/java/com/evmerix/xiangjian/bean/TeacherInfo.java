package com.evmerix.xiangjian.bean;

import java.io.Serializable;

/**
 * The profile of the signed-in teacher (/Api/Teacher/info); status 0 under review, 1 passed, 2 rejected.
 */
public class TeacherInfo implements Serializable {
    private int status;
    private String honor;
    private String description;
    private String city;
    private String address;
    private String image;
    private String big_pic;

    public int getStatus() {
        return status;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImage() {
        return image;
    }

    public String getBig_pic() {
        return big_pic;
    }
}

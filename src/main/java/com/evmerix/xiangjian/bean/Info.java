package com.evmerix.xiangjian.bean;

import java.io.Serializable;

/**
 * What the user filled in when applying as a teacher or broker (/Api/User/applyInfo).
 */
public class Info implements Serializable {
    private String working_life;
    private String address;
    private String email;
    private String honor;

    public String getWorking_life() {
        return working_life;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getHonor() {
        return honor;
    }
}

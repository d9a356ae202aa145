package com.evmerix.xiangjian.bean;

import java.io.Serializable;

/**
 * A new order as /Api/Teacher/order returns it, to be paid.
 */
public class YYTeacherOrder implements Serializable {
    private String order_sn;
    private String realname;
    private String avatar;
    private String time;
    private String cost;
    private String duration;
    private String amount;
    private boolean amount_pay;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getRealname() {
        return realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTime() {
        return time;
    }

    public String getCost() {
        return cost;
    }

    public String getDuration() {
        return duration;
    }

    public String getAmount() {
        return amount;
    }

    public boolean getAmount_pay() {
        return amount_pay;
    }
}

/*
 * Holds one fund-detail row as five strings. The constructor sets them and getters and setters
 * read or replace them. Nothing is parsed or checked, so money and date keep whatever text the
 * caller passes.
 */
package com.evmerix.xiangjian.bean;

public class FundDetail {
    private String jjr_icon;
    private String jjrName;
    private String money;
    private String topic;
    private String date;

    /**
     * Arguments come as icon, name, topic, money, date, which is not the field order above.
     * Because every argument is a String, swapping topic and money at a call site still compiles.
     */
    public FundDetail(String jjr_icon, String jjrName, String topic, String money, String date) {
        this.jjr_icon = jjr_icon;
        this.jjrName = jjrName;
        this.topic = topic;
        this.money = money;
        this.date = date;
    }

    public String getJjr_icon() {
        return jjr_icon;
    }

    public void setJjr_icon(String jjr_icon) {
        this.jjr_icon = jjr_icon;
    }

    public String getJjrName() {
        return jjrName;
    }

    public void setJjrName(String jjrName) {
        this.jjrName = jjrName;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

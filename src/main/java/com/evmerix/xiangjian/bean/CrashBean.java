/*
 * Holds a wallet: the amount and income as strings, plus a list of records. Each record is a
 * nested CrashBeanInfo with an int type, a title, a description, three money strings and a time.
 */
package com.evmerix.xiangjian.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The wallet of /Api/User/wallet: balance, total income and the money records.
 */
public class CrashBean implements Serializable {
    private String amount;
    private String income;
    private ArrayList<CrashBeanInfo> list;

    public String getAmount() {
        return amount;
    }

    public String getIncome() {
        return income;
    }

    public ArrayList<CrashBeanInfo> getList() {
        return list;
    }

    public static class CrashBeanInfo implements Serializable {
        private int type;
        private String title;
        private String description;
        /**
         * Money values are kept as strings, so any sum or comparison needs them parsed first.
         */
        private String money;
        private String broker_money;
        private String platform_money;
        private String time;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getMoney() {
            return money;
        }

        public String getBroker_money() {
            return broker_money;
        }

        public String getPlatform_money() {
            return platform_money;
        }

        public String getTime() {
            return time;
        }
    }
}

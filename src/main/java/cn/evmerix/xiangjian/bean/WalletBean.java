/*
 * Wallet totals plus a list of entries, with public fields and no logic.
 */
package cn.evmerix.xiangjian.bean;

import java.util.List;

public class WalletBean {

    public float amount;
    public float income;
    public List<ListBean> list;
    public static final int TYPE_BUY = 3;//购买课程
    public static final int TYPE_FINISH = 4;//完成课程
    public static final int TYPE_WHITDRAW = 5;//提现

    /**
     * Splits one entry's amount into money, broker, group and platform parts; broker and group
     * also carry their own titles.
     */
    public static class ListBean {

        public String time;
        public int type;
        public String title;
        public String description;
        public int increase;
        public float money;
        public float broker_money;
        public String broker_title;
        public float group_money;
        public String group_title;
        public float platform_money;
    }
}

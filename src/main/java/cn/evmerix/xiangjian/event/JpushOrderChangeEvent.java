/*
 * Carries one order serial string, set by the constructor into a public field, for receivers to
 * look up the changed order.
 */
package cn.evmerix.xiangjian.event;

/**
 * 极光推送某个订单状态改变
 */

public class JpushOrderChangeEvent {
    public String orderSn;

    public JpushOrderChangeEvent(String orderSn) {
        this.orderSn = orderSn;
    }
}

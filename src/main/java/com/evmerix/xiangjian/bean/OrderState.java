/*
 * Pairs an order id with a boolean state flag. It is Serializable so Java serialization can write
 * it, and it holds null and false until the setters run.
 */
package com.evmerix.xiangjian.bean;

import java.io.Serializable;

public class OrderState implements Serializable{
    private String order_id;
    private boolean order_state;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public boolean isOrder_state() {
        return order_state;
    }

    public void setOrder_state(boolean order_state) {
        this.order_state = order_state;
    }
}

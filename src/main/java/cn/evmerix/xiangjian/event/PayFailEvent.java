package cn.evmerix.xiangjian.event;

/**
 * 支付失败
 */

public class PayFailEvent {
}

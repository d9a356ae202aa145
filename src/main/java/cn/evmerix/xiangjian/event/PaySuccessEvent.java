package cn.evmerix.xiangjian.event;

/**
 * 支付成功
 */

public class PaySuccessEvent {
}

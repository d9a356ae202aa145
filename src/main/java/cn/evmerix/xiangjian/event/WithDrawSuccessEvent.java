package cn.evmerix.xiangjian.event;

/**
 * 提现成功，刷新总钱数
 */

public class WithDrawSuccessEvent {
}

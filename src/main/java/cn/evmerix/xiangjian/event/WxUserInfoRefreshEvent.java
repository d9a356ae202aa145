package cn.evmerix.xiangjian.event;

/**
 * 微信用户信息更新
 */

public class WxUserInfoRefreshEvent {
}

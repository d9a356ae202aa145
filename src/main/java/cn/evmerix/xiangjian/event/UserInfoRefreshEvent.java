package cn.evmerix.xiangjian.event;

/**
 * 刷新用户信息
 */

public class UserInfoRefreshEvent {
}

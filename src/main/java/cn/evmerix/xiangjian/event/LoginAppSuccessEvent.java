package cn.evmerix.xiangjian.event;

/**
 * 账号登录成功，不包含微信登录
 */

public class LoginAppSuccessEvent {
}

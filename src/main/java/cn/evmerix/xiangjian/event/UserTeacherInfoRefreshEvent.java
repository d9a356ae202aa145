package cn.evmerix.xiangjian.event;

/**
 * 更新老师信息
 */

public class UserTeacherInfoRefreshEvent {
}

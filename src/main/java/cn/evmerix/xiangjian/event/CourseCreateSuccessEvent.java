package cn.evmerix.xiangjian.event;

/**
 * 添加课程成功
 */

public class CourseCreateSuccessEvent {
}

package cn.evmerix.xiangjian.event;

/**
 * 编辑课程成功
 */

public class CourseEditSuccessEvent {
}

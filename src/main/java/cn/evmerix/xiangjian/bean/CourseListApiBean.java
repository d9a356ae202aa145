/*
 * Three CourseListBean lists, wait, reject and ok, each starting as an empty ArrayList rather than
 * null.
 */
package cn.evmerix.xiangjian.bean;

import java.util.ArrayList;
import java.util.List;

public class CourseListApiBean {
    public List<CourseListBean> wait = new ArrayList<>();
    public List<CourseListBean> reject = new ArrayList<>();
    public List<CourseListBean> ok = new ArrayList<>();
}

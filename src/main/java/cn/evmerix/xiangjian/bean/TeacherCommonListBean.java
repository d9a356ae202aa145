/*
 * Teacher summary with counts and a course_list of its own nested CourseListBean, not the
 * Parcelable class of that name in this package.
 */
package cn.evmerix.xiangjian.bean;

import java.util.List;

public class TeacherCommonListBean {
    public int teacher_id;
    public String avatar;
    public String honor;
    public int favorite_count;
    public int order_count;
    public String realname;
    public List<CourseListBean> course_list;

    /**
     * Inside this file, this name hides the package-level CourseListBean; is_hot and is_new are
     * ints, and promotion is a float.
     */
    public static class CourseListBean {
        public String title;
        public int course_id;
        public int is_hot;
        public int is_new;
        public float cost;
        public float promotion_cost;
        public float promotion;
    }
}

/*
 * Holds one comment's text, time string, user and teacher ids, and a nested CourseInfoBean with
 * title, float cost, realname and avatar.
 */
package cn.evmerix.xiangjian.bean;

public class CommentListBean {
    public String nickname;
    public String avatar;
    public String content;
    public int teacher_id;
    public String time;
    public int user_id;
    public CourseInfoBean course_info;


    public static class CourseInfoBean {
        public String title;
        public float cost;
        public String realname;
        public String avatar;
    }
}

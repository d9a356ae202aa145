/*
 * Holds one teacher's detail data as public fields with no logic: the teacher record, lists of
 * comments, courses and visitors, related teachers, sharing fields and counters. The nested types
 * model the list entries, and RelatedBean reuses CourseListBean for its own course list, so a
 * change to CourseListBean affects both the main and the related course lists.
 */
package cn.evmerix.xiangjian.bean;

import java.util.List;
import java.util.Map;

public class TeacherDetailBean {

    public TeacherBean teacher;
    public List<CommentListBean> comment_list;
    public List<CourseListBean> course_list;
    public List<VisitListBean> visit_list;
    public String share_url;
    public String share_title;
    public boolean can_be_asked;
    public int comment_count;
    public int visit_count;
    public String wx_userid;
    public WxShareBean wx_share;
    /**
     * now_time and buy_time are longs here, while TeacherBean.buy_time is a String, so the two
     * buy_time values cannot be swapped without conversion.
     */
    public long now_time;
    public long buy_time;
    public boolean has_order;
    public List<RelatedBean> related;

    public static class CommentListBean {

        public int user_id;
        public String title;
        public String avatar;
        public String nickname;
        public String content;
        public int timestamp;
    }

    public static class CourseListBean {

        public int promotion;
        public float promotion_cost;
        public int course_id;
        public float cost;
        public String title;
        public String description;
        public String duration;
        public String is_hot;
        public String is_new;
        public Map<String, String> more_people_cost;
    }

    public static class RelatedBean {
        public int teacher_id;
        /**
         * Starts as an empty string, so a RelatedBean given no realname yields "" rather than
         * null.
         */
        public String realname = "";
        public String avatar;
        /**
         * Counts are Strings here but ints in TeacherBean.
         */
        public String order_count;
        public String favorite_count;
        public String honor;
        public List<CourseListBean> course_list;
    }

    public static class TeacherBean {

        public int teacher_id;
        public String realname;
        public String avatar;
        public int order_count;
        public int favorite_count;
        public String city;
        public String address;
        public String description;
        public String image;
        public boolean collected;
        public String buy_time;
        public String honor;
    }

    public static class VisitListBean {

        public String avatar;
    }

    public static class WxShareBean {

        public String title;
        public String desc;
        public String link;
        public String icon;
        public String info;
    }
}

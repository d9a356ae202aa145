/*
 * Holds teacher profile fields; both count fields are longs rather than ints.
 */
package cn.evmerix.xiangjian.bean;

/**
 * 喜爱老师bean
 */
public class FavoriteTeacherBean {
    public String avatar;
    public String honor;
    public long favorite_count;
    public long order_count;
    public String realname;
    public int teacher_id;
}

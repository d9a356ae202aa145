/*
 * Holds an int id with matching avatar and nick strings.
 */
package cn.evmerix.xiangjian.bean;

/**
 * 用于: 获取用户昵称头像 api
 */
public class NickAndAvatarBean {
    public int id;
    public String avatar;
    public String nick;
}

/*
 * Holds a can_chat flag with the student and teacher ids and mobiles.
 */
package cn.evmerix.xiangjian.bean;

/**
 * 用于判断是否可以聊天
 */
public class OrderCanChatBean {
    public boolean can_chat;
    public int student_id;
    public String student_mobile;
    public int teacher_id;
    public String teacher_mobile;
}

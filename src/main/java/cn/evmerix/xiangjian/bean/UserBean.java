/*
 * User profile record whose helpers derive a display name and a teacher state from its fields.
 */
package cn.evmerix.xiangjian.bean;

import android.text.TextUtils;

import java.util.List;

public class UserBean {

    public static final int GENDER_UN_SET = 0;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    public String avatar;
    public String username;
    public String realname = "";
    public String nickname = "";
    public int sex;
    public int teacher;
    public String city_id;
    public String summary = "";
    public List<Integer> tags;
    public String easemob_pwd;
    public int broker;
    public String token;
    public int user_id;
    public TeacherInfoBean teacher_info;

    /**
     * Falls back to username when nickname is null or empty; nickname starts as "", so an unset
     * nickname also yields username.
     */
    public String getName() {
        return TextUtils.isEmpty(nickname) ? username : nickname;
    }

    /**
     * isTeacher is true only for 2 and isApplyingTeacher only for 1; any other value, including
     * the default 0, makes both false.
     */
    public boolean isTeacher() {
        return teacher == 2;
    }

    public boolean isApplyingTeacher() {
        return teacher == 1;
    }

    public static class TeacherInfoBean {

        public String honor;
    }
}

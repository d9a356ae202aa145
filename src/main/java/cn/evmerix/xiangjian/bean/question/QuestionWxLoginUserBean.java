/*
 * Login user record with a helper that picks a display name.
 */
package cn.evmerix.xiangjian.bean.question;

import android.text.TextUtils;

public class QuestionWxLoginUserBean {

    public String username = "";
    public String realname;
    public String avatar = "";
    public String nickname;
    public String token;
    public String unionid;

    /**
     * Prefers realname, then nickname, skipping null or empty values; otherwise returns username,
     * which defaults to "".
     */
    public String getName() {
        if (!TextUtils.isEmpty(realname))
            return realname;
        if (!TextUtils.isEmpty(nickname))
            return nickname;
        return username;
    }
}

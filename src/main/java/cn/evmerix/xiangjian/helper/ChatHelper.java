/*
 * Reads the display name and avatar from a Hyphenate EMMessage's extension attributes. It falls
 * back to a default when getStringAttribute throws because an attribute is missing. It also
 * formats message timestamps relative to today's midnight.
 */
package cn.evmerix.xiangjian.helper;

import cn.evmerix.xiangjian.bean.UserBean;

import com.hyphenate.chat.EMMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChatHelper {
    /**
     * 获取头像
     */
    public static String getAvatar(EMMessage message) {
        // Falls back to an empty string when the attribute lookup throws.
        String avatar = "";
        try {
            avatar = message.getStringAttribute("fromAvatar");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return avatar;
    }

    /**
     * 获取昵称
     */
    public static String getNickName(EMMessage message) {
        // Falls back to the anonymous label when "fromNickName" is absent and the lookup throws.
        String nickname = "匿名";
        try {
            nickname = message.getStringAttribute("fromNickName");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nickname;
    }

    /**
     * 会话列表界面，根据当前userId，返回的是对方的昵称
     */
    public static String getNickNameForConversation(UserBean userBean, EMMessage message) {
        String nickname = "匿名";
        try {
            // If the current user sent the message, the other party is the recipient, so the to*
            // attribute is read; otherwise the from* attribute is. Example: user_id 42 and
            // getFrom() "42" gives toNickName. A null userBean throws a NullPointerException,
            // which the catch turns into the default.
            if (String.valueOf(userBean.user_id).equals(message.getFrom())) {
                nickname = message.getStringAttribute("toNickName");
            } else {
                nickname = message.getStringAttribute("fromNickName");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nickname;
    }

    /**
     * 会话列表界面，根据当前userId，返回的是对方的头像
     */
    public static String getAvatarForConversation(UserBean userBean, EMMessage message) {
        String avatar = "";
        try {
            // The same sender test as getNickNameForConversation, choosing toAvatar or fromAvatar.
            if (String.valueOf(userBean.user_id).equals(message.getFrom())) {
                avatar = message.getStringAttribute("toAvatar");
            } else {
                avatar = message.getStringAttribute("fromAvatar");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return avatar;
    }

    /**
     * 获取聊天时候每条item时间
     */
    public static String getChatTimeFormat(long date) {
        Date time = new Date(date);
        //更早时间显示格式：
        SimpleDateFormat ft24HOUM00 = new SimpleDateFormat("MM-dd a HH:mm");

        //今天及昨天的时间格式：
        SimpleDateFormat ftTodahHOUM8 = new SimpleDateFormat("a HH:mm");
        Calendar calendarToday8 = Calendar.getInstance();//设置为今天0点00分00秒
        calendarToday8.set(Calendar.HOUR_OF_DAY, 0);//设置为0点
        calendarToday8.set(Calendar.MINUTE, 0);//设置为00分钟
        calendarToday8.set(Calendar.SECOND, 0);//设置00秒
        //今天0：00获取时间毫秒数：
        long TodayHOUM8Milis = calendarToday8.getTimeInMillis();

        // Today means after midnight. Yesterday means within the 24 hours before midnight, so
        // midnight minus 2h gives "昨天" plus the time. Anything older gets the month-day format. A
        // timestamp exactly equal to midnight fails both strict comparisons and also gets the
        // month-day format.
        if (date > TodayHOUM8Milis) {
            return ftTodahHOUM8.format(date);
        } else if (date < TodayHOUM8Milis && date > (TodayHOUM8Milis - 1000 * 60 * 60 * 24)) {
            return "昨天 " + ftTodahHOUM8.format(date);
        } else {
            return ft24HOUM00.format(date);
        }

    }
}

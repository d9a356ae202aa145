/*
 * Three entry points that map a server share object onto a ShareBean and show it: question and
 * question-user shares open a QuestionShareDialog, topic shares open a ShareDialog.
 */
package cn.evmerix.xiangjian.helper;

import android.content.Context;

import cn.evmerix.xiangjian.bean.ShareBean;
import cn.evmerix.xiangjian.bean.TopicBean;
import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.bean.question.QuestionUserBean;
import cn.evmerix.xiangjian.ui.dialog.QuestionShareDialog;
import cn.evmerix.xiangjian.ui.dialog.ShareDialog;

/**
 * 把服务器给的分享数据（title, desc, info, link, icon）转成 ShareBean 并打开分享框。
 * title 为标题，desc 为正文，info 为朋友圈标题，link 为链接
 */
public class ShareHelper {

    public static void openQuestionShare(Context context, QuestionBean.WXShare share) {
        new QuestionShareDialog(context, createBean(share.title, share.desc, share.info, share.link, share.icon)).show();
    }

    public static void openQuestionUserShare(Context context, QuestionUserBean.WXShare share) {
        new QuestionShareDialog(context, createBean(share.title, share.desc, share.info, share.link, share.icon)).show();
    }

    public static void openTopicShare(Context context, TopicBean.BigPicListBean topic) {
        // topic.wx_share must be present, since its fields are read with no check.
        TopicBean.WxShareBean share = topic.wx_share;
        new ShareDialog(context, createBean(share.title, share.desc, share.info, share.link, share.icon)).show();
    }

    private static ShareBean createBean(String title, String desc, String info, String link, String icon) {
        ShareBean bean = new ShareBean();
        bean.title = title;
        // Fields are renamed on the way: desc goes to content, info to summary and link to
        // shareUrl.
        bean.content = desc;
        bean.summary = info;
        bean.shareUrl = link;
        bean.icon = icon;
        return bean;
    }
}

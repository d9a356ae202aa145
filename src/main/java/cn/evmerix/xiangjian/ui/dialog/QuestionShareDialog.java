/*
 * Shows the share dialog for a question or answer, reusing the parent dialog's layout and share
 * content but routing every result through question-specific listeners. The cancel text gets a
 * dismiss listener after the parent has built the view. WeChat, WeChat Moments and QQ clicks each
 * share directly through their own post listener. Any other click falls back to the parent's
 * handling.
 */
package cn.evmerix.xiangjian.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.ShareBean;

import com.umeng.socialize.bean.SHARE_MEDIA;

import unnamed.QuestionShareDismissListener;
import unnamed.QuestionShareFirstPostListener;
import unnamed.QuestionShareSecondPostListener;
import unnamed.QuestionShareThirdPostListener;

/**
 * 问答分享（问题、答主），由 ShareHelper 打开；ShareDialog 的界面与分享内容，回调用问答自己的监听器
 */
public class QuestionShareDialog extends ShareDialog {

    public QuestionShareDialog(Context context, ShareBean shareBean) {
        super(context, shareBean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent must build the layout first so the cancel view exists. Setting the listener
        // afterwards replaces any listener the parent set on that view.
        super.onCreate(savedInstanceState);
        findViewById(R.id.textView_cancel).setOnClickListener(new QuestionShareDismissListener(this));
    }

    @Override
    public void onClick(View v) {
        // Only the three direct-share buttons are taken over here, using the inherited
        // shareService and context. Other ids, including any the parent handles, go to
        // super.onClick.
        switch (v.getId()) {
            case R.id.button_share_wechat:
                shareService.directShare(context, SHARE_MEDIA.WEIXIN, new QuestionShareFirstPostListener(this));
                break;
            case R.id.button_share_wechat_circle:
                shareService.directShare(context, SHARE_MEDIA.WEIXIN_CIRCLE, new QuestionShareSecondPostListener(this));
                break;
            case R.id.button_share_qq:
                shareService.directShare(context, SHARE_MEDIA.QQ, new QuestionShareThirdPostListener(this));
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}

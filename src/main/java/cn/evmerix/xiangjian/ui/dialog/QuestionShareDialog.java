package cn.evmerix.xiangjian.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.evmerix.xiangjian.MyApplication;
import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.ShareBean;

import com.orhanobut.logger.Logger;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import unnamed.QuestionShareFirstPostListener;
import unnamed.QuestionShareSecondPostListener;
import unnamed.QuestionShareThirdPostListener;
import unnamed.QuestionShareDismissListener;

/**
 * 问答分享（问题、答主），由 ShareHelper 打开
 */
public class QuestionShareDialog extends Dialog implements View.OnClickListener {
    private View rootView;
    private Button wechatButton;
    private Button wechatCircleButton;
    private Button qqButton;
    private TextView cancelView;

    Context context;
    private ShareBean shareBean;
    final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

    /**
     * Only stores the arguments. Views and share setup wait for onCreate, so shareBean must be
     * non-null by the time the dialog is shown.
     */
    public QuestionShareDialog(Context context, ShareBean shareBean) {
        super(context, R.style.bottom_pop_dialog);
        this.shareBean = shareBean;
        this.context = context;
    }

    /**
     * context must be an Activity, since the QQ handler casts it and would throw
     * ClassCastException otherwise.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootView must exist before initViews. The findViewById override answers lookups from it,
        // because the window has no content yet.
        rootView = View.inflate(context, R.layout.dialog_share, null);
        initViews();
        // Must run after initViews. A view keeps a single click listener, so this replaces the one
        // initViews set on cancelView.
        setupCancelListener();

        setContentView(rootView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // Full screen width plus bottom gravity makes the dialog a strip across the bottom of the
        // screen.
        int width = MyApplication.getInstance().getScreenWidth();
        Logger.i("width:" + width);
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.copyFrom(getWindow().getAttributes());
        p.width = width;
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);

        UMImage image;
        // An empty or null icon falls back to the launcher image.
        if (TextUtils.isEmpty(shareBean.icon)) {
            image = new UMImage(context, R.mipmap.ic_launcher); // 本地图
        } else {
            image = new UMImage(context, shareBean.icon);
        }

        ///////微信//////////
        UMWXHandler wxHandler = new UMWXHandler(context, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        wxHandler.addToSocialSDK();
        // A second WeChat handler, marked setToCircle(true), serves the timeline target and takes
        // summary as its title.
        UMWXHandler wxCircleHandler = new UMWXHandler(context, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        wxCircleHandler.setTargetUrl(shareBean.getShareUrl());
        wxCircleHandler.setTitle(shareBean.summary);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        WeiXinShareContent weixinContent = new WeiXinShareContent(image);
        weixinContent.setShareContent(shareBean.content);
        weixinContent.setTargetUrl(shareBean.getShareUrl());
        weixinContent.setTitle(shareBean.title);
        weixinContent.setShareImage(image);

        //qq
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) context,
                "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        qqSsoHandler.setTitle(shareBean.title);
        qqSsoHandler.setTargetUrl(shareBean.shareUrl);
        qqSsoHandler.addToSocialSDK();

        shareService.setShareMedia(weixinContent);
        shareService.setShareContent(shareBean.content);
        shareService.setAppWebSite(shareBean.getShareUrl());
        shareService.setShareImage(image);
        // Turns off the SDK's own toast messages.
        shareService.getConfig().closeToast();
    }

    @Override
    public void onClick(View v) {
        // Each platform gets its own post-share listener. All of them share the content configured
        // in onCreate.
        if (v == wechatButton) {
            shareService.directShare(context, SHARE_MEDIA.WEIXIN, new QuestionShareFirstPostListener(this));
        } else if (v == wechatCircleButton) {
            shareService.directShare(context, SHARE_MEDIA.WEIXIN_CIRCLE, new QuestionShareSecondPostListener(this));
        } else if (v == qqButton) {
            shareService.directShare(context, SHARE_MEDIA.QQ, new QuestionShareThirdPostListener(this));
        } else if (v == cancelView) {
            dismiss();
        }
    }

    private void setupCancelListener() {
        cancelView.setOnClickListener(new QuestionShareDismissListener(this));
    }

    private void initViews() {
        wechatButton = (Button) findViewById(R.id.button_share_wechat);
        wechatCircleButton = (Button) findViewById(R.id.button_share_wechat_circle);
        qqButton = (Button) findViewById(R.id.button_share_qq);
        cancelView = (TextView) findViewById(R.id.textView_cancel);

        wechatButton.setOnClickListener(this);
        wechatCircleButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public View findViewById(int id) {
        return rootView.findViewById(id);
    }
}

/*
 * WeChat login screen with a rotating three-page banner. Tapping login checks that the WeChat
 * client is installed, then starts a WeChat OAuth through the social SDK; otherwise it offers to
 * install the client. Two static bridges let separate listener and callback classes pass an access
 * token and open id to fetchWxUserInfo, and a WeChat profile to loginWithWxUserInfo, which sends
 * it to the account API. onCreate must register the WeChat handler before any click, because
 * onClick reads umWxHandler.
 */
package cn.evmerix.xiangjian.ui.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.question.QuestionWxLoginUserBean;
import cn.evmerix.xiangjian.bean.wx.WxUserInfoBean;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.http.api.AccountApi;
import cn.evmerix.xiangjian.http.api.WXOfficeApi;
import cn.evmerix.xiangjian.ui.activity.BaseActivity;
import cn.evmerix.xiangjian.utils.GsonConverUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import unnamed.WeChatLoginCallback;
import unnamed.WeChatUserInfoCallback;
import unnamed.WeChatAuthListener;
import unnamed.WeChatInstallClickListener;
import unnamed.RoundHolderCreator;

/**
 * 微信登录
 */
public class LoginByWeChatActivity extends BaseActivity implements View.OnClickListener {

    private Button loginButton;
    private ConvenientBanner bannerView;

    /**
     * Created at construction with the descriptor "com.umeng.login". It is used both to start the
     * WeChat OAuth and to delete that authorization afterwards.
     */
    UMSocialService umSocialService = UMServiceFactory.getUMSocialService("com.umeng.login");
    /**
     * Assigned in onCreate; onClick uses it to check whether the WeChat client is installed.
     */
    UMWXHandler umWxHandler;

    // Accessors used by the callback classes.
    public static void callLoginWithWxUserInfo(LoginByWeChatActivity activity, WxUserInfoBean wxUserInfoBean) {
        activity.loginWithWxUserInfo(wxUserInfoBean);
    }

    public static void callFetchWxUserInfo(LoginByWeChatActivity activity, String accessToken, String openId) {
        activity.fetchWxUserInfo(accessToken, openId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_wechat);

        mContext = this;

        bindViews();
        // Views are bound before the banner is set up because setupBanner and startBanner read
        // bannerView.
        startBanner();

        umWxHandler = new UMWXHandler(this, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        umWxHandler.setRefreshTokenAvailable(true);
        umWxHandler.addToSocialSDK();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Chooses the endpoint by the current app login state. When the app is already logged in, the
     * existing app token is sent together with the union id; otherwise a plain WeChat login is
     * sent. Both requests carry the union id and the whole profile serialised to JSON.
     */
    private void loginWithWxUserInfo(WxUserInfoBean wxUserInfoBean) {
        Logger.i("WxUserInfoBean:" + GsonConverUtil.objectToJson(wxUserInfoBean));
        Call<QuestionWxLoginUserBean> call;
        if (AccountHelper.isAppLogin()) {
            call = AccountApi.getSingleInstance().wxLoginAndBingToken(wxUserInfoBean.unionid,
                    AccountHelper.getToken(), GsonConverUtil.objectToJson(wxUserInfoBean));
        } else {
            call = AccountApi.getSingleInstance().wxLogin(wxUserInfoBean.unionid, GsonConverUtil.objectToJson(wxUserInfoBean));
        }
        addApiCall(call);
        call.enqueue(new WeChatLoginCallback(this));
    }

    private void startBanner() {
        setupBanner();
        // Pages advance every 3 000 ms, and looping lets the last page wrap back to the first.
        bannerView.startTurning(3000);
        bannerView.setCanLoop(true);
    }

    private void bindViews() {
        loginButton = (Button) findViewById(R.id.button_login);
        bannerView = (ConvenientBanner) findViewById(R.id.banner_view);

        loginButton.setOnClickListener(this);
    }

    private void fetchWxUserInfo(String accessToken, String openId) {
        // Asks WeChat's official API for the user's profile using the token and open id.
        Call<WxUserInfoBean> call = WXOfficeApi.getSingleInstance().getWXUserInfo(accessToken, openId);
        addApiCall(call);
        call.enqueue(new WeChatUserInfoCallback(this));
        // The stored WeChat authorization is deleted right after the request is queued, without
        // waiting for its response; the queued call already carries the token.
        umSocialService.deleteOauth(mContext, SHARE_MEDIA.WEIXIN, null);
    }

    @Override
    public void onClick(View view) {
        if (view == loginButton) {
            // Without the client, a dialog offers installation instead of starting OAuth, and
            // WeChatInstallClickListener handles its confirm button.
            if (umWxHandler.isClientInstalled()) {
                // The progress dialog is shown before OAuth starts and is not dismissed in this
                // method.
                showProgressDialog();
                umSocialService.doOauthVerify(mContext, SHARE_MEDIA.WEIXIN, new WeChatAuthListener(this));
            } else {
                new MaterialDialog.Builder(mContext)
                        .title("提示")
                        .content("尚未安装微信，去安装？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new WeChatInstallClickListener(this))
                        .show();
            }
        }
    }

    private void setupBanner() {
        // The list holds three local drawable resource ids, one per banner page, and each holder
        // receives one as its Integer data.
        List<Integer> networkImages = new ArrayList<>();
        networkImages.add(R.drawable.login_banner_1);
        networkImages.add(R.drawable.login_banner_2);
        networkImages.add(R.drawable.login_banner_3);
        // The second indicator drawable is the focused one. The indicator is centred horizontally,
        // and pages are built through RoundHolderCreator.
        bannerView.setPageIndicator(new int[]{R.drawable.login_banner_indicator, R.drawable.login_banner_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPages(new RoundHolderCreator(this), networkImages);
    }

    /**
     * Banner page holder: createView inflates one item layout and keeps its ImageView, and
     * UpdateUI then sets that view to the page's drawable id. createView must therefore run before
     * UpdateUI on the same holder.
     */
    public static class RoundHolderView implements Holder<Integer> {
        View rootView;
        ImageView imageView;
        final LoginByWeChatActivity activity;

        public RoundHolderView(LoginByWeChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public View createView(Context context) {
            // Inflated with no parent, using the activity's inflater rather than the context
            // passed in.
            rootView = activity.getLayoutInflater().inflate(R.layout.item_login_banner, null);
            imageView = (ImageView) rootView.findViewById(R.id.image_view);

            return rootView;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {
            imageView.setImageResource(data);
        }
    }
}

/*
 * Hosts three tabs in a ViewPager that is kept in step with a RadioGroup, and hides a splash
 * overlay when startup ends. Two flags decide when startup ends. chatLoggingIn is set while a chat
 * login begun by loginChat is pending, and timerFinished is set by MainCountDownTimer through
 * setTimerFinished. setChatLoggingIn(false) calls onStartupFinished only if the timer has already
 * finished, and the timer side can use isChatLoginFinished for the other order. The helper classes
 * reach private state through the static accessors, and the chat connection listener is added in
 * onCreate and removed in onDestroy.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.helper.CommonHelper;
import cn.evmerix.xiangjian.service.IndexLoadIntentService;
import cn.evmerix.xiangjian.service.UserInfoRefreshIntentService;

import com.hyphenate.chat.EMClient;
import com.orhanobut.logger.Logger;

import unnamed.MainConnectionListener;
import unnamed.MainCountDownTimer;
import unnamed.MainLoginCallback;
import unnamed.MainPagerAdapter;
import unnamed.MainTabCheckedListener;

/**
 * 主页：问答、发现、我的三个标签；启动时显示启动画面，直到计时结束且聊天登录完成
 */
public class MainActivity extends BaseActivity {
    /**
     * Set when this device's own chat login succeeded, so the next 206 only clears it.
     */
    public static boolean isMyLogin = false;

    private ViewPager viewPager;
    private RadioGroup tabGroup;
    private RadioButton questionTab;
    private RadioButton discoverTab;
    private RadioButton userCenterTab;
    private View splashLayout;

    /**
     * True from loginChat until setChatLoggingIn(false). It stays false when no login was started,
     * so isChatLoginFinished returns true at once.
     */
    private boolean chatLoggingIn;
    private boolean timerFinished;
    private MainCountDownTimer countDownTimer;
    private MainConnectionListener connectionListener;

    public static Context getContext(MainActivity activity) {
        return activity.mContext;
    }

    public static RadioButton getQuestionTab(MainActivity activity) {
        return activity.questionTab;
    }

    public static RadioButton getDiscoverTab(MainActivity activity) {
        return activity.discoverTab;
    }

    public static RadioButton getUserCenterTab(MainActivity activity) {
        return activity.userCenterTab;
    }

    public static ViewPager getViewPager(MainActivity activity) {
        return activity.viewPager;
    }

    public static boolean isChatLoginFinished(MainActivity activity) {
        return !activity.chatLoggingIn;
    }

    public static void setTimerFinished(MainActivity activity, boolean finished) {
        activity.timerFinished = finished;
    }

    public static void setChatLoggingIn(MainActivity activity, boolean loggingIn) {
        activity.chatLoggingIn = loggingIn;
        // The timer ran out first and waited for the login: startup ends now.
        if (!loggingIn && activity.timerFinished) {
            onStartupFinished(activity);
        }
    }

    /**
     * Only logs how many conversations the chat SDK holds; no state changes here.
     */
    public static void onChatLoginSuccess(MainActivity activity) {
        Logger.i("chat conversations: " + EMClient.getInstance().chatManager().getAllConversations().size());
    }

    public static void onStartupFinished(MainActivity activity) {
        activity.splashLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = (ViewPager) findViewById(R.id.main_view_pager);
        tabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
        questionTab = (RadioButton) findViewById(R.id.main_tab_question);
        discoverTab = (RadioButton) findViewById(R.id.main_tab_discover);
        userCenterTab = (RadioButton) findViewById(R.id.main_tab_user_center);
        splashLayout = findViewById(R.id.main_splash_layout);

        // With three tabs, a limit of two keeps every other tab alive from any page, so switching
        // tabs never tears down a tab fragment.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
        tabGroup.setOnCheckedChangeListener(new MainTabCheckedListener(this));
        // RadioButton.setChecked fires the group's listener, so the first tab is selected through
        // MainTabCheckedListener just as a tap would select it.
        questionTab.setChecked(true);

        connectionListener = new MainConnectionListener(this, null);
        EMClient.getInstance().addConnectionListener(connectionListener);
        // The index load runs on every launch; the user refresh and chat login run only when an
        // account is logged in.
        IndexLoadIntentService.start(this);
        if (AccountHelper.isAppLogin()) {
            UserInfoRefreshIntentService.start(this);
            loginChat(AccountHelper.getUser());
        }
        countDownTimer = new MainCountDownTimer(this, 2000, 1000);
        countDownTimer.start();

        // The intro opens on top of this activity, which keeps its timer and login running behind
        // it.
        if (CommonHelper.isShowLoading(this)) {
            startActivity(new Intent(this, LoadingActivity.class));
        }
    }

    private void loginChat(UserBean user) {
        // With no stored user or chat password, no login starts and chatLoggingIn stays false.
        if (user == null || user.easemob_pwd == null) {
            return;
        }
        // The flag is raised before login() so that a callback arriving at once still finds it
        // set.
        chatLoggingIn = true;
        // The chat account name is the numeric user id as a string; for example, user_id 42 logs
        // in as "42".
        EMClient.getInstance().login(String.valueOf(user.user_id), user.easemob_pwd, new MainLoginCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops its callbacks from reaching this activity after it is
        // destroyed.
        countDownTimer.cancel();
        // Removing the listener drops the SDK's reference to it, and through it to this activity.
        EMClient.getInstance().removeConnectionListener(connectionListener);
        super.onDestroy();
    }
}

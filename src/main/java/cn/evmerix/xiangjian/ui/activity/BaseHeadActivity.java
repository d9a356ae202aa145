/*
 * Base screen that wraps each subclass layout in a shared frame. The frame holds a configurable
 * head bar, an error or tip banner, a loading overlay and a status-bar spacer. onCreate installs
 * the frame through the superclass setContentView and binds its views, so subclasses must call
 * setContentView only after super.onCreate; the overridden setContentView variants then put the
 * subclass content into contentContainer. The banner methods share one Timer field: each
 * auto-hiding show cancels the previous timer and schedules a new 5000 ms hide, and onStop cancels
 * whatever is pending. The other show and hide methods only change visibility, text and click
 * listeners of the bound head views.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.helper.AnimationHelper;
import cn.evmerix.xiangjian.utils.StatusBarUtil;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.HeadErrorRetryClickListener;
import unnamed.HideHeadErrorTask;
import unnamed.HideHeadErrorTimerTask;

/**
 * 拥有可配置头部Activity的基类
 */
public class BaseHeadActivity extends BaseActivity{
    /**
     * The back button starts hidden in initDefaultState, while the other head widgets keep the
     * visibility the frame layout gives them until a show method is called.
     */
    private AppCompatImageButton backButton;
    private AppCompatTextView titleView;
    private AppCompatButton rightButton;
    private AppCompatImageButton rightImageButton;
    private View divideLine;

    /**
     * Banner widgets shared by showHeadError and showHeadTips; each call overwrites text, icon and
     * background, so only the latest message is shown.
     */
    private LinearLayout errorLayout;
    private AppCompatImageView errorIcon;
    private TextView errorText;
    private AppCompatImageButton errorCloseButton;

    private RelativeLayout headArea;
    private FrameLayout contentContainer;
    private FrameLayout loadingLayout;
    private ProgressBar progressBar;
    private LinearLayout statusBarLayout;

    /**
     * Before each auto-hiding banner the old timer is cancelled and then replaced, so at most one
     * hide is pending at a time.
     */
    private Timer hideTimer;
    private TimerTask hideTimerTask;

    /**
     * Static accessor that gives outside code the current timer; it is null until the first
     * auto-hiding banner is shown.
     */
    public static Timer getHideTimer(BaseHeadActivity bha) {
        return bha.hideTimer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version directly, because this class overrides setContentView to
        // route views into contentContainer, which is not yet bound at this point.
        super.setContentView(cn.evmerix.xiangjian.R.layout.activity_base_head);
        // Must follow the frame inflation, since findViewById finds none of these views before it.
        bindViews();

        initDefaultState();
    }

    // 透明状态栏时为状态栏留出空间
    public void setForTrastranBar() {
        // Top padding equal to the status bar height pushes the frame below a transparent status
        // bar.
        statusBarLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
    }

    /**
     * 初始化默认状态
     */
    private void initDefaultState() {
        // 默认状态，隐藏掉错误提示
        this.errorLayout.setVisibility(View.GONE);
        // The close button is wired only here; showHeadTips may hide it but never rewires it.
        this.errorCloseButton.setOnClickListener(new HeadErrorRetryClickListener(this));

        // 返回按钮，默认隐藏
        this.backButton.setVisibility(View.GONE);
    }

    /**
     * 隐藏头部错误信息
     */
    public void hideHeadError(){
        // Only a visible banner is faded out, so a repeated call, or a call after the timer
        // already hid it, does nothing.
        if(this.errorLayout.getVisibility() == View.VISIBLE){
            AnimationHelper.fadeOut(this.errorLayout, 400);
        }
    }

    /**
     * 隐藏头部分割线
     */
    public void hideHeadDivideLine(){
        this.divideLine.setVisibility(View.GONE);
    }

    /**
     * 显示头部错误信息
     * @param errorContent 错误信息
     */
    public void showHeadError(String errorContent){
        // A null message throws inside the try and is only printed, so no banner appears.
        try{
            // Host-resolution failures are swapped for a readable network hint; the recursive call
            // gets the new text, which does not match, so it ends in the two-argument version with
            // the default error icon.
            if(errorContent.startsWith("Unable to resolve host")){
                showHeadError("无法连接服务器，请检查网络");
            }else{
                showHeadError(errorContent, cn.evmerix.xiangjian.R.drawable.icon_head_error);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * 显示头部错误信息
     * @param errorContent 错误信息
     * @param iconResId icon的资源ID
     */
    public void showHeadError(String errorContent, int iconResId){
        this.errorText.setText(errorContent);
        this.errorIcon.setImageResource(iconResId);
        // Error banners always show the close button, which undoes an earlier showHeadTips call
        // that hid it.
        this.errorCloseButton.setVisibility(View.VISIBLE);
        this.errorLayout.setBackgroundResource(cn.evmerix.xiangjian.R.color.color_red_500);

        AnimationHelper.fadeIn(this.errorLayout, 400);

        // 5s后自动隐藏Error
        if(hideTimer != null){
            this.hideTimer.cancel();
        }
        this.hideTimerTask = new HideHeadErrorTask(this);
        this.hideTimer = new Timer();
        this.hideTimer.schedule(this.hideTimerTask, 5000);
    }

    /**
     * 显示提示
     * @param tipContent
     */
    public void showHeadTips(String tipContent, int iconResId, boolean retryEanble, boolean autoHide){
        this.errorText.setText(tipContent);
        this.errorIcon.setImageResource(iconResId);
        this.errorLayout.setBackgroundResource(cn.evmerix.xiangjian.R.color.colorPrimary);

        AnimationHelper.fadeIn(this.errorLayout, 400);

        // 5s后自动隐藏Error
        if(autoHide){
            if(hideTimer != null){
                this.hideTimer.cancel();
            }
            this.hideTimerTask = new HideHeadErrorTimerTask(this);
            this.hideTimer = new Timer();
            this.hideTimer.schedule(this.hideTimerTask, 5000);
        }

        if(retryEanble){
            this.errorCloseButton.setVisibility(View.VISIBLE);
        }else{
            this.errorCloseButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        // Cancelling here keeps the timer thread from running a hide after the screen has stopped.
        if(hideTimer != null){
            this.hideTimer.cancel();
        }

        super.onStop();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating against contentContainer without attaching gives the view layout params of the
        // container's type, which the next overloads pass on.
        setContentView(getLayoutInflater().inflate(layoutResID, contentContainer, false));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, view.getLayoutParams());
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Index 0 puts the content first among the container's children, so any later children
        // draw on top of it.
        this.contentContainer.addView(view, 0, params);
    }

    /**
     * 显示标题
     * @param title
     */
    public void showTitle(String title){
        this.titleView.setVisibility(View.VISIBLE);
        this.titleView.setText(title);
    }

    /**
     * 显示标题
     * @param stringRsourceId
     */
    public void showTitle(int stringRsourceId){
        this.titleView.setVisibility(View.VISIBLE);
        this.titleView.setText(getResources().getString(stringRsourceId));
    }

    /**
     * 显示返回按钮
     */
    public void showBackButton(View.OnClickListener clickListener){
        this.backButton.setVisibility(View.VISIBLE);
        this.backButton.setOnClickListener(clickListener);
    }

    /**
     * 显示右边按钮
     */
    public void showRightButton(String btnText, View.OnClickListener clickListener){
        this.rightButton.setVisibility(View.VISIBLE);
        this.rightButton.setText(btnText);
        this.rightButton.setOnClickListener(clickListener);
    }

    /**
     * 显示右边按钮
     */
    public void showRightImageButton(int iconResourceId, View.OnClickListener clickListener){
        this.rightImageButton.setVisibility(View.VISIBLE);
        this.rightImageButton.setImageResource(iconResourceId);
        this.rightImageButton.setOnClickListener(clickListener);
    }

    /**
     * 隐藏头部
     */
    public void hideHeadArea(){
        this.headArea.setVisibility(View.GONE);
    }

    /**
     * 显示头部
     */
    public void showHeadArea(){
        this.headArea.setVisibility(View.VISIBLE);
    }

    /**
     * 显示加载中
     */
    public void showLoading() {
        // Showing is immediate, while hideLoading animates; isShowLoading reads this same
        // visibility.
        this.loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 是否显示加载中
     */
    public boolean isShowLoading() {
        return this.loadingLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 隐藏加载中
     */
    public void hideLoading() {
        // Crossfades from the loading layout to the content over the system short animation time;
        // any exception is only printed.
        try {
            // 隐藏加载中动画
            AnimationHelper.crossfade(loadingLayout, this.contentContainer, this.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void bindViews() {
        // Each cast must match the view type in activity_base_head; a mismatch throws
        // ClassCastException during onCreate.
        headArea = (RelativeLayout) findViewById(cn.evmerix.xiangjian.R.id.bha_head_area);
        backButton = (AppCompatImageButton) findViewById(cn.evmerix.xiangjian.R.id.bha_back_button);
        titleView = (AppCompatTextView) findViewById(cn.evmerix.xiangjian.R.id.bha_title_view);
        rightButton = (AppCompatButton) findViewById(cn.evmerix.xiangjian.R.id.bha_right_button);
        rightImageButton = (AppCompatImageButton) findViewById(cn.evmerix.xiangjian.R.id.bha_right_button_icon);
        divideLine = findViewById(cn.evmerix.xiangjian.R.id.layout_standard_title_bar_second_content_divide);

        errorLayout = (LinearLayout) findViewById(cn.evmerix.xiangjian.R.id.bha_error);
        errorIcon = (AppCompatImageView) findViewById(cn.evmerix.xiangjian.R.id.bha_error_icon);
        errorText = (TextView) findViewById(cn.evmerix.xiangjian.R.id.bha_error_text);
        errorCloseButton = (AppCompatImageButton) findViewById(cn.evmerix.xiangjian.R.id.bha_error_close_button);

        contentContainer = (FrameLayout) findViewById(cn.evmerix.xiangjian.R.id.bha_content_container);
        loadingLayout = (FrameLayout) findViewById(cn.evmerix.xiangjian.R.id.bha_loading_layout);
        progressBar = (ProgressBar) findViewById(cn.evmerix.xiangjian.R.id.indicator);
        statusBarLayout = (LinearLayout) findViewById(cn.evmerix.xiangjian.R.id.status_bar_layout);
    }

}

/*
 * Base fragment whose layout supplies a title bar, a dismissable error banner, a loading overlay
 * and a container for the subclass's own content. setContentView works only after this class's
 * onCreateView has run, since it uses views found there. The banner shown by showHeadError fades
 * in and is scheduled to hide itself five seconds later on a Timer. That Timer is cancelled when
 * the fragment stops or is destroyed. Loading starts with showLoading and ends with a crossfade
 * back to the content.
 */
package cn.evmerix.xiangjian.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.helper.AnimationHelper;
import cn.evmerix.xiangjian.utils.StatusBarUtil;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.BaseHeadFragmentErrorClickListener;
import unnamed.BaseHeadFragmentErrorTimerTask;

/**
 * 带通用头部的fragment
 */
public class BaseHeadFragment extends BaseFragment {
    public View mBaseView;

    private RelativeLayout headArea;
    private AppCompatImageButton headBackButton;
    private AppCompatTextView titleView;
    private AppCompatButton rightButton;
    private AppCompatImageButton rightImageButton;
    private View headDivideLine;

    private TimerTask hideTask;
    private Timer hideTimer;

    private LinearLayout errorLayout;
    private AppCompatImageView errorIcon;
    private TextView errorText;
    private AppCompatImageButton errorCloseButton;

    private FrameLayout contentContainer;
    private FrameLayout loadingLayout;
    private ProgressBar loadingProgress;

    private LinearLayout headContainer;

    /**
     * Static accessor exposing the current Timer to code outside this class.
     */
    public static Timer getHideTimer(BaseHeadFragment fragment) {
        return fragment.hideTimer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.fragment_head, container, false);
        initViews();
        // initState needs the views that initViews just looked up, so this order is fixed.
        initState();
        return mBaseView;
    }

    public View setContentView(View child) {
        // Inserting at index 0 places the child beneath any other children of the container, and
        // returning mBaseView lets a subclass's onCreateView return it directly.
        contentContainer.addView(child, 0);
        return mBaseView;
    }

    private void initState() {
        errorLayout.setVisibility(View.GONE);
        errorCloseButton.setOnClickListener(new BaseHeadFragmentErrorClickListener(this));
        // The back button starts hidden; showBackButton makes it visible and gives it a listener.
        headBackButton.setVisibility(View.GONE);
    }

    public void hideHeadError() {
        // Fades out only a visible banner, so calling this when nothing is shown does nothing.
        if (errorLayout.getVisibility()==View.VISIBLE) {
            AnimationHelper.fadeOut(errorLayout, 400);
        }
    }

    public void setForTrastranBar() {
        // Pads the head down by the status bar height so it sits below the bar when content is
        // drawn under it.
        headContainer.setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);
    }

    public void hideHeadDivideLine() {
        headDivideLine.setVisibility(View.GONE);
    }

    public void showHeadError(String content) {
        try {
            // A host-resolution failure message is swapped for a network hint and passed back
            // through this method, which then takes the else branch because the new text lacks
            // that prefix. A null content throws inside the try and is only logged, so nothing is
            // shown.
            if (content.startsWith("Unable to resolve host")) {
                showHeadError("无法连接服务器，请检查网络");
            } else {
                showHeadError(content,R.drawable.ic_error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showHeadError(String content, int iconRes) {
        errorText.setText(content);
        errorIcon.setImageResource(iconRes);
        AnimationHelper.fadeIn(errorLayout, 400);
        // A cancelled Timer cannot schedule again, so each call cancels the old one and builds a
        // fresh Timer and task; the newest error thus gets the full five seconds.
        if (hideTimer!=null) {
            hideTimer.cancel();
        }
        hideTask = new BaseHeadFragmentErrorTimerTask(this);
        hideTimer = new Timer();
        // The task runs after 5000 ms on the Timer's own background thread, not the UI thread.
        hideTimer.schedule(hideTask, 5000);
    }

    @Override
    public void onStop() {
        // Cancelling here keeps the hide task from firing once the fragment is stopped.
        if (hideTimer!=null) {
            hideTimer.cancel();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (hideTimer!=null) {
            hideTimer.cancel();
        }
        super.onDestroy();
    }

    public void showTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    public void showTitle(int title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getResources().getString(title));
    }

    public AppCompatImageButton getmHeadBackButton() {
        return headBackButton;
    }

    public void showBackButton(View.OnClickListener onClickListener) {
        headBackButton.setVisibility(View.VISIBLE);
        headBackButton.setOnClickListener(onClickListener);
    }

    public void showRightButton(String text, View.OnClickListener onClickListener) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(text);
        rightButton.setOnClickListener(onClickListener);
    }

    public void showRightImageButton(int res, View.OnClickListener onClickListener) {
        rightImageButton.setVisibility(View.VISIBLE);
        rightImageButton.setImageResource(res);
        rightImageButton.setOnClickListener(onClickListener);
    }

    public void hideHeadArea() {
        // Hiding the head also hides the divider; showHeadArea does not bring the divider back.
        headArea.setVisibility(View.GONE);
        hideHeadDivideLine();
    }

    public void showHeadArea() {
        headArea.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public boolean isShowLoading() {
        return loadingLayout.getVisibility()==View.VISIBLE;
    }

    public void hideLoading() {
        try {
            // The crossfade uses the platform's short animation time; the try catches failures
            // such as reading resources after the fragment has been detached.
            int animationTime = getResources().getInteger(
                    android.R.integer.config_shortAnimTime);
            AnimationHelper.crossfade(loadingLayout, contentContainer, animationTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        headArea = (RelativeLayout) mBaseView.findViewById(R.id.relative_layout_head);
        headBackButton = (AppCompatImageButton) mBaseView.findViewById(R.id.button_head_back);
        titleView = (AppCompatTextView) mBaseView.findViewById(R.id.text_view_title);
        rightButton = (AppCompatButton) mBaseView.findViewById(R.id.button_head_right);
        rightImageButton = (AppCompatImageButton) mBaseView.findViewById(R.id.button_head_right_image);
        headDivideLine = mBaseView.findViewById(R.id.view_head_divider);

        //错误
        errorLayout = (LinearLayout) mBaseView.findViewById(R.id.linear_layout_error);
        errorIcon = (AppCompatImageView) mBaseView.findViewById(R.id.image_view_error_icon);
        errorText = (TextView) mBaseView.findViewById(R.id.text_view_error);
        errorCloseButton = (AppCompatImageButton) mBaseView.findViewById(R.id.button_error_close);

        contentContainer = (FrameLayout) mBaseView.findViewById(R.id.frame_init_content);
        loadingLayout = (FrameLayout) mBaseView.findViewById(R.id.frame_loading);
        loadingProgress = (ProgressBar) mBaseView.findViewById(R.id.progress_bar);

        headContainer = (LinearLayout) mBaseView.findViewById(R.id.linear_layout_head);
    }
}

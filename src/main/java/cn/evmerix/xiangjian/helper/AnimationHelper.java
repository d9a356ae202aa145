/*
 * Static fade helpers built on ViewPropertyAnimator, each running for the given duration in
 * milliseconds.
 */
package cn.evmerix.xiangjian.helper;

import android.view.View;

import unnamed.ViewFadeOutAnimatorListener;
import unnamed.ViewHideAnimatorListener;

/**
 * 渐变动画（BaseHeadActivity / BaseHeadFragment 的错误提示条）
 */
public class AnimationHelper {

    /**
     * 渐渐隐去：透明度到 0，结束后 GONE
     */
    public static void fadeOut(View view, int duration) {
        // Cancelling first stops an earlier fade still running on this view from carrying on
        // alongside this one.
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(duration).setListener(new ViewFadeOutAnimatorListener(view));
    }

    /**
     * 渐渐浮现：从透明到不透明并显示
     */
    public static void fadeIn(View view, int duration) {
        view.animate().cancel();
        // Alpha is reset to 0 before showing, so even a view left half faded by an interrupted
        // fade starts from fully transparent.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(duration).setListener(null);
    }

    /**
     * 交叉渐变：hideView 隐去后 GONE，showView 浮现
     */
    public static void crossfade(View hideView, View showView, int duration) {
        showView.setAlpha(0f);
        showView.setVisibility(View.VISIBLE);
        // setListener(null) drops a listener left by an earlier fade-out, since each view reuses
        // one animator.
        showView.animate().alpha(1f).setDuration(duration).setListener(null);

        hideView.animate().alpha(0f).setDuration(duration).setListener(new ViewHideAnimatorListener(hideView));
    }
}

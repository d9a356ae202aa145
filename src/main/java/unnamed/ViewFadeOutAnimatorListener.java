/*
 * Hides the view with GONE when the animation ends; its alpha is left as the animation set it, and
 * start, cancel and repeat do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

public final class ViewFadeOutAnimatorListener implements Animator.AnimatorListener {

    final View view;

    public ViewFadeOutAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {

        view.setVisibility(View.GONE);

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}

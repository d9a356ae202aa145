/*
 * Hides the view with GONE when the animation ends, then resets its alpha to 1; the other
 * animation callbacks do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

public final class ViewHideAnimatorListener implements Animator.AnimatorListener {

    final View view;

    public ViewHideAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {

        view.setVisibility(View.GONE);
        // Opaque again, so a later plain setVisibility(VISIBLE) (showLoading) shows it.
        view.setAlpha(1f);

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}

/*
 * Runs once per animation frame to keep a bottom sheet settling: while continueSettling(true) on
 * the object from BottomSheetBehavior.j returns true it reposts itself, otherwise it passes the
 * saved state to BottomSheetBehavior.b.
 */
package unnamed;

import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.ViewCompat;
import android.view.View;

public class BottomSheetSettleRunnable implements Runnable{
    final BottomSheetBehavior behavior;
    private final View view;
    private final int state;

    @Override
    public void run() {
        if (BottomSheetBehavior.j(behavior) != null && BottomSheetBehavior.j(behavior).continueSettling(true))
            ViewCompat.postOnAnimation(view, this);
        else
            BottomSheetBehavior.b(behavior, state);
    }

    public BottomSheetSettleRunnable(BottomSheetBehavior behavior, View view, int state) {
        this.behavior = behavior;
        this.view = view;
        this.state = state;
    }
}

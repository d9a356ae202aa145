/*
 * Closes the complaint screen when the bound view is clicked, by finishing the activity passed in
 * at construction.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.ComplainActivity;

public class ComplainCloseClickListener implements View.OnClickListener {
    final ComplainActivity activity;
    public ComplainCloseClickListener(ComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

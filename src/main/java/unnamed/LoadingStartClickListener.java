/*
 * Leaves the loading screen when the start view is clicked. It records that the loading pages have
 * been shown, opens the main activity with FLAG_ACTIVITY_CLEAR_TOP and then finishes the loading
 * activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.evmerix.xiangjian.helper.CommonHelper;
import cn.evmerix.xiangjian.ui.activity.LoadingActivity;
import cn.evmerix.xiangjian.ui.activity.MainActivity;

public class LoadingStartClickListener implements View.OnClickListener {
    final LoadingActivity activity;
    public LoadingStartClickListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CommonHelper.saveHasShowLoading(activity.mContext);

        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}

/*
 * Confirms the current city. When the city is non-empty it is sent as the result and the picker
 * finishes. A null or empty city makes the click do nothing.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import cn.evmerix.xiangjian.ui.activity.SelectCityActivity;

public class SelectCityConfirmClickListener implements View.OnClickListener {
    final SelectCityActivity activity;

    public SelectCityConfirmClickListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(SelectCityActivity.getCurrentCity(activity))) {
            SelectCityActivity.sendCityResult(activity,SelectCityActivity.getCurrentCity(activity));
            activity.finish();
        }
    }
}

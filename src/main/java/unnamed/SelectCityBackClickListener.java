/*
 * Back button handler for the city picker. A click finishes it without sending any city result.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.SelectCityActivity;

public class SelectCityBackClickListener implements View.OnClickListener {
    final SelectCityActivity activity;

    public SelectCityBackClickListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

/*
 * Handles a tap in the city list. The tapped region becomes the selected region, its getN value is
 * sent as the city result, and the picker finishes.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import cn.evmerix.xiangjian.ui.activity.SelectCityActivity;

public class SelectCityItemClickListener implements AdapterView.OnItemClickListener {
    final SelectCityActivity activity;

    public SelectCityItemClickListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The i - 1 offset skips one leading row, so tapping row 1 picks entity 0.
        SelectCityActivity.setSelectedRegion(activity,SelectCityActivity.getAdapter(activity).entities.get(i - 1));
        SelectCityActivity.sendCityResult(activity,SelectCityActivity.getSelectedRegion(activity).getN());
        activity.finish();
    }
}

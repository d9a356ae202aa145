/*
 * Click listener for the city selection screen whose onClick does nothing, so a click on the view
 * it is set on has no effect.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.SelectCityActivity;

public class SelectCityNoopClickListener implements View.OnClickListener {
	final SelectCityActivity activity;

	public SelectCityNoopClickListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}

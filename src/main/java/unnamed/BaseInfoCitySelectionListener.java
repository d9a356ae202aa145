/*
 * Applies a city picked in a single-choice dialog to the base-info fragment: it shows the label,
 * stores the chosen city's id and stores the picked index.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.bean.CityBean;
import cn.evmerix.xiangjian.ui.fragment.to_be_teahcer.BaseInfoFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

public class BaseInfoCitySelectionListener implements MaterialDialog.ListCallbackSingleChoice {
    final BaseInfoFragment fragment;
    final List cities;

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        BaseInfoFragment.getCityView(fragment).setText(text);
        // The cast assumes cities holds CityBean items in the same order as the dialog entries, so
        // which picks the matching city.
        BaseInfoFragment.setCityId(fragment, ((CityBean) cities.get(which)).city_id);
        BaseInfoFragment.setCityIndex(fragment, which);
        return true;
    }

    public BaseInfoCitySelectionListener(BaseInfoFragment fragment, List cities) {
        this.fragment = fragment;
        this.cities = cities;
    }
}

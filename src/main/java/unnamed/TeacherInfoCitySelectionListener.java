/*
 * Applies a city picked in a single-choice dialog to the teacher-info edit fragment: it shows the
 * label, stores the chosen CityBean's city id and the picked index, and accepts the selection.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.bean.CityBean;
import cn.evmerix.xiangjian.ui.fragment.to_be_teahcer.TeacherInfoEditFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

public class TeacherInfoCitySelectionListener implements MaterialDialog.ListCallbackSingleChoice {
    final TeacherInfoEditFragment fragment;
    final List cities;

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        TeacherInfoEditFragment.getCityView(fragment).setText(text);
        // which indexes cities directly, so the list must hold CityBean items in the same order as
        // the dialog entries.
        TeacherInfoEditFragment.setCityId(fragment, ((CityBean) cities.get(which)).city_id);
        TeacherInfoEditFragment.setCityIndex(fragment, which);
        return true;
    }

    public TeacherInfoCitySelectionListener(TeacherInfoEditFragment fragment, List cities) {
        this.fragment = fragment;
        this.cities = cities;
    }
}

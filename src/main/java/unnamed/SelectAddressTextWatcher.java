package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import cn.evmerix.xiangjian.ui.activity.SelectAddressActivity;

/**
 * Searches places in the current city for the typed keyword, unless it is the one last searched.
 */
public class SelectAddressTextWatcher implements TextWatcher {
    final SelectAddressActivity activity;

    public SelectAddressTextWatcher(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        SelectAddressActivity.callSearchIfChanged(activity, s.toString());
    }
}

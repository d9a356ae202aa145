/*
 * Keeps the character counter beside the base-info description current; only afterTextChanged does
 * any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import cn.evmerix.xiangjian.ui.fragment.to_be_teahcer.BaseInfoFragment;

/**
 * Shows how many characters the description has.
 */
public class DescriptionTextWatcher implements TextWatcher {
    final BaseInfoFragment fragment;

    public DescriptionTextWatcher(BaseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Recounted from the full text each time, so pasting or deleting a block also gives the
        // right number; clearing the field shows "0 字".
        BaseInfoFragment.getDescriptionCountView(fragment).setText(String.format("%d 字", s.length()));
    }
}

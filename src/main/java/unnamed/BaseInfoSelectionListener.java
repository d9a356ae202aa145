/*
 * Copies the working-life choice from a single-choice dialog into the base-info fragment's view as
 * its displayed text; the index is not stored.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.fragment.to_be_teahcer.BaseInfoFragment;

import com.afollestad.materialdialogs.MaterialDialog;

public class BaseInfoSelectionListener implements MaterialDialog.ListCallbackSingleChoice {
    final BaseInfoFragment fragment;

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        BaseInfoFragment.getWorkingLifeView(fragment).setText(text);
        // Returning true accepts the selection.
        return true;
    }

    public BaseInfoSelectionListener(BaseInfoFragment fragment) {
        this.fragment = fragment;
    }
}

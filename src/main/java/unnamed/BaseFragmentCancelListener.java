/*
 * Lets a dialog's cancel action abort the fragment's API call: when the dialog is cancelled,
 * onCancel forwards to the fragment's cancelApiCall.
 */
package unnamed;

import android.content.DialogInterface;

import cn.evmerix.xiangjian.ui.fragment.BaseFragment;

public class BaseFragmentCancelListener implements DialogInterface.OnCancelListener {
    final BaseFragment fragment;

    public BaseFragmentCancelListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.cancelApiCall();
    }
}

/*
 * Back handler for the wallet screen: a click finishes the held wallet activity and does nothing
 * else.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.WalletActivity;

public class WalletBackClickListener implements View.OnClickListener {

    final WalletActivity activity;

    public WalletBackClickListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Opens the withdraw screen with the current wallet amount when clicked. While the activity holds
 * no wallet yet, the click is ignored.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.WalletActivity;
import cn.evmerix.xiangjian.ui.activity.WithDrawActivity;

public class WalletWithdrawClickListener implements View.OnClickListener {

    final WalletActivity activity;

    public WalletWithdrawClickListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.wallet != null) {
            WithDrawActivity.open(activity.mContext, activity.wallet.amount);
        }
    }
}

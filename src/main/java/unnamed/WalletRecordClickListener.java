/*
 * Listener handed to WalletRecordAdapter for row taps on the wallet screen; it keeps a reference
 * to that activity.
 */
package unnamed;

import cn.evmerix.xiangjian.adapter.WalletRecordAdapter;
import cn.evmerix.xiangjian.ui.activity.WalletActivity;

public class WalletRecordClickListener implements WalletRecordAdapter.Listener {

    final WalletActivity activity;

    public WalletRecordClickListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void itemOnClick(int position) {
    }
}

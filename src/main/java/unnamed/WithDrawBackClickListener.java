/*
 * Back handler for the withdraw screen: a click finishes the held WithDrawActivity without sending
 * anything.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.WithDrawActivity;

public class WithDrawBackClickListener implements View.OnClickListener {

    final WithDrawActivity activity;

    public WithDrawBackClickListener(WithDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

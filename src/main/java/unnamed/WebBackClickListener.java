/*
 * Back handler for the web screen: a click finishes the held WebActivity and does nothing else.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.WebActivity;

public class WebBackClickListener implements View.OnClickListener {

    final WebActivity activity;

    public WebBackClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

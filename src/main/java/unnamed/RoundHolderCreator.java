/*
 * Supplies the banner view holders for the WeChat login screen. Each createHolder call builds a
 * new RoundHolderView bound to the held activity; createRoundHolderView does the same construction
 * with its concrete return type.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.activity.login.LoginByWeChatActivity;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

public class RoundHolderCreator implements CBViewHolderCreator {

    final LoginByWeChatActivity activity;

    public RoundHolderCreator(LoginByWeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object createHolder() {
        return createRoundHolderView();
    }

    public LoginByWeChatActivity.RoundHolderView createRoundHolderView() {
        return new LoginByWeChatActivity.RoundHolderView(activity);
    }
}

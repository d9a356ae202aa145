package unnamed;

import android.content.Intent;
import android.view.View;

import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.ui.fragment.MainUserCenterFragment;

/**
 * One entry of the Me tab: asks for a login first, then opens its screen.
 */
public class MainUserCenterEntryClickListener implements View.OnClickListener {
    final MainUserCenterFragment fragment;
    final Class<?> target;

    public MainUserCenterEntryClickListener(MainUserCenterFragment fragment, Class<?> target) {
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (AccountHelper.isLoginAndOpenLogin(fragment.getActivity())) {
            fragment.startActivity(new Intent(fragment.getActivity(), target));
        }
    }
}

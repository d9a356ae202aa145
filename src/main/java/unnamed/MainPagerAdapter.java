/*
 * Supplies the main screen's pages as new fragments: position 0 is the question page, 1 the
 * discover page and 2 the user center page. The count is fixed at 3 and must match the page
 * indices that the tab listener selects.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.evmerix.xiangjian.ui.activity.MainActivity;
import cn.evmerix.xiangjian.ui.fragment.BaseFragment;
import cn.evmerix.xiangjian.ui.fragment.MainDiscoverFragment;
import cn.evmerix.xiangjian.ui.fragment.MainUserCenterFragment;
import cn.evmerix.xiangjian.ui.fragment.question.MainQuestionFragment;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    final MainActivity activity;
    public MainPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);

        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        switch (position) {
            case 0:
                fragment = new MainQuestionFragment();
                break;
            case 1:
                fragment = new MainDiscoverFragment();
                break;
            case 2:
                fragment = new MainUserCenterFragment();
                break;
            // No position outside 0 to 2 is requested while the count is 3; any other position
            // would still get a user center page, not null.
            default:
                fragment = new MainUserCenterFragment();
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }
}

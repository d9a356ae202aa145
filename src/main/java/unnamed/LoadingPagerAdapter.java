/*
 * Supplies the loading screen's pager with one fragment for each entry of the activity's pages
 * array. The page count is that array's length, and each fragment is built from its entry and its
 * position.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.evmerix.xiangjian.ui.activity.LoadingActivity;
import cn.evmerix.xiangjian.ui.activity.LoadingActivity.LoadingFragment;

public class LoadingPagerAdapter extends FragmentStatePagerAdapter {
    final LoadingActivity activity;
    public LoadingPagerAdapter(LoadingActivity activity, FragmentManager fm) {
        super(fm);

        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is made on each call; FragmentStatePagerAdapter decides when to keep or
        // destroy it.
        return LoadingFragment.create(LoadingActivity.getPages(activity)[position], position);
    }

    @Override
    public int getCount() {
        return LoadingActivity.getPages(activity).length;
    }
}

/*
 * Switches the main pager to the page of the checked tab in the radio group. The question,
 * discover and user center tabs map to pages 0, 1 and 2. The page changes without a smooth scroll,
 * and an id that matches none of the three tabs leaves the pager where it is.
 */
package unnamed;

import android.widget.RadioGroup;

import cn.evmerix.xiangjian.ui.activity.MainActivity;

public class MainTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;
    public MainTabCheckedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == MainActivity.getQuestionTab(activity).getId()) {
            MainActivity.getViewPager(activity).setCurrentItem(0, false);
        } else if (checkedId == MainActivity.getDiscoverTab(activity).getId()) {
            MainActivity.getViewPager(activity).setCurrentItem(1, false);
        } else if (checkedId == MainActivity.getUserCenterTab(activity).getId()) {
            MainActivity.getViewPager(activity).setCurrentItem(2, false);
        }
    }
}

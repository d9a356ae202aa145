/*
 * Keeps the three page indicators and the start view of the loading screen's pager in step with
 * the selected page. Each handled selection gives exactly one indicator the focused image and the
 * other two the plain image. The start view is visible only on the last page, index 2. Scroll
 * offsets and scroll-state changes are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.ui.activity.LoadingActivity;

public class LoadingPageChangeListener implements ViewPager.OnPageChangeListener {
    final LoadingActivity activity;
    public LoadingPageChangeListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // Index 2 is the third page: its indicator is focused and the start view appears.
        if (i == 2) {
            LoadingActivity.getFirstIndicator(activity).setImageResource(R.mipmap.ic_page_indicator);
            LoadingActivity.getSecondIndicator(activity).setImageResource(R.mipmap.ic_page_indicator);
            LoadingActivity.getThirdIndicator(activity).setImageResource(R.mipmap.ic_page_indicator_focused);
            LoadingActivity.getStartView(activity).setVisibility(View.VISIBLE);
        } else if (i == 1) {
            LoadingActivity.getFirstIndicator(activity).setImageResource(R.mipmap.ic_page_indicator);
            LoadingActivity.getSecondIndicator(activity).setImageResource(R.mipmap.ic_page_indicator_focused);
            LoadingActivity.getThirdIndicator(activity).setImageResource(R.mipmap.ic_page_indicator);
            LoadingActivity.getStartView(activity).setVisibility(View.GONE);
        } else if (i == 0) {
            LoadingActivity.getFirstIndicator(activity).setImageResource(R.mipmap.ic_page_indicator_focused);
            LoadingActivity.getSecondIndicator(activity).setImageResource(R.mipmap.ic_page_indicator);
            LoadingActivity.getThirdIndicator(activity).setImageResource(R.mipmap.ic_page_indicator);
            LoadingActivity.getStartView(activity).setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}

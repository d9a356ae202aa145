/*
 * Reacts to page changes in the topic detail pager. Reaching the last page turns off paging on the
 * activity's pager and removes the transparent status bar; other pages and scroll events are
 * ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import cn.evmerix.xiangjian.ui.activity.TopicDetailActivity;
import cn.evmerix.xiangjian.utils.StatusBarUtil;

public class TopicPageChangeListener implements ViewPager.OnPageChangeListener {

    final TopicDetailActivity activity;

    public TopicPageChangeListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With pageCount 4, only selecting index 3 matches; earlier pages leave paging enabled.
        if (position == activity.pageCount - 1) {
            activity.viewPager.setPagingEnabled(false);
            StatusBarUtil.removeTransparent(activity);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

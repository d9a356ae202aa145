/*
 * Builds the topic detail pages: each large picture of the topic gets its own page, and every
 * index past them shows the teacher list under the topic title. The page count comes from the
 * activity's pageCount field.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.evmerix.xiangjian.ui.activity.TopicDetailActivity;
import cn.evmerix.xiangjian.ui.fragment.TopicCoverFragment;
import cn.evmerix.xiangjian.ui.fragment.TopicListFragment;

public class TopicPagerAdapter extends FragmentPagerAdapter {

    final TopicDetailActivity activity;

    public TopicPagerAdapter(TopicDetailActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int i) {
        // For example, with three pictures, indexes 0 to 2 give cover fragments and index 3 gives
        // the list fragment.
        if (i < activity.topic.big_pic_list.size()) {
            return TopicCoverFragment.create(activity.topic.big_pic_list.get(i));
        } else {
            return TopicListFragment.create(activity.teachers, activity.topic.title);
        }
    }

    @Override
    public int getCount() {
        return activity.pageCount;
    }
}

/*
 * Drives the pager of the ask-list screen. The page count and the titles come from the activity's
 * public pageCount and pageTitle fields, while each page is a new fragment built here.
 * FragmentPagerAdapter calls getItem only for a position that has no fragment stored yet.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.evmerix.xiangjian.ui.activity.question.QuestionListAskActivity;
import cn.evmerix.xiangjian.ui.fragment.question.MyAskHasAnswerListFragment;
import cn.evmerix.xiangjian.ui.fragment.question.MyAskUnAnswerFragment;

public class AskListPagerAdapter extends FragmentPagerAdapter {
    final QuestionListAskActivity activity;

    public AskListPagerAdapter(QuestionListAskActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is the unanswered list and position 1 the answered list; any other position
        // returns null.
        if (position == 0) {
            return new MyAskUnAnswerFragment();
        } else if (position == 1) {
            return new MyAskHasAnswerListFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        return activity.pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // pageTitle needs at least pageCount entries, or this index throws.
        return activity.pageTitle[position];
    }
}

/*
 * Feeds the main question screen's view pager. The page count and tab titles are read from the
 * owning MainQuestionFragment on each call, and the page fragments are created here by position.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.evmerix.xiangjian.ui.fragment.question.MainQuestionFragment;
import cn.evmerix.xiangjian.ui.fragment.question.QuestionListFragment;
import cn.evmerix.xiangjian.ui.fragment.question.QuestionTeacherNewListFragment;
import cn.evmerix.xiangjian.ui.fragment.question.QuestionTeacherTopListFragment;

public class MainQuestionPagerAdapter extends FragmentPagerAdapter {
    final MainQuestionFragment fragment;

    public MainQuestionPagerAdapter(MainQuestionFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0, 1 and 2 give the question list, the teacher top list and the teacher new
        // list. FragmentPagerAdapter calls this only when it has no fragment for that position
        // yet.
        if(position == 0) {
            return new QuestionListFragment();
        } else if(position == 1) {
            return new QuestionTeacherTopListFragment();
        } else if(position == 2) {
            return new QuestionTeacherNewListFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragment.pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // pageTitle needs an entry for every position below pageCount, because the index is used
        // without a bounds check.
        return fragment.pageTitle[position];
    }
}

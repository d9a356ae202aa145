/*
 * Shows the asker's question lists as two tabs, in the same structure as the answer list. It
 * inflates activity_question_list_answer, so both screens rely on the same tab and pager view ids.
 * Pages come from a pager adapter built from this activity, and setupWithViewPager labels the
 * tabs.
 */
package cn.evmerix.xiangjian.ui.activity.question;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.ui.activity.BaseHeadActivity;

import unnamed.AskListBackClickListener;
import unnamed.AskListPagerAdapter;

public class QuestionListAskActivity extends BaseHeadActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    public int pageCount = 2;
    public String[] pageTitle = new String[]{"待回答", "已回答"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list_answer);
        mContext = this;
        bindViews();

        initDefaultState();
    }

    private void initDefaultState() {
        showTitle("我问");
        showBackButton(new AskListBackClickListener(this));

        viewPager.setAdapter(new AskListPagerAdapter(this, getSupportFragmentManager()));
        // With pageCount 2, both pages stay alive, so switching tabs never rebuilds a page.
        viewPager.setOffscreenPageLimit(pageCount);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void bindViews() {
        tabLayout = (TabLayout) findViewById(R.id.tablayout_view);
        viewPager = (ViewPager) findViewById(R.id.viewpager_view);
    }
}

/*
 * Shows the answerer's question lists as two tabs under one title, with a back listener object.
 * The pages come from a pager adapter built from this activity. The off-screen limit keeps pages
 * alive off-screen, and setupWithViewPager fills the tab strip from the adapter's page titles.
 */
package cn.evmerix.xiangjian.ui.activity.question;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.ui.activity.BaseHeadActivity;

import unnamed.AnswerListBackClickListener;
import unnamed.AnswerListPagerAdapter;

public class QuestionListAnswerActivity extends BaseHeadActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    public int pageCount = 2;
    public String[] pageTitle = new String[]{"待答", "已答"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list_answer);
        mContext = this;
        bindViews();

        initDefaultState();
    }

    private void initDefaultState() {
        showTitle("我答");
        showBackButton(new AnswerListBackClickListener(this));

        viewPager.setAdapter(new AnswerListPagerAdapter(this, getSupportFragmentManager()));
        // With pageCount 2, up to two pages on each side of the current one stay alive. Switching
        // between the two tabs therefore never rebuilds a page.
        viewPager.setOffscreenPageLimit(pageCount);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void bindViews() {
        tabLayout = (TabLayout) findViewById(R.id.tablayout_view);
        viewPager = (ViewPager) findViewById(R.id.viewpager_view);
    }
}

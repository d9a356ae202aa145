/*
 * Builds the discover tab. It holds a ViewPager whose pages come from a pager adapter over the
 * child fragment manager, tied to a TabLayout so the tabs follow the pages. The search and tag
 * buttons each get their own listener. pageCount and pageTitle are public, and the pager adapter
 * is handed this fragment.
 */
package cn.evmerix.xiangjian.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.xiangjian.R;

import unnamed.MainDiscoverPagerAdapter;
import unnamed.MainDiscoverSearchClickListener;
import unnamed.MainDiscoverTagClickListener;

/**
 * “发现”标签：推荐、动态、优惠三个列表，搜索和标签入口
 */
public class MainDiscoverFragment extends BaseFragment {
    public int pageCount = 3;
    public String[] pageTitle = {"推荐", "动态", "优惠"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_discover, container, false);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.discover_view_pager);
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.discover_tab_layout);
        // With pageCount 3 the limit is 2, so from any page the other two stay alive and switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(pageCount - 1);
        // The child fragment manager nests the page fragments inside this one.
        viewPager.setAdapter(new MainDiscoverPagerAdapter(this, getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        rootView.findViewById(R.id.discover_search_button).setOnClickListener(new MainDiscoverSearchClickListener(this));
        rootView.findViewById(R.id.discover_tag_button).setOnClickListener(new MainDiscoverTagClickListener(this));
        return rootView;
    }
}

/*
 * Feeds the order detail pager its fragments, page count and titles, all read from the owning
 * activity. Position 0 builds a status fragment and stores it on the activity before returning it,
 * so the activity can reach it later. Position 1 builds an info fragment. Both are built from the
 * activity's current detail bean.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.evmerix.xiangjian.ui.activity.OrderDetailActivity;
import cn.evmerix.xiangjian.ui.fragment.BaseFragment;
import cn.evmerix.xiangjian.ui.fragment.order.OrderInfoFragment;
import cn.evmerix.xiangjian.ui.fragment.order.OrderStatusFragment;

public class OrderDetailPagerAdapter extends FragmentPagerAdapter {
    final OrderDetailActivity activity;

    public OrderDetailPagerAdapter(OrderDetailActivity activity,FragmentManager fm) {
        super(fm);
        this.activity=activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 leave this null, so only two pages get a fragment.
        BaseFragment fragment = null;
        if (position == 0) {
            // 订单状态
            OrderDetailActivity.setStatusFragment(activity,OrderStatusFragment.create(OrderDetailActivity.getDetailBean(activity)));
            fragment = OrderDetailActivity.getStatusFragment(activity);
        } else if(position == 1){
            // 订单信息
            fragment = OrderInfoFragment.create(OrderDetailActivity.getDetailBean(activity));
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return activity.pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // pageTitle is indexed directly by position, so it needs at least pageCount entries.
        return activity.pageTitle[position];
    }
}

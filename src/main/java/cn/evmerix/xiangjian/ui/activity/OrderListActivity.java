/*
 * Shows the list of booking orders the user has placed with teachers, with pull-to-refresh.
 * onCreate binds the list and refresh views, then sets mContext before initDefaultState uses it
 * for the adapter and the refresh colour. loadOrders fetches getMyTeacherOrderList, tracks the
 * call with addApiCall and hands the result to OrderListCallback. The static accessors let code
 * outside the class reach the adapter and refresh layout and trigger a reload.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.OrderListAdapter;
import cn.evmerix.xiangjian.bean.OrderListBean;
import cn.evmerix.xiangjian.http.api.OrderApi;

import java.util.List;

import retrofit2.Call;

import unnamed.OrderListBackClickListener;
import unnamed.OrderListItemClickListener;
import unnamed.OrderListRefreshListener;
import unnamed.OrderListCallback;

/**
 * Des: 导师的预约订单列表界面
 */
public class OrderListActivity extends BaseHeadActivity {

    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private OrderListAdapter adapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        bindViews();
        // initDefaultState depends on this, since the adapter and ContextCompat.getColor both take
        // mContext.
        mContext = this;
        initDefaultState();
    }

    private void initDefaultState() {
        showTitle("我约的导师");
        showBackButton(new OrderListBackClickListener(this));
        adapter = new OrderListAdapter(mContext, new OrderListItemClickListener(this));
        // 设置适配器
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OrderListRefreshListener(this));
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.colorPrimary));
        // 加载数据
        showLoading();
        // Only this first load shows the loading indicator; reloads made through
        // reloadTeacherOrders do not.
        loadOrders();
    }

    /**
     * Static hook for refetching the list from outside the class, for example on pull-to-refresh.
     */
    public static void reloadTeacherOrders(OrderListActivity activity) {
        activity.loadOrders();
    }

    private void loadOrders() {
        Call<List<OrderListBean>> call = OrderApi.getInstance().getMyTeacherOrderList();
        addApiCall(call);
        call.enqueue(new OrderListCallback(this));
    }

    private void bindViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.list_view);
    }

    /**
     * Exposes the adapter so loaded orders can be set into it from outside the class.
     */
    public static OrderListAdapter getAdapter(OrderListActivity activity) {
        return activity.adapter;
    }

    /**
     * Exposes the refresh layout so its spinner can be stopped from outside the class.
     */
    public static SwipeRefreshLayout getRefreshLayout(OrderListActivity activity) {
        return activity.refreshLayout;
    }
}

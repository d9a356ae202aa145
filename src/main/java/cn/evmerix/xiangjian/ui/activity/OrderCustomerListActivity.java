/*
 * Shows the list of booking orders in which the signed-in user is the customer, with
 * pull-to-refresh. onCreate binds the views and then, once mContext is set, wires the adapter and
 * refresh listener and starts the first load. loadOrders registers its Retrofit call with
 * addApiCall and hands the result to OrderCustomerListCallback. The static accessors let code
 * outside the class reach the adapter and refresh layout and start a reload.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.OrderListCustomerAdapter;
import cn.evmerix.xiangjian.bean.OrderListBean;
import cn.evmerix.xiangjian.http.api.OrderApi;

import java.util.List;

import retrofit2.Call;

import unnamed.OrderCustomerListCloseClickListener;
import unnamed.OrderCustomerItemClickListener;
import unnamed.OrderCustomerRefreshListener;
import unnamed.OrderCustomerListCallback;

/**
 * Des: 学生的预约订单列表界面
 */
public class OrderCustomerListActivity extends BaseHeadActivity {

    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private OrderListCustomerAdapter adapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        bindViews();
        // Must be set before initDefaultState, which passes mContext to the adapter and to
        // ContextCompat.getColor.
        mContext = this;
        initDefaultState();
    }

    private void initDefaultState() {
        showTitle("约我的学员");
        showBackButton(new OrderCustomerListCloseClickListener(this));
        adapter = new OrderListCustomerAdapter(mContext, new OrderCustomerItemClickListener(this));
        // 设置适配器
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OrderCustomerRefreshListener(this));
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.colorPrimary));
        // 加载数据
        showLoading();
        // The loading indicator is shown only for this first load; reloads made through
        // reloadCustomerOrders skip it.
        loadOrders();
    }

    /**
     * Static entry point so a collaborator can refetch the list, for example after a
     * pull-to-refresh.
     */
    public static void reloadCustomerOrders(OrderCustomerListActivity activity) {
        activity.loadOrders();
    }

    private void loadOrders() {
        Call<List<OrderListBean>> apiCall;
        apiCall = OrderApi.getInstance().getMyCustomerOrderList();
        // Registering the call with addApiCall ties it to this activity's tracked requests before
        // it is enqueued.
        addApiCall(apiCall);
        apiCall.enqueue(new OrderCustomerListCallback(this));
    }

    private void bindViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.list_view);
    }

    /**
     * Hands out the adapter so the list result can be pushed into it from outside the class.
     */
    public static OrderListCustomerAdapter getAdapter(OrderCustomerListActivity activity) {
        return activity.adapter;
    }

    /**
     * Exposes the refresh layout so its refreshing state can be changed from outside the class.
     */
    public static SwipeRefreshLayout getRefreshLayout(OrderCustomerListActivity activity) {
        return activity.refreshLayout;
    }
}

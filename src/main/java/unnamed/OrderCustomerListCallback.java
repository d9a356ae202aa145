/*
 * Finishes a load of the customer's order list. A response puts the body in place of the adapter's
 * rows and redraws; a failure shows the message in the header. Both paths stop the refresh spinner
 * and hide the loading view, so the screen goes idle either way.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.OrderListBean;
import cn.evmerix.xiangjian.ui.activity.OrderCustomerListActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderCustomerListCallback implements Callback<List<OrderListBean>> {
    final OrderCustomerListActivity activity;

    public OrderCustomerListCallback(OrderCustomerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<OrderListBean>> call, Response<List<OrderListBean>> response) {
        OrderCustomerListActivity.getAdapter(activity).entities = response.body();
        OrderCustomerListActivity.getAdapter(activity).notifyDataSetChanged();
        OrderCustomerListActivity.getRefreshLayout(activity).setRefreshing(false);
        activity.hideLoading();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        OrderCustomerListActivity.getRefreshLayout(activity).setRefreshing(false);
        activity.showHeadError(t.getMessage());
        activity.hideLoading();
    }
}

/*
 * Handles the reply to an order list request for the given activity. A reply with a body swaps in
 * the new entries and redraws. A null body leaves the previous entries on screen. Success and
 * failure both stop the swipe-refresh spinner and hide the loading view, and a failure also shows
 * the error message in the header.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.OrderListBean;
import cn.evmerix.xiangjian.ui.activity.OrderListActivity;

import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderListCallback implements Callback<List<OrderListBean>> {
    final OrderListActivity activity;

    public OrderListCallback(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<OrderListBean>> call, Response<List<OrderListBean>> response) {
        // Each response with a body replaces the whole list rather than appending to it.
        if (response.body() != null) {
            OrderListActivity.getAdapter(activity).entities = response.body();
            Logger.i("" + OrderListActivity.getAdapter(activity).entities.size());
            OrderListActivity.getAdapter(activity).notifyDataSetChanged();
        }

        // Runs whether or not a body arrived, so a spinner started by a pull-to-refresh stops
        // either way.
        OrderListActivity.getRefreshLayout(activity).setRefreshing(false);
        activity.hideLoading();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        t.printStackTrace();

        OrderListActivity.getRefreshLayout(activity).setRefreshing(false);
        activity.showHeadError(t.getMessage());
        activity.hideLoading();
    }
}

package unnamed;

import cn.evmerix.xiangjian.bean.OrderDetailBean;
import cn.evmerix.xiangjian.ui.activity.OrderDetailActivity;
import cn.evmerix.xiangjian.ui.fragment.order.OrderDetailFootFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to an action from the order's foot bar. The order returned by the server is shown in its new state; a failure
 * shows its message in the head.
 */
public class OrderActionCallback implements Callback<OrderDetailBean> {
    final OrderDetailFootFragment fragment;

    public OrderActionCallback(OrderDetailFootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<OrderDetailBean> call, Response<OrderDetailBean> response) {
        OrderDetailActivity activity = OrderDetailFootFragment.getOrderActivity(fragment);
        activity.dismissProgressDialog();
        if (!response.isSuccessful() || response.body() == null) {
            activity.showHeadError(response.message());
            return;
        }
        activity.refreshDisplay(response.body());
    }

    @Override
    public void onFailure(Call<OrderDetailBean> call, Throwable t) {
        OrderDetailActivity activity = OrderDetailFootFragment.getOrderActivity(fragment);
        activity.dismissProgressDialog();
        activity.showHeadError(t.getMessage());
    }
}

package unnamed;

import cn.evmerix.xiangjian.bean.OrderDetailBean;
import cn.evmerix.xiangjian.ui.activity.OrderDetailActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailCallback implements Callback<OrderDetailBean> {
    final OrderDetailActivity activity;

    public OrderDetailCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<OrderDetailBean> call, Response<OrderDetailBean> response) {
        // The first response builds the detail view through onDetailLoaded. Later responses only
        // replace the stored bean and refresh the existing display.
        if (OrderDetailActivity.getDetailBean(activity) == null) {
            OrderDetailActivity.onDetailLoaded(activity,response.body());
        } else {
            OrderDetailActivity.setDetailBean(activity,response.body());
            activity.refreshDisplay(OrderDetailActivity.getDetailBean(activity));
        }


        // The loading view is hidden here on success; onFailure hides it only over a shown order.
        activity.hideLoading();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        t.printStackTrace();
        activity.showHeadError(t.getMessage());
        // Before the first order the cover stays: the foot's buttons read the order.
        if (OrderDetailActivity.getDetailBean(activity) != null) {
            activity.hideLoading();
        }
    }
}

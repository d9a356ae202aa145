/*
 * Handles the reply to submitting an order. A non-success HTTP status or an empty body closes the
 * progress dialog and shows the response message in the header. On success it shows a toast, opens
 * the new order's detail screen and then the payment screen with the whole bean, and finishes the
 * submit screen.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.OrderDetailBean;
import cn.evmerix.xiangjian.ui.activity.OrderDetailActivity;
import cn.evmerix.xiangjian.ui.activity.OrderPayActivity;
import cn.evmerix.xiangjian.ui.activity.OrderSubmitActivity;
import cn.evmerix.xiangjian.utils.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderSubmitCallback implements Callback<OrderDetailBean> {
    final OrderSubmitActivity activity;

    public OrderSubmitCallback(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<OrderDetailBean> call, Response<OrderDetailBean> response) {
        if (!response.isSuccessful() || response.body() == null) {
            activity.dismissProgressDialog();
            activity.showHeadError(response.message());
            return;
        }
        ToastHelper.ShowToast("订单已提交", activity.mContext);
        activity.dismissProgressDialog();
        // Detail is started before pay, so the payment screen sits on top of the new order's
        // detail.
        OrderDetailActivity.open(activity.mContext, response.body().detail.order_sn);
        OrderPayActivity.open(activity.mContext, response.body());
        activity.finish();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.dismissProgressDialog();
        activity.showHeadError(t.getMessage());
    }
}

/*
 * Handles the reply after the list screen submits its selection. A body is handed back to the
 * caller under extras_bean, and the screen finishes. A null body is routed into onFailure with the
 * response message, so both error paths hide the loading view and show the message in the header.
 */
package unnamed;

import android.content.Intent;

import cn.evmerix.xiangjian.bean.OrderDetailBean;
import cn.evmerix.xiangjian.ui.activity.OrderTimeAndAddressListActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderTimeListSelectCallback implements Callback<OrderDetailBean> {
    final OrderTimeAndAddressListActivity activity;

    public OrderTimeListSelectCallback(OrderTimeAndAddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<OrderDetailBean> call, Response<OrderDetailBean> response) {
        if (response.body() == null) {
            onFailure(call, new Throwable(response.message()));
            return;
        }
        Intent i = new Intent();
        i.putExtra("extras_bean", response.body());
        // -1 is Activity.RESULT_OK.
        activity.setResult(-1, i);
        activity.hideLoading();
        activity.finish();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.hideLoading();
        activity.showHeadError(t.getMessage());
    }
}

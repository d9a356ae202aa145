/*
 * Completes a complaint submission. On an HTTP success it dismisses the progress dialog, shows a
 * toast saying the complaint was submitted and closes the screen. Otherwise it dismisses the
 * dialog, shows the error in the header and keeps the form open.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.OrderDetailBean;
import cn.evmerix.xiangjian.ui.activity.ComplainActivity;
import cn.evmerix.xiangjian.utils.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComplainSubmitCallback implements Callback<OrderDetailBean> {
    final ComplainActivity activity;
    public ComplainSubmitCallback(ComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<OrderDetailBean> call, Response<OrderDetailBean> response) {
        if (!response.isSuccessful()) {
            // A non-2xx reply goes through the failure path and carries the HTTP status message.
            onFailure(call, new Throwable(response.message()));
            return;
        }
        activity.dismissProgressDialog();
        ToastHelper.ShowToast("投诉已提交", activity.mContext);
        activity.finish();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.dismissProgressDialog();
        activity.showHeadError(t.getMessage());
    }
}

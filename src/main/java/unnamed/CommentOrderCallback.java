/*
 * Handles the reply to the comment screen's order request. A successful response returns the order
 * bean to the calling activity as extra "extras_order_bean" with RESULT_OK and closes the screen;
 * an error status or a network failure keeps the screen open, closes the progress dialog and shows
 * a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import cn.evmerix.xiangjian.bean.OrderDetailBean;
import cn.evmerix.xiangjian.ui.activity.CommentActivity;
import cn.evmerix.xiangjian.utils.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentOrderCallback implements Callback<OrderDetailBean> {
    final CommentActivity activity;

    public CommentOrderCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<OrderDetailBean> call, Response<OrderDetailBean> response) {
        // An error response keeps the screen open; the progress dialog is closed and the status
        // message is shown.
        if (!response.isSuccessful()) {
            activity.dismissProgressDialog();
            ToastHelper.ShowToast(response.message(), activity.mContext);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("extras_order_bean", response.body());
        // The result is set before finish() so the caller receives it when this screen closes.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.dismissProgressDialog();
        activity.finish();
    }

    @Override
    public void onFailure(Call<OrderDetailBean> call, Throwable t) {
        activity.dismissProgressDialog();
        ToastHelper.ShowToast(t.getMessage(), activity.mContext);
    }
}

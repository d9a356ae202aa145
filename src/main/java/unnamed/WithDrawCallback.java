/*
 * Completes a withdrawal request. On an HTTP success it closes the progress dialog, posts a
 * withdraw-success event, saves the account given to the constructor as the withdraw Alipay
 * account, shows a confirmation toast and finishes the screen. Error statuses go to onFailure,
 * which shows the message in the header and keeps the screen open.
 */
package unnamed;

import cn.evmerix.xiangjian.event.WithDrawSuccessEvent;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.ui.activity.WithDrawActivity;
import cn.evmerix.xiangjian.utils.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithDrawCallback implements Callback<String> {

    final WithDrawActivity activity;
    /**
     * The account is saved only after success, so a failed request does not replace the remembered
     * account.
     */
    final String account;

    public WithDrawCallback(WithDrawActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (!response.isSuccessful()) {
            onFailure(call, new Throwable(response.message()));
            return;
        }
        activity.dismissProgressDialog();
        EventBus.getDefault().post(new WithDrawSuccessEvent());
        AccountHelper.saveWithDrawAlipayAccount(account);
        ToastHelper.ShowToast("已申请提现，等待审核", activity.mContext);
        activity.finish();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.dismissProgressDialog();
        activity.showHeadError(t.getMessage());
    }
}

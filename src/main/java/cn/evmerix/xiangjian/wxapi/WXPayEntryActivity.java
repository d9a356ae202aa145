/*
 * Passes the intent that started or reached this screen to the SDK's handleIntent, which calls
 * back onResp on this handler. A pay-type reply becomes a PaySuccessEvent or, after a toast, a
 * PayFailEvent on the default EventBus.
 */
package cn.evmerix.xiangjian.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.evmerix.xiangjian.event.PayFailEvent;
import cn.evmerix.xiangjian.event.PaySuccessEvent;
import cn.evmerix.xiangjian.utils.ToastHelper;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调页面：把微信返回的支付结果以 PaySuccessEvent / PayFailEvent 发出后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set in onCreate with a null app id; onNewIntent depends on it already being there.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        // 不是微信带回的结果时没有可处理的内容，直接关闭
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current when an existing instance is reused, and the new
        // intent goes to the SDK like the first one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Replies of any other type post no event but still close the page below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new PaySuccessEvent());
            } else {
                // A user cancel and every other nonzero code both post PayFailEvent; only the
                // toast text differs.
                ToastHelper.ShowToast(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消支付" : "支付失败", this);
                EventBus.getDefault().post(new PayFailEvent());
            }
        }
        finish();
    }
}

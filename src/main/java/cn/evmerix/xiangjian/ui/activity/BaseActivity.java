/*
 * Base for the app's activities. It sets mContext to the activity and keeps a list of the Retrofit
 * calls that subclasses register with addApiCall. It also owns one progress dialog that is built
 * once and reused. onDestroy cancels every registered call that is not already cancelled and
 * dismisses the dialog, both before the framework teardown.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import unnamed.BaseActivityCancelListener;

/**
 * activity基类
 */
public class BaseActivity extends AppCompatActivity {
    public Context mContext;
    /**
     * Created on the first addApiCall. Null means nothing was registered.
     */
    private List<Call> apiCalls;
    private MaterialDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /**
     * 添加一个api请求
     */
    public void addApiCall(Call call) {
        // The list is created on first use and never cleared, so finished calls stay in it until
        // the activity is destroyed.
        if (apiCalls == null) apiCalls = new ArrayList<>();
        apiCalls.add(call);
    }

    public void cancelApiCall() {
        if (apiCalls != null) {
            for (Call call : apiCalls) {
                // Only calls already cancelled are skipped; calls that have completed are still
                // passed to cancel().
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Calls are cancelled before super.onDestroy, while the activity still exists.
        cancelApiCall();
        dismissProgressDialog();
        super.onDestroy();
    }

    public void showProgressDialog() {
        showProgressDialog("正在加载…");
    }

    public void showProgressDialog(String message) {
        // The dialog is built once; later calls only change its text and show it again, so one
        // instance serves every message.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this)
                    .content(message)
                    .progress(true, 0)
                    .show();
            progressDialog.setOnCancelListener(new BaseActivityCancelListener(this));
            // Touching outside does not close it; a cancel by other means, such as the back key,
            // still reaches the listener set above.
            progressDialog.setCanceledOnTouchOutside(false);
        } else {
            progressDialog.setContent(message);
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        // Does nothing if no dialog was ever shown; after dismiss the instance is kept for reuse.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}

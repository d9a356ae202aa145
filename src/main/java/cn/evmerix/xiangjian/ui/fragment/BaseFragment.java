/*
 * Base fragment that tracks Retrofit calls so they are cancelled when the fragment is destroyed,
 * and that manages one reusable indeterminate progress dialog. Subclasses register calls with
 * addApiCall and show or hide the dialog around their requests.
 */
package cn.evmerix.xiangjian.ui.fragment;

import android.support.v4.app.Fragment;

import cn.evmerix.xiangjian.MyApplication;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.leakcanary.RefWatcher;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import unnamed.BaseFragmentCancelListener;

/**
 * fragment基类
 */
public class BaseFragment extends Fragment {
    private List<Call> apiCalls;
    private MaterialDialog progressDialog;

    /**
     * 添加一个api请求
     */
    public void addApiCall(Call call) {
        // The list is created on first use; calls are never removed, so finished and cancelled
        // ones stay listed until destruction.
        if (apiCalls == null) apiCalls = new ArrayList<>();
        apiCalls.add(call);
    }

    public void cancelApiCall() {
        if (apiCalls != null) {
            for (Call call : apiCalls) {
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels every tracked call before super.onDestroy; the leak watcher is started only
        // afterwards, once the fragment should no longer be referenced.
        if (apiCalls != null && apiCalls.size() > 0) {
            for (int i = 0; i < apiCalls.size(); i++) {
                apiCalls.get(i).cancel();
            }
        }
        super.onDestroy();
        RefWatcher refWatcher = MyApplication.getRefWatcher(getActivity());
        refWatcher.watch(this);
    }

    public MaterialDialog getDialog() {
        return progressDialog;
    }


    public void showProgressDialog() {
        showProgressDialog("正在加载…");
    }

    public void showProgressDialog(String message) {
        // The dialog is built once and reused, so later calls only change its text and show it
        // again.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(getActivity())
                    .content(message)
                    .progress(true, 0)
                    .show();
            progressDialog.setOnCancelListener(new BaseFragmentCancelListener(this));
            // Touches outside do not cancel the spinner; a cancel by other means reaches
            // BaseFragmentCancelListener.
            progressDialog.setCanceledOnTouchOutside(false);
        } else {
            progressDialog.setContent(message);
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}

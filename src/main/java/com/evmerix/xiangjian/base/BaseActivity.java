package com.evmerix.xiangjian.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.common.Constant;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the older tree's screens: opens the shared preferences, tracks the activity in
 * BaseApplication, measures the screen and owns the progress dialog. The header views are bound by
 * each subclass from its own layout.
 */
public abstract class BaseActivity extends Activity {
    public static int screenWidthPixels;
    public static int screenHeightPixels;

    public SharedPreferences figo_sp;
    public BaseApplication baseApplication;
    public ProgressDialog pd;

    public ImageView backIv;
    public ImageView sortIv;
    public ImageView systemSetIv;
    public ImageView push_note_iv;
    public TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (figo_sp == null) {
            figo_sp = getSharedPreferences(Constant.FIGO_INFO_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        }
        baseApplication = (BaseApplication) getApplication();
        baseApplication.addActivity(this);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidthPixels = metrics.widthPixels;
        screenHeightPixels = metrics.heightPixels;

        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
    }

    public void showDialog() {
        showDialog("正在加载，请稍后");
    }

    public void showDialog(String message) {
        if (pd != null && !isFinishing()) {
            pd.setMessage(message);
            pd.show();
        }
    }

    public void cancleDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    public void setPdMsgInfo(ProgressDialog progressDialog, String message) {
        if (progressDialog != null) {
            progressDialog.setMessage(message);
        }
    }

    /**
     * Draws the "￥" sign at 13dp and the amount after it at 15dp, when the text splits on "￥"
     * into exactly two parts.
     */
    public Spannable setMoneyTextSize(String str) {
        Spannable word = new SpannableString(str);
        String[] splitChar = str.split("￥");
        if (splitChar.length == 2) {
            float density = getResources().getDisplayMetrics().density;
            word.setSpan(new AbsoluteSizeSpan((int) (13 * density)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            word.setSpan(new AbsoluteSizeSpan((int) (15 * density)), 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return word;
    }

    /**
     * Starts des from src with the page-in animation. Only the first bundle is used.
     */
    public void startActivityDefault(Context src, Class<? extends Activity> des, Bundle... bundle) {
        Intent intent = new Intent(src, des);
        if (bundle != null && bundle.length > 0) {
            intent.putExtras(bundle[0]);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.translate_to_left, R.anim.translate_to_left_hide);
    }

    /**
     * Hook for screens that start background work when they open; nothing by default.
     */
    protected void startService() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        cancleDialog();
        baseApplication.removeActivity(this);
        super.onDestroy();
    }

    protected abstract EditText getPhoneCheckEditText();

    protected abstract EditText getValidateCodeCheckEditText();
}

/*
 * Shows a web page, whose address comes from the launching intent's "url" extra, in a WebView
 * under a title bar set to 如何编写课题. onCreate binds the views, wires the clicks and configures the
 * WebView before it loads anything, because loading needs webView, progressBar and noNetworkRv
 * already found. Without a network, a no-network panel replaces the page, and a tap on tv4 retries
 * the load. Closing goes through finishAnyActivity, which ends this screen together with any open
 * AddCourseDescActivity in the application's shared activity list.
 */
package com.evmerix.xiangjian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.base.BaseApplication;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.Utility;

public class AddCourseDescDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back_iv;
    private TextView titleTv;
    private TextView tv4;
    private RelativeLayout noNetworkRv;
    private ProgressBar progressBar;
    private WebView webView;
    /**
     * Set from the "url" extra on each load attempt; stays empty when no extras were passed.
     */
    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_course_desc);
        // init must run first: the calls after it use webView, progressBar, noNetworkRv, tv4 and
        // backIv, which init looks up.
        init();
        findViewById();
        setOnClickListener();
        initWebView();
        jumpToWebViewPage();

    }

    public void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The page is only made visible, and the bar hidden, once loading reports 100. Progress
        // below that shows on the bar.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView reports progress as a percentage, so a maximum of 100 lets the value
                // fill the bar exactly.
                progressBar.setMax(100);
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                } else {
                    // An earlier load that reached 100 leaves the bar hidden, so it is shown again
                    // when a new load reports progress.
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.btn_back:
                finishAnyActivity();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing this screen from the shared list keeps finishAnyActivity and similar list scans
        // from reaching a destroyed activity.
        baseApplication.removeActivity(this);
    }

    protected void findViewById() {
        back_iv = (ImageView) findViewById(R.id.btn_back);
        titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText("如何编写课题");
    }

    /**
     * 让控件获取焦点
     */
    public void requestFocus(View et) {
        // Null is ignored; the view is first made focusable, also in touch mode, so that
        // requestFocus can take effect.
        if (et != null) {
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.requestFocus();
        }
    }

    @Override
    protected EditText getPhoneCheckEditText() {
        return null;
    }

    @Override
    protected EditText getValidateCodeCheckEditText() {
        return null;
    }


    /**
     * 关闭课题说明相关页面
     */
    public void finishAnyActivity() {
        Log.e("tag", "detail  finish-->>");
        // Finishes every listed instance of AddCourseDescActivity or of this class, matched by
        // exact class name, so this screen closes itself too; an empty list does nothing.
        if (BaseApplication.activityList.size() > 0) {
            for (Activity act : BaseApplication.activityList) {
                String realName = act.getClass().getName().trim();
                if ("com.evmerix.xiangjian.activity.AddCourseDescActivity".equals(realName) || "com.evmerix.xiangjian.activity.AddCourseDescDetailActivity".equals(realName)) {
                    act.finish();

                }
            }
        }
    }


    public void setOnClickListener() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnyActivity();

            }
        });
        // tv4 reruns the load, so once a network is present a tap swaps the no-network panel for
        // the page.
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToWebViewPage();
            }
        });
        // back_iv and backIv are both found from R.id.btn_back, so this call replaces the
        // anonymous listener set above; the tap still ends in finishAnyActivity through onClick.
        back_iv.setOnClickListener(this);
    }

    public void init() {
        tv4 = (TextView) findViewById(R.id.tv4);
        noNetworkRv = (RelativeLayout) findViewById(R.id.no_network_rv);
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.process_bar);
        backIv = (ImageView) findViewById(R.id.btn_back);
        titleTv = (TextView) findViewById(R.id.title);
        systemSetIv = (ImageView) findViewById(R.id.btn_index);
        // The back button shows the input_delete image, and the index, sort and push-note icons of
        // the title bar are hidden.
        backIv.setVisibility(View.VISIBLE);
        backIv.setImageResource(R.drawable.input_delete);
        systemSetIv.setVisibility(View.GONE);
        sortIv = (ImageView) findViewById(R.id.btn_sort_iv);
        sortIv.setVisibility(View.GONE);
        push_note_iv = (ImageView) findViewById(R.id.push_note_iv);
        push_note_iv.setVisibility(View.GONE);
    }

    public void jumpToWebViewPage() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // With no extras or an empty url nothing is loaded, and both the WebView and the panel
        // keep their current visibility.
        if (bundle != null) {
            url = bundle.getString("url");
            if (!Utility.isEmpty(url)) {
                if (HttpUtil.isExistNetwork(this)) {
                    webView.loadUrl(url);
                    webView.setWebViewClient(new LeXingWebViewClient());
                    webView.setVisibility(View.VISIBLE);
                    noNetworkRv.setVisibility(View.GONE);
                } else {
                    webView.setVisibility(View.GONE);
                    noNetworkRv.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    public void showLayOut(int newWorkError) {

    }

    /**
     * Loads every link the page follows inside this same WebView and returns true to mark the
     * navigation as handled.
     */
    class LeXingWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}

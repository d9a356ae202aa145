/*
 * Shows a web page in a WebView, with JavaScript enabled. The static open method passes the URL
 * and header title as intent extras, and onCreate reads them back under the same keys. The WebView
 * is destroyed when the activity is.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import cn.evmerix.xiangjian.R;

import unnamed.WebBackClickListener;

public class WebActivity extends BaseHeadActivity {
    private WebView webView;

    /**
     * The extra keys "url" and "title" must match the ones onCreate reads.
     */
    public static void open(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        showBackButton(new WebBackClickListener(this));
        showTitle(getIntent().getExtras().getString("title"));

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }
}

/*
 * Shows a web guide on how to write a course. onCreate binds views through init and then
 * findViewById, registers clicks, configures the WebView and loads the page. jumpToWebViewPage
 * loads the page only when HttpUtil reports a network and otherwise swaps the WebView for a
 * no-network panel; tv4 and the no-record view call it again to retry. Once the page has loaded,
 * any link it navigates to opens in AddCourseDescDetailActivity instead of inside this WebView.
 */
package com.evmerix.xiangjian.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.utils.HttpUtil;

public class AddCourseDescActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back_iv;
	private TextView titleTv;
	private ProgressBar progressBar;
	private WebView webView;
	private TextView tv4;
	private Resources resources;
	String url = "http://guide.example/mreferourse";
	private RelativeLayout noNetworkRv;
	private LinearLayout layout_personal;
	private Bundle bundle;
	private String id;
	private RelativeLayout load_rv;
	private TextView no_record_view ;
	private int no_network=0;
	private int network_noRecord=1;
	private int network_loading=2;
	private int network_show_list=3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_course_desc);
		// The order matters: setOnClickListener uses tv4, backIv, back_iv and no_record_view from
		// the first two calls, and initWebView needs webView and progressBar from init.
		init();
		findViewById();
		setOnClickListener();
		initWebView();
		jumpToWebViewPage();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	};

	protected void findViewById() {
		back_iv = (ImageView) findViewById(R.id.btn_back);
		titleTv=(TextView) findViewById(R.id.title);
		titleTv.setText("如何编写课题");
		load_rv = (RelativeLayout) findViewById(R.id.load_rv);
		no_record_view = (TextView) findViewById(R.id.no_record_view);
		layout_personal = (LinearLayout) findViewById(R.id.layout_personal);
	}

	public void requestFocus(View v) {
		if (v != null) {
			v.setFocusable(true);
			v.setFocusableInTouchMode(true);
			v.requestFocus();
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
	
	public void initWebView() {

		// JavaScript is turned on so the guide page's scripts can run.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.setVerticalScrollBarEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setMax(100);
				// Below 100 the bar is shown and updated; at 100 the bar is hidden and the WebView
				// is shown.
				if (newProgress < 100) {
					if (progressBar.getVisibility() == View.GONE) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				} else {
					// The page is made visible, and the bar hidden, once loading reaches 100.
					progressBar.setVisibility(View.GONE);
					webView.setVisibility(View.VISIBLE);
				}
				super.onProgressChanged(view, newProgress);
			}

		});
	}
	
	/**
	 * Opens every non-null URL the page tries to load in AddCourseDescDetailActivity and returns
	 * true so this WebView stays on the guide page.
	 */
	class LeXingWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url != null) {
				Intent intent = new Intent(getApplication(),
						AddCourseDescDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				intent.putExtras(bundle);
				startActivity(intent);
				return true;
			} else {
				return super.shouldOverrideUrlLoading(view, url);
			}
		}
	}

	public void setOnClickListener() {
		backIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpToWebViewPage();
			}
		});
		// backIv and back_iv are both bound to btn_back, so this registration replaces the one
		// above; both call finish.
		back_iv.setOnClickListener(this);
		no_record_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				jumpToWebViewPage();
			}
		});
	}

	public void init() {
		tv4 = (TextView) findViewById(R.id.tv4);
		noNetworkRv = (RelativeLayout) findViewById(R.id.no_network_rv);
		webView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.process_bar);
		resources = getResources();
		backIv = (ImageView) findViewById(R.id.btn_back);
		titleTv=(TextView) findViewById(R.id.title);
		systemSetIv=(ImageView) findViewById(R.id.btn_index);
		backIv.setVisibility(View.VISIBLE);
		// The back button shows the input_delete drawable on this screen instead of the base
		// class's icon.
		backIv.setImageResource(R.drawable.input_delete);
		systemSetIv.setVisibility(View.GONE);
		sortIv=(ImageView) findViewById(R.id.btn_sort_iv);
		sortIv.setVisibility(View.GONE);
		push_note_iv=(ImageView) findViewById(R.id.push_note_iv);
		push_note_iv.setVisibility(View.GONE);
	}
	
	/**
	 * 跳转到课程介绍Html5页面
	 */
	public void jumpToWebViewPage() {
		if (HttpUtil.isExistNetwork(this)) {
			webView.loadUrl(url);
			// The link-intercepting client is attached on every successful load call, including
			// retries.
			webView.setWebViewClient(new LeXingWebViewClient());
			webView.setVisibility(View.VISIBLE);
			noNetworkRv.setVisibility(View.GONE);
		} else {
			webView.setVisibility(View.GONE);
			noNetworkRv.setVisibility(View.VISIBLE);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		baseApplication.removeActivity(this);
	}
	
	public void showLayOut(int type){
	}
}

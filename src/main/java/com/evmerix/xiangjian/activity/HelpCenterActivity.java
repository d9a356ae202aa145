/*
 * Shows a help page from the server in a WebView, with a fallback panel when no network is found.
 * onCreate binds views in init, then runs findViewById, then wires the listeners, configures the
 * WebView and loads the page. Because findViewById runs after init, its title text replaces the
 * one init sets. The retry views call the same loader, and a Chrome client drives the progress bar
 * while the page loads.
 */
package com.evmerix.xiangjian.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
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

public class HelpCenterActivity extends BaseActivity implements OnClickListener{
	private TextView titleTv;
	private Resources resources;
	// 网页
	private ProgressBar progressBar;
	private WebView webView;
	private TextView tv4;
	private RelativeLayout noNetworkRv;
	private Bundle bundle;
	private String id;
	private ImageView back_iv;
	private RelativeLayout load_rv;
	private TextView no_record_view;
	private LinearLayout layout_personal;
	
	/**
	 * Built once per instance from HttpUtil.domain plus the help-page query; every load and every
	 * retry uses this same address.
	 */
	String url = HttpUtil.domain+"?g=Mobile&m=Index&a=help";
	
	/**
	 * State codes read by showLayOut; each of the four values selects one of its branches, and any
	 * other value leaves the views unchanged.
	 */
	private int no_network = 0;// 无网络
	private int network_noRecord = 1;// 无记录
	private int network_loading = 2;// 加载状态
	private int network_show_list = 3;// 显示列表
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_help_center);
		init();
		// Runs after init, so the title ends up as the help-center text, and back_iv is bound to
		// the same btn_back view that init bound to backIv.
		findViewById();
		// Must come after both binding steps, since every listener is attached to a view they look
		// up.
		setOnClickListener();
		// Configured before the first load so the progress callbacks are already in place when
		// loading starts.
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
	}
	
	protected void findViewById(){
		back_iv=(ImageView) findViewById(R.id.btn_back);
		titleTv=(TextView) findViewById(R.id.title);
		titleTv.setText("帮助中心");
		load_rv = (RelativeLayout) findViewById(R.id.load_rv);
		no_record_view =(TextView) findViewById(R.id.no_record_view);
		layout_personal= (LinearLayout) findViewById(R.id.layout_personal);
	}

	public void requestFocus(View view) {
		if (view != null) {
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			view.requestFocus();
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
		// Turns on JavaScript and automatic image loading, and installs a Chrome client that ties
		// the progress bar to page loading.
		WebSettings webSettings = webView.getSettings();
		// 启用JavaScript
		webSettings.setJavaScriptEnabled(true);
		// 自动加载图片
		webSettings.setLoadsImagesAutomatically(true);
		// 显示垂直滚动条
		webView.setVerticalScrollBarEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条在WebView内侧显示
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress runs from 0 to 100. Below 100 the bar is shown if hidden and updated,
				// so 40 sets it to 40 of 100. At 100 the bar is hidden and the WebView is made
				// visible.
				int maxProgress = 100;
				progressBar.setMax(maxProgress);
				if (newProgress < maxProgress) {
					if (progressBar.getVisibility() == View.GONE)
						progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				} else {
					progressBar.setVisibility(View.GONE);
					webView.setVisibility(View.VISIBLE);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}
	
	public void setOnClickListener(){//设置监听
		backIv.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// tv4 and no_record_view both retry the load, and jumpToWebViewPage checks the network
		// again on each tap.
		tv4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 加载页面
				jumpToWebViewPage();
			}
		});
		
		// A view holds only one click listener, so this replaces the anonymous one set on the same
		// btn_back view above; both paths end in finish().
		back_iv.setOnClickListener(this);
		no_record_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 加载页面
				jumpToWebViewPage();
			}
		});
		
	}
	
	/**
	 * Binds the WebView, its progress bar and the no-network panel, and sets the header: the back
	 * button is shown, and the index, sort and push-note icons are hidden.
	 */
	public void init(){
		tv4 = (TextView) findViewById(R.id.tv4);
		noNetworkRv = (RelativeLayout) findViewById(R.id.no_network_rv);
		webView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.process_bar);
		resources = getResources();
		backIv=(ImageView) findViewById(R.id.btn_back);
		titleTv=(TextView) findViewById(R.id.title);
		systemSetIv=(ImageView) findViewById(R.id.btn_index);
		titleTv.setText("广告详情");
		backIv.setVisibility(View.VISIBLE);
		systemSetIv.setVisibility(View.GONE);
		sortIv=(ImageView) findViewById(R.id.btn_sort_iv);
		sortIv.setVisibility(View.GONE);
		push_note_iv=(ImageView) findViewById(R.id.push_note_iv);
		push_note_iv.setVisibility(View.GONE);
		
	}
	
	public void jumpToWebViewPage() {
		// With a network, the page loads and the WebView replaces the no-network panel; without
		// one, only the panel is shown so the user can tap to retry.
		if (HttpUtil.isExistNetwork(this)) {
			webView.loadUrl(url);// 加载网页
			// A new client is set on each successful call, replacing the previous one, so link
			// taps keep loading inside this WebView.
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
	/**
	 * Loads each tapped link in the same WebView and returns true, so the click is handled here
	 * and never passed to an outside browser.
	 */
	class LeXingWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
			view.loadUrl(url);
			return true;
		}
	}
	
	/**
	 * Shows exactly one of load_rv, layout_personal and no_record_view for the given state. The
	 * no-network and no-record states both use no_record_view and differ only in its text.
	 */
	public void showLayOut(int state) {
		if (state == no_network) {
			no_record_view.setText("请打开网络后再试");
			// 无网络
			load_rv.setVisibility(View.GONE);
			layout_personal.setVisibility(View.GONE);
			no_record_view.setVisibility(View.VISIBLE);
		} else if (state == network_noRecord) {
			no_record_view.setText("暂无记录,点击立即刷新");
			// 无记录
			load_rv.setVisibility(View.GONE);
			layout_personal.setVisibility(View.GONE);
			no_record_view.setVisibility(View.VISIBLE);
		} else if (state == network_loading) {
			// 加载
			no_record_view.setVisibility(View.GONE);
			load_rv.setVisibility(View.VISIBLE);
			layout_personal.setVisibility(View.GONE);
		} else if (state == network_show_list) {
			// 显示列表
			no_record_view.setVisibility(View.GONE);
			load_rv.setVisibility(View.GONE);
			layout_personal.setVisibility(View.VISIBLE);
		}
	}
}

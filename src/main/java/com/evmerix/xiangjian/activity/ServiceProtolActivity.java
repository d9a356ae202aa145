/*
 * Shows the service-terms page in a WebView under a title bar whose back button closes the screen.
 * onCreate binds views in init and findViewById, wires clicks, configures the WebView and then
 * loads the page. That order matters because each later step uses views that init looks up.
 * jumpToWebViewPage checks connectivity first and swaps between the WebView and a no-network
 * panel, and two retry views call it again. A WebChromeClient drives the progress bar while
 * loading, and showLayOut toggles a separate set of status views by a numeric code.
 */
package com.evmerix.xiangjian.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.utils.HttpUtil;

public class ServiceProtolActivity extends BaseActivity implements
		OnClickListener {

	private TextView no_record_view;

	private RelativeLayout load_rv;
	private LinearLayout layout_personal;
	private WebView webView;
	private RelativeLayout noNetworkRv;
	private ProgressBar progressBar;
	
	

	private Resources resources;
	private ImageView back_iv;
	private TextView titleTv;
	private String id;
	
	private Bundle bundle;
	/**
	 * Page address built from the shared HttpUtil domain plus a query string; it is the only URL
	 * this screen loads itself.
	 */
	String url = HttpUtil.domain + "?g=Mobile&m=Index&a=term";
	private TextView tv4;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_help_center);
		
		// init must run first because it assigns webView, progressBar, tv4 and noNetworkRv, which
		// the next three calls use without null checks.
		init();
		// Runs after init, so its title text replaces the one init set, and the screen ends up
		// showing the service-terms title.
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
	}

	protected void findViewById() {
		back_iv = (ImageView) findViewById(R.id.btn_back);
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("服务条款");
		load_rv = (RelativeLayout) findViewById(R.id.load_rv);
		no_record_view = (TextView) findViewById(R.id.no_record_view);
		layout_personal = (LinearLayout) findViewById(R.id.layout_personal);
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
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.setVerticalScrollBarEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress arrives as 0 to 100, so the maximum is fixed at 100 to show it
				// directly; for example 40 fills the bar to 40 percent, and 100 hides the bar and
				// reveals the WebView.
				progressBar.setMax(100);
				if (newProgress < 100) {
					if (progressBar.getVisibility() == View.GONE) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				} else {
					progressBar.setVisibility(View.GONE);
					webView.setVisibility(View.VISIBLE);
				}
				super.onProgressChanged(view, newProgress);
			};
		});

	}

	public void setOnClickListener() {

		// backIv and back_iv are both looked up from btn_back, so the registration on back_iv
		// below replaces this listener; either way a click finishes the activity.
		backIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// tv4 and no_record_view both act as retry buttons that re-run the network check and
		// reload the page.
		tv4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				jumpToWebViewPage();
			}
		});

		back_iv.setOnClickListener(this);

		no_record_view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				jumpToWebViewPage();
			}
		});
	}

	
	
	public void init() {
		tv4= (TextView)findViewById(R.id.tv4);
		noNetworkRv = (RelativeLayout) findViewById(R.id.no_network_rv);
		webView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.process_bar);
		resources = getResources();
		
		// These title-bar fields are inherited from the superclass; back stays visible while the
		// index, sort and push-note icons are hidden.
		backIv = (ImageView) findViewById(R.id.btn_back);
		titleTv = (TextView) findViewById(R.id.title);
		systemSetIv = (ImageView) findViewById(R.id.btn_index);
		titleTv.setText("广告详情");
		backIv.setVisibility(Button.VISIBLE);
		
		
		systemSetIv.setVisibility(Button.GONE);
		
		sortIv = (ImageView) findViewById(R.id.btn_sort_iv);
		sortIv.setVisibility(View.GONE);
		push_note_iv = (ImageView) findViewById(R.id.push_note_iv);
		push_note_iv.setVisibility(View.GONE);
		
	}

	public void jumpToWebViewPage() {

		// Without a network the WebView is hidden and the no-network panel is shown instead, so no
		// request is made.
		if (HttpUtil.isExistNetwork(ServiceProtolActivity.this)) {
			webView.loadUrl(url);
			webView.setWebViewClient(new LeXingWebViewClient());
			webView.setVisibility(View.VISIBLE);
			noNetworkRv.setVisibility(View.GONE);
		} else {
			webView.setVisibility(View.GONE);
			noNetworkRv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns true after loading the clicked URL into the same view, so followed links stay inside
	 * this WebView instead of being handed to another app.
	 */
	class LeXingWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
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
	 * Code 0 shows the turn-on-network message, 1 shows the no-records tap-to-refresh message, 2
	 * shows only the loading panel, and 3 shows only the content layout; any other value leaves
	 * visibility unchanged.
	 */
	public void showLayOut(int position) {
		if (position == 0) {
			no_record_view.setText("请打开网络后再试");
			load_rv.setVisibility(View.GONE);
			layout_personal.setVisibility(View.GONE);
			no_record_view.setVisibility(View.VISIBLE);
		} else if (position == 1) {
			no_record_view.setText("暂无记录,点击立即刷新");
			load_rv.setVisibility(View.GONE);
			layout_personal.setVisibility(View.GONE);
			no_record_view.setVisibility(View.VISIBLE);
		} else if (position == 2) {
			no_record_view.setVisibility(View.GONE);
			load_rv.setVisibility(View.VISIBLE);
			layout_personal.setVisibility(View.GONE);
		}

		else if (position == 3) {
			no_record_view.setVisibility(View.GONE);
			load_rv.setVisibility(View.GONE);
			layout_personal.setVisibility(View.VISIBLE);
		}
	}


	

	
}

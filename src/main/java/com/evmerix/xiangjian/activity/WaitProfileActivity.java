/*
 * Shows a waiting screen whose title comes from the integer extra "from": 1 sets the become-mentor
 * title, 2 sets the become-agent title, and anything else keeps the layout's title. Only the back
 * button acts, and it closes the screen.
 */
package com.evmerix.xiangjian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.base.BaseActivity;

public class WaitProfileActivity extends BaseActivity implements OnClickListener {
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// init must run before setOnClickListener, because the listeners attach to the views it
		// looks up.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wait_profile);
		init();
		findViewById();
		setOnClickListener();
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }

    }

	protected void findViewById() {

	}

	/**
	 * 请求焦点
	 */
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

	public void setOnClickListener() {
		backIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();

			}
		});
		systemSetIv.setOnClickListener(this);
	}

	public void init() {
		backIv = (ImageView) findViewById(R.id.btn_back);
		titleTv = (TextView) findViewById(R.id.title);
		systemSetIv = (ImageView) findViewById(R.id.btn_index);
		Intent intent=this.getIntent();
		Bundle bundle=intent.getExtras();
		// The bundle is null when the screen starts without extras; a missing "from" key reads as
		// 0 and matches neither title.
		if(bundle!=null){
			if(1==bundle.getInt("from"))
				titleTv.setText("成为导师");
			else if(2==bundle.getInt("from"))
				titleTv.setText("成为经纪人");
			
		}
		backIv.setVisibility(View.VISIBLE);
		systemSetIv.setVisibility(View.GONE);
		sortIv = (ImageView) findViewById(R.id.btn_sort_iv);
		sortIv.setVisibility(View.GONE);
		push_note_iv = (ImageView) findViewById(R.id.push_note_iv);
		push_note_iv.setVisibility(View.GONE);
	}


}

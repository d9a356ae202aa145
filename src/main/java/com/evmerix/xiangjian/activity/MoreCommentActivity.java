/*
 * Shows the comments posted for one teacher in a list. onCreate inflates the layout, binds the
 * views, then reads the teacherId extra and posts it as teacher_id to the comment-list endpoint.
 * The reply arrives on baseJsonHttpResponseHandler, which decodes the JSON body into Comment
 * objects and hands them to fillData to bind to the ListView. No request is sent when the intent
 * carries no extras.
 */
package com.evmerix.xiangjian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.adapter.UserCommentAdapter;
import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.bean.TeacherDetailBean;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MoreCommentActivity  extends BaseActivity implements View.OnClickListener{

	private ImageView back_iv;
	private TextView titleTv;
	private ListView comment_scrollview;
	private ArrayList<TeacherDetailBean.Comment> commentList;

	private UserCommentAdapter userCommentAdapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);     //去掉标题，必须放在setContentView之前
		setContentView(R.layout.activity_more_comment);
		// Must run before initView, which attaches the click listener to the back image looked up
		// here.
		findViewById();
		initView();
		Intent intent = this.getIntent();
		if(intent!=null) {
			Bundle bundle = intent.getExtras();
			if(bundle!=null) {
				// Bundle.getInt returns 0 when the key is absent, so extras without teacherId
				// still send a request with teacher_id "0".
				int teacherId = bundle.getInt("teacherId");
				getCommentInfoList("/Api/Teacher/commentList", teacherId+"", baseJsonHttpResponseHandler);
			}
		}
	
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
		titleTv = (TextView)findViewById(R.id.title);
		titleTv.setText("更多评论");
		
		comment_scrollview = (ListView) findViewById(R.id.listview);
		// Turns off the over-scroll effect at the list edges.
		comment_scrollview.setOverScrollMode(View.OVER_SCROLL_NEVER);
		
	}

	protected void initView() {
		back_iv.setOnClickListener(this);
	}

	@Override
	protected EditText getPhoneCheckEditText() {
		return null;
	}

	@Override
	protected EditText getValidateCodeCheckEditText() {
		return null;
	}

	public void requestFocus(View view) {
		if (view != null) {
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			view.requestFocus();
		}
	}

	/**
	 * Sends a single teacher_id form field. The reply is delivered to the given handler as a Map
	 * in Message.obj.
	 */
	public void getCommentInfoList(String url, String teacher_id, Handler handler) {
		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("teacher_id",  teacher_id));
		HttpUtil.newInstance().sendHttpPostRequest(url, postParameters, handler);
	}
	
	/**
	 * Created with the activity on the main thread, so it is bound to the main looper and may
	 * update views directly. Any progress dialog is dismissed first. Only a success status with a
	 * non-empty body is parsed, and a JSON error is printed and leaves the list unchanged.
	 */
	private Handler baseJsonHttpResponseHandler = new Handler() {
		public void handleMessage(Message msg) {
			cancleDialog();
			@SuppressWarnings("unchecked")
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = result.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
						try {
							Type listTypes = new TypeToken<ArrayList<TeacherDetailBean.Comment>>() {
							}.getType();
							Gson gs = new Gson();
							ArrayList<TeacherDetailBean.Comment> commentList = gs.fromJson(bodyData, listTypes);
							fillData(commentList);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					// Prefixing with "" turns a missing info entry into the text "null" rather
					// than passing null to the toast.
					ToastUtil.show(MoreCommentActivity.this, "" + (String) result.get(Constant.FIGO_BODY_INFO));
				}
			}
		}
	};
	
	/**
	 * A null or empty list is ignored, so the list keeps whatever it already shows. The adapter is
	 * built once from the row layout and nine view ids, and later calls reuse that instance.
	 */
	public void fillData(ArrayList<TeacherDetailBean.Comment> commentList) {
		
		if(commentList!=null&&commentList.size()>0) {
			//添加adapter数据
			if(userCommentAdapter==null) {
				userCommentAdapter = new UserCommentAdapter(this, R.layout.fragement_use_action_item, commentList,
						new int[] { R.id.iv, R.id.title_tv, R.id.execute_yy_tv, R.id.meet_time, R.id.meet_comment_tv, R.id.strom_iv, R.id.title_tv2, R.id.detail_tv, R.id.time});
				comment_scrollview.setAdapter(userCommentAdapter);
				
			} else {
				userCommentAdapter.notifyDataSetChanged();
			}
			comment_scrollview.setAdapter(userCommentAdapter);
			Utility.setListViewHeightBasedOnChildren(comment_scrollview);
		}
		
	}

}

/*
 * Shows a teacher's courses in three swipe lists, one per review state: pending ("wait"), rejected
 * ("reject") and approved ("ok"). sendTeacherCourseQequest sends a token-authenticated GET, and
 * baseJsonHttpResponseHandler parses the JSON body, filling or hiding each section through
 * updateList and setAdapter. Deleting goes through a confirmation dialog, a POST, and then a full
 * reload in deleteCollcetionHandler. Pull-down, pull-up, and onResume (when a shared-preference
 * flag is set) all trigger the same reload.
 */
package com.evmerix.xiangjian.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.adapter.CollectionSwipeListAdapter;
import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.bean.CourseInfo;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.evmerix.xiangjian.view.PullToRefreshView;
import com.evmerix.xiangjian.view.swipelistview.BaseSwipeListViewListener;
import com.evmerix.xiangjian.view.swipelistview.SwipeListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the "add course" text and as both refresh listeners of the
 * pull-to-refresh container.
 */
public class TeacherCourseActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private TextView titleTv;
	private TextView right_tv;
	private SwipeListView listViewCheckPending;
	private SwipeListView listViewNoPass;
	private SwipeListView listViewPutaway;
	private PullToRefreshView mPullToRefreshView;
	private CollectionSwipeListAdapter listViewNoPassSwipeListAdapter;
	private CollectionSwipeListAdapter listViewPutawaySwipeListAdapter;
	private CollectionSwipeListAdapter checkPendingSwipeListAdapter;
	private TextView wait_tv;
	private TextView no_pass_tv;
	private TextView cross_tv;

	/**
	 * Sent as the length parameter of every list request; the offset is always 0, so each load
	 * asks for at most the first 50 courses.
	 */
	private int max = 50;
	/**
	 * Delete confirmation dialog; every close path sets it back to null, so the next call builds a
	 * new one for the tapped course.
	 */
	private Dialog showIsPushdialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_teacher_course);
		init();
		setOnClickListener();
		// Runs after init so the views the response handler touches are already bound.
		sendTeacherCourseQequest("正在加载");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.right_tv:
			startActivityDefault(this, AddCourseActivity.class);
			break;
		default:
			break;
		}
	}

	// 去除光标
	public void requestFocus(View view) {
		// Making the view focusable in touch mode lets it take focus, so no text field keeps its
		// cursor.
		if (view != null) {
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			view.requestFocus();
		}
	}

	@Override
	protected EditText getPhoneCheckEditText() {
		// The screen has no phone or verification-code field, so both base-class hooks return
		// null.
		return null;
	}

	@Override
	protected EditText getValidateCodeCheckEditText() {
		return null;
	}

	public void setOnClickListener() {
		// backIv and right_tv are assigned in init, so this method must run after init.
		backIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		right_tv.setOnClickListener(this);
	}

	/**
	 * 功能描述:初始化控件
	 * 
	 */
	public void init() {
		// backIv, systemSetIv and sortIv are not declared in this class and come from
		// BaseActivity.
		backIv = (ImageView) findViewById(R.id.btn_back);
		titleTv = (TextView) findViewById(R.id.title);
		systemSetIv = (ImageView) findViewById(R.id.btn_index);
		titleTv.setText("导师课题");
		backIv.setVisibility(View.VISIBLE);
		systemSetIv.setVisibility(View.GONE);
		sortIv = (ImageView) findViewById(R.id.btn_sort_iv);
		sortIv.setVisibility(View.GONE);

		right_tv = (TextView) findViewById(R.id.right_tv);
		right_tv.setText("添加课题");
		right_tv.setVisibility(View.VISIBLE);
		listViewCheckPending = (SwipeListView) findViewById(R.id.listViewCheckPending);
		listViewNoPass = (SwipeListView) findViewById(R.id.listViewNoPass);
		listViewPutaway = (SwipeListView) findViewById(R.id.listViewPutaway);
		wait_tv = (TextView) findViewById(R.id.wait_tv);
		no_pass_tv = (TextView) findViewById(R.id.no_pass_tv);
		cross_tv = (TextView) findViewById(R.id.cross_tv);
		Log.e("tag", "msg width-->>" + screenWidthPixels);
		// Only whether the offset is zero matters in initSwipeListView; e.g. a 1080 px screen
		// gives 810, which is nonzero, so swiping is enabled on all three lists.
		initSwipeListView(listViewCheckPending, screenWidthPixels * 3 / 4);
		initSwipeListView(listViewNoPass, screenWidthPixels * 3 / 4);
		initSwipeListView(listViewPutaway, screenWidthPixels * 3 / 4);

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		// 下拉刷新设置
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		mPullToRefreshView.headerViewNotVisible(false);

	}

	/**
	 * 功能描述:初始化侧滑列表
	 * 
	 * @param msgSwipelistview
	 * @param offest
	 */
	private void initSwipeListView(SwipeListView msgSwipelistview, float offest) {
		// Tapping a row's revealed back view animates the row closed; front-view clicks and
		// dismiss are ignored.
		msgSwipelistview
				.setSwipeListViewListener(new BaseSwipeListViewListener() {
					@Override
					public void onClickFrontView(int position) {
					}

					@Override
					public void onClickBackView(int position) {
						msgSwipelistview.closeAnimate(position);// 倒退关闭
					}

					@Override
					public void onDismiss(int[] reverseSortedPositions) {
					}
				});
		// The offset's numeric value is never used, only its comparison to zero.
		if (offest != 0) {
			setIsAllowOffset(msgSwipelistview, true);
		} else {
			setIsAllowOffset(msgSwipelistview, false);
		}
		// A left swipe reveals the back view, and a long press also opens the row.
		msgSwipelistview.setSwipeActionLeft(SwipeListView.SWIPE_ACTION_REVEAL);

		msgSwipelistview.setAnimationTime(200);
		msgSwipelistview.setSwipeOpenOnLongPress(true);

	}

	/**
	 * 功能描述:是否允许偏移
	 * 
	 * @param swipeListView
	 * @param flag
	 */
	public void setIsAllowOffset(SwipeListView swipeListView, boolean flag) {
		// true sets swipe mode 3; false sets SWIPE_MODE_NONE, which turns swiping off.
		if (flag) {
			swipeListView.setSwipeMode(3);
		} else {
			swipeListView.setSwipeMode(SwipeListView.SWIPE_MODE_NONE);
		}
	}

	/**
	 * 功能描述:导师课题信息查询
	 * 
	 * @param msg
	 */
	public void sendTeacherCourseQequest(String msg) {
		// Without a stored token, no request is sent and no loading dialog appears, only a login
		// toast.
		String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
		if (!Utility.isEmpty(token)) {
			showDialog(msg);
			// The placeholders {0}, {1} and {2} take the token, max and 0, and the reply arrives
			// in baseJsonHttpResponseHandler.
			HttpUtil.newInstance().sendHttpGetRequest(
					"/Api/Course/index?token={0}&length={1}&offset={2}",
					new Object[] { token, max, 0 },
					baseJsonHttpResponseHandler);
		} else {
			ToastUtil.show(this, "请登录后再试");
		}
	}

	/**
	 * 功能描述:设置ListView适配器
	 * 
	 * @param listView
	 * @param checkPendingSwipeListAdapter
	 * @param arrayList
	 * @param isCanModify
	 */
	public void setAdapter(SwipeListView listView,
			CollectionSwipeListAdapter checkPendingSwipeListAdapter,
			ArrayList<CourseInfo> arrayList, boolean isCanModify) {
		// With no adapter passed in, a new one is built on the given rows and attached; otherwise
		// the existing adapter is told its data changed. In both cases the list height is
		// recalculated from its rows.
		if (checkPendingSwipeListAdapter == null) {
			CollectionSwipeListAdapter collectionSwipeListAdapter = new CollectionSwipeListAdapter(
					this, listViewCheckPending, R.layout.collection_list_item,
					arrayList, new int[] { R.id.courseName, R.id.front,
							R.id.delete_iv, R.id.button,
							R.id.example_row_b_action_3 }, isCanModify);
			listView.setAdapter(collectionSwipeListAdapter);
			Utility.setListViewHeightBasedOnChildren(listView);
		} else {
			Utility.setListViewHeightBasedOnChildren(listView);
			checkPendingSwipeListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 功能描述:弹出删除课题对话框
	 * 
	 * @param info
	 * 
	 */
	public void redirectToDetailPage(CourseInfo info) {
		// Despite its name, this only opens the delete confirmation dialog for the course.
		deleteCourseDialog(info);
	}

	/**
	 * 功能描述:删除请求的发送
	 * 
	 * @param info
	 * 
	 */
	public void sendDeleteCourseRequest(CourseInfo info) {
		// Checks run in order: network, then token, then course; a null course does nothing at
		// all, with no dialog and no toast.
		if (HttpUtil.isNetworkConnected(this)) {
			String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
			if (!Utility.isEmpty(token)) {
				if (info != null) {
					setPdMsgInfo(pd, "正在删除请稍后");
					// pd is shown only if it is not already visible, so repeated deletes do not
					// stack dialogs.
					if (pd != null && !pd.isShowing()) {
						pd.show();
					}
					// The numeric id is turned into text by concatenation, e.g. 12 becomes "12".
					deleteUserCollectionRecord(token, info.getId() + "",
							deleteCollcetionHandler);
				}
			} else {
				ToastUtil.show(this, "请登录后再试");
			}
		} else {
			ToastUtil.show(this, "请打开网络后再试");
		}
	}

	public void deleteUserCollectionRecord(String token, String id, Handler handler) {
		// 组建键值对集合
		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("token", token));
		postParameters.add(new BasicNameValuePair("id", id));
		// POSTs token and id as form fields; the reply goes to the handler passed in, here
		// deleteCollcetionHandler.
		HttpUtil.newInstance().sendHttpPostRequest(
				"/Api/Course/delete", postParameters, handler);
	}

	/**
	 * 功能描述:删除课题请求的回调
	 * 
	 */
	@SuppressWarnings("unchecked")
	private Handler deleteCollcetionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The progress dialog is closed first so it goes away on success and on every failure
			// path.
			if (pd != null && pd.isShowing()) {
				pd.cancel();
			}
			// msg.obj is expected to be a map keyed by the Constant status, body and info keys; a
			// null map means the request failed and shows a server-error toast.
			Map<String, String> infoMap = (Map<String, String>) msg.obj;
			if (infoMap != null) {
				String status = infoMap.get(Constant.FIGO_STATUS);
				// On success the body is read but unused; the whole list is reloaded instead of
				// removing one row.
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = infoMap.get(Constant.FIGO_BODY_DATA);
					sendTeacherCourseQequest("正在加载");
				} else {
					ToastUtil.show(TeacherCourseActivity.this, ""
							+ infoMap.get(Constant.FIGO_BODY_INFO));
				}
			} else {
				ToastUtil.show(TeacherCourseActivity.this, "服务器内部错误");
			}

		}
	};

	/**
	 * FieldName:baseJsonHttpResponseHandler Function:更新带界面
	 * 
	 */
	@SuppressWarnings("unchecked")
	private Handler baseJsonHttpResponseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Closes the loading dialog opened by sendTeacherCourseQequest before any other work.
			cancleDialog();
			Map<String, String> infoMap = (Map<String, String>) msg.obj;
			if (infoMap != null) {
				// An empty or missing status ends handling silently, with no toast and no list
				// change.
				if (!Utility.isEmpty(infoMap.get(Constant.FIGO_STATUS))) {
					String status = infoMap.get(Constant.FIGO_STATUS);
					if (Constant.SUCCESS_STATUS.equals(status)) {
						String bodyData = infoMap
								.get(Constant.FIGO_BODY_DATA);
						if (!Utility.isEmpty(bodyData)) {
							try {
								// The body is one JSON object whose "wait", "reject" and "ok" keys
								// each hold a course array as text; a missing key hides that
								// section's label and list.
								JSONObject jsonObject = new JSONObject(bodyData);
								String waitString;
								if (jsonObject != null
										&& jsonObject.has("wait")) {
									waitString = jsonObject.getString("wait");
									// A present but empty value leaves that section as it was
									// after the previous load.
									if (!Utility.isEmpty(waitString)) {
										// 待审核
										updateList(waitString,
												listViewCheckPending,
												checkPendingSwipeListAdapter,
												wait_tv, true);
									}
								} else {
									wait_tv.setVisibility(View.GONE);
									listViewCheckPending
											.setVisibility(View.GONE);
								}
								 if (jsonObject != null &&
								 jsonObject.has("reject")) {
									 // 审核未通过
									 waitString = jsonObject
									 .getString("reject");
									 if
									 (!Utility.isEmpty(waitString)) {
										 updateList(waitString,
												 listViewNoPass,listViewNoPassSwipeListAdapter,no_pass_tv,true);
									 }
								 } else {
									 no_pass_tv.setVisibility(View.GONE);
									 listViewNoPass.setVisibility(View.GONE);
								 }
								
								 if (jsonObject != null &&
								 jsonObject.has("ok")) {
									 // 已通过
									 waitString = jsonObject
									 .getString("ok");
									 if
									 (!Utility.isEmpty(waitString)) {
										 updateList(waitString,
												 listViewPutaway,listViewPutawaySwipeListAdapter,cross_tv,true);
									 }
								 } else {
									 cross_tv.setVisibility(View.GONE);
									 listViewPutaway.setVisibility(View.GONE);
								 }
								// The footer visibility call gets false only when all three
								// sections are hidden, and true otherwise.
								if (listViewCheckPending.getVisibility() == View.GONE
										&& listViewNoPass.getVisibility() == View.GONE
										&& listViewPutaway.getVisibility() == View.GONE) {
									mPullToRefreshView
											.footerViewNotVisible(false);
								} else {
									mPullToRefreshView
											.footerViewNotVisible(true);
								}
							} catch (JSONException e) {
								// A malformed body is only logged; sections already updated keep
								// their new state.
								e.printStackTrace();
							}

						}
					} else {
						ToastUtil.show(TeacherCourseActivity.this,
								infoMap.get(Constant.FIGO_BODY_INFO));
					}
				}
			}
		}
	};

	/**
	 * 功能描述: 更新列表数据
	 * 
	 * @param infoString
	 * @param isCanModify
	 */
	public void updateList(String infoString, SwipeListView listView,
			CollectionSwipeListAdapter checkPendingSwipeListAdapter,
			TextView tv, boolean isCanModify) {
		try {
			// The TypeToken carries the generic ArrayList<CourseInfo> type, which erasure would
			// otherwise drop, so Gson builds CourseInfo elements.
			Type listTypes = new TypeToken<ArrayList<CourseInfo>>() {
			}.getType();
			Gson gson = new Gson();
			ArrayList<CourseInfo> arrayList = gson.fromJson(infoString,
					listTypes);
			// A null or empty result hides both the list and its label; e.g. "[]" gives size 0 and
			// the section disappears.
			if (arrayList != null && arrayList.size() > 0) {
				// 显示ListView
				setAdapter(listView, checkPendingSwipeListAdapter, arrayList,
						isCanModify);
				listView.setVisibility(View.VISIBLE);
				tv.setVisibility(View.VISIBLE);
			} else {
				listView.setVisibility(View.GONE);
				tv.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Any exception, including a Gson syntax error, is only printed, leaving visibility
			// unchanged.
			e.printStackTrace();
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The request is asynchronous, so the header is closed with a local-clock timestamp right
		// away, not when the reply arrives.
		sendTeacherCourseQequest("正在加载");
		// 刷新完成之后设置最后一次刷新时间
		mPullToRefreshView.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());
		mPullToRefreshView.onHeaderRefreshComplete();
	}

	/**
	 * 上拉刷新
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// 加载更多也要进行网络查询
		sendTeacherCourseQequest("正在加载更多");
		// Sends the same offset-0 request as pull-down, so "load more" reloads the first page
		// instead of appending; the footer is closed at once.
		if (pd != null) {
			pd.setMessage("正在加载更多");
		}
		mPullToRefreshView.onFooterRefreshComplete();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is read and cleared here, so a set flag triggers exactly one reload, and later
		// resumes do not reload.
		if (SharedPrefrenceUtil.getUpdateCourseListFlag(figo_sp)) {
			// 重新查询课题列表
			sendTeacherCourseQequest("正在加载");
			SharedPrefrenceUtil.saveUpdateCourseListFlag(figo_sp, false);
		}
	}

	/**
	 * 功能描述:删除课题对话框
	 * 
	 */
	public void deleteCourseDialog(final CourseInfo courseInfo) {
		// The layout is inflated on every call but used only when a new dialog is built; the
		// confirm listener captures courseInfo from the call that built the dialog.
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.delete_course_dialog, null);
		if (showIsPushdialog == null) {
			showIsPushdialog = new Dialog(this, R.style.user_define_dialog);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			showIsPushdialog.setContentView(layout, layoutParams);
			// An outside touch or Back cancels the dialog, and the cancel listener clears the
			// field.
			showIsPushdialog.setCanceledOnTouchOutside(true);
			// 取消后丢弃对话框，下次按当前课题重新创建
			showIsPushdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					showIsPushdialog = null;
				}
			});
			// The buttons are looked up on the dialog, so this must follow setContentView.
			TextView cancel_tv = (TextView) showIsPushdialog
					.findViewById(R.id.cancel_tv);
			TextView confirm_tv = (TextView) showIsPushdialog
					.findViewById(R.id.confirm_tv);

			cancel_tv.setText("取消");
			confirm_tv.setText("确定");

			cancel_tv.setVisibility(View.VISIBLE);
			confirm_tv.setVisibility(View.VISIBLE);
			cancel_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (showIsPushdialog != null) {
						showIsPushdialog.dismiss();
						showIsPushdialog = null;
					}
				}
			});

			confirm_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The field is cleared before the request so a later delete builds a new
					// dialog with its own course.
					if (showIsPushdialog != null) {
						showIsPushdialog.dismiss();
						showIsPushdialog = null;
					}
					// 确定并发送删除请求
					sendDeleteCourseRequest(courseInfo);

				}
			});

			Window dialogWindow = showIsPushdialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// The dialog takes 80% of the screen width, e.g. 1080 px gives 864 px.
			lp.width = (int) (screenWidthPixels * 0.8); // 宽度
			dialogWindow.setAttributes(lp);
		}
		showIsPushdialog.show();
	}
}

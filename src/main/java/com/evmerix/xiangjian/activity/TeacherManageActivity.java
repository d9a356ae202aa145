/*
 * Shows the teacher's self-management screen. It has four rows: one edits the profile, one manages
 * courses, and two upload the horizontal and vertical photos. A banner shows the review status of
 * the teacher's submitted info. Two GET requests feed the screen, and both need a stored token.
 * The teacher-info request saves its body through SharedPrefrenceUtil and repaints the banner from
 * the stored TeacherInfo. The course request sets isHasCourse, which decides whether the course
 * row opens the course list or the add-course screen. Both requests run on resume and on either
 * refresh gesture, and their replies arrive on Handlers created with the activity, so views are
 * touched on the main thread.
 */
package com.evmerix.xiangjian.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.bean.TeacherInfo;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.evmerix.xiangjian.view.PullToRefreshView;
import com.evmerix.xiangjian.view.PullToRefreshView.OnFooterRefreshListener;
import com.evmerix.xiangjian.view.PullToRefreshView.OnHeaderRefreshListener;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherManageActivity extends BaseActivity implements
		OnClickListener, OnHeaderRefreshListener, OnFooterRefreshListener {
	private RelativeLayout teacherinfo_rv;
	private RelativeLayout teacher_course_rv;
	private RelativeLayout teacher_img_hor__rv;
	private RelativeLayout teacher_img_ver__rv;
	/**
	 * Starts true, so a tap on the course row before the course reply arrives opens
	 * TeacherCourseActivity.
	 */
	private boolean isHasCourse = true;
	private PullToRefreshView mPullToRefreshView;
	private TextView current_course_state;
	private TextView titleTv;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_teacher_manage);
		// init must run before setOnClickListener, because the listeners attach to views that init
		// looks up.
		init();
		setOnClickListener();
		sendTeacherCourseQequest();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.teacherinfo_rv:

			startActivityDefault(this, ModifyTeacherInfoActivity.class);

			break;

		case R.id.teacher_course_rv:
			// A teacher whose three course lists all came back as "[]" is sent to
			// AddCourseActivity instead of the course list.
			if (isHasCourse) {
				startActivityDefault(this, TeacherCourseActivity.class);
			} else {
				startActivityDefault(this, AddCourseActivity.class);
			}
			break;

		case R.id.teacher_img_hor__rv:
			startActivityDefault(this, UploadTeacherHorActivity.class);
			break;

		case R.id.teacher_img_ver__rv:

			startActivityDefault(this, UploadTeacherVerActivity.class);

			break;

		default:
			break;
		}

	}

	public void requestFocus(View view) {
		// The view is made focusable, including in touch mode, before requestFocus, because
		// Android ignores focus requests for views that cannot take focus.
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
		teacherinfo_rv.setOnClickListener(this);
		teacher_course_rv.setOnClickListener(this);
		teacher_img_hor__rv.setOnClickListener(this);
		teacher_img_ver__rv.setOnClickListener(this);
	}

	public void init() {
		current_course_state = (TextView) findViewById(R.id.current_course_state);
		// backIv, systemSetIv, sortIv and push_note_iv are not declared here; they are inherited
		// from BaseActivity and filled in by this method.
		backIv = (ImageView) findViewById(R.id.btn_back);
		titleTv = (TextView) findViewById(R.id.title);
		systemSetIv = (ImageView) findViewById(R.id.btn_index);
		titleTv.setText("导师自我管理");
		backIv.setVisibility(View.VISIBLE);
		systemSetIv.setVisibility(View.GONE);
		sortIv = (ImageView) findViewById(R.id.btn_sort_iv);
		sortIv.setVisibility(View.GONE);
		push_note_iv = (ImageView) findViewById(R.id.push_note_iv);
		push_note_iv.setVisibility(View.GONE);

		teacherinfo_rv = (RelativeLayout) findViewById(R.id.teacherinfo_rv);
		teacher_course_rv = (RelativeLayout) findViewById(R.id.teacher_course_rv);
		teacher_course_rv.setVisibility(View.VISIBLE);

		teacher_img_hor__rv = (RelativeLayout) findViewById(R.id.teacher_img_hor__rv);
		teacher_img_ver__rv = (RelativeLayout) findViewById(R.id.teacher_img_ver__rv);
		// 初始化下拉刷新控件
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// Seeds the "last updated" label with the current time in the device's locale format.
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		mPullToRefreshView.headerViewNotVisible(true);
		mPullToRefreshView.footerViewNotVisible(false);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Both requests are asynchronous, so the header closes right away with the time of the
		// gesture, not the time the data arrives.
		sendGetTeacherInfoQuest();
		sendTeacherCourseQequest();
		mPullToRefreshView.onHeaderRefreshComplete("更新于:"
				+ Calendar.getInstance().getTime().toLocaleString());
		mPullToRefreshView.onHeaderRefreshComplete();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		sendGetTeacherInfoQuest();
		sendTeacherCourseQequest();
		// pd is only touched if a dialog already exists; none is created here.
		if (pd != null) {
			pd.setMessage("正在刷新");
		}
		mPullToRefreshView.onFooterRefreshComplete();
	}

	@Override
	protected void onResume() {
		super.onResume();
		sendTeacherCourseQequest();
		sendGetTeacherInfoQuest();
		// The cached TeacherInfo is shown at once, so the banner reflects the last saved status
		// until getTeacherInfoResponseHandler repaints it with fresh data.
		TeacherInfo teacherInfo = SharedPrefrenceUtil
				.getTeacherInfo(figo_sp);
		if (teacherInfo != null) {
			// Status 0 shows the under-review message, 1 hides the banner, and 2 shows the
			// review-failed message. Any other value leaves the banner as it was.
			if (teacherInfo.getStatus() == 0) {
				current_course_state.setVisibility(View.VISIBLE);
				current_course_state.setText("您提交的资料正在审核中，请耐心等待！");
			} else if (teacherInfo.getStatus() == 1) {
				current_course_state.setVisibility(View.GONE);
			} else if (teacherInfo.getStatus() == 2) {
				current_course_state.setVisibility(View.VISIBLE);
				current_course_state.setText("您提交的导师资料审核失败，请修改后重新上传！");
			}
		}
	}

	/**
	 * Handles the teacher-info reply. Replies with a null result, a non-success status or an empty
	 * body are dropped without any message.
	 */
	private Handler getTeacherInfoResponseHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			@SuppressWarnings("unchecked")
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = result.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
						try {
							// The body is saved first and then read back, so the banner and
							// onResume both work from the same stored TeacherInfo. Any exception
							// here is only logged, and the banner stays unchanged.
							SharedPrefrenceUtil.saveTeacherInfo(
									figo_sp, bodyData);
							TeacherInfo teacherInfo = SharedPrefrenceUtil
									.getTeacherInfo(figo_sp);
							if (teacherInfo != null) {
								if (teacherInfo.getStatus() == 0) {
									current_course_state.setVisibility(View.VISIBLE);
									current_course_state.setText("您提交的资料正在审核中，请耐心等待！");
								} else if (teacherInfo.getStatus() == 1) {
									current_course_state.setVisibility(View.GONE);
								} else if (teacherInfo.getStatus() == 2) {
									current_course_state.setVisibility(View.VISIBLE);
									current_course_state.setText("您提交的导师资料审核失败，请修改后重新上传！");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
	};

	/**
	 * 获取导师信息
	 */
	public void sendGetTeacherInfoQuest() {
		// Without a network connection nothing is sent and nothing is shown.
		if (HttpUtil.isExistNetwork(this)) {
			getTeacherInfoList("/Api/Teacher/info?token={0}",
					getTeacherInfoResponseHandler);
		}
	}

	/**
	 * 获取导师信息
	 */
	public void getTeacherInfoList(String url, Handler handler) {
		String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
		// An empty token skips the request silently, unlike sendTeacherCourseQequest, which shows
		// a toast.
		if (!Utility.isEmpty(token)) {
			HttpUtil.newInstance().sendHttpGetRequest(url,
					new Object[] { token }, handler);
		}
	}

	private Handler baseJsonHttpResponseHandler = new Handler() {
		@SuppressWarnings({ "unchecked", "unused" })
		public void handleMessage(android.os.Message msg) {
			// The dialog is dismissed before any checks, so it closes whatever the reply holds.
			cancleDialog();
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				if (!Utility.isEmpty(status)) {
					if (Constant.SUCCESS_STATUS.equals(status)) {
						String bodyData = result.get(Constant.FIGO_BODY_DATA);
						if (!Utility.isEmpty(bodyData)) {
							try {
								JSONObject jsonObject = new JSONObject(bodyData);
								// All three keys must be present. If any is missing, isHasCourse
								// keeps its previous value.
								if (jsonObject != null
										&& jsonObject.has("ok")
										&& jsonObject.has("wait")
										&& jsonObject.has("reject")) {
									String okString = jsonObject
											.getString("ok");
									String waitString = jsonObject
											.getString("wait");
									String rejectString = jsonObject
											.getString("reject");
									if (!Utility.isEmpty(okString)
											&& !Utility.isEmpty(waitString)
											&& !Utility.isEmpty(rejectString)) {
										// [] 数据为空
										if (okString.length() <= 3
												&& waitString.length() <= 3
												&& rejectString.length() <= 3) {
											// A length of 3 or less counts as an empty list. For
											// example, ok="[]", wait="[]" and reject="[]" have
											// length 2 each and give false, while one course in
											// any list, such as wait="[{...}]", gives true.
											isHasCourse = false;
										} else {
											isHasCourse = true;
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					} else {
						// A non-success status shows the server's info text. An empty status is
						// ignored.
						ToastUtil.show(TeacherManageActivity.this,
								result.get(Constant.FIGO_BODY_INFO));
					}
				}
			}
		}
	};

	/**
	 * 该导师下有没有课程
	 */
	public void sendTeacherCourseQequest() {
		// The request asks for only 10 courses from offset 0; the reply is used just to tell
		// whether the lists are empty.
		String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
		if (!Utility.isEmpty(token)) {
			// The arguments fill the placeholders in order: {0}=token, {1}=10, {2}=0.
			HttpUtil.newInstance().sendHttpGetRequest(
					"/Api/Course/index?token={0}&length={1}&offset={2}",
					new Object[] { token, 10, 0 }, baseJsonHttpResponseHandler);
		} else {
			ToastUtil.show(TeacherManageActivity.this, "请登录后再试");
		}
	}

}

/*
 * Shows a grid of topic tags the user can pick as preferences, then submits the chosen ids to the
 * server. On start, getTagList seeds currentSelectCategorData with the stored user's tag ids, then
 * loads the tag list from the server or from the cache in shared preferences. initData turns the
 * tags into ChannelItems, marks those already chosen, splits them into rows of num and hands the
 * lists to SelectDravTopicAdapter. Tapping done posts the selection, and setMyTagHandler stores
 * the returned tags in the saved user info before jumpActivity leaves. On a first-time visit, back
 * shows a prompt dialog instead of leaving.
 */
package com.evmerix.xiangjian.activity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.adapter.SelectDravTopicAdapter;
import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.bean.ChannelItem;
import com.evmerix.xiangjian.bean.Tag;
import com.evmerix.xiangjian.bean.UserInfo;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.evmerix.xiangjian.view.PullToRefreshView;
import com.evmerix.xiangjian.view.PullToRefreshView.OnFooterRefreshListener;
import com.evmerix.xiangjian.view.PullToRefreshView.OnHeaderRefreshListener;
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
import org.json.JSONObject;

public class SelectTopicTypeActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener,OnHeaderRefreshListener,OnFooterRefreshListener {
	private ImageView back_iv;
	private TextView titleTv;
	private RelativeLayout desc_rv;
	private TextView done_tv;
	/**
	 * Row size used by initData to split allChannelList into listData rows.
	 */
	private int num = 5;
	private PullToRefreshView mPullToRefreshView;
	private GridView mStormGv = null;
	/** 当前选中的课题 */
	public ArrayList<ChannelItem> currentSelectCategorData = new ArrayList<ChannelItem>();
	/**
	 * allChannelList split into rows of num; the adapter is built with this same list object, so
	 * initData clears and refills it rather than replacing it.
	 */
	public ArrayList<ArrayList<ChannelItem>> listData = new ArrayList<ArrayList<ChannelItem>>();
	/**
	 * Flat list of every tag as a ChannelItem, rebuilt by initData.
	 */
	ArrayList<ChannelItem> allChannelList = new ArrayList<ChannelItem>();
	/**
	 * Holds the "firstTime" extra; when it equals "firstTime", back shows the prompt dialog
	 * instead of leaving.
	 */
	String isFirstLoad = "";
	/**
	 * Created on the first initData call that has tags; later calls only notify it.
	 */
	private SelectDravTopicAdapter userAdapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_topic_type);
		// Views must be looked up before initView sets listeners and before getTagList, because
		// initData may run right away from cache and touch mStormGv and desc_rv.
		findViewById();
		initView();
		getTagList();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			isFirstLoad = bundle.getString("firstTime", "");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			if ("firstTime".equals(isFirstLoad)) {
				showSelectTopicDialog();
			} else {
				jumpActivity();
			}
			break;
		case R.id.done_tv:
			// Sends the selected ids; with nothing selected it only shows a toast asking the user
			// to choose.
			if (currentSelectCategorData != null
					&& currentSelectCategorData.size() > 0) {
				StringBuffer stringBuffer = new StringBuffer();
				for (int i = 0; i < currentSelectCategorData.size(); i++) {
					stringBuffer.append(currentSelectCategorData.get(i).getId());
					stringBuffer.append(",");
				}
				String tagString = stringBuffer.toString();
				// Drops the trailing comma: ids 3 and 7 build "3,7," and become "3,7".
				tagString = tagString.subSequence(0, tagString.length() - 1)
						.toString();
				setMyTag(tagString);
			} else {
				ToastUtil.show(this, "请选择您感兴趣的课题偏好");
			}
			break;
		default:
			break;
		}
	}
	
	protected void findViewById() {
		desc_rv = (RelativeLayout) findViewById(R.id.desc_rv);
		// Kept hidden until initData has at least one tag to show.
		desc_rv.setVisibility(View.GONE);
		done_tv = (TextView) findViewById(R.id.done_tv);
		back_iv = (ImageView) findViewById(R.id.btn_back);
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("设置课题偏好");
		mStormGv = (GridView) findViewById(R.id.index_jingqiu_gallery);
		mPullToRefreshView=(PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date()
				.toLocaleString());
		mPullToRefreshView.footerViewNotVisible(false);
	};

	protected void initView() {
		back_iv.setOnClickListener(this);
		done_tv.setOnClickListener(this);
		mStormGv.setOnItemClickListener(this);
	};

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
	
	/**
	 * Needs both a network and a stored token. The loading dialog is shown before the token check,
	 * so the no-token branch must cancel it; with no network no dialog is shown.
	 */
	public void setMyTag(String tags) {
		if (HttpUtil.isExistNetwork(this)) {
			showDialog();
			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
			if (!Utility.isEmpty(token)) {
				postParameters.add(new BasicNameValuePair("token", token));
				postParameters.add(new BasicNameValuePair("tags", tags));
				HttpUtil.newInstance().sendHttpPostRequest("/Api/User/setTag",
						postParameters, setMyTagHandler);
			} else {
				cancleDialog();
				ToastUtil.show(this, "请登陆后再试");
			}
		} else {
			ToastUtil.show(this, "请打开网络后再试");
		}

	}

	/**
	 * Reads msg.obj as a map of status, body and info strings. On success, a "tags" JSON array of
	 * integers replaces the saved user's tags, sets the tag flag, re-saves the user as JSON and
	 * leaves the screen. A body without "tags" does nothing, so the screen stays open; parse
	 * errors are only printed.
	 */
	private Handler setMyTagHandler = new Handler() {
		@SuppressWarnings({ "unchecked" })
		public void handleMessage(Message msg) {
			cancleDialog();
			Map<String, String> map = (Map<String, String>) msg.obj;
			if (map != null) {
				String status = map.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = map.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
						try {
							JSONObject jsonObject = new JSONObject(bodyData);
							if (jsonObject.has("tags")) {
								String tagString = jsonObject
										.getString("tags");
								Type listTypes = new TypeToken<ArrayList<Integer>>() {
								}.getType();
								Gson gs = new Gson();
								ArrayList<Integer> tagArrayList = gs.fromJson(
										tagString, listTypes);
								UserInfo userInfo = SharedPrefrenceUtil
										.getUserInfo(figo_sp);
								if (userInfo != null) {
									userInfo.setTags(tagArrayList);
									userInfo.setSetTagFlag(true);
									SharedPrefrenceUtil.saveUserInfo(figo_sp,
											new Gson()
													.toJson(userInfo));
								}
								jumpActivity();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						ToastUtil.show(SelectTopicTypeActivity.this, "提交失败，稍后请重试");
					}
				} else {
					ToastUtil.show(SelectTopicTypeActivity.this,
							"" + map.get(Constant.FIGO_BODY_INFO));
				}
			} else {
				ToastUtil.show(SelectTopicTypeActivity.this, "提交失败，稍后请重试");
			}
		}
	};

	/**
	 * Each online branch first appends the user's stored tag ids, marked selected, to
	 * currentSelectCategorData so that initData can mark them. The entries are appended, not
	 * replaced. With the tags flag set, the list is always fetched from the server. Otherwise a
	 * non-empty cached list is used, or the list is fetched when the cache is empty. Online
	 * without a saved user, only a login toast is shown.
	 */
	public void getTagList() {
		if (HttpUtil.isExistNetwork(this)) {

			UserInfo userInfo = SharedPrefrenceUtil.getUserInfo(figo_sp);
			if (userInfo != null) {
				if (SharedPrefrenceUtil.getTagsFlag(figo_sp)) {
					ArrayList<Integer> channelArrayList = userInfo.getTags();
					if (channelArrayList != null) {
						for (int i = 0; i < channelArrayList.size(); i++) {
							ChannelItem channelItem = new ChannelItem();
							channelItem.setId(channelArrayList.get(i));
							channelItem.setSelected(1);
							currentSelectCategorData.add(channelItem);
						}
					}
					showDialog();
					HttpUtil.newInstance().sendHttpGetRequest(
							"/Api/Index/tagList", new Object[0], getTagListHandler);
				} else {
					ArrayList<Tag> tagArraylist = SharedPrefrenceUtil
							.getTagsInfo(figo_sp);
					if (tagArraylist != null && tagArraylist.size() > 0) {
						ArrayList<Integer> channelArrayList = userInfo.getTags();
						if (channelArrayList != null) {
							for (int i = 0; i < channelArrayList.size(); i++) {
								ChannelItem channelItem = new ChannelItem();
								channelItem.setId(channelArrayList.get(i));
								channelItem.setSelected(1);
								currentSelectCategorData.add(channelItem);
							}
						}
						initData(tagArraylist);
					} else {
						ArrayList<Integer> channelArrayList = userInfo.getTags();
						if (channelArrayList != null) {
							for (int i = 0; i < channelArrayList.size(); i++) {
								ChannelItem channelItem = new ChannelItem();
								channelItem.setId(channelArrayList.get(i));
								channelItem.setSelected(1);
								currentSelectCategorData.add(channelItem);
							}
						}
						showDialog();
						HttpUtil.newInstance().sendHttpGetRequest(
								"/Api/Index/tagList", new Object[0], getTagListHandler);
					}
				}
			} else {
				ToastUtil.show(this, "请登陆后再试");
			}
		} else {		
			// Offline, the cached tag list is used even without a saved user, in which case
			// nothing is preselected. The network toast appears only when there is no cache at
			// all.
			ArrayList<Tag> tagArraylist = SharedPrefrenceUtil
					.getTagsInfo(figo_sp);
			if (tagArraylist != null) {
				UserInfo userInfo = SharedPrefrenceUtil.getUserInfo(figo_sp);
				ArrayList<Integer> channelArrayList = userInfo != null ? userInfo.getTags() : null;
				if (channelArrayList != null) {
					for (int i = 0; i < channelArrayList.size(); i++) {
						ChannelItem channelItem = new ChannelItem();
						channelItem.setId(channelArrayList.get(i));
						channelItem.setSelected(1);
						currentSelectCategorData.add(channelItem);
					}
				}
				initData(tagArraylist);
			} else {
				ToastUtil.show(this, "请打开网络后再试");
			}
		}
	}

	/**
	 * Parses the body as a JSON array of Tag. The raw body is cached in preferences only after it
	 * parses to a non-null list, so a later offline visit reuses it. An empty body or a null map
	 * does nothing. A failed status shows the server's info text.
	 */
	private Handler getTagListHandler = new Handler() {
		@SuppressWarnings({ "unchecked" })
		public void handleMessage(Message msg) {
			cancleDialog();
			Map<String, String> map = (Map<String, String>) msg.obj;
			if (map != null) {
				String status = map.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = map.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
						try {
							Type listTypes = new TypeToken<ArrayList<Tag>>() {
							}.getType();
							Gson gs = new Gson();
							ArrayList<Tag> tagArrayList = gs.fromJson(
									bodyData, listTypes);
							if (tagArrayList != null) {
								if (tagArrayList != null) {
									SharedPrefrenceUtil.saveTagsInfo(figo_sp,
											bodyData);
									initData(tagArrayList);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					ToastUtil.show(SelectTopicTypeActivity.this,
							"" + (String) map.get(Constant.FIGO_BODY_INFO));
				}
			}
		}
	};

	/**
	 * Empty or null input is ignored, which leaves the current grid and desc_rv as they are. Each
	 * tag_id goes through Integer.parseInt, so a non-numeric id throws NumberFormatException. Only
	 * the call from getTagListHandler catches it.
	 */
	public void initData(ArrayList<Tag> tagArrayList) {
		if (tagArrayList != null && tagArrayList.size() > 0) {
			allChannelList.clear();
			listData.clear();
			for (int i = 0; i < tagArrayList.size(); i++) {
				ChannelItem channelItem = new ChannelItem();
				channelItem.setId(Integer.parseInt(tagArrayList.get(i)
						.getTag_id()));
				channelItem.setName(tagArrayList.get(i).getTitle());
				channelItem.setOrderId(0);
				// An item is marked only when its id matches a seeded entry. When the selection is
				// non-empty and nothing matches, the item keeps ChannelItem's default selected
				// value.
				if (currentSelectCategorData != null && currentSelectCategorData.size() > 0) {
					for (int j = 0; j < currentSelectCategorData.size(); j++) {
						if (channelItem.getId() == currentSelectCategorData.get(j).getId()) {
							channelItem.setSelected(1);
							break;
						}
					}
				} else {
					channelItem.setSelected(0);
				}
				allChannelList.add(channelItem);
			}
			// Full rows are added inside the loop, and the trailing partial row is rebuilt from
			// the remainder. With 12 tags and num 5, rows are added at i=4 and i=9, sped = 2, and
			// a third row holds items 10 and 11, giving 5, 5, 2. With 10 tags, sped is 0 and no
			// extra row is added.
			if (allChannelList != null && allChannelList.size() > 0) {
				ArrayList<ChannelItem> categorData = new ArrayList<ChannelItem>();
				for (int i = 0; i < allChannelList.size(); i++) {
					categorData.add(allChannelList.get(i));
					if (categorData.size() == num) {
						listData.add(categorData);
						categorData = new ArrayList<ChannelItem>();
					}
				}
				int sped = allChannelList.size() % num;
				if (sped != 0) {
					categorData = new ArrayList<ChannelItem>();
					int i = allChannelList.size() - sped;
					for (; i < allChannelList.size(); i++) {
						categorData.add(allChannelList.get(i));
					}
					listData.add(categorData);
				}
			}
			// Later calls rely on the adapter already holding allChannelList,
			// currentSelectCategorData and listData, which were just refilled in place.
			if (userAdapter == null) {
				userAdapter = new SelectDravTopicAdapter(this, allChannelList,
						currentSelectCategorData,listData);
				mStormGv.setAdapter(userAdapter);
			} else {
				userAdapter.notifyDataSetChanged();
			}
			desc_rv.setVisibility(View.VISIBLE);
		}
	}

	/***
	 * 获取Channel中当前选中的频道对应的categoryId
	 * 
	 * @return
	 */
	public String getCurrentSelect() {
		String tags = "";
		if (currentSelectCategorData == null
				|| currentSelectCategorData.size() == 0)
			return tags;
		// Relies on ArrayList.toString giving "[a, b]": the brackets are stripped, so the result
		// is each ChannelItem's toString joined by ", ". An empty or null selection returns "".
		String selectedStr = currentSelectCategorData.toString();
		tags = selectedStr.substring(1, selectedStr.length() - 1);
		return tags;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	}

	/**
	 * Removes only the first entry whose id matches and returns at once. An empty or null
	 * selection returns immediately.
	 */
	public void removeTag(ChannelItem categoryChannel) {
		if (currentSelectCategorData == null || currentSelectCategorData.size() <= 0) {
			return;
		}
		for (int i = 0; i < currentSelectCategorData.size(); i++) {
			if (currentSelectCategorData.get(i).getId() == categoryChannel
					.getId()) {
				currentSelectCategorData.remove(i);
				return;
			}
		}
	}

	/**
	 * Matches by id only, so a different ChannelItem object with the same id counts as present.
	 */
	public boolean recordIsExist(ChannelItem categoryChannel) {
		if (currentSelectCategorData == null) {
			return false;
		}
		for (int i = 0; i < currentSelectCategorData.size(); i++) {
			if (currentSelectCategorData.get(i).getId() == categoryChannel
					.getId()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Replaces the selection reference used by the done button, getCurrentSelect, removeTag and
	 * recordIsExist.
	 */
	public void redirect(ArrayList<ChannelItem> list) {
		this.currentSelectCategorData = list;
	}

	/**
	 * On a first-time visit, back is consumed and the prompt is shown. Otherwise jumpActivity runs
	 * and false is returned, so back is not consumed here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ("firstTime".equals(isFirstLoad)) {
				showSelectTopicDialog();
				return true;
			} else {
				jumpActivity();
				return false;
			}

		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Built once and reused. Both buttons dismiss it and set it to null, so the next call builds
	 * it again. Closing it by touching outside leaves the field set, and the same dialog is shown
	 * again.
	 */
	private Dialog showIsPushdialog;

	public void showSelectTopicDialog() {
		// Inflated on every call, but used only when the dialog is being built.
		View layout = LayoutInflater.from(this).inflate(
				R.layout.zixun_base_dialog, null);
		if (showIsPushdialog == null) {
			showIsPushdialog = new Dialog(this, R.style.user_define_dialog);
			LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			showIsPushdialog.setContentView(layout, params2);
			showIsPushdialog.setCanceledOnTouchOutside(true);
			TextView titleTv = (TextView) showIsPushdialog
					.findViewById(R.id.prompt_tv);
			TextView cancel_tv = (TextView) showIsPushdialog
					.findViewById(R.id.cancel_tv);
			TextView confirm_tv = (TextView) showIsPushdialog
					.findViewById(R.id.confirm_tv);
			titleTv.setText("请选择您感兴趣的课题");
			cancel_tv.setText("取消");
			confirm_tv.setText("确定");
			cancel_tv.setVisibility(View.VISIBLE);
			confirm_tv.setVisibility(View.VISIBLE);
			cancel_tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (showIsPushdialog != null) {
						showIsPushdialog.dismiss();
						showIsPushdialog = null;
					}
				}
			});
			confirm_tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (showIsPushdialog != null) {
						showIsPushdialog.dismiss();
						showIsPushdialog = null;
					}
				}
			});
			Window dialogWindow = showIsPushdialog.getWindow();
			WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
			// Makes the dialog 80% of the screen width: on a 1080-pixel screen, p.width is 864.
			p.width = (int) (BaseActivity.screenWidthPixels * 0.8); // 宽度设置

			dialogWindow.setAttributes(p);
		}
		showIsPushdialog.show();
	}
	
	/**
	 * 判断当前activty是否正在运行
	 * 
	 * @param activityName
	 * @return
	 */
	public boolean checkCurrentActivity(String activityName) {
		return isTopActivy(activityName);
	}
	
	/**
	 * Asks ActivityManager for one running task and compares its top activity's class name with
	 * cmdName. It returns false when the task list is null. The log prints the requested name, not
	 * the one found.
	 */
	public boolean isTopActivy(String cmdName) {
		ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(
				Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
		String cmpNameTemp = null;
		if (null != runningTaskInfos) {
			cmpNameTemp = (runningTaskInfos.get(0).topActivity).getClassName()
					.toString();
			Log.e("cmpname", "cmpname:" + cmdName);
		}
		if (null == cmpNameTemp) {
			return false;
		}
		return cmpNameTemp.equals(cmdName);
	}

	/**
	 * If HomeNaviActivity is reported as the top activity, this screen only finishes. Otherwise it
	 * starts HomeNaviActivity with the "fromSelectTopic" extra and then finishes.
	 */
	public void jumpActivity() {
		if (checkCurrentActivity("com.evmerix.xiangjian.activity.HomeNaviActivity")) {
			finish();
		} else {
			Intent intent = new Intent(this,HomeNaviActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("fromSelectTopic", "fromSelectTopic");
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Refetches the tag list when online, but marks the refresh complete at once without waiting
	 * for the response. The first call also sets the "updated at" label to the current time.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if (HttpUtil.isExistNetwork(this)) {
			HttpUtil.newInstance().sendHttpGetRequest(
					"/Api/Index/tagList", new Object[0], getTagListHandler);
		} 
		mPullToRefreshView.onHeaderRefreshComplete(
				"更新于:" + Calendar.getInstance().getTime().toLocaleString());
		mPullToRefreshView.onHeaderRefreshComplete();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Nothing loads on pull-up, so the footer refresh is completed immediately.
		mPullToRefreshView.onFooterRefreshComplete();
	}
}

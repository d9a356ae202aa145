/*
 * Shows a grid of course tags the user can pick from and hands the chosen tags back to the calling
 * screen. onCreate binds the views and seeds currentSelectCategorData from the intent extras, then
 * getTagList uses the cached tag list or requests /Api/Index/tagList. The handler parses that JSON
 * with Gson, caches the raw body and calls initData. initData turns the tags into ChannelItems,
 * marks the ones already selected, splits them into rows of num and gives the lists to
 * CourseTagAdapter. removeTag, recordIsExist and redirect act on the shared selection list, and
 * the done button returns that list as comma-joined names and ids.
 */
package com.evmerix.xiangjian.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.adapter.CourseTagAdapter;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class CourseTagActivity extends BaseActivity
						implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
								   PullToRefreshView.OnFooterRefreshListener{
	//列数
	private int num = 5;
    //gridView 视图
    private GridView mStormGv = null;
    /**
     * 当前选择课题列表
     */
    public ArrayList<ChannelItem> currentSelectCategorData = new ArrayList<ChannelItem>();
    /**
     * Rows of at most num items, cleared and rebuilt by each initData call.
     */
    public ArrayList<ArrayList<ChannelItem>> listData = new ArrayList<ArrayList<ChannelItem>>();
    /**
     * 课题
     */
    ArrayList<ChannelItem> allChannelList = new ArrayList<ChannelItem>();
    //课题列表
    private RelativeLayout  desc_rv;
    /**
     * 提示弹窗
     */
	private Dialog showIsPushdialog;
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_topic_type);
        findViewById();
        initView();
        // Must run after findViewById, because it changes done_tv's visibility. It also runs
        // before getTagList, so the selection exists when initData marks items.
        setCurrentSelectTagsInfo();
        getTagList();
    }

	private ImageView back_iv;//返回
	private TextView titleTv;//标题
	private TextView done_tv;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.done_tv:
            	// With nothing selected, a toast is shown and the screen stays open.
            	if(currentSelectCategorData != null && currentSelectCategorData.size() > 0){
            		StringBuffer stringBuffer = new StringBuffer();
            		StringBuffer stringIdBuffer = new StringBuffer();
					// Each name and id is followed by a comma. Since size > 0, at least one
					// character exists to trim, e.g. "A,B," becomes "A,B".
					for(int i = 0 , size = currentSelectCategorData.size() ; i < size;i++){
						stringBuffer.append(currentSelectCategorData.get(i).getName());
						stringBuffer.append(",");
						
						
						stringIdBuffer.append(currentSelectCategorData.get(i).getId());
						stringIdBuffer.append(",");
					}
					String str = stringBuffer.toString();
					str = str.subSequence(0, str.length()-1).toString();
					
					String tagIdString = stringIdBuffer.toString();
					tagIdString = tagIdString.subSequence(0, tagIdString.length()-1).toString();
					
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					
					// The caller reads the result under the keys "str" (names) and "idStr" (ids).
					bundle.putString("str", str);
					bundle.putString("idStr", tagIdString);
					Log.e("tag", "str-->>"+str + "tagIdString" + tagIdString);
					intent.putExtras(bundle);
					setResult(Activity.RESULT_OK, intent);
					finish();
            	}else{
            		ToastUtil.show(this, "请选择课题名称");
            	}
				break;
            default:
                break;
        }
    }

	protected void findViewById() {
		desc_rv = (RelativeLayout) findViewById(R.id.desc_rv);
		// Hidden until initData has data to show.
		desc_rv.setVisibility(View.GONE);
		done_tv = (TextView) findViewById(R.id.done_tv);
		back_iv = (ImageView) findViewById(R.id.btn_back);
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("选择课题");
		mStormGv = (GridView) findViewById(R.id.index_jingqiu_gallery);
		done_tv.setText("确定");
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		mPullToRefreshView.footerViewNotVisible(false);
	}

    protected void initView() {
        back_iv.setOnClickListener(this);
        done_tv.setOnClickListener(this);
        mStormGv.setOnItemClickListener(this);
    }

    /**
     * 获取焦点处理
     * @param view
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
	
	/**
	 * Online and logged in: fetches when the tags flag is set, otherwise uses the cached list and
	 * fetches only if the cache is null or empty. Not logged in: only a toast. Offline: uses
	 * whatever is cached.
	 */
	public void getTagList(){
		if (HttpUtil.isExistNetwork(this)) {
			UserInfo userInfo = SharedPrefrenceUtil.getUserInfo(figo_sp);
			if(userInfo != null){
				if(SharedPrefrenceUtil.getTagsFlag(figo_sp)){//重新加载
					showDialog();
					HttpUtil.newInstance()
					.sendHttpGetRequest("/Api/Index/tagList", new Object[] {}, getTagListHandler);
				}else{
					ArrayList<Tag> tagArraylist = SharedPrefrenceUtil.getTagsInfo(figo_sp);
					if(tagArraylist != null && tagArraylist.size() > 0){
						initData(tagArraylist);	
					}else{
						showDialog();
						HttpUtil.newInstance()
						.sendHttpGetRequest("/Api/Index/tagList", new Object[] {}, getTagListHandler);
					}
				}
			}else{
				ToastUtil.show(this, "请登陆后再试");
			}
		}else{
			ArrayList<Tag> tagArraylist = SharedPrefrenceUtil.getTagsInfo(figo_sp);
			// An empty cached list passes this check, but initData returns at once on it, so the
			// grid stays hidden and no toast appears.
			if(tagArraylist != null ){
				initData(tagArraylist);	
			}else{
				ToastUtil.show(this, "请打开网络后再试");
			}
		}
	}
	
	
	/**
	 * Receives a map of status, body data and info from HttpUtil. The dialog is dismissed first
	 * for every message, including a null result.
	 */
	private Handler getTagListHandler = new Handler() {
		@Override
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
							// A TypeToken is needed so Gson keeps the generic element type Tag
							// when it builds the list.
							Type listTypes = new TypeToken<ArrayList<Tag>>() {}.getType();
							Gson gs = new Gson();
							ArrayList<Tag> tagArrayList = (ArrayList<Tag>) gs.fromJson(bodyData, listTypes);
									
							if(tagArrayList != null){
								if(tagArrayList != null){
									// The raw JSON body is cached, not the parsed list. getTagList
									// later reads it back through getTagsInfo.
									SharedPrefrenceUtil.saveTagsInfo(figo_sp,bodyData);
									
									initData(tagArrayList);
								}
							}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						// A non-success status shows the server's info text as a toast.
						ToastUtil.show(CourseTagActivity.this, ""
								+ result.get(Constant.FIGO_BODY_INFO));
					}
				}
			 
		}
	};
	/**
	 * 根据标签列表初始化课题数据
	 * @param tagArrayList
	 */
	public void initData(ArrayList<Tag> tagArrayList){
		// On null or empty input it returns early, so the existing rows and adapter are left as
		// they were.
		if(tagArrayList == null || tagArrayList.size() <= 0){
			return ;
		}
		allChannelList.clear();
		listData.clear();
		//遍历
		for(int i = 0 , size = tagArrayList.size(); i < size ; i++){
			ChannelItem channelItem = new ChannelItem();
			// Integer.parseInt throws NumberFormatException if a tag id is not numeric. On the
			// cached path nothing here catches it.
			channelItem.setId(Integer.parseInt(tagArrayList.get(i).getTag_id()));
			channelItem.setName(tagArrayList.get(i).getTitle());
			channelItem.setOrderId(0);
			
			// Matching is by id. A match marks the item selected and copies the server title into
			// the selection entry, so ids passed without names get names.
			if(currentSelectCategorData != null && currentSelectCategorData.size()>0){
				for(int j = 0 , length = currentSelectCategorData.size(); j < length ; j++){
					if(channelItem.getId() == currentSelectCategorData.get(j).getId()){
						channelItem.setSelected(1);
						currentSelectCategorData.get(j).setName(channelItem.getName());
						break;
					}
				}
			}else{
				channelItem.setSelected(0);
			}
			
			allChannelList.add(channelItem);
		}
		
		if(allChannelList != null && allChannelList.size() > 0){
			ArrayList<ChannelItem> categorData = new ArrayList<ChannelItem>();
			// Full rows are added inside the loop, and a partial last row is left behind. Example:
			// 12 tags and num 5 give rows 0–4 and 5–9 here.
			for(int i = 0 , size = allChannelList.size() ; i < size ; i++){
				categorData.add(allChannelList.get(i));
				if(categorData.size() == num){
					listData.add(categorData);
					categorData = new ArrayList<ChannelItem>();
				}
			}
			// The remainder builds the last row from the final sped items. For 12 tags sped is 2,
			// so items 10–11 make a third row; for 10 tags sped is 0 and no extra row is added.
			int sped = allChannelList.size() % num;
			if(sped != 0){
				categorData = new ArrayList<ChannelItem>();
				for(int i = allChannelList.size() - sped ; i < allChannelList.size() ; i++){
					categorData.add(allChannelList.get(i));
				}
				listData.add(categorData);
			}
		}
		
		// The adapter is created once. Later calls only notify it, because allChannelList and
		// listData are the same list objects, cleared and refilled.
		if(userAdapter == null){
			userAdapter = new CourseTagAdapter(this, allChannelList, currentSelectCategorData, listData, isCanModify);
			mStormGv.setAdapter(userAdapter);
		}else{
			userAdapter.notifyDataSetChanged();
		}
		
		desc_rv.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 获取当前选择的
	 * @return
	 */
	public String getCurrentSelect(){
		String tags = "";
		if(currentSelectCategorData == null || currentSelectCategorData.size() == 0){
			return tags;
		}
		// Relies on ArrayList.toString, which gives "[a, b]" using each ChannelItem's toString;
		// removing the brackets leaves "a, b". An empty selection returns "".
		String str = currentSelectCategorData.toString();
		str = str.substring(1, str.length()-1);
		return str;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
	CourseTagAdapter userAdapter = null;
	
	/**
	 * Removes the first entry with the same id. The break is needed because removing shifts the
	 * indices and size was cached before the loop.
	 */
	public void removeTag(ChannelItem channelItem){
		if(currentSelectCategorData != null && currentSelectCategorData.size() > 0 ){
			for(int i = 0 , size = currentSelectCategorData.size() ; i < size; i++){
				if(currentSelectCategorData.get(i).getId() == channelItem.getId()){
					currentSelectCategorData.remove(i);
					break;
				}
			}
		}
	}
	/**
	 * 记录是否存在
	 * @return
	 */
	public boolean recordIsExist(ChannelItem channelItem){
		if(currentSelectCategorData != null){
			for(int i = 0 , size = currentSelectCategorData.size() ; i < size; i++){
				if(currentSelectCategorData.get(i).getId() == channelItem.getId()){
					return true;
				}
			}
		}
		return false;
	}
	
	
	/**
	 * Replaces the selection list reference. From then on the done button and initData use the new
	 * list.
	 */
	public void redirect(ArrayList<ChannelItem> currentSelectCategorData){
		this.currentSelectCategorData = currentSelectCategorData;
	}
	
	private PullToRefreshView mPullToRefreshView;
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// No paging: the footer refresh completes at once.
		mPullToRefreshView.onFooterRefreshComplete();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The request runs asynchronously and its reply goes through getTagListHandler. The header
		// is marked complete right away, before the reply arrives; offline, it only completes.
		if (HttpUtil.isExistNetwork(this)) {
			HttpUtil.newInstance().sendHttpGetRequest(
					"/Api/Index/tagList", new Object[] {},
					getTagListHandler);
		}
		mPullToRefreshView.onHeaderRefreshComplete("更新于:"
				+ Calendar.getInstance().getTime().toLocaleString());
		mPullToRefreshView.onHeaderRefreshComplete();
	}
	/**
	 * The dialog is built once and reused. Both buttons dismiss it and set the field to null, so
	 * the next call builds it again.
	 */
	public void showSelectTopicDialog() {
		View layout = LayoutInflater.from(this).inflate(
				R.layout.zixun_base_dialog, null);
		if (showIsPushdialog == null) {
			showIsPushdialog = new Dialog(this, R.style.user_define_dialog);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			showIsPushdialog.setContentView(layout, layoutParams);
			showIsPushdialog.setCanceledOnTouchOutside(true);
			final TextView titleTv = (TextView) showIsPushdialog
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
			cancel_tv.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (showIsPushdialog != null) {
						showIsPushdialog.dismiss();
						showIsPushdialog = null;
					}

				}
			});
			confirm_tv.setOnClickListener(new android.view.View.OnClickListener() {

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
			// Width is 80% of the screen, e.g. 1080 px gives 864 px.
			p.width = (int) (BaseActivity.screenWidthPixels * 0.8); // 宽度
			
			dialogWindow.setAttributes(p);
		}
		showIsPushdialog.show();
	}
	
	/**
	 * Read from the extras before the first initData call, then passed to the adapter. It defaults
	 * to true when the extra is missing.
	 */
	private boolean isCanModify = true;
	
	public void setCurrentSelectTagsInfo(){
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				@SuppressWarnings("unchecked")
				ArrayList<String> currentSelectTopicIdArrayList = (ArrayList<String>) bundle.getSerializable("currentSelectTopic");
				ArrayList<String> currentSelectTopicNameArrayList = null;
				// Names are optional and matched to ids by index. If the names list is shorter,
				// later entries keep no name until initData fills it from the server titles.
				if(bundle.getSerializable("currentSelectTopicName") != null){
					currentSelectTopicNameArrayList = (ArrayList<String>) bundle.getSerializable("currentSelectTopicName");
				}
				
				isCanModify = bundle.getBoolean("isCanModify",true);
				// When editing is not allowed, the done button is hidden, so the user can only go
				// back without a result.
				if(isCanModify){
					done_tv.setVisibility(View.VISIBLE);
				}else{
					done_tv.setVisibility(View.GONE);
				}
				if (currentSelectTopicIdArrayList != null && currentSelectTopicIdArrayList.size()>0) {
					for(int i = 0 ; i< currentSelectTopicIdArrayList.size() ; i++){
						ChannelItem channelItem = new ChannelItem();
						channelItem.setId(Integer.parseInt(currentSelectTopicIdArrayList.get(i)));
						channelItem.setSelected(1);
						if(currentSelectTopicNameArrayList != null && currentSelectTopicNameArrayList.size() > i){
							channelItem.setName(currentSelectTopicNameArrayList.get(i));
						}
						
						currentSelectCategorData.add(channelItem);
					}
				}
			}
		}
	}
}

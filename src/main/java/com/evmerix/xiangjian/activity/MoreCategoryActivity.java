/*
 * Shows the server's tag list as a grid of four-tag rows. onCreate hides the done button and wires
 * back and done to finish. It then calls getTagList, which sends the request only when the network
 * and stored user info are present. getTagListHandler parses the JSON body into Tag objects with
 * Gson and passes them to initData, which groups them into rows and sets a MoreCategoryAdapter on
 * the grid.
 */
package com.evmerix.xiangjian.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.adapter.MoreCategoryAdapter;
import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.bean.PictureIsSelect;
import com.evmerix.xiangjian.bean.Tag;
import com.evmerix.xiangjian.bean.UserInfo;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoreCategoryActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView done_tv;
	private ImageView back_iv;
	private TextView titleTv;
	private GridView mStormGv = null;
	private MoreCategoryAdapter mStormAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_topic_type);
		findViewById();
		initView();
		getTagList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.done_tv:
			finish();
			break;
		default:
			break;
		}
	}

	protected void findViewById() {
		done_tv = (TextView) findViewById(R.id.done_tv);
		// The done button stays hidden, though its click listener is still set in initView.
		done_tv.setVisibility(View.GONE);
		back_iv = (ImageView) findViewById(R.id.btn_back);
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("更多分类");
		mStormGv = (GridView) findViewById(R.id.index_jingqiu_gallery);
	}

	/**
	 * 往集合中添加数据元素
	 * 
	 * @param dataArrayList
	 * @param drawableId
	 * @param value
	 */
	public void addObjToCollection(ArrayList<PictureIsSelect> dataArrayList,
			int drawableId, int value, String typeId) {
		PictureIsSelect pictureIsSelect = new PictureIsSelect();
		pictureIsSelect.setId(drawableId);
		pictureIsSelect.setSelected(value);
		pictureIsSelect.setTypeId(typeId);
		dataArrayList.add(pictureIsSelect);
	}

	/**
	 * 往集合中添加数据元素
	 * 
	 * @param dataArrayList
	 * @param drawableId
	 * @param value
	 */
	public void addObjToCollection(ArrayList<PictureIsSelect> dataArrayList,
			int drawableId, int value) {
		// Same as the overload above but always uses type id "0".
		PictureIsSelect pictureIsSelect = new PictureIsSelect();
		pictureIsSelect.setId(drawableId);
		pictureIsSelect.setSelected(value);
		pictureIsSelect.setTypeId("0");
		dataArrayList.add(pictureIsSelect);
	}

	protected void initView() {
		back_iv.setOnClickListener(this);
		done_tv.setOnClickListener(this);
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

	public void getTagList() {
		if (HttpUtil.isExistNetwork(this)) {
			UserInfo userInfo = SharedPrefrenceUtil.getUserInfo(figo_sp);
			if (userInfo != null) {
				// The dialog is opened only when the request is actually sent; getTagListHandler
				// closes it.
				showDialog();
				// The URL has no placeholders, so the argument array is empty.
				HttpUtil.newInstance().sendHttpGetRequest(
						"/Api/Index/tagList", new Object[] {},
						getTagListHandler);
			} else {
				ToastUtil.show(this, "请登陆后再试");
			}
		} else {
			ToastUtil.show(this, "请打开网络后后再试");
		}
	}

	private Handler getTagListHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Closes the dialog before reading the result, including when it is null.
			cancleDialog();
			@SuppressWarnings("unchecked")
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = result.get(Constant.FIGO_BODY_DATA);
					// With an empty body, nothing is parsed and the grid keeps no adapter.
					if (!Utility.isEmpty(bodyData)) {
						// Any parse or build failure is caught and printed, leaving the grid as it
						// was.
						try {
							Type listTypes = new TypeToken<ArrayList<Tag>>() {
							}.getType();
							Gson gs = new Gson();
							ArrayList<Tag> tagArrayList = (ArrayList<Tag>) gs
									.fromJson(bodyData, listTypes);
							if (tagArrayList != null) {
								if (tagArrayList != null) {
									initData(tagArrayList);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					// On a non-success status, the server's info text is shown.
					ToastUtil.show(MoreCategoryActivity.this, ""
							+ result.get(Constant.FIGO_BODY_INFO));
				}
			}

		}

	};

	/**
	 * Tags are packed into rows, and a row closes after every fourth tag: tags 1–4 make row one
	 * and tags 5–8 make row two. Each row holds the tag titles as names, with selection 0.
	 */
	public void initData(ArrayList<Tag> tagArrayList) {

		List<ArrayList<PictureIsSelect>> mStormListData = new ArrayList<ArrayList<PictureIsSelect>>();
		ArrayList<PictureIsSelect> dataArrayList = new ArrayList<PictureIsSelect>();
		for (int i = 0; i < tagArrayList.size(); i++) {
			addObjToCollection(dataArrayList, tagArrayList.get(i).getTitle(), 0,
					tagArrayList.get(i).getTag_id());
			// Only rows closed by this check are added to the row list.
			if ((i + 1) % 4 == 0) {
				mStormListData.add(dataArrayList);
				dataArrayList = new ArrayList<PictureIsSelect>();
			}
		}
		// The four text view ids are the slots in one grid item, one per tag in a row.
		mStormAdapter = new MoreCategoryAdapter(this,
				R.layout.activity_index_gallery_item, mStormListData,
				new int[] { R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4 });
		mStormGv.setAdapter(mStormAdapter);

	}

	/**
	 * 往集合中添加数据元素
	 * 
	 * @param dataArrayList
	 * @param name
	 * @param value
	 */
	public void addObjToCollection(ArrayList<PictureIsSelect> dataArrayList,
			String name, int value, String typeId) {
		// Used by initData: stores the tag title as the name and tag_id as the type id.
		PictureIsSelect pictureIsSelect = new PictureIsSelect();
		pictureIsSelect.setName(name);
		pictureIsSelect.setSelected(value);
		pictureIsSelect.setTypeId(typeId);
		dataArrayList.add(pictureIsSelect);
	}
}

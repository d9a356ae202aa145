/*
 * Shows recommended teachers as swipeable pages in a ViewPager, one inflated item view per
 * teacher. On view creation it first reads the cached list from the host activity's preferences
 * (figo_sp). If that cache is empty and a network is available, it requests the list over HTTP;
 * recommendTeacherHandler then parses the JSON with Gson, builds the pages and writes the raw body
 * back to the cache. The selected index is tracked in currentSelectPage and mirrored into
 * BaseApplication. On resume the current page's counts and image are refreshed from the cache by
 * matching the teacher's real name. The host must be a HomeNaviActivity, because several methods
 * cast getActivity() to it.
 */
package com.evmerix.xiangjian.fragement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmerix.xiangjian.activity.HomeNaviActivity;
import com.evmerix.xiangjian.activity.TeacherDetailActivity;
import com.evmerix.xiangjian.base.BaseApplication;
import com.evmerix.xiangjian.bean.RecommendTeacher;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.FresoLoaderHelper;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.utils.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class RecommendFragement extends Fragment implements View.OnClickListener {
	private ViewPager viewPager;
	private ArrayList<View> listViews = null;
	ArrayList<RecommendTeacher> recommendTeacher = new ArrayList<RecommendTeacher>();
	private MyPageAdapter myFragmentPagerAdapter;
	private int currentSelectPage = 0;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		if (view == null) {
			view = inflater.inflate(R.layout.activity_recommend, container,
					false);
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			parent.removeView(view);
		}
		// findViewById must run before loading, because fillDate sets the adapter on viewPager,
		// and that can happen synchronously when the cache already holds teachers.
		init(view);
		sendGetRecommendQuest();
		if (recommendTeacher != null) {
			// When pages were built from the cache, the adapter already exists here, so this
			// returns to the last page selected in this fragment instance.
			viewPager.setCurrentItem(currentSelectPage);
		}
		return view;
	}

	public void init(View view) {

		findViewById(view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast throws ClassCastException if the fragment is attached to any other activity.
		HomeNaviActivity homeNaviActivity = (HomeNaviActivity) getActivity();
		setOnclickListener(homeNaviActivity);
	}

	public void setOnclickListener(HomeNaviActivity homeNaviActivity) {

	}

	/**
	 * 初始化控件
	 */
	protected void findViewById(View view) {
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		viewPager.setOnPageChangeListener(new PageChangeListener(viewPager));
	}

	/**
	 * The cache is read first whether or not a network exists; network state only decides between
	 * requesting fresh data and showing a toast when the cache is empty.
	 */
	public void sendGetRecommendQuest() {
		if (HttpUtil.isExistNetwork(this.getActivity())) {
			recommendTeacher = SharedPrefrenceUtil
					.getRecommendTeacherInfo(((HomeNaviActivity) getActivity()).figo_sp);
			if (recommendTeacher != null && recommendTeacher.size() > 0) {
				fillDate(recommendTeacher);
			} else {
				getRecommendTeacher();
			}
		} else {
			recommendTeacher = SharedPrefrenceUtil
					.getRecommendTeacherInfo(((HomeNaviActivity) getActivity()).figo_sp);
			if (recommendTeacher != null && recommendTeacher.size() > 0) {
				fillDate(recommendTeacher);
			} else {
				ToastUtil.show(getActivity(), "请打开网络后再试");
			}
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onResume() {
		super.onResume();
		updateCurrentSelectView(currentSelectPage);
	}

	/**
	 * Reads the ViewPager's private mLeftEdge and mRightEdge fields by reflection so the
	 * overscroll glow can be suppressed. getDeclaredField looks only at the exact runtime class,
	 * so a ViewPager subclass makes the lookup throw. The exception is caught, leaving both edges
	 * null and turning onPageScrolled into a no-op.
	 */
	class PageChangeListener implements ViewPager.OnPageChangeListener {

		EdgeEffectCompat leftEdge;
		EdgeEffectCompat rightEdge;

		ViewPager mViewPager;

		public PageChangeListener(ViewPager viewPager) {
			mViewPager = viewPager;
			try {
				Field leftEdgeField = mViewPager.getClass().getDeclaredField(
						"mLeftEdge");
				Field rightEdgeField = mViewPager.getClass().getDeclaredField(
						"mRightEdge");
				if (leftEdgeField != null && rightEdgeField != null) {
					leftEdgeField.setAccessible(true);
					rightEdgeField.setAccessible(true);
					leftEdge = (EdgeEffectCompat) leftEdgeField.get(mViewPager);
					rightEdge = (EdgeEffectCompat) rightEdgeField
							.get(mViewPager);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// Finishing both edges and shrinking them to zero size on every scroll callback keeps
			// the glow from being drawn.
			if (leftEdge != null && rightEdge != null) {
				leftEdge.finish();
				rightEdge.finish();
				leftEdge.setSize(0, 0);
				rightEdge.setSize(0, 0);
			}
		}

		@Override
		public void onPageSelected(int arg0) {
			currentSelectPage = arg0;
			// Stored as a string, so selecting page 2 stores "2".
			BaseApplication.currentSelectPage = currentSelectPage + "";
		}
	}

	public void requestFocus(View view) {
		if (view != null) {
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			view.requestFocus();
		}
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Sends a parameterless GET; the response arrives later as a Message in
	 * recommendTeacherHandler.
	 */
	public void getRecommendTeacher() {
		if (HttpUtil.isExistNetwork(getActivity())) {
			HttpUtil.newInstance()
					.sendHttpGetRequest("/Api/Teacher/recommend",
							new Object[] {}, recommendTeacherHandler);

		} else {
			ToastUtil.show(getActivity(), "请打开网络后后再试");
		}
	}

	/**
	 * msg.obj is a map of status, body data and info strings. A null map is ignored. On a success
	 * status a non-empty body is parsed, and a parse exception is only printed. Any other status
	 * toasts the server's info text.
	 */
	private Handler recommendTeacherHandler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = result.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
						try {
							Type listTypes = new TypeToken<ArrayList<RecommendTeacher>>() {
							}.getType();
							Gson gs = new Gson();
							// This replaces the recommendTeacher field, so later code sees the
							// freshly downloaded list instead of the cached one.
							recommendTeacher = gs.fromJson(bodyData, listTypes);
							if (recommendTeacher != null
									&& recommendTeacher.size() > 0) {
								fillDate(recommendTeacher);
								// The raw JSON is cached only after it parsed into a non-empty
								// list; sendGetRecommendQuest and checkCurrentUserByName read it
								// back later.
								SharedPrefrenceUtil
										.saveRecommendInfo(
												((HomeNaviActivity) getActivity()).figo_sp,
												bodyData);
							} else {
								ToastUtil.show(getActivity(), "暂无记录");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				} else {
					ToastUtil.show(getActivity(),
							result.get(Constant.FIGO_BODY_INFO));
				}
			}
		}

	};

	/**
	 * 推荐老师页面的ViewPager适配器
	 */
	class MyPageAdapter extends PagerAdapter {
		/**
		 * size is a snapshot taken when the list is passed in. Later additions to the same list
		 * are not counted until setListViews runs again.
		 */
		private int size;
		private ArrayList<View> listViews;

		public MyPageAdapter(ArrayList<View> listViews) {
			this.listViews = listViews;
			size = listViews == null ? 0 : listViews.size();
		}

		public void setListViews(ArrayList<View> listViews) {
			this.listViews = listViews;
			size = listViews == null ? 0 : listViews.size();
		}

		public int getCount() {
			return size;
		}

		/**
		 * Returning POSITION_NONE makes every notifyDataSetChanged destroy and re-instantiate all
		 * pages rather than keep them.
		 */
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(listViews.get(arg1 % size));
		}

		public void finishUpdate(View arg0) {
		}

		/**
		 * Positions are reduced modulo size; with getCount equal to size this is the identity,
		 * e.g. position 2 of 3 gives 2. When size is 0, getCount is 0, so the pager requests no
		 * pages. An exception from addView, such as the view already having a parent, is
		 * swallowed, and the same view is still returned as the page key.
		 */
		public Object instantiateItem(View arg0, int arg1) {
			try {
				((ViewPager) arg0).addView(listViews.get(arg1 % size), 0);
			} catch (Exception e) {

			}
			return listViews.get(arg1 % size);
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's key object is its own view, so identity comparison is enough.
			return arg0 == arg1;
		}

	}

	/**
	 * Each call appends one page. listViews is never cleared here, so a second fillDate adds its
	 * pages after the existing ones.
	 */
	private void initListViews(RecommendTeacher recommendTeacher) {
		if (listViews == null) {
			listViews = new ArrayList<View>();
		}
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.item_page, null);
		view = fillData(view, recommendTeacher);
		listViews.add(view);
	}

	/**
	 * A new adapter is built over the shared listViews and installed on every call.
	 */
	public void fillDate(ArrayList<RecommendTeacher> recommendTeacher) {
		for (int i = 0; i < recommendTeacher.size(); i++) {
			initListViews(recommendTeacher.get(i));
		}
		myFragmentPagerAdapter = new MyPageAdapter(listViews);
		viewPager.setAdapter(myFragmentPagerAdapter);
	}

	/**
	 * Binds one teacher's data to an item view. Note that collection_iv receives the favorite
	 * count and zan_iv receives the order count.
	 */
	public View fillData(View view, final RecommendTeacher dataRecommendTeacher) {
		SimpleDraweeView ivAvatar = (SimpleDraweeView) view
				.findViewById(R.id.ivAvatar);
		TextView cityName = (TextView) view.findViewById(R.id.cityName);
		TextView cityAddress = (TextView) view.findViewById(R.id.cityAddress);
		TextView sceen_count = (TextView) view.findViewById(R.id.zan_iv);
		TextView order_count = (TextView) view.findViewById(R.id.collection_iv);

		TextView teacherName = (TextView) view.findViewById(R.id.teacherName);
		TextView teacherHonor = (TextView) view.findViewById(R.id.honor);
		TextView teacherCourseName = (TextView) view
				.findViewById(R.id.courseName);
		FresoLoaderHelper.load(dataRecommendTeacher.getBig_pic(), ivAvatar, 100,
				100);
		cityName.setText(dataRecommendTeacher.getCity());
		cityAddress.setText(dataRecommendTeacher.getAddress());
		order_count.setVisibility(View.VISIBLE);
		sceen_count.setVisibility(View.VISIBLE);

		order_count.setText(dataRecommendTeacher.getFavorite_count());
		sceen_count.setText(dataRecommendTeacher.getOrder_count());
		teacherName.setText(dataRecommendTeacher.getRealname());
		teacherHonor.setText(dataRecommendTeacher.getHonor());
		// The course name is wrapped in curly quotes, so its length for font sizing includes the
		// two quote characters.
		teacherCourseName.setText("“" + dataRecommendTeacher.getCourse() + "”");
		if (!Utility.isEmpty(teacherCourseName.getText().toString())) {
			teacherCourseName.setTextSize(getFontSize(teacherCourseName
					.getText().toString().length()));
		}
		// The request goes through the activity's startActivityForResult with code 100, so the
		// result is delivered to the activity, not to this fragment.
		ivAvatar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("teacherId", dataRecommendTeacher.getTeacher_id());
				Intent intent = new Intent(getActivity(),
						TeacherDetailActivity.class);
				intent.putExtras(bundle);
				getActivity().startActivityForResult(intent, 100);
			}
		});
		return view;
	}

	// 适配字体大小
	public int getFontSize(int num) {
		// Splits the screen width in dp, minus 32, across the characters and caps the result at
		// 26. For example, 1080 px at density 3 is 360 dp: a 6-character course gives 328/6 = 54,
		// capped to 26, and 20 characters give 16. TextView.setTextSize(float) treats the value as
		// sp.
		int width = px2dip(getActivity(), getScreenWidth(getActivity()));
		int textSize = (width - 32) / num;
		if (textSize > 26) {
			textSize = 26;
		}
		Log.e("tag", "-->>>" + textSize);
		return textSize;
	}

	/**
	 * Adds 0.5 before truncating to round to the nearest dp, e.g. 1080 px / 2.75 = 392.7 + 0.5
	 * gives 393.
	 */
	public int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		Log.e("tag", "px2dip-->>>" + (pxValue / scale + 0.5f));
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Rounds the same way in the other direction, e.g. 16 dp at density 3 gives 48.5, truncated to
	 * 48.
	 */
	public int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		Log.e("tag", "dop2x-->>>" + (int) (dipValue * scale + 0.5f));
		return (int) (dipValue * scale + 0.5f);
	}

	public void updateCurrentSelectView(int currentPosition) {
		// The size check keeps a stale currentSelectPage, for example one from before pages exist,
		// from indexing out of range.
		if (listViews != null && listViews.size() > currentPosition) {
			View view = listViews.get(currentPosition);
			if (view != null) {
				TextView teacherName = (TextView) view
						.findViewById(R.id.teacherName);
				TextView sceen_count = (TextView) view.findViewById(R.id.zan_iv);
				TextView order_count = (TextView) view
						.findViewById(R.id.collection_iv);
				SimpleDraweeView ivAvatar = (SimpleDraweeView) view
						.findViewById(R.id.ivAvatar);
				String teacherNameText = teacherName.getText().toString();
				checkCurrentUserByName(teacherNameText, order_count,
						sceen_count, ivAvatar);
			}
		}
	}

	/**
	 * Rescans the cached list and updates the given views for every teacher whose real name equals
	 * userName. If several match, the last one's values remain on screen. Each match also calls
	 * notifyDataSetChanged, which rebuilds the pages because of POSITION_NONE.
	 */
	public void checkCurrentUserByName(String userName, TextView order_count,
			TextView sceen_count, SimpleDraweeView ivAvatar) {
		ArrayList<RecommendTeacher> recommendTeacherDate = SharedPrefrenceUtil
				.getRecommendTeacherInfo(((HomeNaviActivity) getActivity()).figo_sp);
		if (recommendTeacherDate != null && recommendTeacherDate.size() > 0) {
			for (int i = 0; i < recommendTeacherDate.size(); i++) {
				if (recommendTeacherDate.get(i).getRealname().equals(userName)) {
					RecommendTeacher recommendTeacher = recommendTeacherDate
							.get(i);
					order_count.setText(recommendTeacher.getFavorite_count());
					sceen_count.setText(recommendTeacher.getOrder_count());
					FresoLoaderHelper.load(recommendTeacher.getBig_pic(),
							ivAvatar, 100, 100);
					if (myFragmentPagerAdapter != null) {
						myFragmentPagerAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

}

/*
 * Hosts a three-page ViewPager of child fragments behind three clickable tab labels, recoloring
 * the labels and underline views as pages are selected and asking the selected child to refresh
 * through the adapter's update. onCreateView binds the views, resources and adapter that the
 * page-change listener later reads, so those steps must finish before any page is selected.
 * Red-dot badges on the tabs come from an Index read from the host MeetTeacherActivity's figo_sp
 * preferences, which every badge and network path casts the host to. On resume the badges are
 * reloaded and a GET request is sent. On a successful reply its handler compares version numbers
 * against the stored Index, records banner, city and tags update flags, and saves the new body.
 */
package com.evmerix.xiangjian.fragement;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.activity.MeetTeacherActivity;
import com.evmerix.xiangjian.bean.Index;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MeetTeacherFragement extends Fragment implements View.OnClickListener {
	public static final int num = 2;

	private ArrayList<Fragment> fragmentsList;

	private ImageView iv1, iv2, iv3;

	private TextView titleTv;

	private ImageView btn_back;

	private TextView tvTab1, tvTab2, tvTab3;

	private ViewPager mPager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		view = inflater.inflate(R.layout.activity_order_list, container,
				false);
		init(view);
		// resources must be set before the first tab is colored below and before any page
		// selection, since onPageSelected reads colors from it.
		resources = getResources();
		initWidth(view);
		initTextView(view);
		initViewPager(view);
		// The pager starts on page 0, so the first label is highlighted directly here.
		tvTab1.setTextColor(resources.getColor(R.color.tab_select));
		// Badges are drawn immediately from stored data, then redrawn in onResume after a possible
		// refresh.
		isShowRedPoint();
		return view;
	}

	public void init(View view) {
		findViewById(view);
		initView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void setOnclickListener(MeetTeacherActivity activity) {
	}

	protected void findViewById(View view) {
		titleTv = (TextView) view.findViewById(R.id.title);
		titleTv.setText("我约的导师");
		btn_back = (ImageView) view.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		iv1 = (ImageView) view.findViewById(R.id.iv1);
		iv2 = (ImageView) view.findViewById(R.id.iv2);
		iv3 = (ImageView) view.findViewById(R.id.iv3);
		// All three badges start hidden until isShowRedPoint decides from the stored Index.
		iv1.setVisibility(View.GONE);
		iv2.setVisibility(View.GONE);
		iv3.setVisibility(View.GONE);
	}

	protected void initView() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Back closes the whole host activity, not just this fragment.
			getActivity().finish();
			break;
		}
	}

	private void initTextView(View parentView) {
		tvTab1 = (TextView) parentView.findViewById(R.id.tv_tab_1);
		tvTab2 = (TextView) parentView.findViewById(R.id.tv_tab_2);
		tvTab3 = (TextView) parentView.findViewById(R.id.tv_tab_3);
		// Each listener's index is the page position in fragmentsList, so label order must match
		// the order pages are added.
		tvTab1.setOnClickListener(new MyOnClickListener(0));
		tvTab2.setOnClickListener(new MyOnClickListener(1));
		tvTab3.setOnClickListener(new MyOnClickListener(2));
	}

	private Fragment meetTeacherIngFragement;
	private Fragment meetTeacherWaitCommentFragement;
	private Fragment meetTeacherFinishFragement;
	MyFragmentPagerAdapter myFragmentPagerAdapter;

	private void initViewPager(View parentView) {
		mPager = (ViewPager) parentView.findViewById(R.id.vPager);
		fragmentsList = new ArrayList<Fragment>();
		// The null checks reuse existing child instances if the view is rebuilt while this
		// fragment object survives.
		if (meetTeacherIngFragement == null) {
			meetTeacherIngFragement = new MeetTeacherIngFragement();
		}
		fragmentsList.add(meetTeacherIngFragement);
		if (meetTeacherWaitCommentFragement == null) {
			meetTeacherWaitCommentFragement = new MeetTeacherWaitCommentFragement();
		}
		fragmentsList.add(meetTeacherWaitCommentFragement);
		if (meetTeacherFinishFragement == null) {
			meetTeacherFinishFragement = new MeetTeacherFinishFragement();
		}
		fragmentsList.add(meetTeacherFinishFragement);
		// The child fragment manager is used so the pages are nested in this fragment; update
		// looks them up in the same manager.
		myFragmentPagerAdapter = new MyFragmentPagerAdapter(
				getChildFragmentManager(), fragmentsList);
		mPager.setAdapter(myFragmentPagerAdapter);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener(mPager));
		mPager.setCurrentItem(0);
		// With only three pages, a limit of 3 keeps every created page attached, so its recorded
		// tag stays findable.
		mPager.setOffscreenPageLimit(3);
	}

	/**
	 * Holds the most recently selected page, set in onPageSelected.
	 */
	private int currIndex = 1;
	private Resources resources;
	private View ivBottomLine1;
	private View ivBottomLine2;
	private View ivBottomLine3;
	/**
	 * Filled by instantiateItem in call order; update treats entry n as the tag of page n.
	 */
	private List<String> tagList = new ArrayList<String>();

	private void initWidth(View parentView) {
		ivBottomLine1 = parentView.findViewById(R.id.iv_bottom_line1);
		ivBottomLine2 = parentView.findViewById(R.id.iv_bottom_line2);
		ivBottomLine3 = parentView.findViewById(R.id.iv_bottom_line3);
	}

	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<Fragment> fragmentsList;

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public MyFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> fragments) {
			super(fm);
			this.fragmentsList = fragments;

		}

		@Override
		public int getCount() {
			return fragmentsList.size();
		}

		@Override
		public Fragment getItem(int arg0) {
			return fragmentsList.get(arg0);
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Remember the tag the pager adapter gives this page so it can be looked up later
			tagList.add(makeFragmentName(container.getId(), (int) getItemId(position)));
			return super.instantiateItem(container, position);
		}

		/**
		 * Finds the child by its recorded tag and calls that class's own update; the cast per case
		 * relies on pages 0, 1 and 2 being the three classes added in initViewPager.
		 */
		public void update(int item) {
			Fragment f = MeetTeacherFragement.this
					.getChildFragmentManager()
					.findFragmentByTag(tagList.get(item));
			// f is null while that page has not been added to the child manager yet, and then
			// nothing is refreshed.
			if (f != null) {
				switch(item){
				case 0:
					((MeetTeacherIngFragement) f).update(item);
					break;
				case 1:
					((MeetTeacherWaitCommentFragement) f).update(item);
					break;
				case 2:
					((MeetTeacherFinishFragement) f).update(item);
					break;
				}
			}
		}
	}

	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	}

	/**
	 * Suppresses the pager's overscroll glow and keeps tab labels, underlines and badges in step
	 * with the selected page.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		EdgeEffectCompat leftEdge;
		EdgeEffectCompat rightEdge;
		ViewPager mViewPager;

		public MyOnPageChangeListener(ViewPager viewPager) {
			mViewPager = viewPager;
			Field leftEdgeField = null;
			Field rightEdgeField = null;
			// Grab the pager's private edge effects so the overscroll glow can be suppressed
			try {
				// getDeclaredField looks only at the runtime class, so a ViewPager subclass throws
				// here; the exception is caught and the edges stay null, turning suppression off.
				leftEdgeField = mViewPager.getClass().getDeclaredField(
						"mLeftEdge");
				rightEdgeField = mViewPager.getClass().getDeclaredField(
						"mRightEdge");
				if (leftEdgeField != null && rightEdgeField != null) {
					leftEdgeField.setAccessible(true);
					rightEdgeField.setAccessible(true);
					// A field of another type makes the cast throw, which is caught the same way.
					leftEdge = (EdgeEffectCompat) leftEdgeField.get(mViewPager);
					rightEdge = (EdgeEffectCompat) rightEdgeField
							.get(mViewPager);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// On every scroll callback both edges are finished and shrunk to zero so no glow is
			// drawn.
			if (leftEdge != null && rightEdge != null) {
				leftEdge.finish();
				rightEdge.finish();
				leftEdge.setSize(0, 0);
				rightEdge.setSize(0, 0);
			}
		}

		@Override
		public void onPageSelected(int arg0) {
			// Each case highlights one label, shows only its underline and hides that tab's badge.
			switch (arg0) {
			case 0:
				tvTab2.setTextColor(resources.getColor(R.color.gray_33));
				tvTab3.setTextColor(resources.getColor(R.color.gray_33));
				tvTab1.setTextColor(resources.getColor(R.color.tab_select));
				ivBottomLine1.setVisibility(View.VISIBLE);
				ivBottomLine2.setVisibility(View.INVISIBLE);
				ivBottomLine3.setVisibility(View.INVISIBLE);
				iv1.setVisibility(View.GONE);
				break;
			case 1:
				tvTab1.setTextColor(resources.getColor(R.color.gray_33));
				tvTab3.setTextColor(resources.getColor(R.color.gray_33));
				tvTab2.setTextColor(resources.getColor(R.color.tab_select));
				ivBottomLine1.setVisibility(View.INVISIBLE);
				ivBottomLine2.setVisibility(View.VISIBLE);
				ivBottomLine3.setVisibility(View.INVISIBLE);
				iv2.setVisibility(View.GONE);
				break;
			case 2:
				tvTab1.setTextColor(resources.getColor(R.color.gray_33));
				tvTab2.setTextColor(resources.getColor(R.color.gray_33));
				tvTab3.setTextColor(resources.getColor(R.color.tab_select));
				ivBottomLine1.setVisibility(View.INVISIBLE);
				ivBottomLine2.setVisibility(View.INVISIBLE);
				ivBottomLine3.setVisibility(View.VISIBLE);
				iv3.setVisibility(View.GONE);
				break;
			}
			currIndex = arg0;
			// The tagList check skips the refresh before any page has been instantiated, since
			// update indexes into it.
			if (myFragmentPagerAdapter != null && tagList.size() > 0) {
				myFragmentPagerAdapter.update(currIndex);
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	}

	/**
	 * With no stored Index, all three badges are hidden.
	 */
	public void isShowRedPoint() {
		Index index = SharedPrefrenceUtil
				.getIndexInfo(((MeetTeacherActivity) getActivity()).figo_sp);
		if (index != null) {
			if (index.stuIngRedPoint()) {
				iv1.setVisibility(View.VISIBLE);
				iv1.setImageResource(R.drawable.red_point);
			} else {
				iv1.setVisibility(View.GONE);
			}
			if (index.stuWaitCommentRedPoint()) {
				iv2.setVisibility(View.VISIBLE);
				iv2.setImageResource(R.drawable.red_point);
			} else {
				iv2.setVisibility(View.GONE);
			}
			if (index.stuFinishRedPoint()) {
				iv3.setVisibility(View.VISIBLE);
				iv3.setImageResource(R.drawable.red_point);
			} else {
				iv3.setVisibility(View.GONE);
			}
		} else {
			iv1.setVisibility(View.GONE);
			iv2.setVisibility(View.GONE);
			iv3.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		isShowRedPoint();
		getPushMessage();

	}

	public void getPushMessage() {
		// The request is sent only with a network and a non-empty stored token; otherwise the user
		// gets a toast and nothing is sent.
		if (HttpUtil.isExistNetwork(getActivity())) {
			String token = SharedPrefrenceUtil
					.getTokenInfo(((MeetTeacherActivity) getActivity()).figo_sp);
			if (!Utility.isEmpty(token)) {
				// Placeholders {0} and {1} are filled with the token and the version name; the
				// reply arrives in postHandler.
				HttpUtil.newInstance()
						.sendHttpGetRequest(
								"/Api/Index/index?token={0}&app_version={1}",
								new Object[] { token, getVerName(getActivity()) },
								postHandler);
			} else {
				ToastUtil.show(getActivity(), "请登录后再试");
			}
		} else {
			ToastUtil.show(getActivity(), "请打开网络后再试");
		}
	}
	
	/**
	 * Returns an empty string when the package lookup fails, so the request still goes out with an
	 * empty version.
	 */
	public String getVerName(Context context) {
		String verName = "";
		try {
			PackageManager pm = getActivity().getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(getActivity().getPackageName(), 0);
			verName = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return verName;
	}

	/**
	 * A Handler built with no arguments binds to the looper of the thread that constructs this
	 * fragment.
	 */
	private Handler postHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.obj is expected to be a map holding a status and a body string; a null map is
			// ignored.
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = result.get(Constant.FIGO_BODY_DATA);
					boolean empty = Utility.isEmpty(bodyData);
					try {
						if (!empty) {
							// Index is not generic, so this token gives the same type as
							// Index.class.
							Type listTypes = new TypeToken<Index>() {
							}.getType();
							Gson gs = new Gson();
							Index index = gs.fromJson(bodyData, listTypes);
							// Nothing is compared or saved when the host's figo_sp is null.
							if(index != null && ((MeetTeacherActivity) getActivity()).figo_sp != null) {
								Index index2 = SharedPrefrenceUtil
										.getIndexInfo(((MeetTeacherActivity) getActivity()).figo_sp);
								// Each flag is true only when the new version is strictly greater,
								// e.g. stored banner_version 3 and new 4 gives true, new 3 gives
								// false; with no stored Index no flags are written but the body is
								// still saved.
								if (index2 != null) {
									if (index.getBanner_version() > index2
											.getBanner_version()) {
										SharedPrefrenceUtil.isUpdateBanner(
												((MeetTeacherActivity) getActivity()).figo_sp, true);
									} else {
										SharedPrefrenceUtil.isUpdateBanner(
												((MeetTeacherActivity) getActivity()).figo_sp, false);
									}
									if (index.getCity_version() > index2
											.getCity_version()) {
										SharedPrefrenceUtil.isUpdateCity(
												((MeetTeacherActivity) getActivity()).figo_sp, true);
									} else {
										SharedPrefrenceUtil.isUpdateCity(
												((MeetTeacherActivity) getActivity()).figo_sp, false);
									}
									if (index.getTags_version() > index2
											.getTags_version()) {
										SharedPrefrenceUtil.isUpdateTags(
												((MeetTeacherActivity) getActivity()).figo_sp, true);
									} else {
										SharedPrefrenceUtil.isUpdateTags(
												((MeetTeacherActivity) getActivity()).figo_sp, false);
									}
								}
								// The raw body is stored so the next reply and the badges read it
								// as the current Index.
								SharedPrefrenceUtil.saveIndexInfo(
										((MeetTeacherActivity) getActivity()).figo_sp, bodyData);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
	};

	// Same tag format FragmentPagerAdapter uses for the fragments it adds
	public static String makeFragmentName(int viewId, int index) {
		// For viewId 100 and index 2 this gives "android:switcher:100:2".
		return "android:switcher:" + viewId + ":" + index;
	}
	
	/**
	 * Lets callers refresh a page's child by position, the same path used on page selection.
	 */
	public void  onFragmentClickListener(int item) {
		myFragmentPagerAdapter.update(item);
	}
}

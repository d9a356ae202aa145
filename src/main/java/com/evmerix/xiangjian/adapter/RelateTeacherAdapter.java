/*
 * Binds a list of related teachers to rows, each showing an avatar, name, two counts, an honor
 * line and up to three course entries. The caller passes a row layout and 18 view ids, which
 * getView resolves once per inflated row into a ViewHolder stored as the row's tag and reuses on
 * later binds. Each course entry gets a title, an optional new or hot badge and a price, with
 * promotional prices in a separate color. Tapping a row's front area opens the detail screen for
 * that teacher and finishes the current screen. setMoneyTextSize gives the currency symbol and the
 * amount different font sizes.
 */
package com.evmerix.xiangjian.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.activity.TeacherDetailActivity;
import com.evmerix.xiangjian.bean.TeacherDetailBean;
import com.evmerix.xiangjian.utils.PicassoHelper;
import com.evmerix.xiangjian.utils.Utility;

import java.util.ArrayList;

/**
 * List adapter over related-teacher beans; the list reference given to the constructor is stored
 * directly, so clearData empties the caller's list too.
 */
public class RelateTeacherAdapter extends BaseAdapter {
	Context context;
	int layoutId;
	ArrayList<TeacherDetailBean.Related> listData;
	/**
	 * View ids read by position in getView: avatar, name, two counts, two honor lines, then three
	 * groups of four (container, title, badge, price) for courses one to three.
	 */
	int[] to;
	Dialog showLoginDialog;
	Dialog showOrderVipdialog;

	public RelateTeacherAdapter(Context context, int layoutId, ArrayList<TeacherDetailBean.Related> listData,
			int[] to) {
		this.context = context;
		this.layoutId = layoutId;
		this.listData = listData;
		this.to = to;
	}

	/**
	 * Empties the list and refreshes the view only when there was something to remove, so an empty
	 * or null list triggers no redraw.
	 */
	public void clearData() {
		if (listData != null && listData.size() > 0) {
			listData.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return listData.size() == 0 ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Recycles convertView when given one, otherwise inflates the layout and caches all child
	 * views, then rebinds every field so no stale data from a previous position remains.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Final copy read by the click listener created below, which runs after this call returns.
		final int pos = position;
		ViewHolder viewHolder;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(layoutId, parent, false);

			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) convertView.findViewById(to[0]);
			viewHolder.title_tv = (TextView) convertView.findViewById(to[1]);
			viewHolder.num_tv = (TextView) convertView.findViewById(to[2]);
			viewHolder.retain_num_tv = (TextView) convertView.findViewById(to[3]);
			viewHolder.honor1_tv = (TextView) convertView.findViewById(to[4]);
			viewHolder.honor2_tv = (TextView) convertView.findViewById(to[5]);
			viewHolder.topRelativeLayout1 = (RelativeLayout) convertView.findViewById(to[6]);
			viewHolder.topic1_tv = (TextView) convertView.findViewById(to[7]);
			viewHolder.topic1_iv = (ImageView) convertView.findViewById(to[8]);
			viewHolder.topic1_price_tv = (TextView) convertView.findViewById(to[9]);
			viewHolder.topRelativeLayout2 = (RelativeLayout) convertView.findViewById(to[10]);
			viewHolder.topic2_tv = (TextView) convertView.findViewById(to[11]);
			viewHolder.topic2_iv = (ImageView) convertView.findViewById(to[12]);
			viewHolder.topic2_price_tv = (TextView) convertView.findViewById(to[13]);
			viewHolder.topRelativeLayout3 = (RelativeLayout) convertView.findViewById(to[14]);
			viewHolder.topic3_tv = (TextView) convertView.findViewById(to[15]);
			viewHolder.topic3_iv = (ImageView) convertView.findViewById(to[16]);
			viewHolder.topic3_price_tv = (TextView) convertView.findViewById(to[17]);

			// This container uses a fixed resource id instead of an entry from the id array, so
			// every supplied layout must contain it.
			viewHolder.front = (LinearLayout) convertView.findViewById(R.id.front);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			// Hook for subclasses to clear a recycled holder before it is rebound; empty here.
			resetViewHolder(viewHolder);
		}

		// A missing avatar clears the image explicitly; otherwise a recycled row would keep the
		// previous teacher's picture.
		if (!Utility.isEmpty(listData.get(pos).getAvatar())) {
			PicassoHelper.load(context, listData.get(pos).getAvatar(), viewHolder.imageView);
		} else {
			viewHolder.imageView.setImageDrawable(null);
		}
		viewHolder.title_tv.setText(listData.get(pos).getRealname());
		// Concatenating with an empty string hands setText a String, so a numeric count is shown
		// as text rather than being looked up as a string resource id.
		viewHolder.num_tv.setText("" + listData.get(pos).getOrder_count());
		viewHolder.retain_num_tv.setText("" + listData.get(pos).getFavorite_count());
		viewHolder.honor1_tv.setText(listData.get(pos).getHonor());
		// The second honor line is hidden on every bind and never filled.
		viewHolder.honor2_tv.setVisibility(View.GONE);

		final ArrayList<TeacherDetailBean.CourseBaseInfo> course_list = listData.get(pos).getCourse_list();

		// The number of courses picks how many of the three entry containers are visible; with
		// more than three, only the first three are shown.
		if (course_list != null && course_list.size() > 0) {
			if (course_list.size() == 1) {

				viewHolder.topRelativeLayout1.setVisibility(View.VISIBLE);
				viewHolder.topRelativeLayout2.setVisibility(View.GONE);
				viewHolder.topRelativeLayout3.setVisibility(View.GONE);

				viewHolder.topic1_tv.setText(course_list.get(0).getTitle());
				// Badge logic: the new badge is set first, then the hot badge overwrites it, so a
				// course flagged both new and hot shows the hot badge. The icon is hidden only
				// when neither flag is 1.
				if (course_list.get(0).getIs_new() == 1) { // 是否为新课
					viewHolder.topic1_iv.setImageResource(R.drawable.control_new);
					viewHolder.topic1_iv.setVisibility(View.VISIBLE);
				} else {
					viewHolder.topic1_iv.setVisibility(View.GONE);
				}
				if (course_list.get(0).getIs_hot() == 1) { // 是否为热门课
					viewHolder.topic1_iv.setImageResource(R.drawable.control_hot);
					viewHolder.topic1_iv.setVisibility(View.VISIBLE);
				} else if (course_list.get(0).getIs_new() != 1) {
					viewHolder.topic1_iv.setVisibility(View.GONE);
				}

				// A promotion flag of 1 shows promotion_cost in the highlight color; anything else
				// shows the regular cost in gray. Both colors are set on every bind so a recycled
				// row never keeps the wrong one.
				if (course_list.get(0).getPromotion() == 1) { // 是否促销
					viewHolder.topic1_price_tv.setText(setMoneyTextSize("￥"
							+ course_list.get(0).getPromotion_cost()));
					viewHolder.topic1_price_tv.setTextColor(context.getResources().getColor(
							R.color.firstpage_tv_color));
				} else {
					viewHolder.topic1_price_tv.setText(setMoneyTextSize("￥"
							+ course_list.get(0).getCost()));
					viewHolder.topic1_price_tv.setTextColor(context.getResources().getColor(
							R.color.gray_33));
				}

			} else if (course_list.size() == 2) {

				// Two courses: the first two containers are shown and the third is hidden.
				viewHolder.topRelativeLayout1.setVisibility(View.VISIBLE);
				viewHolder.topRelativeLayout2.setVisibility(View.VISIBLE);
				viewHolder.topRelativeLayout3.setVisibility(View.GONE);

				viewHolder.topic1_tv.setText(course_list.get(0).getTitle());
				viewHolder.topic2_tv.setText(course_list.get(1).getTitle());

				if (course_list.get(0).getIs_new() == 1) {
					viewHolder.topic1_iv.setImageResource(R.drawable.control_new);
					viewHolder.topic1_iv.setVisibility(View.VISIBLE);
				} else {
					viewHolder.topic1_iv.setVisibility(View.GONE);
				}
				if (course_list.get(0).getIs_hot() == 1) {
					viewHolder.topic1_iv.setImageResource(R.drawable.control_hot);
					viewHolder.topic1_iv.setVisibility(View.VISIBLE);
				} else if (course_list.get(0).getIs_new() != 1) {
					viewHolder.topic1_iv.setVisibility(View.GONE);
				}

				if (course_list.get(1).getIs_new() == 1) {
					viewHolder.topic2_iv.setImageResource(R.drawable.control_new);
					viewHolder.topic2_iv.setVisibility(View.VISIBLE);
				} else {
					viewHolder.topic2_iv.setVisibility(View.GONE);
				}
				if (course_list.get(1).getIs_hot() == 1) {
					viewHolder.topic2_iv.setImageResource(R.drawable.control_hot);
					viewHolder.topic2_iv.setVisibility(View.VISIBLE);
				} else if (course_list.get(1).getIs_new() != 1) {
					viewHolder.topic2_iv.setVisibility(View.GONE);
				}

				if (course_list.get(0).getPromotion() == 1) {
					// In this two-course branch the prices are set as plain strings, so the symbol
					// and amount share one text size, unlike the one- and three-course branches.
					viewHolder.topic1_price_tv.setText("￥" + course_list.get(0).getPromotion_cost());
					viewHolder.topic1_price_tv.setTextColor(context.getResources().getColor(
							R.color.firstpage_tv_color));
				} else {
					viewHolder.topic1_price_tv.setText("￥" + course_list.get(0).getCost());
					viewHolder.topic1_price_tv.setTextColor(context.getResources().getColor(
							R.color.gray_33));
				}

				if (course_list.get(1).getPromotion() == 1) {
					viewHolder.topic2_price_tv.setText("￥" + course_list.get(1).getPromotion_cost());
					viewHolder.topic2_price_tv.setTextColor(context.getResources().getColor(
							R.color.firstpage_tv_color));
				} else {
					viewHolder.topic2_price_tv.setText("￥" + course_list.get(1).getCost());
					viewHolder.topic2_price_tv.setTextColor(context.getResources().getColor(
							R.color.gray_33));
				}

			} else if (course_list.size() >= 3) {

				// Three or more courses: all three containers are shown, filled from list indices
				// 0 to 2.
				viewHolder.topRelativeLayout1.setVisibility(View.VISIBLE);
				viewHolder.topRelativeLayout2.setVisibility(View.VISIBLE);
				viewHolder.topRelativeLayout3.setVisibility(View.VISIBLE);

				viewHolder.topic1_tv.setText(course_list.get(0).getTitle());
				viewHolder.topic2_tv.setText(course_list.get(1).getTitle());
				viewHolder.topic3_tv.setText(course_list.get(2).getTitle());

				if (course_list.get(0).getIs_new() == 1) {
					viewHolder.topic1_iv.setImageResource(R.drawable.control_new);
					viewHolder.topic1_iv.setVisibility(View.VISIBLE);
				} else {
					viewHolder.topic1_iv.setVisibility(View.GONE);
				}
				if (course_list.get(0).getIs_hot() == 1) {
					viewHolder.topic1_iv.setImageResource(R.drawable.control_hot);
					viewHolder.topic1_iv.setVisibility(View.VISIBLE);
				} else if (course_list.get(0).getIs_new() != 1) {
					viewHolder.topic1_iv.setVisibility(View.GONE);
				}

				if (course_list.get(1).getIs_new() == 1) {
					viewHolder.topic2_iv.setImageResource(R.drawable.control_new);
					viewHolder.topic2_iv.setVisibility(View.VISIBLE);
				} else {
					viewHolder.topic2_iv.setVisibility(View.GONE);
				}
				if (course_list.get(1).getIs_hot() == 1) {
					viewHolder.topic2_iv.setImageResource(R.drawable.control_hot);
					viewHolder.topic2_iv.setVisibility(View.VISIBLE);
				} else if (course_list.get(1).getIs_new() != 1) {
					viewHolder.topic2_iv.setVisibility(View.GONE);
				}

				if (course_list.get(2).getIs_new() == 1) {
					viewHolder.topic3_iv.setImageResource(R.drawable.control_new);
					viewHolder.topic3_iv.setVisibility(View.VISIBLE);
				} else {
					viewHolder.topic3_iv.setVisibility(View.GONE);
				}
				if (course_list.get(2).getIs_hot() == 1) {
					viewHolder.topic3_iv.setImageResource(R.drawable.control_hot);
					viewHolder.topic3_iv.setVisibility(View.VISIBLE);
				} else if (course_list.get(2).getIs_new() != 1) {
					viewHolder.topic3_iv.setVisibility(View.GONE);
				}

				// Each price goes through setMoneyTextSize, so the symbol is drawn smaller than
				// the amount.
				if (course_list.get(0).getPromotion() == 1) {
					viewHolder.topic1_price_tv.setText(setMoneyTextSize("￥"
							+ course_list.get(0).getPromotion_cost()));
					viewHolder.topic1_price_tv.setTextColor(context.getResources().getColor(
							R.color.firstpage_tv_color));
				} else {
					viewHolder.topic1_price_tv.setText(setMoneyTextSize("￥"
							+ course_list.get(0).getCost()));
					viewHolder.topic1_price_tv.setTextColor(context.getResources().getColor(
							R.color.gray_33));
				}

				if (course_list.get(1).getPromotion() == 1) {
					viewHolder.topic2_price_tv.setText(setMoneyTextSize("￥"
							+ course_list.get(1).getPromotion_cost()));
					viewHolder.topic2_price_tv.setTextColor(context.getResources().getColor(
							R.color.firstpage_tv_color));
				} else {
					viewHolder.topic2_price_tv.setText(setMoneyTextSize("￥"
							+ course_list.get(1).getCost()));
					viewHolder.topic2_price_tv.setTextColor(context.getResources().getColor(
							R.color.gray_33));
				}

				if (course_list.get(2).getPromotion() == 1) {
					viewHolder.topic3_price_tv.setText(setMoneyTextSize("￥"
							+ course_list.get(2).getPromotion_cost()));
					viewHolder.topic3_price_tv.setTextColor(context.getResources().getColor(
							R.color.firstpage_tv_color));
				} else {
					viewHolder.topic3_price_tv.setText(setMoneyTextSize("￥"
							+ course_list.get(2).getCost()));
					viewHolder.topic3_price_tv.setTextColor(context.getResources().getColor(
							R.color.gray_33));
				}

			}
		} else {

			// A null or empty course list hides all three entries, which also clears entries left
			// visible by the row's previous use.
			viewHolder.topRelativeLayout1.setVisibility(View.GONE);
			viewHolder.topRelativeLayout2.setVisibility(View.GONE);
			viewHolder.topRelativeLayout3.setVisibility(View.GONE);

		}

		// A new listener is attached on every bind so a recycled row opens the teacher at its
		// current position. The listener passes the teacher id under the key "teacherId", starts a
		// fresh detail screen, then casts the context to the detail activity and finishes it, so
		// this adapter's context must be that activity.
		viewHolder.front.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				Bundle bundle = new Bundle();
				bundle.putInt("teacherId", listData.get(pos).getTeacher_id());
				Intent intent = new Intent(context, TeacherDetailActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
				((TeacherDetailActivity) context).finish();

			}
		});

		return convertView;
	}

	/**
	 * Holds the row's child views, cached once when the row is inflated and stored as its tag, so
	 * rebinding skips the id lookups.
	 */
	static class ViewHolder {
		ImageView imageView;
		TextView title_tv;
		TextView num_tv, retain_num_tv;
		TextView honor1_tv;
		TextView honor2_tv;
		RelativeLayout topRelativeLayout1;
		TextView topic1_tv;
		ImageView topic1_iv;
		TextView topic1_price_tv;

		RelativeLayout topRelativeLayout2;
		TextView topic2_tv;
		ImageView topic2_iv;
		TextView topic2_price_tv;

		RelativeLayout topRelativeLayout3;
		TextView topic3_tv;
		ImageView topic3_iv;
		TextView topic3_price_tv;

		LinearLayout front;
	}

	/**
	 * Called only for recycled rows, before any field is rebound; subclasses can override it to
	 * reset extra state.
	 */
	protected void resetViewHolder(ViewHolder viewHolder) {

	}

	/**
	 * 设置文本的样式：货币符号和金额使用不同的字体大小
	 */
	public Spannable setMoneyTextSize(String money) {
		// Splits on the symbol to check that the text has the form symbol-plus-amount. For "￥12"
		// the split gives ["", "12"], length 2, so spans are applied. Text with no symbol, with
		// two symbols, or with only the symbol yields a different length, and the text is returned
		// without spans.
		Spannable wordtoSpan = new SpannableString(money);
		String[] splitCharArray = money.split("￥");
		if (splitCharArray != null && splitCharArray.length == 2) {
			// AbsoluteSizeSpan with an int takes pixels, so the dp sizes are scaled by screen
			// density. At density 2.0 the symbol becomes 26 px and the amount 30 px.
			float deciamlScreenSize = context.getResources().getDisplayMetrics().density;
			// The span positions assume the symbol is the first character, as every caller here
			// prefixes it. Index 0 to 1 covers the symbol, and 1 to the end covers the amount.
			wordtoSpan.setSpan(new AbsoluteSizeSpan((int) (13 * deciamlScreenSize)), 0, 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			wordtoSpan.setSpan(new AbsoluteSizeSpan((int) (15 * deciamlScreenSize)), 1,
					money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return wordtoSpan;
	}
}

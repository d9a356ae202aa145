/*
 * Binds a teacher's courses into list rows showing price, duration, title and description, and
 * opens the course detail screen when a row is tapped. getView inflates a row only when no
 * recycled view is offered, caches its child views in a ViewHolder kept as the view's tag, and
 * rebinds that holder for every position. The to array supplies the cost, time, name and
 * description view ids in that order, while the struck-through price and the tap area use fixed
 * ids.
 */
package com.evmerix.xiangjian.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.activity.CourseDetailActivity;
import com.evmerix.xiangjian.bean.TeacherDetailBean;
import com.evmerix.xiangjian.utils.Utility;

import java.util.ArrayList;

public class TeacherKeTiAdapter extends BaseAdapter {
	Context context;
	int layoutId;
	ArrayList<TeacherDetailBean.Course> listData;
	int[] to;
	/**
	 * Set once in the constructor and copied into every detail screen this adapter opens.
	 */
	String teacherName, teacherHonor, teacherIv;
	Dialog showLoginDialog, showOrderVipdialog;

	public TeacherKeTiAdapter(Context context, int layoutId,
			ArrayList<TeacherDetailBean.Course> listData, int[] to,
			String teacherName, String teacherHonor, String teacherIv) {
		super();
		this.context = context;
		this.layoutId = layoutId;
		this.listData = listData;
		this.to = to;
		this.teacherName = teacherName;
		this.teacherHonor = teacherHonor;
		this.teacherIv = teacherIv;
	}

	/**
	 * Clears the caller's own list, since it is held by reference, and refreshes only if something
	 * was removed.
	 */
	public void clearData() {
		if (listData != null && listData.size() > 0) {
			listData.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Both branches yield the size, and listData must be non-null when the list view asks for
		// it.
		return (listData.size() == 0) ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		final int pos = position;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(layoutId, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.course_cost_tv = (TextView) convertView
					.findViewById(to[0]);
			viewHolder.course_time_tv = (TextView) convertView
					.findViewById(to[1]);
			viewHolder.course_name_tv = (TextView) convertView
					.findViewById(to[2]);
			viewHolder.course_desc_tv = (TextView) convertView
					.findViewById(to[3]);

			viewHolder.price_tv = (TextView) convertView
					.findViewById(R.id.price_tv);
			viewHolder.front = (LinearLayout) convertView
					.findViewById(R.id.front);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			resetViewHolder(viewHolder);
		}
		// 填充数据
		if (!Utility.isEmpty(listData.get(pos).getDuration())) {
			// A duration already containing the unit has its last two characters cut and the unit
			// re-added, so "2小时" stays "2小时"; any other value gets the unit appended, so "1.5"
			// becomes "1.5小时".
			if (listData.get(pos).getDuration().contains("小时")) {

				viewHolder.course_time_tv.setText(listData.get(pos)
						.getDuration()
						.substring(0,
								listData.get(pos).getDuration().length() - 2)
						+ "小时");
			} else {
				viewHolder.course_time_tv.setText(listData.get(pos)
						.getDuration() + "小时");
			}
		}

		viewHolder.course_name_tv.setText(listData.get(pos).getTitle());
		viewHolder.course_desc_tv.setText(listData.get(pos).getDescription());
		// 如果有优惠价格
		if (listData.get(pos).getPromotion() == 1) {
			viewHolder.course_cost_tv.setText(setMoneyTextSize("￥"
					+ listData.get(pos).getPromotion_cost()));
			viewHolder.price_tv
					.setText(setMoneyTextSize("￥" + listData.get(pos).getCost()));
			// setFlags replaces all paint flags, so anti-aliasing is passed again alongside
			// strike-through.
			viewHolder.price_tv.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

			viewHolder.price_tv.setVisibility(View.VISIBLE);
		} else {
			viewHolder.course_cost_tv.setText(setMoneyTextSize("￥"
					+ listData.get(pos).getCost()));
			viewHolder.price_tv.setVisibility(View.GONE);
		}
		// A listener is attached on every bind so that it captures this position, not the one the
		// recycled view first showed.
		viewHolder.front.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putString("course_title", listData.get(pos).getTitle());
				bundle.putString("teacher_name", teacherName);
				bundle.putString("teacher_honor", teacherHonor);
				bundle.putString("couesr_detail", listData.get(pos)
						.getDescription());
				bundle.putString("teacher_iv", teacherIv);
				Intent intent = new Intent(context, CourseDetailActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	protected void resetViewHolder(ViewHolder viewHolder) {
	}

	static class ViewHolder {
		TextView course_cost_tv;
		TextView course_time_tv;
		TextView course_name_tv;
		TextView course_desc_tv;
		TextView price_tv;
		LinearLayout front;
	}

	public Spannable setMoneyTextSize(String text) {
		Spannable wordtoSpan = new SpannableString(text);
		String[] splitCharArray = text.split("￥");
		// Styling applies only when splitting on the sign yields two parts: "￥99" gives "" and
		// "99". The first character then gets 13 dp and the rest 15 dp, so at density 2.0 these
		// are 26 px and 30 px. "￥" alone yields no parts and comes back unstyled.
		if (splitCharArray != null && splitCharArray.length == 2) {
			float density = context.getResources().getDisplayMetrics().density;
			wordtoSpan.setSpan(new AbsoluteSizeSpan((int) (13 * density)), 0,
					1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			wordtoSpan.setSpan(new AbsoluteSizeSpan((int) (15 * density)), 1,
					text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return wordtoSpan;
	}
}

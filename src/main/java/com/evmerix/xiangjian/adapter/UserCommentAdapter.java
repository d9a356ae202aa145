/*
 * Binds comments on a teacher's courses into rows with the commenter's avatar, nickname, time and
 * text. When course info is present, each row also shows that course's teacher name, title, price
 * and image. Views come from nine ids in the to array plus the fixed front id and are cached in a
 * ViewHolder kept in each row's tag. Tapping a row that has a teacher id opens that teacher's
 * detail screen and closes the current one, and addItem swaps in a new data set.
 */
package com.evmerix.xiangjian.adapter;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.activity.TeacherDetailActivity;
import com.evmerix.xiangjian.bean.TeacherDetailBean;
import com.evmerix.xiangjian.utils.PicassoHelper;
import com.evmerix.xiangjian.utils.Utility;
import com.evmerix.xiangjian.view.CircleImageView;
import com.evmerix.xiangjian.view.RoundImageView;

import java.util.ArrayList;

public class UserCommentAdapter extends BaseAdapter {
	Context context;
	int layoutId;
	ArrayList<TeacherDetailBean.Comment> listData;
	int[] to;

	public UserCommentAdapter(Context context, int layoutId,
			ArrayList<TeacherDetailBean.Comment> listData, int[] to) {
		super();
		this.context = context;
		this.layoutId = layoutId;
		this.listData = listData;
		this.to = to;
	}

	public void clearData() {
		if (listData != null && listData.size() > 0) {
			listData.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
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
			// The views at to[0] and to[5] must be a CircleImageView and a RoundImageView, or the
			// casts fail.
			viewHolder.iv = (CircleImageView) convertView.findViewById(to[0]);
			viewHolder.title_tv = (TextView) convertView.findViewById(to[1]);
			viewHolder.execute_yy_tv = (TextView) convertView
					.findViewById(to[2]);
			viewHolder.meet_time_tv = (TextView) convertView.findViewById(to[3]);
			viewHolder.meet_comment_tv = (TextView) convertView
					.findViewById(to[4]);
			viewHolder.strom_iv = (RoundImageView) convertView
					.findViewById(to[5]);
			viewHolder.title_tv2 = (TextView) convertView.findViewById(to[6]);
			viewHolder.detail_tv = (TextView) convertView.findViewById(to[7]);
			viewHolder.time_tv = (TextView) convertView.findViewById(to[8]);
			viewHolder.front = (LinearLayout) convertView.findViewById(R.id.front);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			resetViewHolder(viewHolder);
		}
		// 填充数据
		if (!Utility.isEmpty(listData.get(pos).getAvatar()))
			PicassoHelper.load(context, listData.get(pos).getAvatar(),
					viewHolder.iv);
		else
			viewHolder.iv.setImageDrawable(null);
		viewHolder.title_tv.setText(listData.get(pos).getNickname());
		// In this layout the third slot shows the comment time, and the fourth slot is always
		// hidden.
		viewHolder.execute_yy_tv.setText(listData.get(pos).getTime());
		viewHolder.meet_time_tv.setVisibility(View.GONE);
		viewHolder.meet_comment_tv.setText(listData.get(pos).getContent());

		TeacherDetailBean.Course_info course_info = listData.get(pos).getCourse_info();
		if (course_info != null) {
			viewHolder.title_tv2.setText(course_info.getRealname());

			viewHolder.detail_tv.setText(course_info.getTitle());

			// The sign is followed by a space here, so "￥ 80" splits into "" and " 80", and the 15
			// dp span covers the space as well as the digits.
			viewHolder.time_tv.setText(setMoneyTextSize("￥ "
					+ course_info.getCost()));

			// An empty image URL clears the view so that a recycled row does not keep a previous
			// course's picture.
			if (!Utility.isEmpty(course_info.getAvatar())) {
				PicassoHelper
						.load(context, course_info.getAvatar(), viewHolder.strom_iv);
			} else {
				viewHolder.strom_iv.setImageDrawable(null);
			}
		}

		viewHolder.front.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The id is stored as a string and parsed, so a non-numeric value throws
				// NumberFormatException. After the new screen starts, the hosting context is cast
				// to TeacherDetailActivity and finished. This adapter must therefore be used
				// inside that activity, and the new teacher page replaces the current one.
				if(!Utility.isEmpty(listData.get(pos).getTeacher_id())){
					Bundle bundle = new Bundle();
					bundle.putInt("teacherId", Integer.parseInt(listData.get(pos).getTeacher_id()));
					Intent intent = new Intent(context, TeacherDetailActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
					((TeacherDetailActivity)context).finish();
				}
			}
		});
		return convertView;
	}

	protected void resetViewHolder(ViewHolder viewHolder) {
	}

	static class ViewHolder {
		CircleImageView iv;
		TextView title_tv, execute_yy_tv, meet_time_tv, meet_comment_tv,
				title_tv2, detail_tv, time_tv;
		LinearLayout front;
		RoundImageView strom_iv;
	}

	/**
	 * Clears the current rows and copies in the given non-null list, creating the backing list
	 * first if it is null, then refreshes.
	 */
	public void addItem(ArrayList<TeacherDetailBean.Comment> list) {
		if (listData == null) {
			listData = new ArrayList<TeacherDetailBean.Comment>();
		}
		listData.clear();
		listData.addAll(list);
		notifyDataSetChanged();
	}

	public Spannable setMoneyTextSize(String text) {
		Spannable wordtoSpan = new SpannableString(text);
		String[] splitCharArray = text.split("￥");
		// Two parts after splitting on the sign mark a priced string; the sign then gets 13 dp and
		// the rest 15 dp, scaled by density.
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

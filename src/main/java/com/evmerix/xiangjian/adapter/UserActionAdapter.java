/*
 * Binds user activity entries into rows combining a student's avatar and nickname, a comment's
 * time and text, a teacher's avatar and name, and a course title with its price. Each of those
 * four parts is optional and fills its views only when present. Views are found once through nine
 * ids in the to array plus the fixed front id, and are cached in a ViewHolder tag. Tapping a row
 * opens the teacher's detail screen, and addItem replaces the whole data set.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.activity.TeacherDetailActivity;
import com.evmerix.xiangjian.bean.UserActionBean;
import com.evmerix.xiangjian.utils.PicassoHelper;
import com.evmerix.xiangjian.utils.Utility;
import com.evmerix.xiangjian.view.CircleImageView;
import com.evmerix.xiangjian.view.RoundImageView;

import java.util.ArrayList;

public class UserActionAdapter extends BaseAdapter {
	Context context;
	int layoutId;
	ArrayList<UserActionBean> listData;
	int[] to;
	Dialog showLoginDialog, showOrderVipdialog;

	public UserActionAdapter(Context context, int layoutId,
			ArrayList<UserActionBean> listData, int[] to) {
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
		// Both branches yield the size, and the list must be non-null when the list view asks for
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
			viewHolder.front = (LinearLayout) convertView
					.findViewById(R.id.front);
			// The views at to[0] and to[5] must be a CircleImageView and a RoundImageView
			// respectively, or these casts throw ClassCastException.
			viewHolder.imageView = (CircleImageView) convertView
					.findViewById(to[0]);
			viewHolder.title_tv = (TextView) convertView.findViewById(to[1]);
			viewHolder.execute_yy_tv = (TextView) convertView
					.findViewById(to[2]);
			viewHolder.meet_time = (TextView) convertView.findViewById(to[3]);
			viewHolder.meet_comment_tv = (TextView) convertView
					.findViewById(to[4]);
			viewHolder.strom_iv = (RoundImageView) convertView
					.findViewById(to[5]);
			viewHolder.title_tv2 = (TextView) convertView.findViewById(to[6]);
			viewHolder.detail_tv = (TextView) convertView.findViewById(to[7]);
			viewHolder.time = (TextView) convertView.findViewById(to[8]);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			resetViewHolder(viewHolder);
		}
		// 填充数据

		UserActionBean.Student student = listData.get(position).getStudent();
		if (student != null) {
			// The avatar is loaded only when its URL is non-empty, and cleared otherwise.
			if (!Utility.isEmpty(student.getAvatar()))
				PicassoHelper.load(context, student.getAvatar(),
						viewHolder.imageView);
			else
				viewHolder.imageView.setImageDrawable(null);
			viewHolder.title_tv.setText(student.getNickname());
		}

		UserActionBean.Comment comment = listData.get(position).getComment();
		if (comment != null) {
			viewHolder.meet_time.setText(comment.getTime());
			viewHolder.meet_comment_tv.setText(comment.getContent());
		}

		UserActionBean.Teacher teacher = listData.get(position).getTeacher();
		if (teacher != null) {
			// As with the student avatar, an empty URL clears the image so that a recycled row
			// does not keep the previous teacher's picture.
			if (!Utility.isEmpty(teacher.getAvatar())) {
				PicassoHelper.load(context, teacher.getAvatar(),
						viewHolder.strom_iv);
			} else {
				viewHolder.strom_iv.setImageDrawable(null);
			}
			viewHolder.title_tv2.setText(teacher.getRealname());
		}

		UserActionBean.Course cource = listData.get(position).getCourse();

		if (cource != null) {
			viewHolder.detail_tv.setText(cource.getTitle());
			// The sign is prefixed with no space, so "￥120" splits into two parts and gets its
			// sign at 13 dp and its digits at 15 dp.
			viewHolder.time.setText(setMoneyTextSize("￥" + cource.getCost()));
		}

		viewHolder.front.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Rows without a teacher ignore taps; otherwise the teacher's id goes to the
				// detail screen under the key "teacherId".
				if (listData.get(pos).getTeacher() != null) {
					Bundle bundle = new Bundle();
					bundle.putInt("teacherId", listData.get(pos).getTeacher()
							.getId());
					Intent intent = new Intent(context, TeacherDetailActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		});

		return convertView;
	}

	/**
	 * Empty hook for subclasses, called only when a recycled view is rebound.
	 */
	protected void resetViewHolder(ViewHolder viewHolder) {
	}

	static class ViewHolder {
		CircleImageView imageView;
		TextView title_tv, execute_yy_tv, meet_time, meet_comment_tv, title_tv2,
				detail_tv, time;
		LinearLayout front;
		RoundImageView strom_iv;
	}

	/**
	 * Replaces rather than appends: existing rows are cleared before the new list is copied in,
	 * and a null backing list is created first. The argument must be non-null, since addAll reads
	 * it.
	 */
	public void addItem(ArrayList<UserActionBean> list) {
		if (listData == null) {
			listData = new ArrayList<UserActionBean>();
		}
		listData.clear();
		listData.addAll(list);
		notifyDataSetChanged();
	}

	public Spannable setMoneyTextSize(String text) {
		Spannable wordtoSpan = new SpannableString(text);
		String[] splitCharArray = text.split("￥");
		// Exactly two parts means text of the form "￥" plus an amount. Index 0 is then sized 13 dp
		// and the rest 15 dp, each scaled by density, so a density of 3.0 gives 39 px and 45 px.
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

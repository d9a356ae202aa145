/*
 * Builds list rows for YYTeacherProgress records, each showing a teacher, a course with price,
 * meet time and place, and the student. getView inflates a row once and caches its views in a
 * ViewHolder kept as the view tag. Reused rows are wiped by resetViewHolder, then filled from the
 * record, its course and showStuInfo. Row and button taps call into JJRMeetStuActivity, so the
 * Context passed in must be that activity. The constructor keeps the caller's list by reference,
 * and addItem and clearData change that list in place.
 */
package com.evmerix.xiangjian.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.activity.JJRMeetStuActivity;
import com.evmerix.xiangjian.bean.YYTeacherProgress;
import com.evmerix.xiangjian.utils.PicassoHelper;
import com.evmerix.xiangjian.utils.Utility;
import com.evmerix.xiangjian.view.CircleImageView;

import java.util.ArrayList;

public class JJRStuIngResourceAdapter extends BaseAdapter {
	Context context;
	int layoutId;
	/**
	 * View ids read by index in getView: avatar, title, student name, course title, price, meet
	 * time, meet place. At least seven entries are needed.
	 */
	int[] to;
	ArrayList<YYTeacherProgress> listData;
	Dialog showLoginDialog, showOrderVipdialog;

	public JJRStuIngResourceAdapter(Context context, int layoutId, ArrayList<YYTeacherProgress> itemList, int[] to) {
		this.context = context;
		this.layoutId = layoutId;
		this.listData = itemList;
		this.to = to;
	}

	/**
	 * A null or already empty list is left alone, with no refresh.
	 */
	public void clearData() {
		if (listData != null && listData.size() > 0) {
			listData.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Gives the first character 13dp and the rest 15dp, converted to pixels with the screen
	 * density. Spans are applied only when splitting on the yuan sign gives exactly two parts:
	 * "￥120" splits into an empty string and "120", and at density 2.0 the sign gets 26px and the
	 * digits 30px. Any other string comes back unstyled.
	 */
	public Spannable setMoneyTextSize(String str) {
		Spannable word = new SpannableString(str);
		String[] split_char = str.split("￥");

		if (split_char != null && split_char.length == 2) {
			float textSize = context.getResources().getDisplayMetrics().density;
			word.setSpan(new AbsoluteSizeSpan((int) (13 * textSize)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			word.setSpan(new AbsoluteSizeSpan((int) (15 * textSize)), 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return word;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(layoutId, parent, false);

			viewHolder = new ViewHolder();
			viewHolder.front = (LinearLayout) convertView.findViewById(R.id.front);
			viewHolder.modify_address_btn = (Button) convertView.findViewById(R.id.modify_address_btn);
			viewHolder.iv = (CircleImageView) convertView.findViewById(to[0]);
			viewHolder.title_tv = (TextView) convertView.findViewById(to[1]);
			viewHolder.xueyuan_name_tv = (TextView) convertView.findViewById(to[2]);
			viewHolder.topic1_tv = (TextView) convertView.findViewById(to[3]);
			viewHolder.topic1_price_tv = (TextView) convertView.findViewById(to[4]);
			viewHolder.topic2_tv = (TextView) convertView.findViewById(to[5]);
			viewHolder.topic3_tv = (TextView) convertView.findViewById(to[6]);

			viewHolder.is_xueyuan_rv = (RelativeLayout) convertView.findViewById(R.id.is_jjr_rv);
			viewHolder.xueyuan_iv = (CircleImageView) convertView.findViewById(R.id.jingjiren_iv);

			viewHolder.is_dasohi_rv = (RelativeLayout) convertView.findViewById(R.id.is_dasohi_rv);
			viewHolder.current_ds_iv = (ImageView) convertView.findViewById(R.id.current_ds_iv);
			viewHolder.ds_tv = (TextView) convertView.findViewById(R.id.ds_tv);

			viewHolder.call_xueyuan_iv = (ImageView) convertView.findViewById(R.id.call_jjr_iv);
			viewHolder.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			// Clears the previous item's avatars and texts, so an empty value doesn't show them.
			resetViewHolder(viewHolder);
		}
		
		// A null record leaves the row blank, apart from the visibility and click setup below.
		YYTeacherProgress yyTeacherProgress = listData.get(position);
		if (yyTeacherProgress != null) {
			YYTeacherProgress.Teacher teacher = yyTeacherProgress.getTeacher();
			if (teacher != null) {
				// An empty avatar URL skips the load, so the avatar stays cleared after the reset.
				if (!Utility.isEmpty(teacher.getAvatar())) {
					PicassoHelper.load(context, teacher.getAvatar(), viewHolder.iv);
				}
				viewHolder.current_ds_iv.setVisibility(View.VISIBLE);
				viewHolder.title_tv.setText(teacher.getRealname());
			}

			YYTeacherProgress.Course course = yyTeacherProgress.getCourse();
			if (course != null) {
				viewHolder.topic1_tv.setText("" + course.getTitle());
				// The yuan-sign prefix makes setMoneyTextSize size the sign and the amount
				// separately.
				viewHolder.topic1_price_tv.setText(setMoneyTextSize("￥" + yyTeacherProgress.getCost()));

				if (!Utility.isEmpty(course.getMeet_time())) {
					// A value that holds both ':' and '-' and is longer than 10 characters loses
					// its last three characters, so "yyyy-MM-dd HH:mm:ss" shows as "yyyy-MM-dd
					// HH:mm". Shorter or other values are shown as they are.
					if (course.getMeet_time().contains(":") && course.getMeet_time().contains("-") && course.getMeet_time().length() > 10) {
						viewHolder.topic2_tv.setText(course.getMeet_time().substring(0, course.getMeet_time().length() - 3));
					} else {
						viewHolder.topic2_tv.setText(course.getMeet_time());
					}
				} else {
					viewHolder.topic2_tv.setText(course.getMeet_time());
				}
				viewHolder.topic3_tv.setText("" + course.getMeet_place());
			}
			showStuInfo(yyTeacherProgress, viewHolder);
		}
		
		// These run after the teacher block and showStuInfo, so the call icon and current_ds_iv
		// end up hidden on every row, whatever those steps set.
		viewHolder.call_xueyuan_iv.setVisibility(View.GONE);
		viewHolder.current_ds_iv.setVisibility(View.GONE);
		// The listeners call listData.get(position) at tap time, so they act on whatever the list
		// holds at that index then.
		final ViewHolder holder = viewHolder;
		viewHolder.front.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((JJRMeetStuActivity) context).redictGetOrderDetail(holder.front, listData.get(position));
			}
		});
		
		viewHolder.modify_address_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((JJRMeetStuActivity) context).redictModifyAddress(holder.modify_address_btn, listData.get(position));
			}
		});
		return convertView;
	}

	/**
	 * Only images and texts are cleared here; getView and showStuInfo set visibility again for
	 * each row.
	 */
	protected void resetViewHolder(ViewHolder viewHolder) {
		viewHolder.iv.setImageDrawable(null);
		viewHolder.xueyuan_iv.setImageDrawable(null);
		viewHolder.title_tv.setText("");
		viewHolder.xueyuan_name_tv.setText("");
		viewHolder.topic1_tv.setText("");
		viewHolder.topic1_price_tv.setText("");
		viewHolder.topic2_tv.setText("");
		viewHolder.topic3_tv.setText("");
	}

	/**
	 * Replaces the contents rather than appending: the list is cleared, refilled from itemList and
	 * the view refreshed.
	 */
	public void addItem(ArrayList<YYTeacherProgress> itemList) {
		if (listData == null) {
			listData = new ArrayList<YYTeacherProgress>();
		}
		listData.clear();
		listData.addAll(itemList);
		notifyDataSetChanged();
	}

	/**
	 * Name and avatar are set only when a student exists, and an empty avatar URL skips the load.
	 * For every record the student panel is shown, the is_dasohi_rv panel and its indicators are
	 * hidden, and the count label gets the student caption.
	 */
	public void showStuInfo(YYTeacherProgress yyTeacherProgress, ViewHolder viewHolder) {
		YYTeacherProgress.Student student = yyTeacherProgress.getStudent();
		if (student != null) {
			viewHolder.call_xueyuan_iv.setVisibility(View.VISIBLE);
			viewHolder.xueyuan_name_tv.setVisibility(View.VISIBLE);

			viewHolder.xueyuan_name_tv.setText("" + student.getRealname());
			if (!Utility.isEmpty(student.getAvatar())) {
				PicassoHelper.load(context, student.getAvatar(), viewHolder.xueyuan_iv);
			}
		}

		viewHolder.is_xueyuan_rv.setVisibility(View.VISIBLE);
		viewHolder.xueyuan_iv.setVisibility(View.VISIBLE);

		viewHolder.is_dasohi_rv.setVisibility(View.GONE);
		viewHolder.current_ds_iv.setVisibility(View.GONE);
		viewHolder.ds_tv.setVisibility(View.GONE);
		viewHolder.num_tv.setText("学员:");
	}

	static class ViewHolder {
		LinearLayout front;
		Button modify_address_btn;
		CircleImageView iv;
		TextView title_tv, topic1_tv, topic1_price_tv, topic2_tv, topic3_tv, xueyuan_name_tv;

		RelativeLayout is_xueyuan_rv, is_dasohi_rv;
		private ImageView call_xueyuan_iv, current_ds_iv;
		private TextView num_tv, ds_tv;
		CircleImageView xueyuan_iv;
	}
}

/*
 * Adapts a list of teacher appointments into rows of an Android list view, caching each row's
 * views in a ViewHolder kept as the row's tag. Each row gets an avatar, a name, a course title, a
 * price formatted with a yen sign, a trimmed meeting time and a place. The broker id decides which
 * block is shown: the broker's name and avatar, or the teacher's name and honor badge. The adapter
 * holds the caller's list itself, so clearData and addItem change that list in place. A row tap is
 * forwarded, with its item, to the MeetTeacherActivity that must host the adapter.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.activity.MeetTeacherActivity;
import com.evmerix.xiangjian.bean.YYTeacherProgress;
import com.evmerix.xiangjian.utils.PicassoHelper;
import com.evmerix.xiangjian.utils.Utility;
import com.evmerix.xiangjian.view.CircleImageView;

import java.util.ArrayList;

public class YYTeacherIngResourceAdapter extends BaseAdapter {

	Context context;
	int layoutId;
	/**
	 * Seven view ids, read in this order: avatar, teacher name, name label, title, price, time,
	 * place.
	 */
	int[] to;
	ArrayList<YYTeacherProgress> listData;
	Dialog showOrderVipdialog, showLoginDialog;

	public YYTeacherIngResourceAdapter(Context context, int layoutId,
			ArrayList<YYTeacherProgress> gr_listData, int[] to) {
		this.context = context;
		this.layoutId = layoutId;
		this.listData = gr_listData;
		this.to = to;
	}

	/**
	 * Skips the notification when the list is already empty or null.
	 */
	public void clearData() {
		if (listData != null && listData.size() > 0) {
			listData.clear();
			notifyDataSetChanged();
		}
	}

	public int getCount() {
		return listData.size() == 0 ? 0 : listData.size();
	}

	public Object getItem(int arg0) {
		return listData.get(arg0);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Assumes the symbol is the first character. The first character is set to 13 * density px and
	 * the rest to 15 * density px; at density 3.0, "￥80" gets 39px and 45px. Text that does not
	 * split into exactly two parts is returned unstyled.
	 */
	public Spannable setMoneyTextSize(String textStr) {
		Spannable wordtoSpan = new SpannableString(textStr);
		String[] splitCharArray = textStr.split("￥");
		if (splitCharArray != null && splitCharArray.length == 2) {
			float scale = context.getResources().getDisplayMetrics().density;
			wordtoSpan.setSpan(new AbsoluteSizeSpan(
					(int) (13 * scale)), 0, 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			wordtoSpan.setSpan(new AbsoluteSizeSpan(
					(int) (15 * scale)), 1, textStr.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return wordtoSpan;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Inflates and caches the views only for a fresh row. A recycled row reuses its holder,
		// and each field is overwritten below.
		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(layoutId, parent, false);
			holder = new ViewHolder();
			holder.front = (LinearLayout) convertView.findViewById(R.id.front);
			holder.iv = (CircleImageView) convertView.findViewById(to[0]);
			holder.title_tv = (TextView) convertView.findViewById(to[1]);
			holder.jjr_name_tv = (TextView) convertView.findViewById(to[2]);
			holder.topic1_tv = (TextView) convertView.findViewById(to[3]);
			holder.topic1_price_tv = (TextView) convertView.findViewById(to[4]);
			holder.topic2_tv = (TextView) convertView.findViewById(to[5]);
			holder.topic3_tv = (TextView) convertView.findViewById(to[6]);
			holder.is_jjr_rv = (RelativeLayout) convertView
					.findViewById(R.id.is_jjr_rv);
			holder.jingjiren_iv = (CircleImageView) convertView
					.findViewById(R.id.jingjiren_iv);
			holder.is_dasohi_rv = (RelativeLayout) convertView.findViewById(R.id.is_dasohi_rv);
			holder.ds_tv = (TextView) convertView.findViewById(R.id.ds_tv);
			// This view is looked up and cached but not filled in during binding.
			holder.fund_money_tv = (TextView) convertView.findViewById(R.id.fund_money_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			resetViewHolder(holder);
		}
		YYTeacherProgress course = listData.get(position);
		if (course != null) {
			YYTeacherProgress.Teacher et = course.getTeacher();
			if (et != null) {
				if (!Utility.isEmpty(et.getAvatar())) {
					PicassoHelper.load(context, et.getAvatar(), holder.iv);
				} else {
					// Clears the image so a reused row does not keep an earlier avatar.
					holder.iv.setImageDrawable(null);
				}
				holder.title_tv.setText(et.getRealname());
			}
			YYTeacherProgress.Course item = course.getCourse();
			if (item != null) {
				holder.topic1_tv.setText(""+item.getTitle());
				holder.topic1_price_tv.setText(setMoneyTextSize("￥"
						+ course.getCost()));
				// Drops the last three characters of time strings that contain ":" and "-" and are
				// longer than 10 characters. For example, "hh:mm:ss" at the end of a 19-character
				// date-time becomes "hh:mm".
				if (!Utility.isEmpty(item.getMeet_time())) {
					if (item.getMeet_time().contains(":")
							&& item.getMeet_time().contains("-")
							&& item.getMeet_time().length() > 10) {
						holder.topic2_tv.setText(item.getMeet_time().substring(
								0, item.getMeet_time().length() - 3));
					} else {
						holder.topic2_tv.setText(item.getMeet_time());
					}
				} else {
					holder.topic2_tv.setText(item.getMeet_time());
				}
				holder.topic3_tv.setText(""+item.getMeet_place());
			}
			// A broker id of zero selects the teacher-only layout: the teacher's name and honor
			// badge are shown and the broker views are hidden. Every visibility is set in both
			// branches so that recycled rows render correctly.
			if(course.getBroker_id() ==0){
				YYTeacherProgress.Teacher teacher = course.getTeacher();
				if(teacher !=null){
					holder.jjr_name_tv.setText(""+teacher.getRealname());
					holder.ds_tv.setVisibility(View.VISIBLE);
					holder.ds_tv.setText(teacher.getHonor());
					holder.ds_tv.setBackgroundResource(R.drawable.label_blue);
					holder.ds_tv.setTextColor(context.getResources().getColor(R.color.white));
					holder.ds_tv.setPadding(5, 0, 5, 0);
				}
				holder.is_jjr_rv.setVisibility(View.GONE);
				holder.jingjiren_iv.setVisibility(View.GONE);
				holder.is_dasohi_rv.setVisibility(View.VISIBLE);
			}else{
				YYTeacherProgress.Broker broker = course.getBroker();
				if(broker !=null){
					holder.jjr_name_tv.setVisibility(View.VISIBLE);
					holder.jjr_name_tv.setText(""+broker.getRealname());
					if (!Utility.isEmpty(broker.getAvatar())) {
						PicassoHelper.load(context, broker.getAvatar(), holder.jingjiren_iv);
					} else {
						holder.jingjiren_iv.setImageDrawable(null);
					}
				}
				
				holder.is_jjr_rv.setVisibility(View.VISIBLE);
				holder.jingjiren_iv.setVisibility(View.VISIBLE);
				holder.is_dasohi_rv.setVisibility(View.GONE);
				holder.is_dasohi_rv.setVisibility(View.GONE);
				holder.ds_tv.setVisibility(View.GONE);
				
			}
			
		}

		// Rebound on every call so the click uses the current position. A ClassCastException
		// follows if the context is not a MeetTeacherActivity.
		holder.front.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((MeetTeacherActivity) context).redictGetOrderDetail(
						(LinearLayout) holder.front, listData.get(position));
			}
		});
		return convertView;
	}

	protected void resetViewHolder(ViewHolder holder) {

	}

	/**
	 * Clears the existing items before adding the new ones, so the list ends up holding only the
	 * given items.
	 */
	public void addItem(ArrayList<YYTeacherProgress> item) {
		if (listData == null) {
			listData = new ArrayList<YYTeacherProgress>();
		}
		listData.clear();
		listData.addAll(item);
		notifyDataSetChanged();
	}

	static class ViewHolder {
		LinearLayout front;
		TextView title_tv;// 老师姓名
		CircleImageView iv;// 老师头像
		TextView topic1_tv;// 课程标题
		TextView topic2_tv;// 时间
		TextView topic3_tv;// 地点
		TextView topic1_price_tv;// 课程价格
		TextView jjr_name_tv;
		RelativeLayout is_jjr_rv;
		private TextView ds_tv;
		CircleImageView jingjiren_iv;
		RelativeLayout is_dasohi_rv;
		private TextView fund_money_tv;
	}
   
}

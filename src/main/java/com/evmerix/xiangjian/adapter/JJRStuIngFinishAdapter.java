/*
 * Shows meeting orders as list rows, each built from a YYTeacherProgress with optional teacher,
 * course and student parts. getView reuses row views through a ViewHolder kept in the row tag and
 * clears recycled rows with resetViewHolder. It then binds the non-null parts and lets showStuInfo
 * fill the student section and set section visibility. Tapping a row passes the item to the
 * hosting JJRMeetStuActivity. clearData and addItem change the held list and redraw.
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

public class JJRStuIngFinishAdapter extends BaseAdapter {
	Dialog showLoginDialog;
	Dialog showOrderVipdialog;
	Context context;
	int layoutId;
	ArrayList<YYTeacherProgress> listData;
	/**
	 * Row view ids read at index 0 to 6 in getView, so at least seven entries are needed in that
	 * order.
	 */
	int[] to;

	public JJRStuIngFinishAdapter(Context context, int pager_layout,
			ArrayList<YYTeacherProgress> listData, int[] to) {
		this.context = context;
		this.layoutId = pager_layout;
		this.listData = listData;
		this.to = to;
	}

	public void clearData() {
		if (listData != null && listData.size() > 0) {
			listData.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Sizes the first character at 13dp and the remainder at 15dp in pixels, but only when
	 * splitting on "￥" gives exactly two parts. A string without the sign stays plain.
	 */
	public Spannable setMoneyTextSize(String str) {

		Spannable wordtoSpan = new SpannableString(str);
		String[] splitCharArray = str.split("￥");
		if (splitCharArray != null && splitCharArray.length == 2) {
			float density = context.getResources().getDisplayMetrics().density;
			wordtoSpan.setSpan(new AbsoluteSizeSpan((int) (13 * density)), 0, 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			wordtoSpan.setSpan(new AbsoluteSizeSpan((int) (15 * density)), 1,
					str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return wordtoSpan;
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

		final ViewHolder viewHolder;
		// Views are looked up only when a new row is inflated; later calls reuse the holder stored
		// in the tag.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(layoutId, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.front = (LinearLayout) convertView
					.findViewById(R.id.front);
			viewHolder.iv = (CircleImageView) convertView.findViewById(to[0]);
			viewHolder.title_tv = (TextView) convertView.findViewById(to[1]);
			viewHolder.xueyuan_name_tv = (TextView) convertView
					.findViewById(to[2]);
			viewHolder.topic1_tv = (TextView) convertView.findViewById(to[3]);
			viewHolder.topic1_price_tv = (TextView) convertView
					.findViewById(to[4]);
			viewHolder.topic2_tv = (TextView) convertView.findViewById(to[5]);
			viewHolder.topic3_tv = (TextView) convertView.findViewById(to[6]);

			viewHolder.is_xueyuan_rv = (RelativeLayout) convertView
					.findViewById(R.id.is_jjr_rv);// 显示学员
			viewHolder.xueyuan_iv = (CircleImageView) convertView
					.findViewById(R.id.jingjiren_iv);
			viewHolder.is_dasohi_rv = (RelativeLayout) convertView
					.findViewById(R.id.is_dasohi_rv);// 显示经纪人
			viewHolder.current_ds_iv = (ImageView) convertView
					.findViewById(R.id.current_ds_iv);
			viewHolder.ds_tv = (TextView) convertView.findViewById(R.id.ds_tv);
			viewHolder.call_xueyuan_iv = (ImageView) convertView
					.findViewById(R.id.call_jjr_iv);
			viewHolder.num_tv = (TextView) convertView
					.findViewById(R.id.num_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			resetViewHolder(viewHolder);
		}

		YYTeacherProgress yyTeacherProgress = listData.get(position);
		// A null item leaves the blanked row as is but still gets a click listener below.
		if (yyTeacherProgress != null) {

			YYTeacherProgress.Teacher teacher = yyTeacherProgress.getTeacher();

			if (teacher != null) {// 导师栏目
				if (!Utility.isEmpty(teacher.getAvatar())) {
					PicassoHelper.load(context, teacher.getAvatar(),
							viewHolder.iv);
				}
				viewHolder.current_ds_iv.setVisibility(View.VISIBLE);
				viewHolder.title_tv.setText(teacher.getRealname());
			}

			YYTeacherProgress.Course course = yyTeacherProgress.getCourse();// 主题课程
			if (course != null) {
				// The "" prefix shows a null title, and likewise a null place, as the text "null".
				viewHolder.topic1_tv.setText("" + course.getTitle());

				viewHolder.topic1_price_tv.setText(setMoneyTextSize("￥"
						+ yyTeacherProgress.getCost()));

				// A time longer than 10 characters that holds both ':' and '-' loses its last
				// three characters, so a "HH:mm:ss" ending becomes "HH:mm". An empty or null time
				// is set unchanged.
				if (!Utility.isEmpty(course.getMeet_time())) {
					if (course.getMeet_time().contains(":")
							&& course.getMeet_time().contains("-")
							&& course.getMeet_time().length() > 10) {
						viewHolder.topic2_tv.setText(course.getMeet_time()
								.substring(
										0,
										course.getMeet_time().length()
												- ":ss".length()));
					} else {
						viewHolder.topic2_tv.setText(course.getMeet_time());
					}
				} else {
					viewHolder.topic2_tv.setText(course.getMeet_time());
				}
				viewHolder.topic3_tv.setText(""
						+ course.getMeet_place());
			}

			showStuInfo(yyTeacherProgress, viewHolder);

		}

		// Applied after binding, so these two icons stay hidden on every row.
		viewHolder.call_xueyuan_iv.setVisibility(View.GONE);
		viewHolder.current_ds_iv.setVisibility(View.GONE);

		// The click reads the list at click time by the captured position and assumes the context
		// is a JJRMeetStuActivity; any other context makes the cast throw.
		viewHolder.front.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((JJRMeetStuActivity) context).redictGetOrderDetail(
						viewHolder.front, listData.get(position));
			}
		});

		return convertView;
	}

	/**
	 * Only images and texts are cleared; visibility is set again on each bind of a non-null item.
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
	 * Replaces the contents rather than appending, creating the list if it was null.
	 */
	public void addItem(ArrayList<YYTeacherProgress> list) {

		if (listData == null) {// 为空的时候，初始化
			listData = new ArrayList<YYTeacherProgress>();
		}
		listData.clear();
		listData.addAll(list);
		notifyDataSetChanged();
	}

	static class ViewHolder {
		LinearLayout front;
		CircleImageView iv;
		TextView title_tv;// 标题
		TextView xueyuan_name_tv;// 学员的名字
		TextView topic1_tv;
		TextView topic1_price_tv;
		TextView topic2_tv;
		TextView topic3_tv;

		CircleImageView xueyuan_iv;
		RelativeLayout is_xueyuan_rv;// 显示学员
		RelativeLayout is_dasohi_rv;// 显示经纪人
		private ImageView current_ds_iv;// 显示当前的状态

		private TextView ds_tv;

		private ImageView call_xueyuan_iv;// 打电话的按钮

		private TextView num_tv;
	}

	/**
	 * Fills the student name and avatar when a student exists, then always shows the student
	 * section, hides the teacher status views and sets the label. The call icon made visible here
	 * is hidden again by getView right after this returns.
	 */
	public void showStuInfo(YYTeacherProgress yyTeacherProgress,
			final ViewHolder viewHolder) {

		YYTeacherProgress.Student student = yyTeacherProgress.getStudent();
		if (student != null) {// 学员栏目显示,

			viewHolder.call_xueyuan_iv.setVisibility(View.VISIBLE);

			viewHolder.xueyuan_name_tv.setVisibility(View.VISIBLE);
			viewHolder.xueyuan_name_tv.setText("" + student.getRealname());

			if (!Utility.isEmpty(student.getAvatar())) {// 下载学员头像
				PicassoHelper.load(context, student.getAvatar(),
						viewHolder.xueyuan_iv);
			}
		}

		viewHolder.is_xueyuan_rv.setVisibility(View.VISIBLE);
		viewHolder.xueyuan_iv.setVisibility(View.VISIBLE);

		viewHolder.is_dasohi_rv.setVisibility(View.GONE);
		viewHolder.current_ds_iv.setVisibility(View.GONE);
		viewHolder.ds_tv.setVisibility(View.GONE);

		viewHolder.num_tv.setText("学员:");

	}

}

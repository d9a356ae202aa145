/*
 * Binds each YYTeacherProgress in the list to one row showing the student's avatar and name, the
 * course title, cost, meet time and place, and then either a broker block or a no-broker block.
 * The caller supplies the row layout and a seven-entry id array `to` for the main views; the other
 * views are looked up by fixed R.id values, so the layout must contain both sets. getView inflates
 * or recycles a row, binds the data, hands the broker part to showStuInfo, then wires clicks that
 * pass the row's item back to the hosting TeacherMeetStuActivity. addItem swaps the list contents
 * and clearData empties it, each refreshing the rows.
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

import com.evmerix.xiangjian.activity.TeacherMeetStuActivity;
import com.evmerix.xiangjian.bean.YYTeacherProgress;
import com.evmerix.xiangjian.utils.PicassoHelper;
import com.evmerix.xiangjian.utils.Utility;
import com.evmerix.xiangjian.view.CircleImageView;

import java.util.ArrayList;

public class YYStuIngResourceAdapter extends BaseAdapter {

	Context context;
	/**
	 * Backing list held by reference and shared with the caller; getCount and getItem read it
	 * directly, so it must be non-null before the adapter is attached unless addItem has already
	 * created it.
	 */
	ArrayList<YYTeacherProgress> listData;
	/**
	 * View ids in fixed order: avatar, name, broker name, course title, price, meet time, meet
	 * place; getView reads indexes 0 to 6, so an array with fewer than seven entries throws.
	 */
	int[] to;
	int layoutId;
	Dialog showLoginDialog, showOrderVipdialog;

	public YYStuIngResourceAdapter(Context context, int layoutId, ArrayList<YYTeacherProgress> dataList, int[] to) {
		super();
		this.context = context;
		this.layoutId = layoutId;
		this.listData = dataList;
		this.to = to;
	}

	/**
	 * Empties the shared list in place and notifies only when something was removed, so an already
	 * empty or null list triggers no refresh.
	 */
	public void clearData() {
		if (listData != null && listData.size() > 0) {
			listData.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Both branches return the list size, so an empty list simply gives zero rows.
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
		final int pos = position;
		// The row is inflated with attachToRoot false so the ListView attaches it itself; its
		// views are looked up once and stored as the row's tag, which lets recycled rows skip
		// findViewById.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(layoutId, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.front = (LinearLayout) convertView.findViewById(R.id.front);
			viewHolder.modify_address_btn = (Button) convertView.findViewById(R.id.modify_address_btn);
			viewHolder.iv = (CircleImageView) convertView.findViewById(to[0]);
			viewHolder.title_tv = (TextView) convertView.findViewById(to[1]);
			viewHolder.jjr_name_tv = (TextView) convertView.findViewById(to[2]);
			viewHolder.topic1_tv = (TextView) convertView.findViewById(to[3]);
			viewHolder.topic1_price_tv = (TextView) convertView.findViewById(to[4]);
			viewHolder.topic2_tv = (TextView) convertView.findViewById(to[5]);
			viewHolder.topic3_tv = (TextView) convertView.findViewById(to[6]);
			viewHolder.is_jjr_rv = (RelativeLayout) convertView.findViewById(R.id.is_jjr_rv);
			viewHolder.jingjiren_iv = (CircleImageView) convertView.findViewById(R.id.jingjiren_iv);
			viewHolder.is_dasohi_rv = (RelativeLayout) convertView.findViewById(R.id.is_dasohi_rv);

			viewHolder.current_ds_iv = (ImageView) convertView.findViewById(R.id.current_ds_iv);
			viewHolder.ds_tv = (TextView) convertView.findViewById(R.id.ds_tv);
			viewHolder.call_jjr_iv = (ImageView) convertView.findViewById(R.id.call_jjr_iv);
			viewHolder.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			// Recycled rows pass through the resetViewHolder hook before rebinding; it does
			// nothing here, so any view not rewritten below keeps the previous row's state.
			resetViewHolder(viewHolder);
		}
		YYTeacherProgress yyTeacherProgress = listData.get(pos);
		if (yyTeacherProgress != null) {

			YYTeacherProgress.Student student = yyTeacherProgress.getStudent();
			if (student != null) {
				// An empty avatar clears the image, so a recycled image view doesn't keep the
				// previous row's picture.
				if (!Utility.isEmpty(student.getAvatar())) {
					PicassoHelper.load(context, student.getAvatar(), viewHolder.iv);
				} else {
					viewHolder.iv.setImageDrawable(null);
				}
				viewHolder.title_tv.setText(student.getRealname());
				// ds_tv is blanked because this list never shows text there.
				viewHolder.ds_tv.setText("");
			}
			YYTeacherProgress.Course course = yyTeacherProgress.getCourse();
			if (course != null) {
				viewHolder.topic1_tv.setText(course.getTitle() + "");
				viewHolder.topic1_price_tv.setText(setMoneyTextSize("\uffe5" + yyTeacherProgress.getCost()));
				if (!Utility.isEmpty(course.getMeet_time())) {
					// A time that contains both ':' and '-' and is longer than ten characters
					// loses its last three characters, e.g. "yyyy-MM-dd HH:mm:ss" (19 chars)
					// becomes "yyyy-MM-dd HH:mm"; shorter or plain values are shown as given.
					if (course.getMeet_time().contains(":") && course.getMeet_time().contains("-") && course.getMeet_time().length() > 10) {
						viewHolder.topic2_tv.setText(course.getMeet_time().substring(0, course.getMeet_time().length() - 3));
					} else {
						viewHolder.topic2_tv.setText(course.getMeet_time());
					}
				} else {
					viewHolder.topic2_tv.setText(course.getMeet_time());
				}
				viewHolder.topic3_tv.setText(course.getMeet_place() + "");
			}

			showStuInfo(yyTeacherProgress, viewHolder);
		}

		// These run after showStuInfo, so both icons end up hidden on every row, even where a
		// broker made call_jjr_iv visible.
		viewHolder.call_jjr_iv.setVisibility(View.GONE);
		viewHolder.current_ds_iv.setVisibility(View.GONE);
		// Listeners are set again on every bind so a recycled row reports its current position;
		// the context must be a TeacherMeetStuActivity, or the cast throws when the row is
		// clicked.
		viewHolder.front.setOnClickListener(new View.OnClickListener() {// 跳转至详情页面

					@Override
					public void onClick(View arg0) {
						((TeacherMeetStuActivity) context).redictGetOrderDetail(viewHolder.front, listData.get(pos));
					}
				});
		viewHolder.modify_address_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((TeacherMeetStuActivity) context).redictModifyAddress(viewHolder.modify_address_btn, listData.get(pos));
			}
		});

		return convertView;
	}

	/**
	 * Empty hook for subclasses, called only for recycled rows, just before they are rebound.
	 */
	protected void resetViewHolder(ViewHolder viewHolder) {

	}

	/**
	 * Caches one row's child views; it is created once per inflated row and reused through the
	 * row's tag.
	 */
	static class ViewHolder {
		LinearLayout front;
		Button modify_address_btn;
		CircleImageView iv;
		TextView title_tv;
		TextView topic1_tv;
		TextView topic1_price_tv;
		TextView topic2_tv;
		TextView topic3_tv;
		TextView jjr_name_tv;
		RelativeLayout is_jjr_rv;
		RelativeLayout is_dasohi_rv;
		CircleImageView jingjiren_iv;
		private ImageView current_ds_iv;
		private TextView ds_tv;

		private TextView num_tv;

		private ImageView call_jjr_iv;

	}

	/**
	 * Replaces the contents with orders instead of appending to them, creating the list first if
	 * it is null, then redraws the rows.
	 */
	public void addItem(ArrayList<YYTeacherProgress> orders) {
		if (listData == null) {
			listData = new ArrayList<YYTeacherProgress>();
		}
		listData.clear();
		listData.addAll(orders);
		notifyDataSetChanged();
	}

	/**
	 * Picks the block by broker_id: 0 shows the no-broker block with ds_tv and hides the broker
	 * views and num_tv; any other id shows the broker block with the "经纪人:" label and fills in the
	 * name and avatar only when a Broker object is present.
	 */
	public void showStuInfo(YYTeacherProgress yyTeacherProgress, ViewHolder viewHolder) {
		if (yyTeacherProgress.getBroker_id() == 0) {// 无经理人
			viewHolder.is_jjr_rv.setVisibility(View.GONE);
			viewHolder.jingjiren_iv.setVisibility(View.GONE);
			viewHolder.is_dasohi_rv.setVisibility(View.VISIBLE);
			viewHolder.current_ds_iv.setVisibility(View.GONE);
			viewHolder.ds_tv.setVisibility(View.VISIBLE);
			viewHolder.num_tv.setVisibility(View.GONE);
		} else {
			YYTeacherProgress.Broker broker = yyTeacherProgress.getBroker();

			if (broker != null) {
				viewHolder.call_jjr_iv.setVisibility(View.VISIBLE);
				viewHolder.jjr_name_tv.setVisibility(View.VISIBLE);
				viewHolder.jjr_name_tv.setText(broker.getRealname() + "");
				if (!Utility.isEmpty(broker.getAvatar())) {
					PicassoHelper.load(context, broker.getAvatar(), viewHolder.jingjiren_iv);
				}
			}
			viewHolder.is_jjr_rv.setVisibility(View.VISIBLE);
			viewHolder.jingjiren_iv.setVisibility(View.VISIBLE);
			viewHolder.is_dasohi_rv.setVisibility(View.GONE);
			viewHolder.current_ds_iv.setVisibility(View.GONE);
			viewHolder.ds_tv.setVisibility(View.GONE);
			viewHolder.num_tv.setVisibility(View.VISIBLE);
			viewHolder.num_tv.setText("经纪人:");
		}
	}

	// 文字大小自定
	public Spannable setMoneyTextSize(String msg) {
		// Styles only a string that splits into exactly two parts around the sign: the first
		// character gets 13 and the rest 15, multiplied by screen density and truncated to whole
		// pixels, e.g. density 1.5 gives 19px and 22px; any other input comes back unstyled.
		Spannable wordtoSpan = new SpannableString(msg);
		String[] splitCharArray = msg.split("\uffe5");
		if (splitCharArray != null && splitCharArray.length == 2) {
			float num = context.getResources().getDisplayMetrics().density;
			wordtoSpan.setSpan(new AbsoluteSizeSpan((int) (13 * num)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			wordtoSpan.setSpan(new AbsoluteSizeSpan((int) (15 * num)), 1, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return wordtoSpan;
	}
}

/*
 * Builds rows for MeetTeacherActionBean items, each showing avatar, name, meet time, an optional
 * honor line, title and price. getView inflates a row once, caches its views in a ViewHolder kept
 * as the view tag, then binds the item at that position. Tapping a row opens
 * Meet_YYteacherActivity with the item. If the item's now_time is still before its buy_time, the
 * owning fragment shows a dialog with both times instead.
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
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.activity.Meet_YYteacherActivity;
import com.evmerix.xiangjian.bean.MeetTeacherActionBean;
import com.evmerix.xiangjian.fragement.MeetTeacherActionFragement;
import com.evmerix.xiangjian.utils.PicassoHelper;
import com.evmerix.xiangjian.utils.Utility;
import com.evmerix.xiangjian.view.CircleImageView;

import java.util.ArrayList;

/**
 * @一起约见 列表适配器
 **/
public class MeetTeacherActionAdapter extends BaseAdapter {
	
	Context context;
	int layoutId;
	ArrayList<MeetTeacherActionBean> listData;
	Dialog showLoginDialog, showOrderVipdialog;

	MeetTeacherActionFragement meetTeacherActionFragement;
	long nowTime = 0, buyTime = 0;
	/**
	 * View ids read by index in getView: avatar, name, meet time, honor, comment, yyds_tv, title
	 * and price. At least eight entries are needed.
	 */
	int[] to;

	public MeetTeacherActionAdapter(Context context, MeetTeacherActionFragement meetTeacherActionFragement, int layoutId, ArrayList<MeetTeacherActionBean> itemList, int[] to) {
		this.context = context;
		this.layoutId = layoutId;
		this.listData = itemList;
		this.meetTeacherActionFragement = meetTeacherActionFragement;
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
			viewHolder.imageView = (CircleImageView) convertView.findViewById(to[0]);
			viewHolder.title_tv = (TextView) convertView.findViewById(to[1]);
			viewHolder.meet_time = (TextView) convertView.findViewById(to[2]);
			viewHolder.num_tv = (TextView) convertView.findViewById(to[3]);
			viewHolder.meet_comment_tv = (TextView) convertView.findViewById(to[4]);
			viewHolder.yyds_tv = (TextView) convertView.findViewById(to[5]);
			viewHolder.title_tv2 = (TextView) convertView.findViewById(to[6]);
			viewHolder.time = (TextView) convertView.findViewById(to[7]);
			viewHolder.front = (LinearLayout) convertView.findViewById(R.id.front);
			viewHolder.is_new = (ImageView) convertView.findViewById(R.id.is_new);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			resetViewHolder(viewHolder);
		}

		// An empty avatar URL clears the image instead, so a reused row doesn't keep the previous
		// item's picture.
		if (!Utility.isEmpty(listData.get(position).getAvatar()))
			PicassoHelper.load(context, listData.get(position).getAvatar(), viewHolder.imageView);
		else
			viewHolder.imageView.setImageDrawable(null);
		
		viewHolder.title_tv.setText(listData.get(position).getRealname());
		viewHolder.meet_time.setText("" + listData.get(position).getTime());
		viewHolder.is_new.setVisibility(View.GONE);
		// The honor line is hidden when empty and shown again when a later item bound to the same
		// row has one.
		if (!Utility.isEmpty(listData.get(position).getHonor())) {
			viewHolder.num_tv.setText("" + listData.get(position).getHonor());
			viewHolder.num_tv.setVisibility(View.VISIBLE);
		} else
			viewHolder.num_tv.setVisibility(View.GONE);
		viewHolder.title_tv2.setText(listData.get(position).getTitle());
		// The yuan-sign prefix makes setMoneyTextSize size the sign and the amount separately.
		viewHolder.time.setText(setMoneyTextSize("￥"+listData.get(position).getCost()));
		viewHolder.yyds_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});

		viewHolder.front.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With now_time 100 and buy_time 200 the dialog is shown. Equal times or a later
				// now_time open the detail screen, which gets the whole bean as a serializable
				// extra under "currentTeacher".
				if (listData.get(position).getNow_time() >= listData.get(position).getBuy_time()) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("currentTeacher", listData.get(position));
					Intent intent = new Intent(context, Meet_YYteacherActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
				} else {
					meetTeacherActionFragement.redirectShowDialog(listData.get(position).getNow_time(), listData.get(position).getBuy_time());
				}
			}
		});
		return convertView;
	}

	protected void resetViewHolder(ViewHolder viewHolder) {

	}

	/**
	 * Replaces rather than appends: the list given to the constructor is cleared, refilled and the
	 * view refreshed. A null list is created first.
	 */
	public void addItem(ArrayList<MeetTeacherActionBean> itemList) {
		if (listData == null) {
			listData = new ArrayList<MeetTeacherActionBean>();
		}
		listData.clear();
		listData.addAll(itemList);
		notifyDataSetChanged();
	}
	
	/**
	 * When the string splits on the yuan sign into exactly two parts, the first character gets
	 * 13dp and the rest 15dp, scaled by screen density. Otherwise the string is returned unstyled.
	 */
	public Spannable setMoneyTextSize(String str){
		Spannable word = new SpannableString(str);
		String[] split_char =str.split("￥");
		if(split_char!=null&&split_char.length==2){
			float textSize = context.getResources().getDisplayMetrics().density;
			word.setSpan(new AbsoluteSizeSpan((int)(13*textSize)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			word.setSpan(new AbsoluteSizeSpan((int)(15*textSize)), 1,str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return word;
	}

	static class ViewHolder {
		LinearLayout front;
		CircleImageView imageView;
		TextView title_tv, num_tv, meet_comment_tv, yyds_tv, title_tv2, time, meet_time;
		ImageView is_new;
	}
}

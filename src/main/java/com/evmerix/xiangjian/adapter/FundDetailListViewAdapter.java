/*
 * Binds a list of fund records into list rows through the standard BaseAdapter contract. getView
 * inflates the row layout once per row, keeps its views in a ViewHolder stored as the row tag,
 * then on every call fills title, description, signed amount and time from the record at that
 * position. The record's type picks the sign and colour. For a teacher viewing a type 4 record, it
 * also picks which money/time pair shows and whether the fee lines appear. clearData and addItem
 * change the held list and then trigger a redraw.
 */
package com.evmerix.xiangjian.adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.bean.CrashBean;
import com.evmerix.xiangjian.utils.Utility;

import java.util.ArrayList;

public class FundDetailListViewAdapter extends BaseAdapter {
	Dialog showLoginDialog;
	Dialog showOrderVipdialog;
	Context context;
	int layoutId;
	ArrayList<CrashBean.CrashBeanInfo> listData;
	/**
	 * View ids read by index 0 to 8 in getView, so the array needs at least nine entries in this
	 * order: image, title, description, money, time, broker fee, platform fee, second money,
	 * second time.
	 */
	int[] to;
	/**
	 * Only affects type 4 records: when true, getView may show the fee lines and the second
	 * money/time pair.
	 */
	boolean isTeacher;

	public FundDetailListViewAdapter(Context context, int layoutId,
			ArrayList<CrashBean.CrashBeanInfo> listData, int[] to,
			boolean isTeacher) {
		this.context = context;
		this.layoutId = layoutId;
		// The caller's list is kept by reference, so clearData and addItem change that same list.
		this.listData = listData;
		this.to = to;
		this.isTeacher = isTeacher;
	}

	/**
	 * An already empty or null list causes no redraw.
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Passing the parent with attachToRoot false keeps the layout's own params while
			// leaving it to the ListView to attach the row.
			convertView = inflater.inflate(layoutId, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) convertView.findViewById(to[0]);
			viewHolder.title_tv = (TextView) convertView.findViewById(to[1]);
			viewHolder.title_detail_tv = (TextView) convertView
					.findViewById(to[2]);
			viewHolder.money = (TextView) convertView.findViewById(to[3]);
			viewHolder.time = (TextView) convertView.findViewById(to[4]);
			viewHolder.broker_money = (TextView) convertView.findViewById(to[5]);
			viewHolder.platform_money = (TextView) convertView
					.findViewById(to[6]);
			viewHolder.money2 = (TextView) convertView.findViewById(to[7]);
			viewHolder.time2 = (TextView) convertView.findViewById(to[8]);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			// Hook for subclasses to clear a recycled row before it is bound; the base version
			// does nothing.
			resetViewHolder(viewHolder);
		}
		viewHolder.title_tv.setText(listData.get(position).getTitle());
		viewHolder.title_detail_tv.setText(listData.get(position)
				.getDescription());
		Log.e("tag", "msg-->>>>" + listData.get(position));
		// Types 3 and 5 show a leading minus in orange, and types 4, 6 and 7 a plus in green, e.g.
		// money "50" of type 5 shows "-50". Any other type sets neither text nor colour on the
		// money views.
		if (listData.get(position).getType() == 3
				|| listData.get(position).getType() == 5) {
			viewHolder.money.setText("-" + listData.get(position).getMoney());
			viewHolder.money
					.setTextColor(context.getResources().getColor(R.color.orange));
			viewHolder.money2.setText("-" + listData.get(position).getMoney());
			viewHolder.money2
					.setTextColor(context.getResources().getColor(R.color.orange));
		} else if (listData.get(position).getType() == 4
				|| listData.get(position).getType() == 6
				|| listData.get(position).getType() == 7) {
			viewHolder.money.setText("+" + listData.get(position).getMoney());
			viewHolder.money
					.setTextColor(context.getResources().getColor(R.color.green));
			viewHolder.money2.setText("+" + listData.get(position).getMoney());
			viewHolder.money2
					.setTextColor(context.getResources().getColor(R.color.green));
		}
		viewHolder.time.setText(listData.get(position).getTime());
		viewHolder.time2.setText(listData.get(position).getTime());
		// Teacher type 4 rows get the fee breakdown; every other row hides both fee lines and uses
		// the first money/time pair.
		if (isTeacher && listData.get(position).getType() == 4) {
			viewHolder.platform_money.setVisibility(View.VISIBLE);
			if (!Utility.isEmpty(listData.get(position).getBroker_money())) {
				// The fee is compared as text, so only exactly "0" hides the line.
				if ("0".equals(listData.get(position).getBroker_money())) {
					viewHolder.broker_money.setVisibility(View.GONE);
				} else {
					viewHolder.broker_money.setText("经纪人服务费                ("
							+ listData.get(position).getBroker_money() + ")");
					viewHolder.broker_money.setVisibility(View.VISIBLE);
				}
			} else {
				viewHolder.broker_money.setVisibility(View.GONE);
			}

			// Whether a platform fee string is present decides the pair: present (even "0")
			// switches to money2/time2, absent keeps money/time. Both pairs were filled above, so
			// only visibility changes here.
			if (!Utility.isEmpty(listData.get(position).getPlatform_money())) {
				if ("0".equals(listData.get(position).getPlatform_money())) {
					viewHolder.platform_money.setVisibility(View.GONE);
				} else {
					viewHolder.platform_money
							.setText("平台服务费                    ("
									+ listData.get(position).getPlatform_money()
									+ ")");
					viewHolder.platform_money.setVisibility(View.VISIBLE);
				}
				viewHolder.time2.setVisibility(View.VISIBLE);
				viewHolder.money2.setVisibility(View.VISIBLE);
				viewHolder.time.setVisibility(View.GONE);
				viewHolder.money.setVisibility(View.GONE);
			} else {
				viewHolder.platform_money.setVisibility(View.GONE);
				viewHolder.time.setVisibility(View.VISIBLE);
				viewHolder.money.setVisibility(View.VISIBLE);
				viewHolder.time2.setVisibility(View.GONE);
				viewHolder.money2.setVisibility(View.GONE);
			}

		} else {
			viewHolder.broker_money.setVisibility(View.GONE);
			viewHolder.platform_money.setVisibility(View.GONE);
			viewHolder.time.setVisibility(View.VISIBLE);
			viewHolder.money.setVisibility(View.VISIBLE);
			viewHolder.time2.setVisibility(View.GONE);
			viewHolder.money2.setVisibility(View.GONE);
		}

		return convertView;
	}

	protected void resetViewHolder(ViewHolder viewHolder) {

	}

	/**
	 * Replaces the contents rather than appending, creating the list first if the constructor got
	 * null.
	 */
	public void addItem(ArrayList<CrashBean.CrashBeanInfo> list) {

		if (listData == null) {// 为空的时候，初始化
			listData = new ArrayList<CrashBean.CrashBeanInfo>();
		}
		listData.clear();
		listData.addAll(list);
		notifyDataSetChanged();
	}

	static class ViewHolder {
		ImageView imageView;
		TextView title_tv;
		TextView title_detail_tv;
		TextView money;
		TextView time;
		TextView broker_money;
		TextView platform_money;
		TextView money2;
		TextView time2;
	}

}

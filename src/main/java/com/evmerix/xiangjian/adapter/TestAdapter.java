/*
 * Binds rows that are each a list of two or three strings into up to three text views whose ids
 * come from the to array, reusing views through a ViewHolder kept in each row's tag.
 */
package com.evmerix.xiangjian.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TestAdapter extends BaseAdapter {
	Context context;
	int layoutId;
	ArrayList<ArrayList<String>> listData;
	int[] to;
	Dialog showLoginDialog, showOrderVipdialog;

	public TestAdapter(Context context, int layoutId,
			ArrayList<ArrayList<String>> listData, int[] to) {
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
		// Returns the list size in both branches, and listData must be non-null because it is read
		// without a check.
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
			viewHolder.title_name1 = (TextView) convertView
					.findViewById(to[0]);
			viewHolder.title_name2 = (TextView) convertView
					.findViewById(to[1]);
			viewHolder.title_name3 = (TextView) convertView
					.findViewById(to[2]);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			resetViewHolder(viewHolder);
		}
		// 填充数据
		if (listData.get(pos) != null && listData.get(pos).size() == 2) {
			viewHolder.title_name1.setText(listData.get(pos).get(0));
			viewHolder.title_name2.setText(listData.get(pos).get(1));
			viewHolder.title_name3.setVisibility(View.GONE);
		} else if (listData.get(pos) != null
				&& listData.get(pos).size() == 3) {
			viewHolder.title_name1.setText(listData.get(pos).get(0));
			viewHolder.title_name2.setText(listData.get(pos).get(1));
			viewHolder.title_name3.setText(listData.get(pos).get(2));
			viewHolder.title_name3.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Empty hook run only for recycled views before rebinding; a subclass can override it to clear
	 * state.
	 */
	protected void resetViewHolder(ViewHolder viewHolder) {
	}

	static class ViewHolder {
		ImageView imageView;
		TextView title_tv, title_detail_tv, title_name1, title_name2,
				title_name3;
		RelativeLayout rv;

	}

}

/*
 * Shows category pictures four to a row; each list entry is one row holding the PictureIsSelect
 * items for its four cells. getView inflates a row once and caches the four picture views and
 * their selection overlays in a ViewHolder. Each bind sets every cell's background from its item's
 * resource id, shows the cells and hides the overlays. Tapping a cell opens CategoryActivity with
 * that item's type id and name as string extras.
 */
package com.evmerix.xiangjian.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.activity.CategoryActivity;
import com.evmerix.xiangjian.bean.PictureIsSelect;

import java.util.ArrayList;
import java.util.List;

/**
 * @分类界面 分类列表图片适配器
 */
public class MoreCategoryAdapter extends BaseAdapter {
	private List<ArrayList<PictureIsSelect>> listData;
	private Context context;
	private int layoutId;
	/**
	 * View ids of the four picture cells, read by index in getView, so at least four entries are
	 * needed.
	 */
	private int[] to;

	public MoreCategoryAdapter(Context context, int layoutId, List<ArrayList<PictureIsSelect>> itemList, int[] to) {
		this.context = context;
		this.layoutId = layoutId;
		this.listData = itemList;
		this.to = to;
	}

	@Override
	public int getCount() {
		// Both branches return the size, so an empty list gives zero rows.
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
			viewHolder.tv1 = (TextView) convertView.findViewById(to[0]);
			viewHolder.tv2 = (TextView) convertView.findViewById(to[1]);
			viewHolder.tv3 = (TextView) convertView.findViewById(to[2]);
			viewHolder.tv4 = (TextView) convertView.findViewById(to[3]);

			viewHolder.tv1_select = (TextView) convertView.findViewById(R.id.tv1_select);
			viewHolder.tv2_select = (TextView) convertView.findViewById(R.id.tv2_select);
			viewHolder.tv3_select = (TextView) convertView.findViewById(R.id.tv3_select);
			viewHolder.tv4_select = (TextView) convertView.findViewById(R.id.tv4_select);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Indexes 0 to 3 are read without a check, so each inner list must hold at least four
		// items. getId supplies a drawable resource id used as the cell background.
		viewHolder.tv1.setBackgroundResource(listData.get(position).get(0).getId());
		viewHolder.tv2.setBackgroundResource(listData.get(position).get(1).getId());
		viewHolder.tv3.setBackgroundResource(listData.get(position).get(2).getId());
		viewHolder.tv4.setBackgroundResource(listData.get(position).get(3).getId());

		viewHolder.tv1.setVisibility(View.VISIBLE);
		viewHolder.tv2.setVisibility(View.VISIBLE);
		viewHolder.tv3.setVisibility(View.VISIBLE);
		viewHolder.tv4.setVisibility(View.VISIBLE);

		// The overlays are hidden on every bind, so no cell ever shows as selected in this list.
		viewHolder.tv1_select.setVisibility(View.GONE);
		viewHolder.tv2_select.setVisibility(View.GONE);
		viewHolder.tv3_select.setVisibility(View.GONE);
		viewHolder.tv4_select.setVisibility(View.GONE);

		// The listener reads listData at tap time, not at bind time. Concatenating with an empty
		// string makes the type id a string, and a null name would arrive as the text "null".
		viewHolder.tv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, CategoryActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("categoryId", "" + listData.get(position).get(0).getTypeId());
				bundle.putString("title", "" + listData.get(position).get(0).getName());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		// Same as the first cell, using the item at index 1; the next two cells use indexes 2 and
		// 3.
		viewHolder.tv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, CategoryActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("categoryId", "" + listData.get(position).get(1).getTypeId());
				bundle.putString("title", "" + listData.get(position).get(1).getName());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		viewHolder.tv3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, CategoryActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("categoryId", "" + listData.get(position).get(2).getTypeId());
				bundle.putString("title", "" + listData.get(position).get(2).getName());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		viewHolder.tv4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, CategoryActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("categoryId", "" + listData.get(position).get(3).getTypeId());
				bundle.putString("title", "" + listData.get(position).get(3).getName());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView tv1, tv2, tv3, tv4;
		TextView tv1_select, tv2_select, tv3_select, tv4_select;
	}

}

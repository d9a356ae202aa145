/*
 * Shows city names in a list and marks the row whose name equals the selected city name passed in
 * at construction. A tap stores the tapped city through SharedPrefrenceUtil into the hosting
 * SelectCityActivity's preferences and closes that activity, so the context must be that activity.
 * The from value decides which pair of name and id slots receives the city. addItem replaces the
 * list contents and refreshes the view.
 */
package com.evmerix.xiangjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerix.xiangjian.activity.SelectCityActivity;
import com.evmerix.xiangjian.bean.CityData;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.Utility;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter {
	private Context context;
	private int layoutId;
	private ArrayList<CityData.Spare> listData;
	private int[] to;
	int from;
	String currentSelectCityName;

	public CityAdapter(Context context, int layoutId,
			ArrayList<CityData.Spare> listData, int[] to, int from,
			String currentSelectCityName) {
		this.context = context;
		this.layoutId = layoutId;
		this.listData = listData;
		this.to = to;
		this.from = from;
		this.currentSelectCityName = currentSelectCityName;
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
		final int pos = position;

		ViewHolder viewHolder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(layoutId, parent, false);
			viewHolder = new ViewHolder();
			// to must hold at least three view ids in this order: the name text, the tappable
			// container, then the indicator image.
			viewHolder.title_name = (TextView) convertView
					.findViewById(to[0]);
			viewHolder.front = (RelativeLayout) convertView.findViewById(to[1]);
			viewHolder.iv = (ImageView) convertView.findViewById(to[2]);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			resetViewHolder(viewHolder);
		}
		viewHolder.title_name.setText(listData.get(position).getName());
		// The indicator shows only on an exact, case-sensitive name match, and an empty selected
		// name hides it on every row. The explicit GONE branches matter because a recycled row may
		// still show it from an earlier bind.
		if (!Utility.isEmpty(currentSelectCityName) && listData != null) {
			if (currentSelectCityName.equals(listData.get(position).getName())) {
				viewHolder.iv.setVisibility(View.VISIBLE);
			} else {
				viewHolder.iv.setVisibility(View.GONE);
			}
		} else {
			viewHolder.iv.setVisibility(View.GONE);
		}
		viewHolder.front.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// from 1 writes the city into the first name and id pair and blanks the second; 2
				// and 3 blank the first pair and write the second, passing from as the last
				// argument. For example, from 2 on a row named X saves "", "", X, X's id, 2. Any
				// other from value makes the tap do nothing.
				if(from == 1){
					//当前城市
					SharedPrefrenceUtil.saveCurrentSelectCityInfo(((SelectCityActivity)context).figo_sp, listData.get(pos).getName(), listData.get(pos).getCity_id(), "", "", 1);
					((SelectCityActivity)context).finish();
				}else if(from == 2){
					SharedPrefrenceUtil.saveCurrentSelectCityInfo(((SelectCityActivity)context).figo_sp, "", "", listData.get(pos).getName(), listData.get(pos).getCity_id(), 2);
					((SelectCityActivity)context).finish();
				}else if(from == 3){
					SharedPrefrenceUtil.saveCurrentSelectCityInfo(((SelectCityActivity)context).figo_sp, "", "", listData.get(pos).getName(), listData.get(pos).getCity_id(), 3);
					((SelectCityActivity)context).finish();
				}
			}
		});
		return convertView;
	}

	protected void resetViewHolder(ViewHolder viewHolder) {
	};

	static class ViewHolder {
		TextView title_name;
		RelativeLayout front;
		ImageView iv;
	}

	/**
	 * Creates the list when it is null, so this also works on an adapter built without one, then
	 * swaps the old entries for the new ones instead of appending.
	 */
	public void addItem(ArrayList<CityData.Spare> list) {
		if (listData == null) {
			listData = new ArrayList<CityData.Spare>();
		}
		listData.clear();
		listData.addAll(list);
		notifyDataSetChanged();
	}
}

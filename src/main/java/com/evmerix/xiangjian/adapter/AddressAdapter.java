/*
 * Binds a list of address strings to list rows, reusing each inflated row through a holder stored
 * in its tag. Tapping a row passes that row's string to selectAddress on the hosting
 * FillMeetAddressActivity, so the context given to the constructor must be that activity or the
 * click's cast fails.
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

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.activity.FillMeetAddressActivity;

import java.util.ArrayList;

public class AddressAdapter extends BaseAdapter {
	Context context;
	int layoutId;
	ArrayList<String> listData;
	int[] to;
	Dialog showOrderVipdialog,showLoginDialog;

	public AddressAdapter(Context context, int layoutId,
			ArrayList<String> listData, int[] to) {
		this.context = context;
		this.layoutId = layoutId;
		this.listData = listData;
		this.to = to;
	}

	/**
	 * Empties the list object passed to the constructor in place, so the caller's list is emptied
	 * too. It only notifies the view when there was something to remove, and leaves a null list
	 * alone.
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
		final int pos = position;
		ViewHolder viewHolder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Passing the parent with attachToRoot false lets the row take its layout params from
			// the list view without adding it there; the list view attaches the row itself.
			convertView = inflater.inflate(layoutId, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.title_name = (TextView) convertView
					.findViewById(R.id.address_tv);
			viewHolder.rv = (RelativeLayout)convertView.findViewById(R.id.rv);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			resetViewHolder(viewHolder);
		}

		viewHolder.title_name.setText(listData.get(position));
		// A new listener is set on every bind, so a recycled row always reports the string at its
		// current position rather than the one it was first built for.
		viewHolder.rv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				((FillMeetAddressActivity)context).selectAddress(listData.get(position));
			}
		});
		return convertView;
	}

	protected void resetViewHolder(ViewHolder viewHolder) {
	};

	static class ViewHolder {
		TextView title_name, title_tv, title_detail_tv;
		RelativeLayout rv;
		ImageView imageView;
	}

}

/*
 * Binds a list of city entries to list rows and shows a marker on the row whose name equals the
 * city name given at construction. A tap on a row's front layout stores that city through
 * SharedPrefrenceUtil, using the mode number held in `from`, and then finishes the host. That step
 * casts the context to FirstCityActivity, so the adapter must be built with that activity as its
 * context. addItem replaces the whole list and clearData empties it, and both refresh the view.
 */
package com.evmerix.xiangjian.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerix.xiangjian.activity.FirstCityActivity;
import com.evmerix.xiangjian.bean.CityData;
import com.evmerix.xiangjian.bean.CityData.Able;
import com.evmerix.xiangjian.bean.UserInfo;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 城市列表适配器
 * 
 */
public class FirstCityAdapter extends BaseAdapter {

	/**
	 * Mode that decides what a tap saves: 1, 2 and 3 each save the city tagged with that number
	 * and close the screen, and any other value makes a tap do nothing.
	 */
	int from;
	/** 上下文对象 **/
	private Context context;

	/** 布局的资源文件ID **/
	private int layoutId;

	/** 绑定的数据 **/
	private ArrayList<Able> listData;

	/** item子控件数组 **/
	private int[] to;
	/**
	 * Compared with each row's name in getView with equals, so it must not be null.
	 */
	String currentSelectCityName;
	/**
	 * The `to` array must hold at least three view IDs, in order: name text, clickable layout,
	 * marker image. The list is kept by reference, so clearData and addItem also change the
	 * caller's list.
	 */
	public FirstCityAdapter(Context context, int layoutId,
			ArrayList<Able> listData, int[] to, int from,String currentSelectCityName) {
		this.context = context;
		this.layoutId = layoutId;
		this.listData = listData;
		this.to = to;
		this.from = from;
		this.currentSelectCityName = currentSelectCityName;
	}

	/**
	 * A null or already-empty list is left alone and triggers no refresh.
	 */
	public void clearData(){
		if(listData!=null&&listData.size()>0){
			listData.clear();
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		// Both branches give the size; a null listData would throw here.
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

		// A new row is inflated only when there is no recycled view; the holder stored in the tag
		// saves repeated findViewById calls on reuse.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(layoutId, parent, false);

			viewHolder = new ViewHolder();
			viewHolder.title_name = (TextView) convertView
					.findViewById(to[0]);
			viewHolder.front = (RelativeLayout) convertView.findViewById(to[1]);
			viewHolder.iv = (ImageView) convertView.findViewById(to[2]);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			resetViewHolder(viewHolder);
		}
		
		viewHolder.title_name.setText(listData.get(pos).getName());
		// Only an exact name match shows the marker; every other row sets it GONE so a recycled
		// row does not keep a stale marker.
		if(currentSelectCityName.equals(listData.get(pos).getName())){
			viewHolder.iv.setVisibility(View.VISIBLE);
		}else{
			viewHolder.iv.setVisibility(View.GONE);
		}
		viewHolder.front.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(from==1){
					Log.e("tag", "from==1");
					Able able = listData.get(pos);
					// Mode 1 saves only a non-empty name that differs from the current city, so
					// tapping the current city just closes the screen. After saving, stored user
					// info is flagged so its tags get set again.
					if(!Utility.isEmpty(able.getName())&&!able.getName().equals(currentSelectCityName)){
						SharedPrefrenceUtil.saveCurrentSelectCityInfo(((FirstCityActivity) context).figo_sp, able.getName(),
								able.getCity_id(), "","", 1);
						//城市改变后，标记用户信息需要重新设置标签
						UserInfo userInfo = SharedPrefrenceUtil.getUserInfo(((FirstCityActivity) context).figo_sp);
						if(userInfo!=null){
							userInfo.setSetTagFlag(true);
							SharedPrefrenceUtil.saveUserInfo(((FirstCityActivity) context).figo_sp, new Gson().toJson(userInfo));
						}
					}
					((FirstCityActivity)context).finish();	
				}else if(from==2){
					Log.e("tag", "from==2");
					// Modes 2 and 3 save without the empty-name or same-city check.
					SharedPrefrenceUtil.saveCurrentSelectCityInfo(((FirstCityActivity) context).figo_sp, listData.get(pos).getName(),
							listData.get(pos).getCity_id(), "","", 2);
					((FirstCityActivity)context).finish();		
				}else if(from==3){ 
					Log.e("tag", "from==3");
					SharedPrefrenceUtil.saveCurrentSelectCityInfo(((FirstCityActivity) context).figo_sp, listData.get(pos).getName(),
							listData.get(pos).getCity_id(), "","", 3);
					((FirstCityActivity)context).finish();		
				}
			}
		});
		return convertView;
	}

	/**
	 * 重置viewHolder
	 * 
	 * @param viewHolder
	 *            需要重置的控件
	 */
	protected void resetViewHolder(ViewHolder viewHolder) {
	}

	/**
	 * Replaces the contents instead of appending, creating the list first if it is null.
	 */
	public void addItem(ArrayList<com.evmerix.xiangjian.bean.CityData.Able> listable) {
		if (listData == null) {
			listData = new ArrayList<CityData.Able>();
		}
		listData.clear();
		listData.addAll(listable);
		notifyDataSetChanged();
	}
	
	/**
	 * 优化Item的ViewHolder
	 * 
	 */
	static class ViewHolder {
		TextView title_name;
		RelativeLayout front;
		ImageView iv;
	}

}

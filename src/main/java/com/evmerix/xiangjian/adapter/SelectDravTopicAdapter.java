/*
 * Binds rows of up to five ChannelItem entries, one inner list of listData per row, to five
 * TextViews and lets the user toggle each entry on and off. Each tap updates selection in three
 * places together: the entry's own selected flag, every channelList entry with the same id, and
 * the shared currentSelectCategorData list. That list is changed in place and then passed to the
 * hosting SelectTopicTypeActivity through redirect. Drawing styles each cell by whether its id is
 * in that shared list. Separate methods reorder, append and delete channelList entries, and each
 * of those sets isListChanged and calls notifyDataSetChanged.
 */
package com.evmerix.xiangjian.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.activity.SelectTopicTypeActivity;
import com.evmerix.xiangjian.bean.ChannelItem;

import java.util.ArrayList;
import java.util.List;

public class SelectDravTopicAdapter extends BaseAdapter {
	
	private static final String TAG = "DragAdapter";
	boolean isVisible = true;
	/**
	 * Flat list of channels; entries get their selected flag from the constructor's starting
	 * selection and from taps, always matched by id.
	 */
	public List<ChannelItem> channelList;
	/**
	 * Index used by remove(); -1 means none has been set, and remove() puts it back to -1 after
	 * each deletion.
	 */
	public int remove_position = -1;
	private Context context;
	private boolean isItemShow = false;
	private boolean isChanged = false;
	private boolean isListChanged = false;
	private int holdPosition;
	private ChannelItem channel;
	/**
	 * The caller's list of selected entries, stored as the same reference: adding and removing
	 * here changes the caller's list, and this object is what redirect receives.
	 */
	ArrayList<ChannelItem> currentSelectCategorData;
	/**
	 * One inner list per row; each inner list's size decides how many of the five TextViews that
	 * row shows.
	 */
	ArrayList<ArrayList<ChannelItem>> listData;
	public SelectDravTopicAdapter(Context context, List<ChannelItem> channelList,
			ArrayList<ChannelItem> currentSelectCategorData,ArrayList<ArrayList<ChannelItem>> listData) {
		this.context = context;
		// updateState runs on the passed list before it is stored, so selected flags are already
		// set when the first row is drawn.
		this.channelList=updateState(channelList,currentSelectCategorData);
		this.currentSelectCategorData=currentSelectCategorData;
		this.listData=listData;
	}

    /**
     * Sets selected to 1 on each channel whose id appears in the selection, in place, and returns
     * the same list object. Flags are only raised, never cleared, so an entry already at 1 whose
     * id is absent stays at 1. Example: channels with ids 3, 5 and 8 and a selection with ids 5
     * and 8 leave ids 5 and 8 at 1 and id 3 unchanged. The inner loop breaks at the first id
     * match, since one match is enough.
     */
    public List<ChannelItem> updateState(List<ChannelItem> channelList2,ArrayList<ChannelItem> currentSelectCategorData2) {
        for (int i = 0; i < channelList2.size(); i++) {
            for (int j = 0; j < currentSelectCategorData2.size(); j++) {
                if (channelList2.get(i).getId() == currentSelectCategorData2.get(j).getId()) {
                    channelList2.get(i).setSelected(1);
                    break;
                }
            }
        }
        return channelList2;
    }

    @Override
	public int getCount() {
		// The row count comes from listData, not channelList; a null listData gives zero rows.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public ChannelItem getItem(int position) {
		// Returns null for a null or empty channelList; otherwise it indexes channelList directly
		// with the given position.
		if (channelList != null && channelList.size() != 0) {
			return channelList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * 数据是否发生变化
	 */
	public boolean isListChanged() {

		// Set to true by addItem, exchange and remove; nothing here sets it back to false.
		return isListChanged;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder ;
	    // The five TextViews are looked up once per inflated view and stored as its tag, so
	    // recycled views skip findViewById.
	    if (convertView == null) {
	    	viewHolder = new ViewHolder();
	    	//系统布局服务
	    	LayoutInflater mInflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = LayoutInflater.from(context).inflate(R.layout.channel_drag_item, null);
			viewHolder.item_text1 = (TextView) convertView.findViewById(R.id.text_item1);
			viewHolder.item_text2 = (TextView) convertView.findViewById(R.id.text_item2);
			viewHolder.item_text3 = (TextView) convertView.findViewById(R.id.text_item3);
			viewHolder.item_text4 = (TextView) convertView.findViewById(R.id.text_item4);
			viewHolder.item_text5 = (TextView) convertView.findViewById(R.id.text_item5);
			convertView.setTag(viewHolder);
		} else{
			viewHolder = (ViewHolder)convertView.getTag();
			// Recycled views pass through resetViewHolder, which is empty here; each visible
			// cell's style is reset by selctCurrentItem during binding instead.
			resetViewHolder(viewHolder);
		}
		
		channel = (ChannelItem) getItem(position);
		
		// Each branch shows as many cells as the row has entries and hides the rest with GONE, so
		// a recycled view that held a longer row loses its extra cells. Example: a row of 2 shows
		// cells 1 and 2 and hides cells 3 to 5. Hidden cells are not rebound, so they keep old
		// text that is not visible.
		if(listData.get(position).size()==1){
			viewHolder.item_text1.setVisibility(View.VISIBLE);
			viewHolder.item_text2.setVisibility(View.GONE);
			viewHolder.item_text3.setVisibility(View.GONE);
				viewHolder.item_text1.setText(listData.get(position).get(0).getName());
				// selctCurrentItem applies the default style, then the selected one if the id is selected.
				selctCurrentItem(viewHolder.item_text1,listData.get(position).get(0).getId());
			viewHolder.item_text4.setVisibility(View.GONE);
			viewHolder.item_text5.setVisibility(View.GONE);
		}else if(listData.get(position).size()==2){
			viewHolder.item_text1.setVisibility(View.VISIBLE);
			viewHolder.item_text2.setVisibility(View.VISIBLE);
			viewHolder.item_text3.setVisibility(View.GONE);
			viewHolder.item_text1.setText(listData.get(position).get(0).getName());
			viewHolder.item_text2.setText(listData.get(position).get(1).getName());
			selctCurrentItem(viewHolder.item_text1,listData.get(position).get(0).getId());
			selctCurrentItem(viewHolder.item_text2,listData.get(position).get(1).getId());
			viewHolder.item_text4.setVisibility(View.GONE);
			viewHolder.item_text5.setVisibility(View.GONE);
		}else if(listData.get(position).size()==3){
			viewHolder.item_text1.setVisibility(View.VISIBLE);
			viewHolder.item_text2.setVisibility(View.VISIBLE);
			viewHolder.item_text3.setVisibility(View.VISIBLE);
			viewHolder.item_text1.setText(listData.get(position).get(0).getName());
			viewHolder.item_text2.setText(listData.get(position).get(1).getName());
			viewHolder.item_text3.setText(listData.get(position).get(2).getName());
			selctCurrentItem(viewHolder.item_text1,listData.get(position).get(0).getId());
			selctCurrentItem(viewHolder.item_text2,listData.get(position).get(1).getId());
			selctCurrentItem(viewHolder.item_text3,listData.get(position).get(2).getId());
			viewHolder.item_text4.setVisibility(View.GONE);
			viewHolder.item_text5.setVisibility(View.GONE);
		}else if(listData.get(position).size()==4){
			viewHolder.item_text1.setVisibility(View.VISIBLE);
			viewHolder.item_text2.setVisibility(View.VISIBLE);
			viewHolder.item_text3.setVisibility(View.VISIBLE);
			viewHolder.item_text4.setVisibility(View.VISIBLE);
			viewHolder.item_text5.setVisibility(View.GONE);
			viewHolder.item_text1.setText(listData.get(position).get(0).getName());
			viewHolder.item_text2.setText(listData.get(position).get(1).getName());
			viewHolder.item_text3.setText(listData.get(position).get(2).getName());
			viewHolder.item_text4.setText(listData.get(position).get(3).getName());
			selctCurrentItem(viewHolder.item_text1,listData.get(position).get(0).getId());
			selctCurrentItem(viewHolder.item_text2,listData.get(position).get(1).getId());
			selctCurrentItem(viewHolder.item_text3,listData.get(position).get(2).getId());
			selctCurrentItem(viewHolder.item_text4,listData.get(position).get(3).getId());
		}else if(listData.get(position).size()==5){
			viewHolder.item_text1.setVisibility(View.VISIBLE);
			viewHolder.item_text2.setVisibility(View.VISIBLE);
			viewHolder.item_text3.setVisibility(View.VISIBLE);
			viewHolder.item_text4.setVisibility(View.VISIBLE);
			viewHolder.item_text5.setVisibility(View.VISIBLE);
			viewHolder.item_text1.setText(listData.get(position).get(0).getName());
			viewHolder.item_text2.setText(listData.get(position).get(1).getName());
			viewHolder.item_text3.setText(listData.get(position).get(2).getName());
			viewHolder.item_text4.setText(listData.get(position).get(3).getName());
			viewHolder.item_text5.setText(listData.get(position).get(4).getName());
			selctCurrentItem(viewHolder.item_text1,listData.get(position).get(0).getId());
			selctCurrentItem(viewHolder.item_text2,listData.get(position).get(1).getId());
			selctCurrentItem(viewHolder.item_text3,listData.get(position).get(2).getId());
			selctCurrentItem(viewHolder.item_text4,listData.get(position).get(3).getId());
			selctCurrentItem(viewHolder.item_text5,listData.get(position).get(4).getId());
		}

		// Alias captured by the listeners below to restyle the tapped cell in place.
		final ViewHolder holder =          viewHolder;
		// Listeners are set on all five cells at every bind, replacing the ones from the view's
		// previous row. They capture position, so cell n reads entry n-1 of this row. Cells past
		// the row's size are GONE and take no taps, so their get(n) calls are not reached.
		viewHolder.item_text1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

					// The toggle is keyed on the entry's own flag: 0 selects, 1 deselects, and any
					// other value does nothing. Every cell follows the same order: update
					// channelList by id, flip the entry's flag, restyle the cell directly without
					// a rebind, update the shared list, then call redirect with it. The cast in
					// the redirect call needs context to be a SelectTopicTypeActivity; any other
					// Context throws ClassCastException on tap.
					if(listData.get(position).get(0).getSelected()==0){
		            	// This marks the channelList entries with the same id as the tapped item.
		            	setChannelSelected(listData.get(position).get(0).getId(),1);
		            	listData.get(position).get(0).setSelected(1);
		            	holder.item_text1.setTextColor(context.getResources().getColor(R.color.white));
		            	holder.item_text1.setBackgroundResource(R.drawable.gv_item_gradient_bg_hover);
						// Adds the entry object itself; a later deselect removes by id through
						// removeObj, so the match does not depend on object identity.
						currentSelectCategorData.add(listData.get(position).get(0));
		            	((SelectTopicTypeActivity) context).redirect(currentSelectCategorData);
		            	Log.e("tag","msg-->>"+currentSelectCategorData);
		            }else if(listData.get(position).get(0).getSelected()==1){
		            	setChannelSelected(listData.get(position).get(0).getId(),0);
		            	listData.get(position).get(0).setSelected(0);
		            	holder.item_text1.setTextColor(context.getResources().getColor(R.color.gray_33));
		            	holder.item_text1.setBackgroundResource(R.drawable.gv_item_gradient_bg);
						removeObj(currentSelectCategorData,listData.get(position).get(0));
		            	((SelectTopicTypeActivity) context).redirect(currentSelectCategorData);
		            	Log.e("tag","msg-->>"+currentSelectCategorData);
		            }

				}
		});
		viewHolder.item_text2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Same toggle as the first cell, applied to entry index 1 of this row.
				if(listData.get(position).get(1).getSelected()==0){
	            	setChannelSelected(listData.get(position).get(1).getId(),1);
	            	listData.get(position).get(1).setSelected(1);
	            	holder.item_text2.setTextColor(context.getResources().getColor(R.color.white));
	            	holder.item_text2.setBackgroundResource(R.drawable.gv_item_gradient_bg_hover);
	            	currentSelectCategorData.add(listData.get(position).get(1));
	            	((SelectTopicTypeActivity) context).redirect(currentSelectCategorData);
	            	Log.e("tag","msg-->>"+currentSelectCategorData);
	            }else if(listData.get(position).get(1).getSelected()==1){
	            	setChannelSelected(listData.get(position).get(1).getId(),0);
	            	listData.get(position).get(1).setSelected(0);
	            	holder.item_text2.setTextColor(context.getResources().getColor(R.color.gray_33));
	            	holder.item_text2.setBackgroundResource(R.drawable.gv_item_gradient_bg);
	            	removeObj(currentSelectCategorData,listData.get(position).get(1));
	            	((SelectTopicTypeActivity) context).redirect(currentSelectCategorData);
	            	Log.e("tag","msg-->>"+currentSelectCategorData);
	            }

			}
		});
		viewHolder.item_text3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Same toggle, applied to entry index 2; this cell is only visible for rows of
				// three or more.
				if(listData.get(position).get(2).getSelected()==0){
	            	setChannelSelected(listData.get(position).get(2).getId(),1);
	            	listData.get(position).get(2).setSelected(1);
	            	holder.item_text3.setTextColor(context.getResources().getColor(R.color.white));
	            	holder.item_text3.setBackgroundResource(R.drawable.gv_item_gradient_bg_hover);
	            	currentSelectCategorData.add(listData.get(position).get(2));
	            	((SelectTopicTypeActivity) context).redirect(currentSelectCategorData);
	            	Log.e("tag","msg-->>"+currentSelectCategorData);
	            }else if(listData.get(position).get(2).getSelected()==1){
	            	setChannelSelected(listData.get(position).get(2).getId(),0);
	            	listData.get(position).get(2).setSelected(0);
	            	holder.item_text3.setTextColor(context.getResources().getColor(R.color.gray_33));
	            	holder.item_text3.setBackgroundResource(R.drawable.gv_item_gradient_bg);
	            	removeObj(currentSelectCategorData,listData.get(position).get(2));
	            	((SelectTopicTypeActivity) context).redirect(currentSelectCategorData);
	            	Log.e("tag","msg-->>"+currentSelectCategorData);
	            }
			}
		});
		viewHolder.item_text4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Same toggle, applied to entry index 3; this cell is only visible for rows of
				// four or five.
				if(listData.get(position).get(3).getSelected()==0){
	            	setChannelSelected(listData.get(position).get(3).getId(),1);
	            	listData.get(position).get(3).setSelected(1);
	            	holder.item_text4.setTextColor(context.getResources().getColor(R.color.white));
	            	holder.item_text4.setBackgroundResource(R.drawable.gv_item_gradient_bg_hover);
	            	currentSelectCategorData.add(listData.get(position).get(3));
	            	((SelectTopicTypeActivity) context).redirect(currentSelectCategorData);
	            	Log.e("tag","msg-->>"+currentSelectCategorData);
	            }else if(listData.get(position).get(3).getSelected()==1){
	            	setChannelSelected(listData.get(position).get(3).getId(),0);
	            	listData.get(position).get(3).setSelected(0);
	            	holder.item_text4.setTextColor(context.getResources().getColor(R.color.gray_33));
	            	holder.item_text4.setBackgroundResource(R.drawable.gv_item_gradient_bg);
	            	removeObj(currentSelectCategorData,listData.get(position).get(3));
	            	((SelectTopicTypeActivity) context).redirect(currentSelectCategorData);
	            	Log.e("tag","msg-->>"+currentSelectCategorData);
	            }

			}
		});
		viewHolder.item_text5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Same toggle, applied to entry index 4; this cell is only visible for rows of
				// exactly five.
				if(listData.get(position).get(4).getSelected()==0){
	            	setChannelSelected(listData.get(position).get(4).getId(),1);
	            	listData.get(position).get(4).setSelected(1);
	            	holder.item_text5.setTextColor(context.getResources().getColor(R.color.white));
	            	holder.item_text5.setBackgroundResource(R.drawable.gv_item_gradient_bg_hover);
	            	
	            	currentSelectCategorData.add(listData.get(position).get(4));
	            	((SelectTopicTypeActivity) context).redirect(currentSelectCategorData);
	            	Log.e("tag","msg-->>"+currentSelectCategorData);
	            	
	            }else if(listData.get(position).get(4).getSelected()==1){
	            	setChannelSelected(listData.get(position).get(4).getId(),0);
	            	listData.get(position).get(4).setSelected(0);
	            	holder.item_text5.setTextColor(context.getResources().getColor(R.color.gray_33));
	            	holder.item_text5.setBackgroundResource(R.drawable.gv_item_gradient_bg);
	            	removeObj(currentSelectCategorData,listData.get(position).get(4));
	            	((SelectTopicTypeActivity) context).redirect(currentSelectCategorData);
	            	Log.e("tag","msg-->>"+currentSelectCategorData);
	            }

			}
		});
		return convertView;
	}

	/**
	 * Called for each recycled view before rebinding. It is empty here, and because it is
	 * protected and not final, a subclass can override it to clear extra state.
	 */
	protected void resetViewHolder(ViewHolder viewHolder) {
		
	}
	/**
	 * Holds the five cells of one row view, in the same order as the entries of the row's inner
	 * list.
	 */
	static class ViewHolder{
		// 普通Item View
		private TextView item_text1;
		private TextView item_text2;
		private TextView item_text3;
		private TextView item_text4;
		private TextView item_text5;
	}
	
	/** 添加Item到最后一个 **/
	public void addItem(ChannelItem channel) {
		// Appends to channelList only; getCount reads listData, so this call does not change the
		// number of rows.
		channelList.add(channel);
		isListChanged = true;
		notifyDataSetChanged();
	}

	/**
	 * 拖动变更频道排序
	 */
	public void exchange(int dragPostion, int dropPostion) {
		// Moves one entry from dragPostion to dropPostion using an insert followed by a delete.
		// Forward example: [A,B,C,D] with drag 1 and drop 3 inserts at 4 to give [A,B,C,D,B], then
		// removes index 1 to give [A,C,D,B]. Backward example: drag 3 and drop 1 inserts at 1 to
		// give [A,D,B,C,D], then removes index 4 to give [A,D,B,C].
		holdPosition = dropPostion;
		// Read before the list changes, because the insert shifts indexes; getItem returns null
		// when channelList is empty.
		ChannelItem dragItem = (ChannelItem) getItem(dragPostion);
		Log.d(TAG, "startPostion=" + dragPostion + ";endPosition=" + dropPostion);
		// Moving forward inserts at drop+1 so the item lands at drop once the earlier original is
		// removed; moving backward inserts first, which shifts the original to drag+1.
		if (dragPostion < dropPostion) {
			channelList.add(dropPostion + 1, dragItem);
			channelList.remove(dragPostion);
		} else {
			channelList.add(dropPostion, dragItem);
			channelList.remove(dragPostion + 1);
		}
		isChanged = true;
		isListChanged = true;
		notifyDataSetChanged();
	}

	/** 获取频道列表 **/
	public List<ChannelItem> getChannnelLst() {
		return channelList;
	}

	/** 设置删除的position **/
	public void setRemove(int position) {
		// Only records the index and refreshes the views; the deletion itself happens in remove().
		remove_position = position;
		notifyDataSetChanged();
	}

	/** 删除频道列表 **/
	public void remove() {
		// Precondition: setRemove was called with a valid index since the last remove(). With the
		// default -1 the list throws IndexOutOfBoundsException. remove(int) deletes by index, not
		// by value.
		channelList.remove(remove_position);
		remove_position = -1;
		isListChanged = true;
		notifyDataSetChanged();
	}

	/** 设置频道列表 **/
	public void setListDate(List<ChannelItem> list) {
		// Replaces the reference without calling updateState or notifyDataSetChanged, so flags are
		// not recomputed and views show the change only after the next refresh.
		channelList = list;
	}

	/** 获取是否可见 **/
	public boolean isVisible() {
		return isVisible;
	}

	/** 设置是否可见 **/
	public void setVisible(boolean visible) {
		isVisible = visible;
	}

	public void setShowDropItem(boolean show) {
		isItemShow = show;
	}

	/**
	 * Removes only the first entry whose id matches, so a list holding the same id twice keeps the
	 * second copy. A null or empty list, or an id that is absent, changes nothing.
	 */
	public void removeObj(ArrayList<ChannelItem> currentSelectCategorData,ChannelItem channelItem){ 
        if( currentSelectCategorData!=null &&  currentSelectCategorData.size()>0){ 
            for(int i=0;i<currentSelectCategorData.size();i++){ 
                if(currentSelectCategorData.get(i).getId()==(channelItem.getId())){ 
                	currentSelectCategorData.remove(i); 
                    return; 
                } 
            } 
        } 
        return; 
    }
	/**
	 * Sets the flag on every channelList entry with this id, not just the first, so duplicate ids
	 * stay in step; an absent id changes nothing.
	 */
	private void setChannelSelected(int id, int selected) {
		for (int i = 0; i < channelList.size(); i++) {
			if (channelList.get(i).getId() == id) {
				channelList.get(i).setSelected(selected);
			}
		}
	}

	public boolean cheNumNum(ArrayList<ChannelItem> currentSelectCategorData){
		return false;
		
	}
	
	/**
	 * Does a linear scan of currentSelectCategorData for each cell, so a full row of five makes
	 * five scans. The style follows membership in the shared list, not the entry's own selected
	 * flag.
	 */
	public void selctCurrentItem(TextView item_text,int id){
		item_text.setBackgroundResource(R.drawable.gv_item_gradient_bg);
		item_text.setTextColor(context.getResources().getColor(R.color.gray_33));
		for (int i = 0; i < currentSelectCategorData.size(); i++) {
			if(id==currentSelectCategorData.get(i).getId()){
				item_text.setBackgroundResource(R.drawable.gv_item_gradient_bg_hover);
            	item_text.setTextColor(context.getResources().getColor(R.color.white));
            	break;
			}
		}
	}
}

/*
 * Shows rows that each hold a group of up to five ChannelItem entries from listData, with one text
 * per entry and the unused texts hidden. Tapping a text opens CategoryActivity for that entry.
 * Alongside, it keeps a flat channelList with add, drag reorder and a two-step remove (setRemove
 * records the index, remove deletes it). Each of these sets isListChanged and refreshes the view.
 * getCount follows listData while getItem reads channelList, so the two lists are indexed on their
 * own.
 */
package com.evmerix.xiangjian.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.activity.CategoryActivity;
import com.evmerix.xiangjian.bean.ChannelItem;

import java.util.ArrayList;
import java.util.List;

public class CourseDravTopicAdapter extends BaseAdapter {
	private boolean isItemShow = false;
	private Context context;
	private int holdPosition;
	private boolean isChanged = false;
	private boolean isListChanged = false;
	boolean isVisible = true;
	public int remove_position = -1;
	private static final String TAG = "DragAdapter";
	private ChannelItem channel;
	public List<ChannelItem> channelList;
	ArrayList<ArrayList<ChannelItem>> listData;

	public CourseDravTopicAdapter(Context context,
			List<ChannelItem> channelList,
			ArrayList<ArrayList<ChannelItem>> listData) {
		this.context = context;
		this.channelList = channelList;
		this.listData = listData;
	}

	/**
	 * Sets selected to 1 on every channel whose id also appears in currentSelectCategorData,
	 * stopping the inner scan at the first match. Channels without a match keep their previous
	 * state rather than being cleared. The same list is changed in place and returned.
	 */
	public List<ChannelItem> updateState(List<ChannelItem> channelList,
			ArrayList<ChannelItem> currentSelectCategorData) {
		for (int i = 0; i < channelList.size(); i++) {
			for (int j = 0; j < currentSelectCategorData.size(); j++) {
				if (channelList.get(i).getId() == currentSelectCategorData
						.get(j).getId()) {
					channelList.get(i).setSelected(1);
					break;
				}
			}
		}
		return channelList;
	}

	@Override
	public int getCount() {
		// A null listData gives zero rows.
		return (listData == null) ? 0 : listData.size();
	}

	@Override
	public ChannelItem getItem(int position) {
		// Returns null when channelList is null or empty; otherwise position must be a valid index
		// into channelList.
		if ((channelList != null) && (channelList.size() != 0)) {
			return channelList.get(position);
		}
		return null;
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
			viewHolder = new ViewHolder();
			LayoutInflater systemService = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null parent means the row root takes no layout params from the list
			// view.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.course_drag_topic_item, null);

			viewHolder.item_text1 = (TextView) convertView
					.findViewById(R.id.text_item1);
			viewHolder.item_text2 = (TextView) convertView
					.findViewById(R.id.text_item2);
			viewHolder.item_text3 = (TextView) convertView
					.findViewById(R.id.text_item3);
			viewHolder.item_text4 = (TextView) convertView
					.findViewById(R.id.text_item4);
			viewHolder.item_text5 = (TextView) convertView
					.findViewById(R.id.text_item5);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			resetViewHolder(viewHolder);
		}

		channel = getItem(position);
		// A group of 1 to 5 entries shows that many texts in order and hides the rest. A group
		// that is empty or larger than five matches no branch, so a recycled row keeps the texts
		// and visibility from its previous bind.
		if (listData.get(position).size() == 1) {
			viewHolder.item_text1.setVisibility(View.VISIBLE);
			viewHolder.item_text2.setVisibility(View.GONE);
			viewHolder.item_text3.setVisibility(View.GONE);
			viewHolder.item_text1.setText(listData.get(position).get(0)
					.getName());
			viewHolder.item_text4.setVisibility(View.GONE);
			viewHolder.item_text5.setVisibility(View.GONE);
		} else if (listData.get(position).size() == 2) {
			viewHolder.item_text1.setVisibility(View.VISIBLE);
			viewHolder.item_text2.setVisibility(View.VISIBLE);
			viewHolder.item_text3.setVisibility(View.GONE);
			viewHolder.item_text1.setText(listData.get(position).get(0)
					.getName());
			viewHolder.item_text2.setText(listData.get(position).get(1)
					.getName());
			viewHolder.item_text4.setVisibility(View.GONE);
			viewHolder.item_text5.setVisibility(View.GONE);
		} else if (listData.get(position).size() == 3) {
			viewHolder.item_text1.setVisibility(View.VISIBLE);
			viewHolder.item_text2.setVisibility(View.VISIBLE);
			viewHolder.item_text3.setVisibility(View.VISIBLE);
			viewHolder.item_text1.setText(listData.get(position).get(0)
					.getName());
			viewHolder.item_text2.setText(listData.get(position).get(1)
					.getName());
			viewHolder.item_text3.setText(listData.get(position).get(2)
					.getName());
			viewHolder.item_text4.setVisibility(View.GONE);
			viewHolder.item_text5.setVisibility(View.GONE);
		} else if (listData.get(position).size() == 4) {
			viewHolder.item_text1.setVisibility(View.VISIBLE);
			viewHolder.item_text2.setVisibility(View.VISIBLE);
			viewHolder.item_text3.setVisibility(View.VISIBLE);
			viewHolder.item_text4.setVisibility(View.VISIBLE);
			viewHolder.item_text5.setVisibility(View.GONE);
			viewHolder.item_text1.setText(listData.get(position).get(0)
					.getName());
			viewHolder.item_text2.setText(listData.get(position).get(1)
					.getName());
			viewHolder.item_text3.setText(listData.get(position).get(2)
					.getName());
			viewHolder.item_text4.setText(listData.get(position).get(3)
					.getName());
		} else if (listData.get(position).size() == 5) {
			viewHolder.item_text1.setVisibility(View.VISIBLE);
			viewHolder.item_text2.setVisibility(View.VISIBLE);
			viewHolder.item_text3.setVisibility(View.VISIBLE);
			viewHolder.item_text4.setVisibility(View.VISIBLE);
			viewHolder.item_text5.setVisibility(View.VISIBLE);
			viewHolder.item_text1.setText(listData.get(position).get(0)
					.getName());
			viewHolder.item_text2.setText(listData.get(position).get(1)
					.getName());
			viewHolder.item_text3.setText(listData.get(position).get(2)
					.getName());
			viewHolder.item_text4.setText(listData.get(position).get(3)
					.getName());
			viewHolder.item_text5.setText(listData.get(position).get(4)
					.getName());

		}
		
		// Each text passes its slot, 0 for text_item1 up to 4 for text_item5, so startActivity
		// receives the row and index of the entry shown there.
		viewHolder.item_text1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(pos, 0);
			}
		});
		viewHolder.item_text2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(pos, 1);
			}
		});
		viewHolder.item_text3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(pos, 2);
			}
		});
		viewHolder.item_text4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(pos, 3);
			}
		});
		viewHolder.item_text5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(pos, 4);
			}
		});
		return convertView;
	}

	protected void resetViewHolder(ViewHolder viewHolder) {
	};

	/** 添加频道列表 */
	public void addItem(ChannelItem channel) {
		// Only channelList grows; listData, which drives the rows, is untouched.
		channelList.add(channel);
		isListChanged = true;
		notifyDataSetChanged();
	}

	/** 拖动变更频道排序 */
	public void exchange(int dragPostion, int dropPostion) {
		// Moves the drag item by inserting it at the target first, then removing the original, and
		// shifts the indices to account for the insertion. For A,B,C,D, exchange(0,2) adds A at 3
		// to give A,B,C,A,D, then removes index 0 to give B,C,A,D. exchange(3,1) adds D at 1 to
		// give A,D,B,C,D, then removes index 4 to give A,D,B,C.
		holdPosition = dropPostion;
		ChannelItem dragItem = getItem(dragPostion);
		Log.d(TAG, "startPostion=" + dragPostion + ";endPosition="
				+ dropPostion);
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

	/** 获取频道列表 */
	public List<ChannelItem> getChannnelLst() {
		return channelList;
	}

	/** 设置删除的position */
	public void setRemove(int position) {
		// Only records the index and refreshes; nothing is deleted until remove is called.
		remove_position = position;
		notifyDataSetChanged();
	}

	/** 删除频道列表 */
	public void remove() {
		// setRemove must come first. remove_position goes back to -1 afterwards, so a second
		// remove without a new setRemove passes -1 to List.remove, which throws
		// IndexOutOfBoundsException.
		channelList.remove(remove_position);
		remove_position = -1;
		isListChanged = true;
		notifyDataSetChanged();// 数据集变化后,通知adapter
	}

	/** 设置频道列表 */
	public void setListDate(List<ChannelItem> list) {
		// Replaces the list reference without refreshing the view; later add, exchange and remove
		// calls act on this new list.
		channelList = list;
	}

	/** 获取是否可见 */
	public boolean isVisible() {
		return isVisible;
	}

	public boolean isListChanged() {
		return isListChanged;
	}

	/** 设置是否可见 */
	public void setVisible(boolean visible) {
		isVisible = visible;
	}

	public void setShowDropItem(boolean show) {
		isItemShow = show;
	}

	public void startActivity(int pos,int index) {
		// The entry named 全部 is sent with categoryId 0 instead of its own id; every other entry
		// sends its id as text. Both branches send the entry's name as the title.
		if("全部".equals(listData.get(pos).get(index).getName())){
			Intent intent = new Intent(context,CategoryActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("categoryId", "0");
			bundle.putString("title", ""+listData.get(pos).get(index).getName());
			intent.putExtras(bundle);
			context.startActivity(intent);
		}else{
			Intent intent = new Intent(context,CategoryActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("categoryId", ""+listData.get(pos).get(index).getId());
			bundle.putString("title", ""+listData.get(pos).get(index).getName());
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}
	static class ViewHolder {
		private TextView item_text1;
		private TextView item_text2;
		private TextView item_text3;
		private TextView item_text4;
		private TextView item_text5;
	}

}

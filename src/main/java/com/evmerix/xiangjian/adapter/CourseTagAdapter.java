/*
 * Drives a list whose rows each hold one to five tag items, shown in up to five TextViews per row
 * view. The row layout comes from listData, and the current selection is the
 * currentSelectCategorData list. That list is the same object the caller passed in, so every add
 * or remove here is visible to the caller. A tap on a tag flips its selected flag, mirrors the
 * flag by id into channelList, updates the selection list and hands it to
 * CourseTagActivity.redirect. Highlighting is recomputed from the selection list on every bind.
 * The drag, add and remove helpers change only channelList.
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

import com.evmerix.xiangjian.activity.CourseTagActivity;
import com.evmerix.xiangjian.bean.ChannelItem;
import com.evmerix.xiangjian.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 课题标签选择所用adapter
 */
public class CourseTagAdapter extends BaseAdapter {
    /**
     * Log tag used only by exchange.
     */
    private static final String TAG = "DragAdapter";
    private Context context;
    private boolean isItemShow = false;
    private boolean isChanged = false;
    /**
     * Set by addItem, exchange and remove, and read back through isListChanged(); nothing here
     * resets it to false.
     */
    private boolean isListChanged = false;
    /**
     * Flat list of all tags whose selected flags are kept in step by updateState and
     * setChannelSelected; getItem and the drag and remove helpers index into it.
     */
    public List<ChannelItem> channelList;
    private ChannelItem channel;
    /**
     * Records the last drop position passed to exchange.
     */
    private int holdPosition;
    boolean isVisible = true;

    /**
     * Index of the channelList entry to delete; -1 means nothing is pending. setRemove sets it,
     * and remove consumes it and puts it back to -1.
     */
    public int remove_position = -1;
    /**
     * When false, every tag click only shows a toast and leaves all selection state unchanged.
     */
    boolean isCanModify;

    ArrayList<ChannelItem> currentSelectCategorData;//当前选择的分类数据
    /**
     * Outer list is one entry per adapter row; getView handles inner lists of size one to five
     * only.
     */
    ArrayList<ArrayList<ChannelItem>> listData;//布局数据

    /**
     * The context must be a CourseTagActivity, because the click handlers cast it to call
     * redirect.
     */
    public CourseTagAdapter(Context context, List<ChannelItem> channelList, ArrayList<ChannelItem> currentSelectCategorData, ArrayList<ArrayList<ChannelItem>> listData,boolean isCanModify) {
        this.context = context;
        // updateState runs before the fields are assigned, so it works on the arguments directly
        // and marks matching channelList entries before any row is bound.
        this.channelList = updateState(channelList, currentSelectCategorData);
        this.currentSelectCategorData = currentSelectCategorData;
        this.listData = listData;
        this.isCanModify = isCanModify;
    }

    //初始化选择的数据
    public List<ChannelItem> updateState(List<ChannelItem> channelList, ArrayList<ChannelItem> currentSelectCategorData) {
        // For each tag, scans the selection until the first id match. For example, channel ids
        // [3,5,8] with a selection of [5] set only the tag with id 5 to selected 1. Entries with
        // no match keep whatever flag they already had, because this loop never writes 0.
        for (int i = 0; i < channelList.size(); i++) {
            for (int j = 0; j < currentSelectCategorData.size(); j++) {
                if(channelList.get(i).getId()==currentSelectCategorData.get(j).getId()){
                    channelList.get(i).setSelected(1);
                    break;
                }
            }
        }
        // Returns the same list it was given, changed in place.
        return channelList;
    }

    @Override
    public int getCount() {
        // Row count comes from listData, not channelList, so a row can hold several tags.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public ChannelItem getItem(int position) {
        // Returns null when channelList is null or empty; otherwise it returns the channelList
        // entry at the given position.
        if (channelList != null && channelList.size() != 0) {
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
        final ViewHolder holder;
        final int pos = position;
        // First use of a row view: the five TextViews are looked up once and cached in a holder
        // stored as the view's tag, so reused views skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater _LayoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the row is not attached here; the list attaches the
            // returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.channel_drag_item,
                    null);
            holder.item_text1 = (TextView) convertView.findViewById(R.id.text_item1);
            holder.item_text2 = (TextView) convertView.findViewById(R.id.text_item2);
            holder.item_text3 = (TextView) convertView.findViewById(R.id.text_item3);
            holder.item_text4 = (TextView) convertView.findViewById(R.id.text_item4);
            holder.item_text5 = (TextView) convertView.findViewById(R.id.text_item5);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            resetViewHolder(holder);
        }
        channel = getItem(position);
        // Shows as many TextViews as the row has items and hides the rest. For example, a row of 3
        // shows text1 to text3 and sets text4 and text5 to GONE. Each shown view goes through
        // selctCurrentItem, so a reused view drops any highlight left from its previous row. A row
        // of size 0 or above 5 matches no branch, so the view keeps its earlier texts and
        // visibility.
        if (listData.get(position).size() == 1) {
            holder.item_text1.setVisibility(View.VISIBLE);
            holder.item_text2.setVisibility(View.GONE);
            holder.item_text3.setVisibility(View.GONE);
            holder.item_text1.setText(listData.get(position).get(0).getName());
            selctCurrentItem(holder.item_text1, listData.get(position).get(0).getId());
            holder.item_text4.setVisibility(View.GONE);
            holder.item_text5.setVisibility(View.GONE);
        } else if (listData.get(position).size() == 2) {
            holder.item_text1.setVisibility(View.VISIBLE);
            holder.item_text2.setVisibility(View.VISIBLE);
            holder.item_text3.setVisibility(View.GONE);
            holder.item_text1.setText(listData.get(position).get(0).getName());
            holder.item_text2.setText(listData.get(position).get(1).getName());
            selctCurrentItem(holder.item_text1, listData.get(position).get(0).getId());
            selctCurrentItem(holder.item_text2, listData.get(position).get(1).getId());
            holder.item_text4.setVisibility(View.GONE);
            holder.item_text5.setVisibility(View.GONE);
        } else if (listData.get(position).size() == 3) {
            holder.item_text1.setVisibility(View.VISIBLE);
            holder.item_text2.setVisibility(View.VISIBLE);
            holder.item_text3.setVisibility(View.VISIBLE);
            holder.item_text1.setText(listData.get(position).get(0).getName());
            holder.item_text2.setText(listData.get(position).get(1).getName());
            holder.item_text3.setText(listData.get(position).get(2).getName());
            selctCurrentItem(holder.item_text1, listData.get(position).get(0).getId());
            selctCurrentItem(holder.item_text2, listData.get(position).get(1).getId());
            selctCurrentItem(holder.item_text3, listData.get(position).get(2).getId());
            holder.item_text4.setVisibility(View.GONE);
            holder.item_text5.setVisibility(View.GONE);
        } else if (listData.get(position).size() == 4) {
            holder.item_text1.setVisibility(View.VISIBLE);
            holder.item_text2.setVisibility(View.VISIBLE);
            holder.item_text3.setVisibility(View.VISIBLE);
            holder.item_text4.setVisibility(View.VISIBLE);
            holder.item_text5.setVisibility(View.GONE);
            holder.item_text1.setText(listData.get(position).get(0).getName());
            holder.item_text2.setText(listData.get(position).get(1).getName());
            holder.item_text3.setText(listData.get(position).get(2).getName());
            holder.item_text4.setText(listData.get(position).get(3).getName());
            selctCurrentItem(holder.item_text1, listData.get(position).get(0).getId());
            selctCurrentItem(holder.item_text2, listData.get(position).get(1).getId());
            selctCurrentItem(holder.item_text3, listData.get(position).get(2).getId());
            selctCurrentItem(holder.item_text4, listData.get(position).get(3).getId());
        } else if (listData.get(position).size() == 5) {
            holder.item_text1.setVisibility(View.VISIBLE);
            holder.item_text2.setVisibility(View.VISIBLE);
            holder.item_text3.setVisibility(View.VISIBLE);
            holder.item_text4.setVisibility(View.VISIBLE);
            holder.item_text5.setVisibility(View.VISIBLE);
            holder.item_text1.setText(listData.get(position).get(0).getName());
            holder.item_text2.setText(listData.get(position).get(1).getName());
            holder.item_text3.setText(listData.get(position).get(2).getName());
            holder.item_text4.setText(listData.get(position).get(3).getName());
            holder.item_text5.setText(listData.get(position).get(4).getName());
            selctCurrentItem(holder.item_text1, listData.get(position).get(0).getId());
            selctCurrentItem(holder.item_text2, listData.get(position).get(1).getId());
            selctCurrentItem(holder.item_text3, listData.get(position).get(2).getId());
            selctCurrentItem(holder.item_text4, listData.get(position).get(3).getId());
            selctCurrentItem(holder.item_text5, listData.get(position).get(4).getId());
        }
        // Listeners are attached again on every bind so they capture this row's pos and holder.
        // Each TextView is tied to a fixed index in the row (text1 to index 0, and so on). Views
        // set to GONE take no taps, so a hidden view never reaches a missing index.
        holder.item_text1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!isCanModify) {
                    ToastUtil.show(context, "课题审核中不能修改");
                } else {
                    // A flag of 0 selects and a flag of 1 deselects; any other value falls through
                    // both branches and nothing happens.
                    if (listData.get(pos).get(0).getSelected() == 0) {
                        // Copies the new flag onto every channelList entry with this id, so
                        // channelList matches the row item and not only the object in listData.
                        setChannelSelected(listData.get(pos).get(0), 1);
                        listData.get(pos).get(0).setSelected(1);
                        holder.item_text1.setTextColor(context.getResources().getColor(R.color.white));
                        holder.item_text1.setBackgroundResource(R.drawable.gv_item_gradient_bg_hover);
                        // Appends without checking for duplicates; only the flag check above keeps
                        // the same tag from being added twice in a row of taps. The updated list
                        // is then passed to the activity's redirect.
                        currentSelectCategorData.add(listData.get(pos).get(0));
                        ((CourseTagActivity)context).redirect(currentSelectCategorData);

                        Log.e("tag", "msg-->>" + currentSelectCategorData);
                    } else if (listData.get(pos).get(0).getSelected() == 1) {
                        // Deselect path: clears the flag in channelList and on the row item,
                        // restores the gray style, and removes the first selection entry with this
                        // id before notifying the activity.
                        setChannelSelected(listData.get(pos).get(0), 0);
                        listData.get(pos).get(0).setSelected(0);
                        holder.item_text1.setTextColor(context.getResources().getColor(R.color.gray_33));
                        holder.item_text1.setBackgroundResource(R.drawable.gv_item_gradient_bg);
                        removeObj(currentSelectCategorData, listData.get(pos).get(0));
                        ((CourseTagActivity)context).redirect(currentSelectCategorData);

                        Log.e("tag", "msg-->>" + currentSelectCategorData);
                    }
                }
            }
        });
        // Same toggle as text1, applied to the row item at index 1.
        holder.item_text2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!isCanModify) {
                    ToastUtil.show(context, "课题审核中不能修改");
                } else {
                    if (listData.get(pos).get(1).getSelected() == 0) {
                        setChannelSelected(listData.get(pos).get(1), 1);
                        listData.get(pos).get(1).setSelected(1);
                        holder.item_text2.setTextColor(context.getResources().getColor(R.color.white));
                        holder.item_text2.setBackgroundResource(R.drawable.gv_item_gradient_bg_hover);
                        currentSelectCategorData.add(listData.get(pos).get(1));
                        ((CourseTagActivity)context).redirect(currentSelectCategorData);

                        Log.e("tag", "msg-->>" + currentSelectCategorData);
                    } else if (listData.get(pos).get(1).getSelected() == 1) {
                        setChannelSelected(listData.get(pos).get(1), 0);
                        listData.get(pos).get(1).setSelected(0);
                        holder.item_text2.setTextColor(context.getResources().getColor(R.color.gray_33));
                        holder.item_text2.setBackgroundResource(R.drawable.gv_item_gradient_bg);
                        removeObj(currentSelectCategorData, listData.get(pos).get(1));
                        ((CourseTagActivity)context).redirect(currentSelectCategorData);

                        Log.e("tag", "msg-->>" + currentSelectCategorData);
                    }
                }
            }
        });
        // Same toggle as text1, applied to the row item at index 2.
        holder.item_text3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!isCanModify) {
                    ToastUtil.show(context, "课题审核中不能修改");
                } else {
                    if (listData.get(pos).get(2).getSelected() == 0) {
                        setChannelSelected(listData.get(pos).get(2), 1);
                        listData.get(pos).get(2).setSelected(1);
                        holder.item_text3.setTextColor(context.getResources().getColor(R.color.white));
                        holder.item_text3.setBackgroundResource(R.drawable.gv_item_gradient_bg_hover);
                        currentSelectCategorData.add(listData.get(pos).get(2));
                        ((CourseTagActivity)context).redirect(currentSelectCategorData);

                        Log.e("tag", "msg-->>" + currentSelectCategorData);
                    } else if (listData.get(pos).get(2).getSelected() == 1) {
                        setChannelSelected(listData.get(pos).get(2), 0);
                        listData.get(pos).get(2).setSelected(0);
                        holder.item_text3.setTextColor(context.getResources().getColor(R.color.gray_33));
                        holder.item_text3.setBackgroundResource(R.drawable.gv_item_gradient_bg);
                        removeObj(currentSelectCategorData, listData.get(pos).get(2));
                        ((CourseTagActivity)context).redirect(currentSelectCategorData);

                        Log.e("tag", "msg-->>" + currentSelectCategorData);
                    }
                }
            }
        });
        // Same toggle as text1, applied to the row item at index 3; this view is only visible for
        // rows of four or five.
        holder.item_text4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!isCanModify) {
                    ToastUtil.show(context, "课题审核中不能修改");
                } else {
                    if (listData.get(pos).get(3).getSelected() == 0) {
                        setChannelSelected(listData.get(pos).get(3), 1);
                        listData.get(pos).get(3).setSelected(1);
                        holder.item_text4.setTextColor(context.getResources().getColor(R.color.white));
                        holder.item_text4.setBackgroundResource(R.drawable.gv_item_gradient_bg_hover);
                        currentSelectCategorData.add(listData.get(pos).get(3));
                        ((CourseTagActivity)context).redirect(currentSelectCategorData);

                        Log.e("tag", "msg-->>" + currentSelectCategorData);
                    } else if (listData.get(pos).get(3).getSelected() == 1) {
                        setChannelSelected(listData.get(pos).get(3), 0);
                        listData.get(pos).get(3).setSelected(0);
                        holder.item_text4.setTextColor(context.getResources().getColor(R.color.gray_33));
                        holder.item_text4.setBackgroundResource(R.drawable.gv_item_gradient_bg);
                        removeObj(currentSelectCategorData, listData.get(pos).get(3));
                        ((CourseTagActivity)context).redirect(currentSelectCategorData);

                        Log.e("tag", "msg-->>" + currentSelectCategorData);
                    }
                }
            }
        });
        // Same toggle as text1, applied to the row item at index 4; this view is only visible for
        // rows of five.
        holder.item_text5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!isCanModify) {
                    ToastUtil.show(context, "课题审核中不能修改");
                } else {
                    if (listData.get(pos).get(4).getSelected() == 0) {
                        setChannelSelected(listData.get(pos).get(4), 1);
                        listData.get(pos).get(4).setSelected(1);
                        holder.item_text5.setTextColor(context.getResources().getColor(R.color.white));
                        holder.item_text5.setBackgroundResource(R.drawable.gv_item_gradient_bg_hover);
                        currentSelectCategorData.add(listData.get(pos).get(4));
                        ((CourseTagActivity)context).redirect(currentSelectCategorData);

                        Log.e("tag", "msg-->>" + currentSelectCategorData);
                    } else if (listData.get(pos).get(4).getSelected() == 1) {
                        setChannelSelected(listData.get(pos).get(4), 0);
                        listData.get(pos).get(4).setSelected(0);
                        holder.item_text5.setTextColor(context.getResources().getColor(R.color.gray_33));
                        holder.item_text5.setBackgroundResource(R.drawable.gv_item_gradient_bg);
                        removeObj(currentSelectCategorData, listData.get(pos).get(4));
                        ((CourseTagActivity)context).redirect(currentSelectCategorData);

                        Log.e("tag", "msg-->>" + currentSelectCategorData);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * 查询当前是否有被选中的item
     *
     * @param item_text
     * @param id
     */
    public void selctCurrentItem(TextView item_text, int id) {
        // Always applies the unselected style first, so a view whose id is not in the selection
        // ends up gray even if it was reused from a highlighted row. For example, id 7 against a
        // selection of ids [2,7] matches at i=1 and switches to the hover background with white
        // text.
        item_text.setBackgroundResource(R.drawable.gv_item_gradient_bg);
        item_text.setTextColor(context.getResources().getColor(R.color.gray_33));
        for (int i = 0; i < currentSelectCategorData.size(); i++) {
            if (id == currentSelectCategorData.get(i).getId()) {
                item_text.setBackgroundResource(R.drawable.gv_item_gradient_bg_hover);
                item_text.setTextColor(context.getResources().getColor(R.color.white));
                break;
            }
        }
    }

    private void setChannelSelected(ChannelItem item, int selected) {
        // Does nothing when channelList is null. There is no break in the loop, so every entry
        // sharing the id gets the new flag.
        if (channelList == null) return;
        for (ChannelItem c : channelList) {
            if (c.getId() == item.getId()) {
                c.setSelected(selected);
            }
        }
    }


    /**
     * Caches the five tag views of one row view; it is attached to the row as its tag.
     */
    static class ViewHolder {
        private TextView item_text1;
        private TextView item_text2;
        private TextView item_text3;
        private TextView item_text4;
        private TextView item_text5;
    }

    protected void resetViewHolder(ViewHolder holder) {
    }

    /**
     * Changes channelList only; getCount reads listData, so the number of rows does not change
     * here.
     */
    public void addItem(ChannelItem channel) {
        channelList.add(channel);
        isListChanged = true;
        notifyDataSetChanged();
    }

    /**
     * Moves one item from dragPostion to dropPostion by inserting a copy and then deleting the
     * original. For example, drag 1 and drop 3 on [A,B,C,D,E]: inserting B at 4 gives
     * [A,B,C,D,B,E], and removing index 1 gives [A,C,D,B,E]. Drag 3 and drop 1: inserting D at 1
     * gives [A,D,B,C,D,E], and removing index 4 gives [A,D,B,C,E].
     */
    public void exchange(int dragPostion, int dropPostion) {
        holdPosition = dropPostion;
        // Read before the list changes, so the indexes still refer to the original order.
        ChannelItem dragItem = getItem(dragPostion);
        Log.d(TAG, "startPostion=" + dragPostion + ";endPosition=" + dropPostion);
        // When moving down, the copy goes one place past the drop index because removing the
        // earlier original shifts it back by one. When moving up, the original sits one place
        // later after the insert, hence remove at dragPostion + 1.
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

    /**
     * 获取频道列表
     *
     * @return
     */
    public List<ChannelItem> getChannnelLst() {
        return channelList;
    }

    /**
     * 设置删除的position
     *
     * @param position
     */
    public void setRemove(int position) {
        // Only records the index and refreshes; the item stays in the list until remove is called.
        remove_position = position;
        notifyDataSetChanged();

    }

    public void remove() {
        // Deletes by index, so setRemove must have stored a valid position first; afterwards the
        // marker returns to -1.
        channelList.remove(remove_position);
        remove_position = -1;
        isListChanged = true;
        notifyDataSetChanged();
    }

    /**
     * Swaps the list reference without running updateState or refreshing the view, so selected
     * flags and the display are not touched here.
     */
    public void setListDate(List<ChannelItem> list) {
        channelList = list;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public boolean isListChanged() {
        return isListChanged;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public void setShowDropItem(boolean show) {
        isItemShow = show;
    }

    /**
     * @param currentSelectCategorData 当前维护的数组
     * @param channelItem              删除的item
     */
    public void removeObj(ArrayList<ChannelItem> currentSelectCategorData, ChannelItem channelItem) {
        // A null or empty selection list returns at once, leaving it unchanged.
        if (currentSelectCategorData == null || currentSelectCategorData.size() <= 0) return;
        for (int i = 0; i < currentSelectCategorData.size(); i++) {
            // Matches by id, not by object identity, so a different object with the same id is
            // still removed. Only the first match goes because of the break, so if an id appears
            // twice a later copy stays.
            if (currentSelectCategorData.get(i).getId() == channelItem.getId()) {
                currentSelectCategorData.remove(i);
                break;
            }
        }

    }


    public boolean cheNumNum(ArrayList<ChannelItem> currentSelectCategorData) {

        return false;

    }
}

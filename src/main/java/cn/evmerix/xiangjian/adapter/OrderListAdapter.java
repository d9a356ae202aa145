/*
 * Shows a list of orders. Each cell has the teacher's name and avatar, the course title, and a
 * line joining a status label with the order time. statusLabels, filled once in the constructor,
 * turns the numeric order_status into that label. getView reuses recycled cells and keeps an
 * OrderListViewHolder in the view tag. It wires each cell to an OrderListClickListener that gets
 * this adapter and the position and reaches the private listener through getListener.
 */
package cn.evmerix.xiangjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.OrderListBean;
import cn.evmerix.xiangjian.helper.GlideHelper;
import cn.evmerix.xiangjian.utils.TimeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.OrderListClickListener;
import unnamed.OrderListViewHolder;

public class OrderListAdapter extends BaseAdapter {
    public Context mContext;
    public LayoutInflater mInflater;

    public List<OrderListBean> entities;
    private Listener listener;

    private Map<Integer, String> statusLabels;

    // used by the click listener class to reach the listener
    public static Listener getListener(OrderListAdapter adapter) {
        return adapter.listener;
    }

    public OrderListAdapter(Context context, Listener listener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.entities = new ArrayList<>();
        this.listener = listener;

        // Eleven codes are covered: the tens from 10 to 90 plus 25 and 45.
        statusLabels = new HashMap<>();
        statusLabels.put(10, "待付款");
        statusLabels.put(20, "已付款");
        statusLabels.put(25, "待导师确认");
        statusLabels.put(30, "导师接受约见");
        statusLabels.put(40, "待确认见面信息");
        statusLabels.put(45, "双方待见面");
        statusLabels.put(50, "待评价");
        statusLabels.put(60, "已完成");
        statusLabels.put(70, "导师已拒绝订单");
        statusLabels.put(80, "订单已取消");
        statusLabels.put(90, "取消约见处理中");
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int i) {
        return entities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.cell_order_list, null);
        }
        OrderListViewHolder mHolder = getHolder(view);

        OrderListBean entity = entities.get(position);
        // entity.teacher and entity.course are read without checks, so each order must carry both.
        OrderListViewHolder.getNameText(mHolder).setText(entity.teacher.realname);
        OrderListViewHolder.getSubtitleText(mHolder).setText(entity.course.title);

        String time = TimeHelper.getCommonTimeFormatShortTimestamp(entity.order_timestamp);
        // A code missing from statusLabels gives null, which string concatenation prints as
        // "null". For status 60 the line reads the 已完成 label, then four spaces, then the formatted
        // time.
        OrderListViewHolder.getStateText(mHolder).setText(statusLabels.get(entity.order_status) + "    " + time);

        GlideHelper.loadAvatar(mContext, entity.teacher.avatar, OrderListViewHolder.getAvatarImage(mHolder));

        OrderListViewHolder.getItemLayout(mHolder).setOnClickListener(new OrderListClickListener(this, position));
        return view;
    }

    /**
     * The holder is created once per inflated view and kept as its tag, so later binds reuse the
     * looked-up child views.
     */
    private OrderListViewHolder getHolder(View view) {
        OrderListViewHolder mHolder = ((OrderListViewHolder) view.getTag());
        if (mHolder == null) {
            mHolder = new OrderListViewHolder(this, view);
            view.setTag(mHolder);
        }
        return mHolder;
    }

    public interface Listener {
        void itemOnClick(int position);
    }
}

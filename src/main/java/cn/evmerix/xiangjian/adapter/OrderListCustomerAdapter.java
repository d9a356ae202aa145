/*
 * Shows a list of orders with the student's name and avatar, the course title, and a status label
 * joined with the order time. It inflates the same cell_order_list layout as OrderListAdapter but
 * keeps an OrderListCustomerViewHolder in the view tag. Clicks go through an
 * OrderListCustomerClickListener built with this adapter and the position, which reaches the
 * private listener through getListener.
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

import unnamed.OrderListCustomerClickListener;
import unnamed.OrderListCustomerViewHolder;

public class OrderListCustomerAdapter extends BaseAdapter {
    public Context mContext;
    public LayoutInflater mInflater;

    public List<OrderListBean> entities;
    private Listener listener;

    private Map<Integer, String> statusLabels;

    // used by the click listener class to reach the listener
    public static Listener getListener(OrderListCustomerAdapter adapter) {
        return adapter.listener;
    }

    public OrderListCustomerAdapter(Context context, Listener listener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.entities = new ArrayList<>();
        this.listener = listener;

        // These are the same eleven codes and labels as in OrderListAdapter; a change to one table
        // is not carried over to the other.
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
        OrderListCustomerViewHolder mHolder = getHolder(view);

        OrderListBean entity = entities.get(position);
        // entity.student and entity.course are read without checks, so each order must carry both.
        OrderListCustomerViewHolder.getNameText(mHolder).setText(entity.student.realname);
        OrderListCustomerViewHolder.getSubtitleText(mHolder).setText(entity.course.title);

        String time = TimeHelper.getCommonTimeFormatShortTimestamp(entity.order_timestamp);
        // Unknown codes give a null label, printed as "null"; otherwise the label and the
        // formatted time are separated by four spaces.
        OrderListCustomerViewHolder.getStateText(mHolder).setText(statusLabels.get(entity.order_status) + "    " + time);

        GlideHelper.loadAvatar(mContext, entity.student.avatar, OrderListCustomerViewHolder.getAvatarImage(mHolder));

        OrderListCustomerViewHolder.getItemLayout(mHolder).setOnClickListener(new OrderListCustomerClickListener(this, position));
        return view;
    }

    private OrderListCustomerViewHolder getHolder(View view) {
        // The tag is cast to this adapter's own holder type. A cell_order_list view tagged with
        // OrderListAdapter's holder therefore cannot be passed in here as convertView without a
        // ClassCastException.
        OrderListCustomerViewHolder mHolder = ((OrderListCustomerViewHolder) view.getTag());
        if (mHolder == null) {
            mHolder = new OrderListCustomerViewHolder(this, view);
            view.setTag(mHolder);
        }
        return mHolder;
    }

    public interface Listener {
        void itemOnClick(int position);
    }
}

/*
 * Renders an order's history as a list of status steps, each with an icon, title, description and
 * time. getView picks the icon from the step's numeric type. For types 30 and 40 it also depends
 * on whether the screen belongs to the customer or the teacher, which is passed to the constructor
 * as type. The first row's title is drawn in the green theme color and the others in the title
 * color. Steps of type 45 swap the description for a meeting address and a time formatted with
 * dateFormat. getHolder keeps holders in view tags.
 */
package cn.evmerix.xiangjian.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.OrderDetailBean;
import cn.evmerix.xiangjian.utils.CommonUtil;
import cn.evmerix.xiangjian.utils.TimeHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.OrderStatusViewHolder;

/** 订单状态 */
public class OrderStatusAdapter extends BaseAdapter {
    /** 消费者 */
    public static final int TYPE_CUSTOMER = 1;
    /** 导师 */
    public static final int TYPE_TEACHER = 2;

    public Context mContext;
    public LayoutInflater mInflater;

    public List<OrderDetailBean.HistoryBean> entities;
    private Listener listener;
    /**
     * Expected to be TYPE_CUSTOMER or TYPE_TEACHER; any other value sets no icon for steps of type
     * 30, 40 and 47.
     */
    private int type;

    /**
     * Formats meeting times as year, month and day with Chinese unit characters, then 24-hour
     * hours and minutes, using the default locale and time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

    public OrderStatusAdapter(Context context, Listener listener, int type) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.entities = new ArrayList<>();
        this.listener = listener;
        this.type = type;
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
            view = mInflater.inflate(R.layout.cell_order_status, null);
        }
        OrderStatusViewHolder mHolder = getHolder(view);

        OrderDetailBean.HistoryBean entity = entities.get(position);
        // Types with no case here set no icon, so a recycled cell keeps the icon of whatever step
        // it showed before.
        switch (entity.type) {
            // Types 10 and 20 share the end icon and 25 uses the process icon. 50, 62 and 63 use
            // the check-done icon, and 60 and 61 the check icon. The listed codes from 70 to 90
            // use the cancel icon, and 94, 95 and 109 the closed icon.
            case 10:
                OrderStatusViewHolder.getIconImage(mHolder).setImageResource(R.drawable.ic_order_status_end);
                break;
            case 20:
                OrderStatusViewHolder.getIconImage(mHolder).setImageResource(R.drawable.ic_order_status_end);
                break;
            case 25:
                OrderStatusViewHolder.getIconImage(mHolder).setImageResource(R.drawable.ic_order_status_process);
                break;
            // Only types 30 and 40 depend on the viewer: the customer sees the process icon at 30
            // and the done icon at 40, while the teacher sees the reverse.
            case 30:
                if (type == TYPE_CUSTOMER) {
                    OrderStatusViewHolder.getIconImage(mHolder).setImageResource(R.drawable.ic_order_status_process);
                } else if (type == TYPE_TEACHER) {
                    OrderStatusViewHolder.getIconImage(mHolder).setImageResource(R.drawable.ic_order_status_process_done);
                }
                break;
            case 40:
                if (type == TYPE_CUSTOMER) {
                    OrderStatusViewHolder.getIconImage(mHolder).setImageResource(R.drawable.ic_order_status_process_done);
                } else if (type == TYPE_TEACHER) {
                    OrderStatusViewHolder.getIconImage(mHolder).setImageResource(R.drawable.ic_order_status_process);
                }
                break;
            case 45:
                OrderStatusViewHolder.getIconImage(mHolder).setImageResource(R.drawable.ic_order_status_process_address);
                break;
            // Both branches set the same address icon, so for 47 the result only differs when type
            // is neither constant; in that case no icon is set.
            case 47:
                if (type == TYPE_CUSTOMER) {
                    OrderStatusViewHolder.getIconImage(mHolder).setImageResource(R.drawable.ic_order_status_process_address);
                } else if (type == TYPE_TEACHER) {
                    OrderStatusViewHolder.getIconImage(mHolder).setImageResource(R.drawable.ic_order_status_process_address);
                }
                break;
            case 50:
                OrderStatusViewHolder.getIconImage(mHolder).setImageResource(R.drawable.ic_order_status_check_done);
                break;
            case 60:
                OrderStatusViewHolder.getIconImage(mHolder).setImageResource(R.drawable.ic_order_status_check);
                break;
            case 61:
                OrderStatusViewHolder.getIconImage(mHolder).setImageResource(R.drawable.ic_order_status_check);
                break;
            case 62:
                OrderStatusViewHolder.getIconImage(mHolder).setImageResource(R.drawable.ic_order_status_check_done);
                break;
            case 63:
                OrderStatusViewHolder.getIconImage(mHolder).setImageResource(R.drawable.ic_order_status_check_done);
                break;
            case 70:
                OrderStatusViewHolder.getIconImage(mHolder).setImageResource(R.drawable.ic_order_status_cancel);
                break;
            case 80:
                OrderStatusViewHolder.getIconImage(mHolder).setImageResource(R.drawable.ic_order_status_cancel);
                break;
            case 81:
                OrderStatusViewHolder.getIconImage(mHolder).setImageResource(R.drawable.ic_order_status_cancel);
                break;
            case 82:
                OrderStatusViewHolder.getIconImage(mHolder).setImageResource(R.drawable.ic_order_status_cancel);
                break;
            case 83:
                OrderStatusViewHolder.getIconImage(mHolder).setImageResource(R.drawable.ic_order_status_cancel);
                break;
            case 89:
                OrderStatusViewHolder.getIconImage(mHolder).setImageResource(R.drawable.ic_order_status_cancel);
                break;
            case 90:
                OrderStatusViewHolder.getIconImage(mHolder).setImageResource(R.drawable.ic_order_status_cancel);
                break;
            case 94:
                OrderStatusViewHolder.getIconImage(mHolder).setImageResource(R.drawable.ic_order_status_closed);
                break;
            case 95:
                OrderStatusViewHolder.getIconImage(mHolder).setImageResource(R.drawable.ic_order_status_closed);
                break;
            case 109:
                OrderStatusViewHolder.getIconImage(mHolder).setImageResource(R.drawable.ic_order_status_closed);
                break;
        }

        // Both branches set a color because cells are recycled; without the else branch, a reused
        // cell could keep the green meant only for position 0.
        if (position == 0) {
            OrderStatusViewHolder.getTitleText(mHolder).setTextColor(ContextCompat.getColor(mContext, R.color.themeColorGreen));
        } else {
            OrderStatusViewHolder.getTitleText(mHolder).setTextColor(ContextCompat.getColor(mContext, R.color.themeColorTextTitle));
        }

        OrderStatusViewHolder.getTitleText(mHolder).setText(entity.title);
        OrderStatusViewHolder.getDescText(mHolder).setText(entity.desc);
        // The history time uses TimeHelper's short format, while the meeting time below uses
        // dateFormat, so the two can read differently.
        OrderStatusViewHolder.getTimeText(mHolder).setText(TimeHelper.getCommonTimeFormatShortTimestamp(entity.timestamp));

        // Each branch sets all three visibilities, so a recycled cell that last showed a meeting
        // step gets its description back, and the reverse.
        if (entity.type == 45) {
            OrderStatusViewHolder.getMeetAddressText(mHolder).setVisibility(View.VISIBLE);
            OrderStatusViewHolder.getMeetTimeText(mHolder).setVisibility(View.VISIBLE);
            OrderStatusViewHolder.getDescText(mHolder).setVisibility(View.GONE);

            OrderStatusViewHolder.getMeetAddressText(mHolder).setText(entity.meet_place);
            // meet_timestamp goes through CommonUtil.phpTimeStamp2Java before reaching the Date
            // constructor, which takes milliseconds since the epoch.
            OrderStatusViewHolder.getMeetTimeText(mHolder).setText(dateFormat.format(new Date(CommonUtil.phpTimeStamp2Java(entity.meet_timestamp))));
        } else {
            OrderStatusViewHolder.getMeetAddressText(mHolder).setVisibility(View.GONE);
            OrderStatusViewHolder.getMeetTimeText(mHolder).setVisibility(View.GONE);
            OrderStatusViewHolder.getDescText(mHolder).setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * A holder is made once per inflated view and stored as its tag.
     */
    private OrderStatusViewHolder getHolder(View view) {
        OrderStatusViewHolder mHolder = ((OrderStatusViewHolder) view.getTag());
        if (mHolder == null) {
            mHolder = new OrderStatusViewHolder(this, view);
            view.setTag(mHolder);
        }
        return mHolder;
    }

    public interface Listener {
        void itemOnClick(int position);
    }
}

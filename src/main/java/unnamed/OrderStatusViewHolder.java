/*
 * Caches the views of one entry in an order's status list: an icon, a title, a time, a
 * description, and the meeting time and address lines. The constructor fills every field from the
 * inflated row. The adapter then reads each view through a static accessor taking the holder, so
 * the holder must exist before any accessor is called.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.OrderStatusAdapter;

public class OrderStatusViewHolder {
    final OrderStatusAdapter adapter;
    private ImageView iconImage;
    private LinearLayout contentLayout;
    private TextView titleText;
    private TextView timeText;
    private TextView descText;
    private TextView meetTimeText;
    private TextView meetAddressText;

    /**
     * A missing id leaves its field null, and a view of another type makes the cast throw
     * ClassCastException. The status, time and content ids match those used by other holders.
     */
    public OrderStatusViewHolder(OrderStatusAdapter adapter, View view) {
        this.adapter = adapter;
        this.iconImage = (ImageView) view.findViewById(R.id.statusImage);
        this.contentLayout = (LinearLayout) view.findViewById(R.id.contentArea);
        // The title accessor returns the view bound to R.id.status, so edits to that id change
        // what the title shows.
        this.titleText = (TextView) view.findViewById(R.id.status);
        this.timeText = (TextView) view.findViewById(R.id.time);
        this.descText = (TextView) view.findViewById(R.id.content);
        // The meeting time and address views come from their own ids, R.id.meetTime and
        // R.id.meetAddress, and each has a separate accessor.
        this.meetTimeText = (TextView) view.findViewById(R.id.meetTime);
        this.meetAddressText = (TextView) view.findViewById(R.id.meetAddress);
    }

    /**
     * Each accessor reads the cached field, so a null holder throws NullPointerException and a
     * missing view comes back null.
     */
    public static ImageView getIconImage(OrderStatusViewHolder holder) {
        return holder.iconImage;
    }

    public static TextView getTitleText(OrderStatusViewHolder holder) {
        return holder.titleText;
    }

    public static TextView getDescText(OrderStatusViewHolder holder) {
        return holder.descText;
    }

    public static TextView getTimeText(OrderStatusViewHolder holder) {
        return holder.timeText;
    }

    public static TextView getMeetAddressText(OrderStatusViewHolder holder) {
        return holder.meetAddressText;
    }

    public static TextView getMeetTimeText(OrderStatusViewHolder holder) {
        return holder.meetTimeText;
    }
}

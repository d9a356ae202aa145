package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.OrderStatusAdapter;

/**
 * Holds the child views of one OrderStatusAdapter row, looked up once when the holder is built.
 */
public class OrderStatusViewHolder {
    final OrderStatusAdapter adapter;
    private ImageView iconImage;
    private LinearLayout contentLayout;
    private TextView labelText;
    private TextView contentText;
    private TextView statusText;
    private TextView numberText;
    private TextView dateText;

    /**
     * A missing id leaves its field null, and a view of another type makes the cast throw
     * ClassCastException. The label, content and status ids match those used by other holders.
     */
    public OrderStatusViewHolder(OrderStatusAdapter adapter, View view) {
        this.adapter = adapter;
        this.iconImage = (ImageView) view.findViewById(R.id.statusImage);
        this.contentLayout = (LinearLayout) view.findViewById(R.id.contentArea);
        this.labelText = (TextView) view.findViewById(R.id.status);
        this.contentText = (TextView) view.findViewById(R.id.time);
        this.statusText = (TextView) view.findViewById(R.id.content);
        this.numberText = (TextView) view.findViewById(R.id.meetTime);
        this.dateText = (TextView) view.findViewById(R.id.meetAddress);
    }

    /**
     * Static accessors return the views found in the constructor; the holder must not be null.
     */
    public static ImageView getIconImage(OrderStatusViewHolder holder) {
        return holder.iconImage;
    }

    public static TextView getLabelText(OrderStatusViewHolder holder) {
        return holder.labelText;
    }

    public static TextView getStatusText(OrderStatusViewHolder holder) {
        return holder.statusText;
    }

    public static TextView getContentText(OrderStatusViewHolder holder) {
        return holder.contentText;
    }

    public static TextView getDateText(OrderStatusViewHolder holder) {
        return holder.dateText;
    }

    public static TextView getNumberText(OrderStatusViewHolder holder) {
        return holder.numberText;
    }
}

package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
        this.iconImage = (ImageView) view.findViewById(2131624369);
        this.contentLayout = (LinearLayout) view.findViewById(2131624228);
        this.labelText = (TextView) view.findViewById(2131624353);
        this.contentText = (TextView) view.findViewById(2131624100);
        this.statusText = (TextView) view.findViewById(2131624240);
        this.numberText = (TextView) view.findViewById(2131624357);
        this.dateText = (TextView) view.findViewById(2131624358);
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

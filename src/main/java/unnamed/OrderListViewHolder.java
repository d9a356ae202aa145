/*
 * Caches the views of one order row: the state line, avatar, name, subtitle and the row layout.
 * They are found once when the holder is built and then returned by static accessors that take the
 * holder as their argument.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.OrderListAdapter;

public class OrderListViewHolder {
    final OrderListAdapter adapter;
    private TextView stateText;
    private ImageView avatarImage;
    private TextView nameText;
    private TextView subtitleText;
    private LinearLayout itemLayout;

    public OrderListViewHolder(OrderListAdapter adapter, View view) {
        this.adapter = adapter;
        // The state text is bound to R.id.orderInfo, the subtitle to R.id.tag and the row to
        // R.id.itemArea. A missing id leaves its field null.
        this.stateText = (TextView) view.findViewById(R.id.orderInfo);
        this.avatarImage = (ImageView) view.findViewById(R.id.avatar);
        this.nameText = (TextView) view.findViewById(R.id.name);
        this.subtitleText = (TextView) view.findViewById(R.id.tag);
        this.itemLayout = (LinearLayout) view.findViewById(R.id.itemArea);
    }

    /**
     * Accessors read fields directly, so a null holder throws NullPointerException.
     */
    public static TextView getNameText(OrderListViewHolder holder) {
        return holder.nameText;
    }

    public static TextView getSubtitleText(OrderListViewHolder holder) {
        return holder.subtitleText;
    }

    public static TextView getStateText(OrderListViewHolder holder) {
        return holder.stateText;
    }

    public static ImageView getAvatarImage(OrderListViewHolder holder) {
        return holder.avatarImage;
    }

    public static LinearLayout getItemLayout(OrderListViewHolder holder) {
        return holder.itemLayout;
    }
}

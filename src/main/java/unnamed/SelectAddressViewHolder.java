/*
 * Caches the views of one address row: the name, the detail line, a divider and the row layout.
 * They are found once in the constructor and then returned by static accessors taking the holder.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.SelectAddressListAdapter;

public class SelectAddressViewHolder {
    final SelectAddressListAdapter adapter;
    private TextView nameText;
    private TextView addressText;
    private View divider;
    private LinearLayout itemLayout;

    public SelectAddressViewHolder(SelectAddressListAdapter adapter, View view) {
        this.adapter = adapter;
        this.nameText = (TextView) view.findViewById(R.id.name);
        // The address text is bound to R.id.detail, and the divider is kept as a plain View.
        this.addressText = (TextView) view.findViewById(R.id.detail);
        this.divider = view.findViewById(R.id.divide_line);
        this.itemLayout = (LinearLayout) view.findViewById(R.id.itemArea);
    }

    /**
     * The divider is returned as a plain View, so callers can only use View methods on it.
     */
    public static View getDivider(SelectAddressViewHolder holder) {
        return holder.divider;
    }

    public static TextView getNameText(SelectAddressViewHolder holder) {
        return holder.nameText;
    }

    public static TextView getAddressText(SelectAddressViewHolder holder) {
        return holder.addressText;
    }

    public static LinearLayout getItemLayout(SelectAddressViewHolder holder) {
        return holder.itemLayout;
    }
}

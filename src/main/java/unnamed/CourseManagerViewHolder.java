package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.adapter.CourseManagerListAdapter;

/**
 * Holds the child views of one CourseManagerListAdapter row, looked up once in the constructor.
 */
public class CourseManagerViewHolder {
    final CourseManagerListAdapter adapter;
    private LinearLayout itemLayout;
    private TextView titleText;
    private TextView labelText;
    private TextView priceText;
    private TextView statusText;
    private TextView countText;
    private View divider;

    /**
     * A missing id leaves its field null, and a view of another type makes the cast throw
     * ClassCastException.
     */
    public CourseManagerViewHolder(CourseManagerListAdapter adapter, View view) {
        this.adapter = adapter;
        this.itemLayout = (LinearLayout) view.findViewById(2131624247);
        this.titleText = (TextView) view.findViewById(2131624009);
        this.labelText = (TextView) view.findViewById(2131624353);
        this.priceText = (TextView) view.findViewById(2131624354);
        this.statusText = (TextView) view.findViewById(2131624240);
        this.countText = (TextView) view.findViewById(2131624355);
        this.divider = view.findViewById(2131624348);
    }

    /**
     * Static accessor; the holder must not be null.
     */
    public static TextView getLabelText(CourseManagerViewHolder holder) {
        return holder.labelText;
    }

    public static TextView getTitleText(CourseManagerViewHolder holder) {
        return holder.titleText;
    }

    public static TextView getStatusText(CourseManagerViewHolder holder) {
        return holder.statusText;
    }

    public static TextView getPriceText(CourseManagerViewHolder holder) {
        return holder.priceText;
    }

    public static LinearLayout getItemLayout(CourseManagerViewHolder holder) {
        return holder.itemLayout;
    }

    public static TextView getCountText(CourseManagerViewHolder holder) {
        return holder.countText;
    }
}

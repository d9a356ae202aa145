/*
 * Finds the child views of one list row a single time, in the constructor, and keeps them in
 * fields so that later binding does not search the view tree again. The adapter then reaches each
 * view through a static accessor that takes the holder as its argument. The holder must be built
 * from an inflated row before any accessor is used, because the fields start out null.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.CourseManagerListAdapter;

public class CourseManagerViewHolder {
    final CourseManagerListAdapter adapter;
    private LinearLayout itemLayout;
    private TextView titleText;
    private TextView tagText;
    private TextView priceText;
    private TextView descriptionText;
    private TextView statusText;
    private View divider;

    /**
     * findViewById returns null for an id the layout lacks, leaving that field null. The cast
     * throws ClassCastException if the id names a widget of another class.
     */
    public CourseManagerViewHolder(CourseManagerListAdapter adapter, View view) {
        this.adapter = adapter;
        this.itemLayout = (LinearLayout) view.findViewById(R.id.itemArea);
        this.titleText = (TextView) view.findViewById(R.id.title);
        // The tag text is bound to R.id.status, while statusText comes from R.id.statusInfo, so
        // these two ids must not be swapped in the layout.
        this.tagText = (TextView) view.findViewById(R.id.status);
        this.priceText = (TextView) view.findViewById(R.id.priceAndTime);
        this.descriptionText = (TextView) view.findViewById(R.id.content);
        this.statusText = (TextView) view.findViewById(R.id.statusInfo);
        this.divider = view.findViewById(R.id.divide_line);
    }

    /**
     * Accessors read the field directly, so a null holder throws NullPointerException.
     */
    public static TextView getTagText(CourseManagerViewHolder holder) {
        return holder.tagText;
    }

    public static TextView getTitleText(CourseManagerViewHolder holder) {
        return holder.titleText;
    }

    public static TextView getDescriptionText(CourseManagerViewHolder holder) {
        return holder.descriptionText;
    }

    public static TextView getPriceText(CourseManagerViewHolder holder) {
        return holder.priceText;
    }

    public static LinearLayout getItemLayout(CourseManagerViewHolder holder) {
        return holder.itemLayout;
    }

    public static TextView getStatusText(CourseManagerViewHolder holder) {
        return holder.statusText;
    }
}

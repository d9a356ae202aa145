/*
 * Shows the meeting time-and-place options as a list of radio rows plus cancel and confirm
 * buttons. The chosen time_place_id lives in selectedPlaceId, where -1 means none. showPlaces
 * redraws every row from that value, so a change is shown only after refreshPlaces is called. The
 * static accessors let the row and confirm listeners, each built with this dialog, read and set
 * the selection. Rows are built once in the constructor and again on each refresh.
 */
package cn.evmerix.xiangjian.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.OrderDetailBean;
import cn.evmerix.xiangjian.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.OrderAddressSelectConfirmListener;
import unnamed.OrderAddressSelectDismissListener;
import unnamed.OrderAddressSelectItemListener;

/**
 * 学员从导师给出的见面时间地点中选一个。确认时回调 listener.click(time_place_id, 对话框)
 */
public class OrderAddressSelectDialog extends Dialog {
    private View contentView;
    private LayoutInflater inflater;
    public Context context;
    public Listener listener;
    /**
     * May be null; the list is then shown empty and no row can be chosen.
     */
    private List<OrderDetailBean.TimePlace> places;
    /** 选中的 time_place_id，-1 为未选 */
    private int selectedPlaceId = -1;
    /**
     * Formats a date with a 24-hour time, to the minute.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private LinearLayout placesLayout;

    /**
     * Returns -1 if nothing has been chosen yet.
     */
    public static int getSelectedPlaceId(OrderAddressSelectDialog dialog) {
        return dialog.selectedPlaceId;
    }

    public static void setSelectedPlaceId(OrderAddressSelectDialog dialog, int placeId) {
        dialog.selectedPlaceId = placeId;
    }

    public static void refreshPlaces(OrderAddressSelectDialog dialog) {
        // Needed after setSelectedPlaceId, because rows do not update themselves.
        dialog.showPlaces();
    }

    public OrderAddressSelectDialog(Context context, Listener listener, List<OrderDetailBean.TimePlace> places) {
        super(context, R.style.fig_dialog);
        this.context = context;
        this.listener = listener;
        this.places = places;
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.dialog_order_address_select, null);

        placesLayout = (LinearLayout) contentView.findViewById(R.id.dialog_address_list);
        contentView.findViewById(R.id.dialog_address_cancel).setOnClickListener(new OrderAddressSelectDismissListener(this));
        contentView.findViewById(R.id.dialog_address_confirm).setOnClickListener(new OrderAddressSelectConfirmListener(this));
        // Rows are built into contentView before it becomes the dialog's content.
        showPlaces();

        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        // On a screen 1080 px wide the dialog is 918 px wide.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 按 selectedPlaceId 重画列表
     */
    private void showPlaces() {
        // Clearing comes before the null check, so a null list leaves no stale rows.
        placesLayout.removeAllViews();
        if (places == null) {
            return;
        }
        for (OrderDetailBean.TimePlace place : places) {
            View itemView = inflater.inflate(R.layout.dialog_order_address_item, placesLayout, false);
            ImageView checkView = (ImageView) itemView.findViewById(R.id.dialog_address_item_check);
            TextView timeView = (TextView) itemView.findViewById(R.id.dialog_address_item_time);
            TextView placeView = (TextView) itemView.findViewById(R.id.dialog_address_item_place);

            // time_place_id is boxed, so the null check must come first: comparing a null Integer
            // with == against an int would throw when it unboxes. With the initial -1, no row is
            // checked.
            boolean selected = place.time_place_id != null && place.time_place_id == selectedPlaceId;
            checkView.setImageResource(selected ? R.mipmap.radiobox_blue_checked : R.mipmap.radiobox_blue_normal);
            // The time is converted by CommonUtil.phpTimeStamp2Java before being wrapped in a
            // Date.
            timeView.setText(dateFormat.format(new Date(CommonUtil.phpTimeStamp2Java(place.time))));
            placeView.setText(place.place);
            // Each row's listener gets its own place, so a tap identifies that option.
            itemView.setOnClickListener(new OrderAddressSelectItemListener(this, place));
            placesLayout.addView(itemView);
        }
    }

    public interface Listener {
        void click(int placeId, Dialog dialog);
    }
}

/*
 * Shows an order's meeting time-and-place entries, lets the user add entries through
 * OrderTimeAndAddressAddActivity, and sends the whole list to the server. The list starts from the
 * EXTRAS_BEANS extra, or empty, in which case the add screen opens at once. Each add result is
 * appended to timePlaces, and refreshList then rebuilds every row from that list; the add button
 * hides once three entries exist. submit posts the list as JSON with the user's token and orderSn,
 * and OrderTimeListSelectCallback receives the answer.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.OrderDetailBean;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.http.api.OrderApi;
import cn.evmerix.xiangjian.utils.CommonUtil;
import cn.evmerix.xiangjian.utils.GsonConverUtil;

import com.daimajia.swipe.SwipeLayout;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

import unnamed.OrderTimeListBackClickListener;
import unnamed.OrderTimeListClickListener;
import unnamed.OrderTimeListAddClickListener;
import unnamed.OrderTimeListSelectCallback;
import unnamed.OrderTimeListRemoveClickListener;

public class OrderTimeAndAddressListActivity extends BaseHeadActivity {

    public static final String EXTRAS_BEANS = "extras_beans";
    /**
     * This is the only source of rows. getTimePlaces hands out this same list object, so changes
     * made through it appear at the next refreshList.
     */
    private List<OrderDetailBean.TimePlace> timePlaces;

    public static final int REQUEST_CODE_ADD = 12;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final String EXTRAS_ORDER_BEAN = "extras_bean";

    /**
     * Set to true only in onActivityResult when an entry is appended; other classes read it
     * through isChanged.
     */
    private boolean changed = false;
    public static final String EXTRAS_ORDER_SN = "extras_order_sn";
    private String orderSn;

    // Accessors used by the listener classes.
    public static List<OrderDetailBean.TimePlace> getTimePlaces(OrderTimeAndAddressListActivity activity) {
        return activity.timePlaces;
    }

    public static boolean isChanged(OrderTimeAndAddressListActivity activity) {
        return activity.changed;
    }

    public static void callRefreshList(OrderTimeAndAddressListActivity activity) {
        activity.refreshList();
    }

    public static void callSave(OrderTimeAndAddressListActivity activity) {
        activity.submit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_order_time_and_address_list);
        // Without the extra, an empty list is used so that the size checks below have a list to
        // work on.
        if (getIntent() != null && getIntent().hasExtra(EXTRAS_BEANS)) {
            timePlaces = getIntent().getParcelableArrayListExtra(EXTRAS_BEANS);
        } else {
            timePlaces = new ArrayList<>();
        }
        orderSn = getIntent().getExtras().getString(EXTRAS_ORDER_SN);
        // With nothing to show, the add screen opens straight away; its result arrives after
        // onCreate finishes, by which time the views below are bound.
        if (timePlaces.size()==0){
            Intent intent = new Intent(mContext, OrderTimeAndAddressAddActivity.class);
            startActivityForResult(intent,REQUEST_CODE_ADD);
        }
        bindViews();
        initDefaultState();
    }

    private void initDefaultState() {
        showTitle("见面时间和地点");
        showBackButton(new OrderTimeListBackClickListener(this));
        showRightButton("完成", new OrderTimeListClickListener(this));
        addButton.setOnClickListener(new OrderTimeListAddClickListener(this));
        refreshList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_ADD
                && resultCode == Activity.RESULT_OK) {
            // RESULT_OK without data adds nothing.
            if (data == null) {
                return;
            }
            String address = data.getExtras().getString(OrderTimeAndAddressAddActivity.EXTRAS_ADDRESS);
            // Read as a long to match what the add screen stored; each new entry carries only a
            // place and a time.
            long time = data.getExtras().getLong(OrderTimeAndAddressAddActivity.EXTRAS_TIME);
            OrderDetailBean.TimePlace timePlace = new OrderDetailBean.TimePlace();
            timePlace.place = address;
            timePlace.time = time;
            timePlaces.add(timePlace);
            changed = true;
            refreshList();
        }
    }

    void submit() {
        // The server update needs at least one entry.
        if (timePlaces.size() == 0) {
            showHeadError("至少要设置一个见面时间地址");
            return;
        }
        showProgressDialog();
        // The full list is serialised and sent each time, not just the newly added entries.
        Call<OrderDetailBean> call = OrderApi.getInstance().updateTimeAndAddress(AccountHelper.getUser().token, orderSn, GsonConverUtil.objectToJson(timePlaces));
        addApiCall(call);
        call.enqueue(new OrderTimeListSelectCallback(this));
    }


    private View createItemView(int position, OrderDetailBean.TimePlace timePlace) {
        View itemView = getLayoutInflater().inflate(R.layout.item_swipe_order_time_and_address, null);

        TextView positionView = (TextView) itemView.findViewById(R.id.item_order_time_and_address_position);
        SwipeLayout swipeLayout = (SwipeLayout) itemView.findViewById(R.id.item_swipe);
        TextView timeText = (TextView) itemView.findViewById(R.id.item_order_time_text);
        TextView addressText = (TextView) itemView.findViewById(R.id.item_order_time_and_address_address);
        ImageView closeImage = (ImageView) itemView.findViewById(R.id.swipe_close_image);

        // Numbering is 1-based: index 0 is shown as 1.
        positionView.setText(String.valueOf(position + 1));
        // time holds the stamp converted by the add screen; phpTimeStamp2Java turns it back into
        // the milliseconds that Date expects.
        timeText.setText(dateFormat.format(new Date(CommonUtil.phpTimeStamp2Java(timePlace.time))));
        addressText.setText(timePlace.place);

        // The listener keeps the index from build time; because refreshList rebuilds every row,
        // the indexes match timePlaces after each rebuild.
        closeImage.setOnClickListener(new OrderTimeListRemoveClickListener(this,position));
        swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        // The close image is the view revealed by dragging from the left edge, laid beneath the
        // item in LayDown mode.
        swipeLayout.addDrag(SwipeLayout.DragEdge.Left, swipeLayout.findViewById(R.id.swipe_close_image));
        return itemView;
    }

    private void refreshList() {
        // Rows are rebuilt from scratch each time rather than updated in place.
        container.removeAllViews();
        Logger.i(GsonConverUtil.objectToJson(timePlaces));
        for (int i = 0; i < timePlaces.size(); i++) {
            container.addView(createItemView(i, timePlaces.get(i)));
            View line = new View(mContext);

            // A full-width divider 1 pixel high follows each row, including the last one.
            FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            line.setBackgroundResource(R.color.background);
            line.setLayoutParams(lineParams);
            container.addView(line);
        }
        // The limit is three entries: at size 3 the add button is GONE, and at 2 it is VISIBLE
        // again.
        if (timePlaces.size() >= 3) {
            addButton.setVisibility(View.GONE);
        } else {
            addButton.setVisibility(View.VISIBLE);
        }
    }

    private void bindViews() {
        container = (LinearLayout) findViewById(R.id.order_time_and_address_list_container);
        addButton = (FrameLayout) findViewById(R.id.order_time_and_address_list_add_button);
    }

    /**
     * Assigned in bindViews, which onCreate runs before initDefaultState uses addButton and before
     * refreshList uses container.
     */
    private LinearLayout container;
    private FrameLayout addButton;
}

/*
 * Lets the user choose a meeting time and a place, then returns both to the calling screen as
 * result extras. The time is built in two steps: a date dialog and a time dialog, whose listener
 * objects store year, month, day, hour and minute through the static setters. updateTimeText then
 * turns those fields into selectedTimeMillis and the shown text. The place comes back from
 * SelectAddressActivity as a JSON-encoded PoiInfo. submit checks that a time was set and that the
 * place text is not blank before calling setResult and finish.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.utils.CommonUtil;
import cn.evmerix.xiangjian.utils.GsonConverUtil;

import com.baidu.mapapi.search.core.PoiInfo;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.OrderTimeAddBackClickListener;
import unnamed.OrderTimeAddSubmitClickListener;
import unnamed.OrderTimeAddCancelClickListener;
import unnamed.OrderTimeAddPickClickListener;
import unnamed.OrderTimeDateSetListener;
import unnamed.OrderTimeTimeSetListener;

public class OrderTimeAndAddressAddActivity extends BaseHeadActivity {

    /**
     * OrderTimeAndAddressListActivity reads EXTRAS_TIME with getLong and EXTRAS_ADDRESS with
     * getString, so the values put in submit must keep those types.
     */
    public static final String EXTRAS_TIME = "extras_time";
    public static final String EXTRAS_ADDRESS = "extras_address";
    public static final int REQEUST_CODE_ADDRESS = 124;
    /**
     * Minute precision in the device's default locale; months print as two digits, so Calendar
     * month 0 shows as 01.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * These are used as Calendar fields in updateTimeText, so month counts from 0 and hour is the
     * 24-hour hour of day; all stay 0 until set.
     */
    private int year, month, day, hour, minute;

    /**
     * Both dialogs are created on first use and then reused, so their starting values come from
     * the moment of the first open.
     */
    DatePickerDialog datePickerDialog;
    TimePickerDialog timePickerDialog;
    /**
     * Stays 0 until updateTimeText runs, and submit relies on that to detect that no time was
     * chosen.
     */
    private long selectedTimeMillis;
    private TextView timeText;
    private TextView addressText;

    // Accessors used by the listener classes.
    public static void callLaunchAddressPicker(OrderTimeAndAddressAddActivity activity) {
        activity.selectAddress();
    }

    public static void callShowDatePicker(OrderTimeAndAddressAddActivity activity) {
        activity.showDatePicker();
    }

    public static void callShowTimePicker(OrderTimeAndAddressAddActivity activity) {
        activity.showTimePicker();
    }

    public static void callUpdateTimeText(OrderTimeAndAddressAddActivity activity) {
        activity.updateTimeText();
    }

    public static void callSubmit(OrderTimeAndAddressAddActivity activity) {
        activity.submit();
    }

    /**
     * The setters only store a value; selectedTimeMillis and the time text change only when
     * updateTimeText is called afterwards.
     */
    public static void setYear(OrderTimeAndAddressAddActivity activity, int year) {
        activity.year = year;
    }

    public static void setMonth(OrderTimeAndAddressAddActivity activity, int month) {
        activity.month = month;
    }

    public static void setDay(OrderTimeAndAddressAddActivity activity, int day) {
        activity.day = day;
    }

    public static void setHour(OrderTimeAndAddressAddActivity activity, int hour) {
        activity.hour = hour;
    }

    public static void setMinute(OrderTimeAndAddressAddActivity activity, int minute) {
        activity.minute = minute;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_order_time_and_address_add);
        // Views must be bound before initDefaultState attaches listeners to them.
        bindViews();
        initDefaultState();
    }

    private void initDefaultState() {
        showTitle("添加见面时间和地点");
        showBackButton(new OrderTimeAddBackClickListener(this));
        showRightButton("确定", new OrderTimeAddSubmitClickListener(this));

        timeText.setOnClickListener(new OrderTimeAddCancelClickListener(this));
        addressText.setOnClickListener(new OrderTimeAddPickClickListener(this));
    }

    void selectAddress() {
        Intent intent = new Intent(mContext, SelectAddressActivity.class);
        // The result is delivered to onActivityResult under REQEUST_CODE_ADDRESS.
        startActivityForResult(intent, REQEUST_CODE_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, or a return without data, leaves the address text unchanged.
        if (REQEUST_CODE_ADDRESS == requestCode
                && resultCode == Activity.RESULT_OK
                && data != null) {
            // The chosen place arrives as JSON under "bean"; only its name is shown, and that text
            // is what submit sends back.
            String json = data.getStringExtra("bean");
            PoiInfo poiInfo = (PoiInfo) GsonConverUtil.jsonToBean(json, PoiInfo.class);
            addressText.setText(poiInfo.name);
        }

    }

    private void showDatePicker() {
        if (datePickerDialog == null) {
            Calendar calendar = Calendar.getInstance();
            datePickerDialog = new DatePickerDialog(mContext, new OrderTimeDateSetListener(this),
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        }
        Logger.i("System.currentTimeMillis():"+System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        // Sets hour, minute, second and millisecond to their minimum of 0, giving midnight today,
        // so today stays selectable and earlier days are blocked; this is recomputed on every
        // show.
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    private void showTimePicker() {
        if (timePickerDialog == null) {
            Calendar calendar = Calendar.getInstance();
            // false selects the 12-hour AM/PM layout.
            timePickerDialog = new TimePickerDialog(mContext,
                    new OrderTimeTimeSetListener(this),
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    false);
        }
        timePickerDialog.show();

    }

    private void updateTimeText() {
        Calendar calendar = Calendar.getInstance();
        // set leaves seconds and milliseconds at the current instant's values. Example: month 0,
        // day 5, hour 14, minute 30 shows as the chosen year followed by -01-05 14:30.
        calendar.set(year, month, day, hour, minute);
        selectedTimeMillis = calendar.getTimeInMillis();
        timeText.setText(dateFormat.format(calendar.getTime()));
    }


    private void submit() {
        // <= 0 catches the untouched default of 0.
        if (selectedTimeMillis <= 0) {
            showHeadError("请设置时间");
            return;
        }
        // The text is trimmed, so whitespace-only text counts as empty.
        String address = addressText.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            showHeadError("请输入见面地址");
            return;
        }
        Intent intent = new Intent();
        // Converted with JavaTimeStamp2php; the list screen converts it back with
        // phpTimeStamp2Java before formatting it.
        intent.putExtra(EXTRAS_TIME, CommonUtil.JavaTimeStamp2php(selectedTimeMillis));
        intent.putExtra(EXTRAS_ADDRESS, address);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void bindViews() {
        timeText = (TextView) findViewById(R.id.item_order_time_text);
        addressText = (TextView) findViewById(R.id.item_order_time_and_address_address);
    }
}

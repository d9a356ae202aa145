/*
 * Takes the date chosen in the date picker and stores year, month and day on the add screen. It
 * then opens the time picker and refreshes the shown time text.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import cn.evmerix.xiangjian.ui.activity.OrderTimeAndAddressAddActivity;

public class OrderTimeDateSetListener implements DatePickerDialog.OnDateSetListener {
    final OrderTimeAndAddressAddActivity activity;

    public OrderTimeDateSetListener(OrderTimeAndAddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        OrderTimeAndAddressAddActivity.setYear(activity,year);
        // DatePickerDialog gives month zero-based, so March arrives as 2 and is stored as given.
        OrderTimeAndAddressAddActivity.setMonth(activity,month);
        OrderTimeAndAddressAddActivity.setDay(activity,dayOfMonth);
        OrderTimeAndAddressAddActivity.callShowTimePicker(activity);
        OrderTimeAndAddressAddActivity.callUpdateTimeText(activity);
    }
}

/*
 * Takes the time picked in the time picker and stores hour (0 to 23) and minute on the add screen.
 * It then refreshes the shown time text, completing the date-then-time choice.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import cn.evmerix.xiangjian.ui.activity.OrderTimeAndAddressAddActivity;

public class OrderTimeTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final OrderTimeAndAddressAddActivity activity;

    public OrderTimeTimeSetListener(OrderTimeAndAddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        OrderTimeAndAddressAddActivity.setHour(activity,hourOfDay);
        OrderTimeAndAddressAddActivity.setMinute(activity,minute);
        OrderTimeAndAddressAddActivity.callUpdateTimeText(activity);
    }
}

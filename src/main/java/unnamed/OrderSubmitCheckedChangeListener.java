/*
 * Turns the checked person-count radio button into a count from 1 to 4 for chooseCount. It does
 * this by comparing the checked id with each of the four buttons' ids in turn.
 */
package unnamed;

import android.widget.RadioGroup;

import cn.evmerix.xiangjian.ui.activity.OrderSubmitActivity;

public class OrderSubmitCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final OrderSubmitActivity activity;

    public OrderSubmitCheckedChangeListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // An id that matches none of the four, such as -1 when the group is cleared, leaves the
        // count unchanged.
        if (id == OrderSubmitActivity.getRadioOnePerson(activity).getId()) {
            OrderSubmitActivity.chooseCount(activity,1);
        } else if (id == OrderSubmitActivity.getRadioTwoPerson(activity).getId()) {
            OrderSubmitActivity.chooseCount(activity,2);
        } else if (id == OrderSubmitActivity.getRadioThreePerson(activity).getId()) {
            OrderSubmitActivity.chooseCount(activity,3);
        } else if (id == OrderSubmitActivity.getRadioFourPerson(activity).getId()) {
            OrderSubmitActivity.chooseCount(activity,4);
        }
    }
}

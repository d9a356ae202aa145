/*
 * After each change to the question field, writes its length into the view the activity exposes as
 * its subtotal view.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import cn.evmerix.xiangjian.ui.activity.OrderSubmitActivity;

/**
 * Shows how many characters the question has.
 */
public class OrderSubmitTextWatcher implements TextWatcher {
    final OrderSubmitActivity activity;

    public OrderSubmitTextWatcher(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Recounted from the whole text, so typing a fifth character shows "5 字".
        OrderSubmitActivity.getSubtotalView(activity).setText(String.format("%d 字", s.length()));
    }
}

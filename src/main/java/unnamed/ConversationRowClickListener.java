package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.adapter.ConversationAdapter;

/**
 * A tap on a conversation row hands its position to the adapter's listener.
 */
public class ConversationRowClickListener implements View.OnClickListener {
    final ConversationAdapter adapter;
    final int position;

    public ConversationRowClickListener(ConversationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ConversationAdapter.getListener(adapter).itemOnClick(position);
    }
}

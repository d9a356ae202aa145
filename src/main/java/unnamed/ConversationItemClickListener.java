/*
 * Item-click handler for the conversation list. It looks up the entity at the clicked position in
 * the fragment's adapter and opens ChatActivity for that entity's user name.
 */
package unnamed;

import cn.evmerix.xiangjian.adapter.ConversationAdapter;
import cn.evmerix.xiangjian.ui.activity.ChatActivity;
import cn.evmerix.xiangjian.ui.fragment.ConversationFragment;

public class ConversationItemClickListener implements ConversationAdapter.Listener {
    final ConversationFragment fragment;

    public ConversationItemClickListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void itemOnClick(int position) {
        // The position must be a valid index into the adapter's entities list.
        ChatActivity.open(fragment.getActivity(), ConversationFragment.getAdapter(fragment).entities.get(position).getUserName());
    }
}

/*
 * Lists the chat SDK's conversations in a pull-to-refresh list. While resumed, it reloads the list
 * and listens for message and conversation events through EMClient's chat manager, removing those
 * listeners in onStop. loadConversationList drops conversations that have no messages, sorts the
 * rest and returns them in order. refresh replaces the adapter's entities with that list.
 */
package cn.evmerix.xiangjian.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.ConversationAdapter;

import com.hyphenate.EMConversationListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.ConversationItemClickListener;
import unnamed.ConversationUpdateListener;
import unnamed.ConversationMessageListener;
import unnamed.ConversationRefreshListener;
import unnamed.ConversationTimeComparator;

public class ConversationFragment extends BaseFragment {

    private View rootView;

    private SwipeRefreshLayout refreshLayout;
    private ListView listView;

    private ConversationAdapter adapter;

    private EMMessageListener messageListener;
    private EMConversationListener conversationListener;

    /**
     * Static accessors give code outside this class the private adapter and refresh layout.
     */
    public static ConversationAdapter getAdapter(ConversationFragment fragment) {
        return fragment.adapter;
    }

    public static SwipeRefreshLayout getRefreshLayout(ConversationFragment fragment) {
        return fragment.refreshLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_conversation, container, false);

        initViews();

        initAdapter();

        return rootView;
    }

    private void initAdapter() {
        // The adapter and listeners are created once per view; onResume registers these same
        // listener objects each time and onStop removes them.
        adapter = new ConversationAdapter(getActivity(), new ConversationItemClickListener(this));
        listView.setAdapter(adapter);

        conversationListener = new ConversationUpdateListener(this);
        messageListener = new ConversationMessageListener(this);

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.theme_primary));
        refreshLayout.setOnRefreshListener(new ConversationRefreshListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume so the list reflects changes made while the fragment was not
        // showing.
        refresh();

        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        EMClient.getInstance().chatManager().addConversationListener(conversationListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeConversationListener(conversationListener);
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    protected List<EMConversation> loadConversationList() {
        // 获取所有会话
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // Iterates under the map's lock so other threads synchronizing on it cannot change it
        // mid-loop; only the snapshot is built inside, and sorting happens after the lock is
        // released.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                // Empty conversations are skipped, so getLastMessage is called only when a message
                // exists.
                if (conversation.getAllMessages().size() != 0) {
                    // The last message time is recorded next to each conversation at the moment
                    // the list is built.
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        try {
            // A failure while sorting is only logged, and the list is then used in whatever order
            // it was left.
            sortConversations(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    public void refresh() {
        // Assigns a new list rather than editing the old one, then tells the list view to redraw.
        adapter.entities = loadConversationList();
        adapter.notifyDataSetChanged();
    }

    /**
     * sort conversations according time stamp of last message
     */
    private void sortConversations(List<Pair<Long, EMConversation>> conversationList) {
        Collections.sort(conversationList, new ConversationTimeComparator(this));
    }

    @Override
    public void onDestroy() {
        // Only defers to BaseFragment, which cancels tracked API calls and starts the leak
        // watcher.
        super.onDestroy();
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        listView = (ListView) rootView.findViewById(R.id.list_view);
    }
}

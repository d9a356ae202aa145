// Stand-in for the app's copy of the Umeng feedback sample (com.umeng.fb.example): all feedback conversations on
// the device, each opening ConversationDetailActivity, and a button to start a new one. Views are built in code.
// Needs a manifest entry.
package com.umeng.fb.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.ArrayList;
import java.util.List;

public class ConversationListActivity extends Activity {
    private final List<Conversation> conversations = new ArrayList<Conversation>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("反馈列表");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button create = new Button(this);
        create.setText("新的反馈");
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(Conversation.create(ConversationListActivity.this));
            }
        });
        root.addView(create);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(conversations.get(position));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        conversations.clear();
        conversations.addAll(Conversation.all(this));
        adapter.clear();
        for (Conversation conversation : conversations) {
            List<Reply> replies = conversation.getReplies();
            adapter.add(replies.isEmpty() ? "（暂无内容）" : replies.get(replies.size() - 1).content);
        }
        adapter.notifyDataSetChanged();
    }

    private void open(Conversation conversation) {
        Intent intent = new Intent(this, ConversationDetailActivity.class);
        intent.putExtra("conversation_id", conversation.getId());
        startActivity(intent);
    }
}

/*
 * Shows every stored tag in a two-column grid; tag taps go to TagItemSelectListener.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.TagRecyclerAdapter;
import cn.evmerix.xiangjian.helper.TagHelper;

import unnamed.TagBackClickListener;
import unnamed.TagItemSelectListener;

/**
 * 全部标签，点击标签打开该标签的导师列表
 */
public class TagActivity extends BaseHeadActivity {

    private RecyclerView recyclerView;
    private TagRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);
        mContext = this;

        showTitle(R.string.tag_title);
        showBackButton(new TagBackClickListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.tag_recycler_view);
        // A span count of 2 lays the tags out two to a row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new TagRecyclerAdapter(mContext, new TagItemSelectListener(this));
        // Tags come from the cache filled at start-up.
        adapter.entities = TagHelper.getTagList();
        recyclerView.setAdapter(adapter);
    }
}

/*
 * Forwards a click on a teacher item to the adapter's item listener. It passes the position
 * captured at construction, not the item's current position.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.adapter.TopicTeacherListAdapter;

/**
 * 话题老师 导师点击监听器
 */
public class TopicTeacherClickListener implements View.OnClickListener {
    final TopicTeacherListAdapter adapter;
    final int position;

    public TopicTeacherClickListener(TopicTeacherListAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        TopicTeacherListAdapter.getListener(this.adapter).itemOnClick(this.position);
    }
}

/*
 * Forwards a click on a tag to the adapter's listener by calling select. It passes both the
 * position and the tag object captured at construction.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.adapter.TagRecyclerAdapter;
import cn.evmerix.xiangjian.bean.TagBean;

public class TagClickListener implements View.OnClickListener {
    final TagRecyclerAdapter adapter;
    final int position;
    final TagBean tag;

    public TagClickListener(TagRecyclerAdapter adapter, int i, TagBean tagBean) {
        this.adapter = adapter;
        this.position = i;
        this.tag = tagBean;
    }

    @Override
    public void onClick(View view) {
        // The listener receives the stored TagBean itself, so it works on the object bound at
        // construction even if the list is changed later.
        TagRecyclerAdapter.getListener(this.adapter).select(this.position, this.tag);
    }
}

/*
 * Forwards a click on a recommended item to the adapter's listener through itemClick. It passes
 * the position that was captured when the listener was created.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.adapter.TeacherDetailRecommendRecyclerAdapter;

/**
 * 导师详情 相关推荐点击监听器
 */
public class TeacherDetailRecommendClickListener implements View.OnClickListener {
    final TeacherDetailRecommendRecyclerAdapter adapter;
    final int position;

    public TeacherDetailRecommendClickListener(TeacherDetailRecommendRecyclerAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        TeacherDetailRecommendRecyclerAdapter.getListener(this.adapter).itemClick(this.position);
    }
}

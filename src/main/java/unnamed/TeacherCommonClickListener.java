/*
 * Forwards a click on a teacher row to the adapter's item listener. It passes the position fixed
 * at construction and ignores the clicked view.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.adapter.TeacherCommonListAdapter;

public class TeacherCommonClickListener implements View.OnClickListener {
    final TeacherCommonListAdapter adapter;
    final int position;

    public TeacherCommonClickListener(TeacherCommonListAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        TeacherCommonListAdapter.getListener(this.adapter).itemOnClick(this.position);
    }
}

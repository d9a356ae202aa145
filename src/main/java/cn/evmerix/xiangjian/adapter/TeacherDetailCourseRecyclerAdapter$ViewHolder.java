package cn.evmerix.xiangjian.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Fields are package-private so the adapter reads them directly. All lookups happen once, when the
 * holder is created.
 */
public class TeacherDetailCourseRecyclerAdapter$ViewHolder extends RecyclerView.ViewHolder {
    private AppCompatImageView cover;
    AppCompatTextView title;
    AppCompatTextView price;
    AppCompatTextView duration;
    AppCompatTextView description;

    public TeacherDetailCourseRecyclerAdapter$ViewHolder(View itemView) {
        super(itemView);
        cover = (AppCompatImageView) itemView.findViewById(2131624089);
        title = (AppCompatTextView) itemView.findViewById(2131624009);
        price = (AppCompatTextView) itemView.findViewById(2131624246);
        duration = (AppCompatTextView) itemView.findViewById(2131624100);
        description = (AppCompatTextView) itemView.findViewById(2131624248);
    }
}

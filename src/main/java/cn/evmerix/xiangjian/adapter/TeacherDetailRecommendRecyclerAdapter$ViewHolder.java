package cn.evmerix.xiangjian.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds the views the recommend adapter fills; each one is looked up once, when the holder is
 * created.
 */
public class TeacherDetailRecommendRecyclerAdapter$ViewHolder extends RecyclerView.ViewHolder {

    AppCompatImageView avatar;
    AppCompatTextView name;
    AppCompatTextView honor;
    AppCompatTextView course;

    public TeacherDetailRecommendRecyclerAdapter$ViewHolder(View itemView) {
        super(itemView);
        avatar = (AppCompatImageView) itemView.findViewById(2131624073);
        name = (AppCompatTextView) itemView.findViewById(2131624106);
        honor = (AppCompatTextView) itemView.findViewById(2131624147);
        course = (AppCompatTextView) itemView.findViewById(2131624248);
    }
}

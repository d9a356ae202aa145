package cn.evmerix.xiangjian.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

/**
 * Looks the thumbnail up once per created view, so binding skips findViewById.
 */
public class TagRecyclerAdapter$ViewHolder extends RecyclerView.ViewHolder {
    ImageView thumbnail;

    public TagRecyclerAdapter$ViewHolder(View itemView) {
        super(itemView);
        thumbnail = (ImageView) itemView.findViewById(2131624005);
    }
}

/*
 * Binds TagBean items to RecyclerView rows that each show one image, loaded through GlideHelper
 * from the bean's thumb. Each bind sets a TagClickListener on the image, built from this adapter,
 * the position and the bean. The private Listener is reachable through the static getListener.
 */
package cn.evmerix.xiangjian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.TagBean;
import cn.evmerix.xiangjian.helper.GlideHelper;

import java.util.List;

import unnamed.TagClickListener;

/**
 * 标签适配器
 *
 */
public class TagRecyclerAdapter extends RecyclerView.Adapter<TagRecyclerAdapter.ViewHolder> {
    private Listener listener;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Not set by the constructor, so it stays null until a caller assigns it. Meanwhile
     * getItemCount returns 0, which keeps onBindViewHolder from running against it.
     */
    public List<TagBean> entities;

    public static Listener getListener(TagRecyclerAdapter adapter) {
        return adapter.listener;
    }

    public TagRecyclerAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params while
        // leaving the attaching to RecyclerView.
        View view = inflater.inflate(R.layout.item_tag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final TagBean bean = entities.get(position);

        GlideHelper.loadTag(context, holder.thumbnail, bean.thumb);

        // Only the image is clickable. The listener is replaced on every bind so it carries the
        // current position and bean.
        holder.thumbnail.setOnClickListener(new TagClickListener(this, position, bean));
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    public interface Listener {
        void select(int position, TagBean item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.image);
        }
    }
}

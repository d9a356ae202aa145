/*
 * List adapter for reviews: each CommentListBean becomes one item_comment row with avatar,
 * nickname, time, an optional course title and the text, and a tap on a row reports its position
 * to the Listener given at construction.
 */
package cn.evmerix.xiangjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.CommentListBean;
import cn.evmerix.xiangjian.helper.GlideHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价列表适配器：头像、昵称、时间、课程名和评价内容
 */
public class CommentAdapter extends BaseAdapter {
    public Context mContext;
    public LayoutInflater mInflater;

    /**
     * Starts empty and is public so the owner can fill or replace it and then call
     * notifyDataSetChanged; getCount also copes with it being set to null.
     */
    public List<CommentListBean> entities;
    private Listener listener;

    public CommentAdapter(Context context, Listener listener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.entities = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int i) {
        return entities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.item_comment, null);
        }
        CommentListBean entity = entities.get(position);
        GlideHelper.loadAvatar(mContext, entity.avatar, (ImageView) view.findViewById(R.id.comment_avatar));
        ((TextView) view.findViewById(R.id.comment_name)).setText(entity.nickname);
        ((TextView) view.findViewById(R.id.comment_time)).setText(entity.time);
        ((TextView) view.findViewById(R.id.comment_course)).setText(entity.course_info == null ? "" : String.format("#%s#", entity.course_info.title));
        ((TextView) view.findViewById(R.id.comment_content)).setText(entity.content);
        // A new listener is set on every bind so a recycled row reports its current position, not
        // the one it was first built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemOnClick(position);
            }
        });
        return view;
    }

    public interface Listener {
        void itemOnClick(int position);
    }
}

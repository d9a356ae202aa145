/*
 * Binds TeacherBean rows into a layout chosen by the caller, using the view ids in to. Views are
 * looked up once when a row is inflated, kept in a ViewHolder stored as the row's tag, and reused
 * when the list recycles the row. Each row gets the teacher's name and two counts, and the icon
 * when one is set.
 */
package com.evmerix.xiangjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerix.xiangjian.bean.TeacherBean;
import com.evmerix.xiangjian.utils.PicassoHelper;
import com.evmerix.xiangjian.utils.Utility;

import java.util.ArrayList;

/**
 * Rows of a broker's teachers. The `to` array holds, in order, the ids of the picture, the name,
 * the "met" count and the "want to meet" count.
 */
public class MyTeacherResourceAdapter extends BaseAdapter {
    Context context;
    int layoutId;
    ArrayList<TeacherBean> listData;
    /**
     * Must hold at least four ids, read as indexes 0 to 3 in getView; a shorter array throws when
     * the first row is inflated.
     */
    int[] to;

    public MyTeacherResourceAdapter(Context context, int layoutId, ArrayList<TeacherBean> listData, int[] to) {
        this.context = context;
        this.layoutId = layoutId;
        this.listData = listData;
        this.to = to;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow the list order, not the teachers.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // attachToRoot is false: the list adds the row itself, and parent only supplies layout
            // params.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iv = (ImageView) convertView.findViewById(to[0]);
            viewHolder.title_tv = (TextView) convertView.findViewById(to[1]);
            viewHolder.num_tv = (TextView) convertView.findViewById(to[2]);
            viewHolder.retain_num_tv = (TextView) convertView.findViewById(to[3]);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row carries the holder that was set as its tag when it was inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TeacherBean teacher = listData.get(position);
        if (!Utility.isEmpty(teacher.getJjr_icon())) {
            PicassoHelper.load(context, teacher.getJjr_icon(), viewHolder.iv);
        }
        viewHolder.title_tv.setText(teacher.getName());
        viewHolder.num_tv.setText(teacher.getNum());
        viewHolder.retain_num_tv.setText(teacher.getRetain_num());
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; there is one per inflated row.
     */
    static class ViewHolder {
        ImageView iv;
        TextView title_tv, num_tv, retain_num_tv;
    }
}

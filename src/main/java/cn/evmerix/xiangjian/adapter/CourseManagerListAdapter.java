/*
 * List adapter for a tutor's topics in one of three states chosen by CourseType: listed, waiting
 * for review, or rejected. Each row is a cell_course_manager view with a CourseManagerViewHolder
 * kept in its tag; getView fills title, tags, price and description, picks a status label from the
 * type, and reports taps on the item layout to the Listener.
 */
package cn.evmerix.xiangjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.CourseListBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.CourseManagerViewHolder;

/**
 * 导师话题管理列表（上架 / 待审核 / 审核失败）
 */
public class CourseManagerListAdapter extends BaseAdapter {
    public Context mContext;
    public List<CourseListBean> entities;
    /**
     * Fixed for the adapter's life, so every row of one adapter takes the same status branch.
     */
    private CourseType type;
    private Listener listener;
    public LayoutInflater mInflater;

    public enum CourseType {
        ok, wait, reject
    }

    public interface Listener {
        void itemOnClick(int position);
    }

    public CourseManagerListAdapter(Context context, List<CourseListBean> entities, CourseType type, Listener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // A null list is replaced by an empty one, which lets getCount call size() without a null
        // check.
        this.entities = entities == null ? new ArrayList<CourseListBean>() : entities;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cell_course_manager, parent, false);
        }
        // A holder is made only the first time a view is seen and stored in its tag, so each
        // recycled view reuses its own holder.
        CourseManagerViewHolder holder = (CourseManagerViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new CourseManagerViewHolder(this, convertView);
            convertView.setTag(holder);
        }

        CourseListBean entity = entities.get(position);
        CourseManagerViewHolder.getTitleText(holder).setText(entity.title);
        CourseManagerViewHolder.getTagText(holder).setText(entity.tags_title);
        // Cost and duration go into the pattern as they come, e.g. cost 200 and duration 1.5 give
        // ￥200 / 1.5小时.
        CourseManagerViewHolder.getPriceText(holder).setText(String.format("￥%s / %s小时", entity.cost, entity.duration));
        CourseManagerViewHolder.getDescriptionText(holder).setText(entity.description);

        // 上架的话题若有修改在审核或被拒，单独提示
        String status;
        if (type == CourseType.ok) {
            // For listed topics a change under review wins over a rejected change, and only with
            // neither flag set does the row read as listed.
            status = entity.isNewChangeInCheck ? "修改审核中" : entity.isNewChangeInReject ? "修改未通过" : "已上架";
        } else if (type == CourseType.wait) {
            status = "审核中";
        } else {
            status = "审核失败";
        }
        CourseManagerViewHolder.getStatusText(holder).setText(status);

        CourseManagerViewHolder.getItemLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemOnClick(position);
            }
        });
        return convertView;
    }
}

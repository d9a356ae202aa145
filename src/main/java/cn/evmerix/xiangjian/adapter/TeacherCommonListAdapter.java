/*
 * Shows each TeacherCommonListBean as a row with name, honor, avatar and a variable number of
 * course rows, each with a title and one price. Row views are recycled with a
 * TeacherCommonViewHolder cached in the tag. getView rebinds the course views already inside the
 * holder's course layout, hides the surplus and inflates more through createCourseView, which
 * shares bindCourseView with the reuse path. A TeacherCommonClickListener built from this adapter
 * and the position is attached on each bind.
 */
package cn.evmerix.xiangjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.PromotionListBean;
import cn.evmerix.xiangjian.bean.TeacherCommonListBean;
import cn.evmerix.xiangjian.bean.TeacherCommonListBean.CourseListBean;
import cn.evmerix.xiangjian.helper.GlideHelper;
import cn.evmerix.xiangjian.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.TeacherCommonClickListener;
import unnamed.TeacherCommonViewHolder;

/**
 * 老师常用列表适配器
 *
 */
public class TeacherCommonListAdapter extends BaseAdapter {
    private Listener listener;

    public Context mContext;
    public LayoutInflater mInflater;
    /**
     * Public list, empty at construction; null gives zero rows.
     */
    public List<TeacherCommonListBean> entities;

    /**
     * Exposes the private listener to code holding the adapter.
     */
    public static Listener getListener(TeacherCommonListAdapter adapter) {
        return adapter.listener;
    }

    public TeacherCommonListAdapter(Context context, Listener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        entities = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.item_teacher_common, null);
        final TeacherCommonViewHolder viewHolder = obtainViewHolder(convertView);
        TeacherCommonListBean bean = entities.get(position);

        TeacherCommonViewHolder.getNameText(viewHolder).setText(bean.realname);
        TeacherCommonViewHolder.getSubtitleText(viewHolder).setText(bean.honor);
        GlideHelper.loadAvatar(mContext, bean.avatar, TeacherCommonViewHolder.getAvatarImage(viewHolder));

        // reuse the existing course rows, hide the surplus ones and add any that are missing
        int addedCount = 0;
        // After this loop addedCount is the smaller of the existing child count and the course
        // count. For example, a recycled row with 3 course views showing a teacher with 1 course
        // binds child 0, hides children 1 and 2, and ends with addedCount 1. bean.course_list must
        // not be null, because the next loop always reads its size.
        for (int i = 0; i < TeacherCommonViewHolder.getCourseLayout(viewHolder).getChildCount(); i++) {
            View singleItemView = TeacherCommonViewHolder.getCourseLayout(viewHolder).getChildAt(i);
            if (i < bean.course_list.size()) {
                bindCourseView(singleItemView, bean.course_list.get(i));
                singleItemView.setVisibility(View.VISIBLE);
                addedCount++;
            } else {
                singleItemView.setVisibility(View.GONE);
            }
        }
        // Continues from addedCount: a row with 1 course view showing 3 courses adds two new
        // views. Views are never removed, so a recycled row keeps as many children as the most
        // courses it has shown and hides the extras.
        for (int i = addedCount; i < bean.course_list.size(); i++) {
            TeacherCommonViewHolder.getCourseLayout(viewHolder).addView(createCourseView(bean.course_list.get(i)));
        }

        TeacherCommonViewHolder.getItemLayout(viewHolder).setOnClickListener(new TeacherCommonClickListener(this, position));

        return convertView;
    }

    private TeacherCommonViewHolder obtainViewHolder(View itemView) {
        TeacherCommonViewHolder viewHolder = (TeacherCommonViewHolder) itemView.getTag();
        if (viewHolder == null) {
            viewHolder = new TeacherCommonViewHolder(this, itemView);
            itemView.setTag(viewHolder);
        }
        return viewHolder;
    }

    /**
     * Inflates with no parent; the caller adds the bound view to the course layout.
     */
    private View createCourseView(TeacherCommonListBean.CourseListBean bean) {
        View view = mInflater.inflate(R.layout.item_teacher_common_course, null);
        bindCourseView(view, bean);
        return view;
    }

    /**
     * Used by both the reuse and the creation path and looks up its two text views on every call.
     * With a promotion only the promotional cost is shown, otherwise the regular cost, and the
     * original price is not struck through.
     */
    private void bindCourseView(View view, TeacherCommonListBean.CourseListBean bean) {
        TextView titleText = (TextView) view.findViewById(R.id.title);
        TextView priceText = (TextView) view.findViewById(R.id.money);

        titleText.setText(bean.title);
        String price;
        if (bean.promotion == PromotionListBean.HAS_PROMOTION) {
            price = String.format("%s 元/次 ", StringUtil.formatNumber(bean.promotion_cost));
        } else {
            price = String.format("%s 元/次 ", StringUtil.formatNumber(bean.cost));
        }
        priceText.setText(price);
    }

    public interface Listener {
        void itemOnClick(int position);
    }
}

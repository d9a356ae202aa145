/*
 * Binds a list of teacher entries to list cells. Each cell shows the teacher's name, honor line
 * and avatar, plus one row per course with its per-session price. getView reuses a recycled cell
 * when it is given one, and getHolder keeps a FavoriteTeacherViewHolder in the view's tag so child
 * lookups happen once per inflated view. Course rows already in the cell are rebound or hidden;
 * only the rows still needed are inflated by createCourseView, and bindCourseView fills each row.
 * Cell clicks go through a FavoriteTeacherClickListener built with this adapter and the position,
 * which reaches the private listener through the static getListener.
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

import unnamed.FavoriteTeacherClickListener;
import unnamed.FavoriteTeacherViewHolder;

public class FavoriteTeacherListAdapter extends BaseAdapter {
    public Context mContext;
    public LayoutInflater mInflater;

    public List<TeacherCommonListBean> entities;
    private Listener listener;

    // used by the click listener class to reach the listener
    public static Listener getListener(FavoriteTeacherListAdapter adapter) {
        return adapter.listener;
    }

    public FavoriteTeacherListAdapter(Context context, Listener listener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.entities = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem and getView index entities directly, so
        // they rely on the list being set and the position being in range.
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
            view = mInflater.inflate(R.layout.cell_favorite_teacher, null);
        }
        FavoriteTeacherViewHolder mHolder = getHolder(view);

        TeacherCommonListBean entity = entities.get(position);
        FavoriteTeacherViewHolder.getNameText(mHolder).setText(entity.realname);
        FavoriteTeacherViewHolder.getSubtitleText(mHolder).setText(entity.honor);

        // 添加课
        int courseBoundCount = 0;
        View tagItemBase;
        // Course rows are reused before any are added. With three rows left from an earlier bind
        // and two courses, rows 0 and 1 are bound and shown, row 2 is hidden and courseBoundCount
        // ends at 2. With four courses, all three rows are rebound and one is appended below.
        // Appended rows stay in the layout when the cell is recycled, so its row count only grows.
        for (int i = 0; i < FavoriteTeacherViewHolder.getCourseLayout(mHolder).getChildCount(); i++) {
            tagItemBase = FavoriteTeacherViewHolder.getCourseLayout(mHolder).getChildAt(i);
            if (i >= entity.course_list.size()) {
                tagItemBase.setVisibility(View.GONE);
            } else {
                bindCourseView(tagItemBase, entity.course_list.get(i));
                tagItemBase.setVisibility(View.VISIBLE);
                courseBoundCount++;
            }
        }

        // 添加剩余课程
        for (int i = courseBoundCount; i < entity.course_list.size(); i++) {
            FavoriteTeacherViewHolder.getCourseLayout(mHolder).addView(createCourseView(entity.course_list.get(i)));
        }

        // 导入头像
        GlideHelper.loadAvatar(mContext, entity.avatar, FavoriteTeacherViewHolder.getAvatarImage(mHolder));

        // A new listener is created on every bind, so the click reports the position this cell
        // shows now, not the one it showed before it was recycled.
        FavoriteTeacherViewHolder.getItemLayout(mHolder).setOnClickListener(new FavoriteTeacherClickListener(this, position));
        return view;
    }

    private FavoriteTeacherViewHolder getHolder(View view) {
        FavoriteTeacherViewHolder mHolder = ((FavoriteTeacherViewHolder) view.getTag());
        if (mHolder == null) {
            mHolder = new FavoriteTeacherViewHolder(this, view);
            view.setTag(mHolder);
        }
        return mHolder;
    }

    private View createCourseView(TeacherCommonListBean.CourseListBean course) {
        View tagBase = mInflater.inflate(R.layout.view_course_base, null);
        bindCourseView(tagBase, course);
        return tagBase;
    }

    /**
     * Shows promotion_cost when promotion equals PromotionListBean.HAS_PROMOTION and cost
     * otherwise, each formatted with StringUtil.formatNumber and followed by the per-session unit.
     */
    private void bindCourseView(View tagBase, TeacherCommonListBean.CourseListBean course) {
        TextView titleText = (TextView) tagBase.findViewById(R.id.tv_title);
        TextView costText = (TextView) tagBase.findViewById(R.id.tv_cost);

        titleText.setText(course.title);
        costText.setText(course.promotion == PromotionListBean.HAS_PROMOTION ? String.format("%s 元/次 ", StringUtil.formatNumber(course.promotion_cost)) : String.format("%s 元/次 ", StringUtil.formatNumber(course.cost)));
    }

    public interface Listener {
        void itemOnClick(int position);
    }
}

/*
 * Binds TeacherDetailBean.CourseListBean items to RecyclerView rows with a title, a per-session
 * price, a duration and a description. The promotion flag picks either the promotional or the
 * regular cost, shown without a strikethrough. Each bind attaches a
 * TeacherDetailCourseClickListener to the whole item, built from this adapter and the position.
 * The private Listener is reachable through the static getListener.
 */
package cn.evmerix.xiangjian.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.PromotionListBean;
import cn.evmerix.xiangjian.bean.TeacherDetailBean;
import cn.evmerix.xiangjian.utils.StringUtil;

import java.util.List;

import unnamed.TeacherDetailCourseClickListener;

/**
 * 达人详情适配器
 *
 */
public class TeacherDetailCourseRecyclerAdapter extends RecyclerView.Adapter<TeacherDetailCourseRecyclerAdapter.ViewHolder> {
    private Listener listener;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until a caller assigns it; getItemCount then reports 0.
     */
    public List<TeacherDetailBean.CourseListBean> entities;

    public static Listener getListener(TeacherDetailCourseRecyclerAdapter adapter) {
        return adapter.listener;
    }

    public TeacherDetailCourseRecyclerAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView attaches the view itself while the parent still
        // supplies layout params.
        View view = inflater.inflate(R.layout.item_teacher_detail_course, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final TeacherDetailBean.CourseListBean bean = entities.get(position);

        holder.title.setText(bean.title);

        String price;
        // For example, with the promotion set and promotion_cost formatting as "80", the row shows
        // "80 元/次"; otherwise the regular cost is shown in the same format.
        if (bean.promotion == PromotionListBean.HAS_PROMOTION) {
            price = StringUtil.formatNumber(bean.promotion_cost);
        } else {
            price = StringUtil.formatNumber(bean.cost);
        }

        // Set on every bind so the click carries this row's current position.
        holder.itemView.setOnClickListener(new TeacherDetailCourseClickListener(this, position));
        holder.price.setText(String.format("%s 元/次", price));
        holder.duration.setText(bean.duration);
        holder.description.setText(bean.description);
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    public interface Listener {
        void itemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView cover;
        AppCompatTextView title;
        AppCompatTextView price;
        AppCompatTextView duration;
        AppCompatTextView description;

        /**
         * Looks up all views once per holder, so each bind only sets values.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            cover = (AppCompatImageView) itemView.findViewById(R.id.tips);
            title = (AppCompatTextView) itemView.findViewById(R.id.title);
            price = (AppCompatTextView) itemView.findViewById(R.id.price);
            duration = (AppCompatTextView) itemView.findViewById(R.id.time);
            description = (AppCompatTextView) itemView.findViewById(R.id.desc);
        }
    }
}

/*
 * Binds TeacherDetailBean.RelatedBean entries to RecyclerView rows showing a name, an avatar, an
 * honor and the title of the first course. Each bind attaches a
 * TeacherDetailRecommendClickListener, built from this adapter and the position, to the whole
 * item. The private Listener is reachable through the static getListener.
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
import cn.evmerix.xiangjian.bean.TeacherDetailBean;
import cn.evmerix.xiangjian.helper.GlideHelper;

import java.util.List;

import unnamed.TeacherDetailRecommendClickListener;

/**
 * 达人详情适配器
 *
 */
public class TeacherDetailRecommendRecyclerAdapter extends RecyclerView.Adapter<TeacherDetailRecommendRecyclerAdapter.ViewHolder> {

    private Listener listener;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until a caller assigns it; getItemCount returns 0 then.
     */
    public List<TeacherDetailBean.RelatedBean> entities;

    public static Listener getListener(TeacherDetailRecommendRecyclerAdapter adapter) {
        return adapter.listener;
    }

    public TeacherDetailRecommendRecyclerAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_teacher_detail_recommend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        TeacherDetailBean.RelatedBean teacher = entities.get(position);

        holder.name.setText(teacher.realname);
        GlideHelper.loadAvatar(context, teacher.avatar, holder.avatar);

        holder.honor.setText(teacher.honor);
        // Only the first course's title is shown. A null or empty course list writes an empty
        // string, which clears text left over from the holder's previous item.
        if (teacher.course_list != null && teacher.course_list.size() > 0) {
            holder.course.setText(teacher.course_list.get(0).title);
        } else {
            holder.course.setText("");
        }
        // Replaced on each bind so the click reports the current position.
        holder.itemView.setOnClickListener(new TeacherDetailRecommendClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    public interface Listener {
        void itemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView avatar;
        AppCompatTextView name;
        AppCompatTextView honor;
        AppCompatTextView course;

        /**
         * Maps the views once per holder: honor goes into R.id.tag and the course title into
         * R.id.desc.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (AppCompatImageView) itemView.findViewById(R.id.avatar);
            name = (AppCompatTextView) itemView.findViewById(R.id.name);
            honor = (AppCompatTextView) itemView.findViewById(R.id.tag);
            course = (AppCompatTextView) itemView.findViewById(R.id.desc);
        }
    }
}

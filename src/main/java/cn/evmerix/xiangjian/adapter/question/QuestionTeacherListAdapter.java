/*
 * Binds a load-more list of QuestionUserBean rows. Each bean is handed to a
 * QuestionTeacherHeaderView, and a click listener carrying the bean's wx_userid is attached.
 * Load-more and the entities list are handled by RecyclerLoadMoreBaseAdapter.
 */
package cn.evmerix.xiangjian.adapter.question;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.question.QuestionUserBean;
import cn.evmerix.xiangjian.view.combinedView.QuestionTeacherHeaderView;

import unnamed.TeacherAskClickListener;

public class QuestionTeacherListAdapter extends RecyclerLoadMoreBaseAdapter {
    private LayoutInflater inflater;
    public Context context;

    public QuestionTeacherListAdapter(Context context, RecyclerView recyclerView, OnLoadMoreListener loadMoreListener) {
        super(context, recyclerView);
        inflater = LayoutInflater.from(context);
        setOnLoadMoreListener(loadMoreListener);
        // Kept in its own public field, alongside the base class's mContext.
        this.context = context;
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holderA, int position) {
        Holder holder = (Holder) holderA;
        QuestionUserBean entity = (QuestionUserBean) entities.get(position);

        // The header view fills its own child views from the bean.
        holder.headerView.setData(entity);
        String wx_userid=entity.wx_userid;
        // A fresh listener is made on each bind, so a recycled row always carries the wx_userid of
        // the bean it now shows.
        holder.headerView.setOnClickListener(new TeacherAskClickListener(this,wx_userid));
    }


    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_teacher_home_list, parent, false));
    }

    public static class Holder extends RecyclerView.ViewHolder {

        QuestionTeacherHeaderView headerView;

        public Holder(View itemView) {
            super(itemView);

            headerView = (QuestionTeacherHeaderView) itemView.findViewById(R.id.headerView);
        }
    }
}

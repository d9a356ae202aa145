/*
 * Binds a load-more list of QuestionMyAskBean rows in the comb_question_ask_teacher layout. Each
 * row shows the avatar, nickname, honor, question text and short-formatted time. What the row does
 * when clicked depends on whether the question has expired. The entities list and mContext come
 * from RecyclerLoadMoreBaseAdapter.
 */
package cn.evmerix.xiangjian.adapter.question;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.question.QuestionMyAskBean;
import cn.evmerix.xiangjian.helper.GlideHelper;
import cn.evmerix.xiangjian.utils.TimeHelper;
import cn.evmerix.xiangjian.view.combinedView.CircleAvatarView;

import unnamed.UnAnswerAskClickListener;
import unnamed.UnAnswerItemClickListener;

public class QuestionUnAnswerListAdapter extends RecyclerLoadMoreBaseAdapter {
    private LayoutInflater inflater;

    public QuestionUnAnswerListAdapter(Context context, RecyclerView recyclerView, OnLoadMoreListener loadMoreListener) {
        super(context, recyclerView);
        inflater = LayoutInflater.from(context);
        setOnLoadMoreListener(loadMoreListener);
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holderA, int position) {
        Holder holder = (Holder) holderA;
        QuestionMyAskBean entity = (QuestionMyAskBean) entities.get(position);

        // The avatar goes into the inner image of the combined CircleAvatarView.
        GlideHelper.loadAvatar(mContext, entity.headimgurl, holder.avatar.getImage());
        holder.nickname.setText(entity.nickname);
        holder.honor.setText(entity.honor);
        holder.contents.setText(entity.contents);
        String timeText = TimeHelper.getCommonTimeFormatShortTimestamp(entity.time);
        holder.time.setText(timeText);
        // Expired rows show "已过期" and get UnAnswerAskClickListener; the others get an empty label
        // and UnAnswerItemClickListener. Each branch replaces both the label and the listener, so
        // a recycled row never keeps the text or click action of its previous question.
        if (entity.expired) {
            holder.statusText.setText("已过期");
            // The listener is set on the whole row view, not on a child view.
            holder.itemView.setOnClickListener(new UnAnswerAskClickListener(this,entity));
        } else {
            holder.statusText.setText("");
            holder.itemView.setOnClickListener(new UnAnswerItemClickListener(this,entity));
        }
    }


    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.comb_question_ask_teacher, parent, false));
    }

    public static class Holder extends RecyclerView.ViewHolder {

        TextView nickname;
        TextView contents;
        CircleAvatarView avatar;
        TextView honor;
        TextView time;
        TextView statusText;

        public Holder(View itemView) {
            super(itemView);

            avatar = (CircleAvatarView) itemView.findViewById(R.id.avatar);
            nickname = (TextView) itemView.findViewById(R.id.nickname);
            honor = (TextView) itemView.findViewById(R.id.honor);
            contents = (TextView) itemView.findViewById(R.id.contents);
            time = (TextView) itemView.findViewById(R.id.time);
            // Holds the layout's expiredLabel view under the name statusText.
            statusText = (TextView) itemView.findViewById(R.id.expiredLabel);
        }
    }
}

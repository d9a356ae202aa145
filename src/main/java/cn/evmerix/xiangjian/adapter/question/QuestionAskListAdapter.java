/*
 * Binds a load-more RecyclerView list of QuestionMyAskBean rows into the comb_question_ask_teacher
 * layout. Each row shows the avatar, nickname, honor, question text, a short-formatted time and an
 * expired label. The entities list and mContext come from RecyclerLoadMoreBaseAdapter; this class
 * supplies holder creation and per-row binding, and hands the load-more callback to the base class
 * at construction.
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

public class QuestionAskListAdapter extends RecyclerLoadMoreBaseAdapter {
    private LayoutInflater inflater;

    public QuestionAskListAdapter(Context context, RecyclerView recyclerView, OnLoadMoreListener loadMoreListener) {
        super(context, recyclerView);
        inflater = LayoutInflater.from(context);
        // Registered here so the base class holds the caller's load-more callback from
        // construction on.
        setOnLoadMoreListener(loadMoreListener);
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holderA, int position) {
        Holder holder = (Holder) holderA;
        QuestionMyAskBean entity = (QuestionMyAskBean) entities.get(position);

        // The avatar is loaded into the inner image of the combined CircleAvatarView, not into the
        // view itself.
        GlideHelper.loadAvatar(mContext, entity.headimgurl, holder.avatar.getImage());
        holder.nickname.setText(entity.nickname);
        holder.honor.setText(entity.honor);
        holder.contents.setText(entity.contents);
        String timeText = TimeHelper.getCommonTimeFormatShortTimestamp(entity.time);
        holder.time.setText(timeText);
        // The else branch clears the label because holders are reused; without it, a row that once
        // showed an expired question would keep the label.
        if (entity.expired) {
            holder.expiredLabel.setText("已过期");
        } else {
            holder.expiredLabel.setText("");
        }
    }


    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached (false), so the parent's layout params
        // apply and the RecyclerView adds the view itself.
        return new Holder(inflater.inflate(R.layout.comb_question_ask_teacher, parent, false));
    }

    /**
     * Caches the row's child views once per inflation, so binding does no view lookups.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        TextView nickname;
        TextView contents;
        CircleAvatarView avatar;
        TextView honor;
        TextView time;
        TextView expiredLabel;

        public Holder(View itemView) {
            super(itemView);

            avatar = (CircleAvatarView) itemView.findViewById(R.id.avatar);
            nickname = (TextView) itemView.findViewById(R.id.nickname);
            honor = (TextView) itemView.findViewById(R.id.honor);
            contents = (TextView) itemView.findViewById(R.id.contents);
            time = (TextView) itemView.findViewById(R.id.time);
            expiredLabel = (TextView) itemView.findViewById(R.id.expiredLabel);
        }
    }
}

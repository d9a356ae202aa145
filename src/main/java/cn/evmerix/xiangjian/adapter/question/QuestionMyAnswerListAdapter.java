/*
 * Binds a load-more list of QuestionBean rows into the comb_question_ask_teacher layout. Each row
 * shows the creator's avatar, nickname and honor, the text of the first content item and the
 * short-formatted creation time. The layout's expiredLabel view is held as statusText and always
 * blanked, so this list shows no status. The entities list and mContext come from
 * RecyclerLoadMoreBaseAdapter.
 */
package cn.evmerix.xiangjian.adapter.question;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.helper.GlideHelper;
import cn.evmerix.xiangjian.utils.TimeHelper;
import cn.evmerix.xiangjian.view.combinedView.CircleAvatarView;

public class QuestionMyAnswerListAdapter extends RecyclerLoadMoreBaseAdapter {
    private LayoutInflater inflater;

    public QuestionMyAnswerListAdapter(Context context, RecyclerView recyclerView, OnLoadMoreListener loadMoreListener) {
        super(context, recyclerView);
        inflater = LayoutInflater.from(context);
        setOnLoadMoreListener(loadMoreListener);
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holderA, int position) {
        Holder holder = (Holder) holderA;
        // Each bound bean needs a non-null creator and at least one contents item, since both are
        // read here without checks.
        QuestionBean entity = (QuestionBean) entities.get(position);

        GlideHelper.loadAvatar(mContext, entity.creator.headimgurl, holder.avatar.getImage());
        holder.nickname.setText(entity.creator.nickname);
        holder.honor.setText(entity.creator.honor);
        holder.contents.setText(entity.contents.get(0).text);
        // Formats createtime, the creation timestamp of the QuestionBean.
        String timeText = TimeHelper.getCommonTimeFormatShortTimestamp(entity.createtime);
        holder.time.setText(timeText);
        // Always empty here; it is set on every bind so no text survives in a recycled row.
        holder.statusText.setText("");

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
            // Bound to the layout's expiredLabel id under a different field name.
            statusText = (TextView) itemView.findViewById(R.id.expiredLabel);
        }
    }
}

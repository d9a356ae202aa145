/*
 * Binds the main load-more question list, one QuestionBean per row, and tracks which row's audio
 * is playing. Binding chooses between play mode and buy mode from the own, paid and has_voice
 * flags. It also fills in the author, the answer and the helpful/unhelpful counts, and attaches
 * click listeners from the unnamed package that receive this adapter. Those listeners reach the
 * private listener and the playingId/playingPosition pair through the static accessors.
 * setPlayingId and setPlayComplete then notify the row at playingPosition, so it rebinds and
 * starts or stops its animation.
 */
package cn.evmerix.xiangjian.adapter.question;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.helper.GlideHelper;
import cn.evmerix.xiangjian.utils.StringUtil;
import cn.evmerix.xiangjian.view.combinedView.QuestionBuyButtonView;

import com.orhanobut.logger.Logger;

import unnamed.QuestionItemClickListener;
import unnamed.QuestionPlayClickListener;
import unnamed.QuestionShareClickListener;

public class QuestionListAdapter extends RecyclerLoadMoreBaseAdapter<QuestionBean> {
    private LayoutInflater inflater;
    private Listener listener;

    /**
     * -1 is the idle value for both fields; binding compares playingId with each row's parsed id.
     */
    private int playingId = -1;
    private int playingPosition = -1;

    // Accessors used by the item click listeners
    public static int assignPlayingId(QuestionListAdapter adapter, int playingId) {
        // Returns the value it stored, so a caller can assign and use it in one expression; the
        // other assign accessor works the same way.
        adapter.playingId = playingId;
        return playingId;
    }

    public static Listener getListener(QuestionListAdapter adapter) {
        return adapter.listener;
    }

    public static int getPlayingPosition(QuestionListAdapter adapter) {
        return adapter.playingPosition;
    }

    public static int assignPlayingPosition(QuestionListAdapter adapter, int playingPosition) {
        adapter.playingPosition = playingPosition;
        return playingPosition;
    }

    public QuestionListAdapter(Context context, RecyclerView recyclerView, OnLoadMoreListener loadMoreListener) {
        super(context, recyclerView);
        inflater = LayoutInflater.from(context);
        setOnLoadMoreListener(loadMoreListener);
    }

    /**
     * Until this is called, getListener returns null.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holderA, int position) {
        Holder holder = (Holder) holderA;
        QuestionBean entity = (QuestionBean) entities.get(position);

        // Cleared first so a recycled holder shows no stale question text when contents is null or
        // empty; only the first content item's text is ever shown.
        holder.questionText.setText("");
        if (entity.contents!=null&&entity.contents.size()>0)
            holder.questionText.setText(entity.contents.get(0).text);

        // Without an author, every author field is blanked so that a reused row drops the previous
        // author.
        if (entity.author != null) {
            GlideHelper.loadAvatar(mContext, entity.author.headimgurl, holder.avatar);
            holder.nickname.setText(entity.author.nickname);
            holder.honor.setText(entity.author.honor);
            holder.earningText.setText(String.format("赚了 ￥%s", StringUtil.formatNumber(entity.earning)));
        } else {
            holder.avatar.setImageDrawable(null);
            holder.nickname.setText("");
            holder.honor.setText("");
            holder.earningText.setText("");
        }

        // For own or paid questions, the button appears only as a player when audio exists, and
        // the answer shows when it is non-empty. Otherwise the button always shows in buy mode,
        // audio or text according to has_voice, with the price, and the answer stays hidden.
        if ((entity.own || entity.paid)) { // 如果是自己的问题，或者是已付费的问题
            if (entity.has_voice) { // 有语音可以播放
                holder.buyView.setVisibility(View.VISIBLE);
                holder.buyView.showAudioReadyPayMode(entity.duration);
            } else { // 没语音的话就不放按钮
                holder.buyView.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(entity.answer)) { // 暂时没回答
                holder.answerText.setVisibility(View.GONE);
            } else { // 显示答案
                holder.answerText.setVisibility(View.VISIBLE);
                holder.answerText.setText(entity.answer);
            }
        } else { // 不是自己的问题，也未付费，显示付费按钮
            holder.buyView.setVisibility(View.VISIBLE);
            holder.answerText.setVisibility(View.GONE);
            if (entity.has_voice) { // 有语音
                holder.buyView.showBuyAudioMode(entity.price);
            } else { // 无语音
                holder.buyView.showBuyTextMode(entity.price);
            }
        }

        // 人觉得值或坑
        SpannableString helpfulSpan = new SpannableString(String.valueOf(entity.helpfulCount) + " 人觉得值");
        // The color span covers only the digits. For helpfulCount 12 the text is "12 人觉得值" and the
        // span runs from 0 to 2, so the count is colored and the suffix keeps the default color.
        helpfulSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.xx_single_question_foreground)), 0, String.valueOf(entity.helpfulCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.helpfulText.setText(helpfulSpan);
        SpannableString unhelpfulSpan = new SpannableString(String.valueOf(entity.unhelpfulCount) + " 人觉得坑");
        unhelpfulSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.xx_single_question_foreground)), 0, String.valueOf(entity.unhelpfulCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.unhelpfulText.setText(unhelpfulSpan);

        // A new listener is made on every bind, capturing the current position.
        holder.actionLayout.setOnClickListener(new QuestionItemClickListener(this, position));

        // 处理播放状态
        if (playingId == Integer.parseInt(entity.id)) {
            // Reached when playingId equals entity.id parsed as an int; entity.id must be a
            // decimal integer string, or Integer.parseInt throws NumberFormatException. Every
            // other row stops its animation, so a recycled holder never keeps animating for a
            // different question.
            holder.buyView.startAnimation();
        } else {
            holder.buyView.stopAnimation();
        }
        // Gets both the bean and its position; the button's click handling lives in
        // QuestionPlayClickListener.
        holder.buyView.setOnClickListener(new QuestionPlayClickListener(this, entity, position));

        if (entity.wx_share == null) {
            // INVISIBLE keeps the button's space in the layout, so the row does not shift when
            // there is nothing to share.
            holder.shareButton.setVisibility(View.INVISIBLE);
        } else {
            holder.shareButton.setVisibility(View.VISIBLE);
            holder.shareButton.setOnClickListener(new QuestionShareClickListener(this, entity));
        }
    }


    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_question_home_list, parent, false));
    }

    /**
     * Logs the old and new id, then rebinds the row at playingPosition, which holds whatever the
     * accessors last stored there.
     */
    public void setPlayingId(int playId) {
        Logger.i("lastPlayingId:" + playingId);
        this.playingId = playId;
        Logger.i("playingId:" + playId);
        notifyItemChanged(playingPosition);
    }

    /**
     * The order matters: the row at the old playingPosition is notified before the position is
     * reset, so it rebinds with playingId -1 and stops animating. Resetting first would notify
     * position -1 and leave the old row animating.
     */
    public void setPlayComplete() {
        playingId = -1;
        notifyItemChanged(playingPosition);
        playingPosition = -1;
    }

    /**
     * Holds the row's child views, looked up once per inflation.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        TextView questionText;
        ImageView avatar;
        TextView nickname;
        TextView earningText;
        TextView honor;

        QuestionBuyButtonView buyView;

        TextView answerText;

        TextView helpfulText;
        TextView unhelpfulText;
        LinearLayout actionLayout;
        ImageButton shareButton;

        public Holder(View itemView) {
            super(itemView);

            questionText = (TextView) itemView.findViewById(R.id.questionText);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            nickname = (TextView) itemView.findViewById(R.id.nickname);
            earningText = (TextView) itemView.findViewById(R.id.earningText);
            honor = (TextView) itemView.findViewById(R.id.honor);

            buyView = (QuestionBuyButtonView) itemView.findViewById(R.id.buyView);

            answerText = (TextView) itemView.findViewById(R.id.answerText);

            helpfulText = (TextView) itemView.findViewById(R.id.helpfulText);
            unhelpfulText = (TextView) itemView.findViewById(R.id.unhelpfulText);
            actionLayout = (LinearLayout) itemView.findViewById(R.id.action_layout);
            shareButton = (ImageButton) itemView.findViewById(R.id.shareButton);
        }
    }

    /**
     * Row callbacks; this class only stores the instance and exposes it through getListener.
     */
    public interface Listener {
        void onItemClick(int position);
        void onPlay(int position);
        void onBuy(int position);
    }

}

package unnamed;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.evmerix.xiangjian.adapter.RecommendAdapter;

/**
 * Holds the child views of one RecommendAdapter row, using the same ids and view types as
 * PromotionViewHolder and TopicTeacherViewHolder.
 */
public class RecommendViewHolder {
    final RecommendAdapter adapter;
    private AppCompatTextView titleText;
    private AppCompatTextView descText;
    private FrameLayout coverLayout;
    private AppCompatImageView avatarImage;
    private AppCompatTextView nameText;
    private AppCompatTextView subtitleText;
    private View divider;
    private AppCompatTextView attrText;
    private AppCompatTextView amountText;
    private RelativeLayout itemLayout;

    /**
     * The casts depend on the inflated layout's view types. A plain TextView under one of these
     * ids makes the AppCompatTextView cast throw ClassCastException, and a missing id leaves its
     * field null.
     */
    public RecommendViewHolder(RecommendAdapter adapter, View view) {
        this.adapter = adapter;
        this.titleText = (AppCompatTextView) view.findViewById(2131624009);
        this.descText = (AppCompatTextView) view.findViewById(2131624246);
        this.coverLayout = (FrameLayout) view.findViewById(2131624146);
        this.avatarImage = (AppCompatImageView) view.findViewById(2131624073);
        this.nameText = (AppCompatTextView) view.findViewById(2131624106);
        this.subtitleText = (AppCompatTextView) view.findViewById(2131624147);
        this.divider = view.findViewById(2131624348);
        this.attrText = (AppCompatTextView) view.findViewById(2131624349);
        this.amountText = (AppCompatTextView) view.findViewById(2131624350);
        this.itemLayout = (RelativeLayout) view.findViewById(2131624247);
    }

    /**
     * Static accessors return the views found in the constructor; the holder must not be null.
     */
    public static AppCompatTextView getTitleText(RecommendViewHolder holder) {
        return holder.titleText;
    }

    public static AppCompatTextView getDescText(RecommendViewHolder holder) {
        return holder.descText;
    }

    public static AppCompatTextView getNameText(RecommendViewHolder holder) {
        return holder.nameText;
    }

    public static AppCompatTextView getSubtitleText(RecommendViewHolder holder) {
        return holder.subtitleText;
    }

    public static AppCompatTextView getAttrText(RecommendViewHolder holder) {
        return holder.attrText;
    }

    public static AppCompatTextView getAmountText(RecommendViewHolder holder) {
        return holder.amountText;
    }

    public static AppCompatImageView getAvatarImage(RecommendViewHolder holder) {
        return holder.avatarImage;
    }

    public static RelativeLayout getItemLayout(RecommendViewHolder holder) {
        return holder.itemLayout;
    }
}

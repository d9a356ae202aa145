package unnamed;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.evmerix.xiangjian.adapter.PromotionAdapter;

/**
 * Holds the child views of one PromotionAdapter row. RecommendViewHolder and
 * TopicTeacherViewHolder look up the same ten ids with the same view types.
 */
public class PromotionViewHolder {
    final PromotionAdapter adapter;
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
     * Each cast assumes the view type in the inflated layout. A plain TextView under one of these
     * ids would make the AppCompatTextView cast throw ClassCastException, and a missing id leaves
     * its field null.
     */
    public PromotionViewHolder(PromotionAdapter adapter, View view) {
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
    public static AppCompatTextView getTitleText(PromotionViewHolder holder) {
        return holder.titleText;
    }

    public static AppCompatTextView getDescText(PromotionViewHolder holder) {
        return holder.descText;
    }

    public static AppCompatTextView getNameText(PromotionViewHolder holder) {
        return holder.nameText;
    }

    public static AppCompatTextView getSubtitleText(PromotionViewHolder holder) {
        return holder.subtitleText;
    }

    public static AppCompatTextView getAttrText(PromotionViewHolder holder) {
        return holder.attrText;
    }

    public static AppCompatTextView getAmountText(PromotionViewHolder holder) {
        return holder.amountText;
    }

    public static RelativeLayout getItemLayout(PromotionViewHolder holder) {
        return holder.itemLayout;
    }

    public static AppCompatImageView getAvatarImage(PromotionViewHolder holder) {
        return holder.avatarImage;
    }
}

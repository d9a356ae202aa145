package unnamed;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.evmerix.xiangjian.adapter.TopicTeacherListAdapter;

/**
 * 话题老师 导师视图持有者
 */
public class TopicTeacherViewHolder {
    final TopicTeacherListAdapter adapter;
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
     * The ids and view types match PromotionViewHolder and RecommendViewHolder. A plain TextView
     * under one of these ids makes the AppCompatTextView cast throw ClassCastException, and a
     * missing id leaves its field null.
     */
    public TopicTeacherViewHolder(TopicTeacherListAdapter adapter, View view) {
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
     * Static accessors return the views found in the constructor; the holder must not be null, and
     * a returned view is null when the layout lacked its id.
     */
    public static AppCompatTextView getTitleText(TopicTeacherViewHolder holder) {
        return holder.titleText;
    }

    public static AppCompatTextView getDescText(TopicTeacherViewHolder holder) {
        return holder.descText;
    }

    public static AppCompatTextView getNameText(TopicTeacherViewHolder holder) {
        return holder.nameText;
    }

    public static AppCompatTextView getSubtitleText(TopicTeacherViewHolder holder) {
        return holder.subtitleText;
    }

    public static AppCompatTextView getAttrText(TopicTeacherViewHolder holder) {
        return holder.attrText;
    }

    public static AppCompatTextView getAmountText(TopicTeacherViewHolder holder) {
        return holder.amountText;
    }

    public static AppCompatImageView getAvatarImage(TopicTeacherViewHolder holder) {
        return holder.avatarImage;
    }

    public static RelativeLayout getItemLayout(TopicTeacherViewHolder holder) {
        return holder.itemLayout;
    }
}

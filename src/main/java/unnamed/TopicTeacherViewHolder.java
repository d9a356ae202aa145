/*
 * Caches the views of one teacher item: the title and price, the avatar, the name and subtitle,
 * the want and buy counts, and the row layout. All are found once in the constructor from the
 * inflated row. The adapter then reaches them through static accessors that take the holder, so
 * later binds reuse the same view objects. The row must provide the same ids and AppCompat widget
 * classes as the other priced-item holders.
 */
package unnamed;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.TopicTeacherListAdapter;

/**
 * 话题老师 导师视图持有者
 */
public class TopicTeacherViewHolder {
    final TopicTeacherListAdapter adapter;
    private AppCompatTextView titleText;
    private AppCompatTextView priceText;
    private FrameLayout avatarLayout;
    private AppCompatImageView avatarImage;
    private AppCompatTextView nameText;
    private AppCompatTextView subtitleText;
    private View divider;
    private AppCompatTextView wantCountText;
    private AppCompatTextView buyCountText;
    private RelativeLayout itemLayout;

    /**
     * A missing id leaves its field null, and a view whose class does not match the cast throws
     * ClassCastException, so every id below must exist with the stated widget type.
     */
    public TopicTeacherViewHolder(TopicTeacherListAdapter adapter, View view) {
        this.adapter = adapter;
        this.titleText = (AppCompatTextView) view.findViewById(R.id.title);
        this.priceText = (AppCompatTextView) view.findViewById(R.id.price);
        this.avatarLayout = (FrameLayout) view.findViewById(R.id.avatarArea);
        this.avatarImage = (AppCompatImageView) view.findViewById(R.id.avatar);
        this.nameText = (AppCompatTextView) view.findViewById(R.id.name);
        // The subtitle is bound to R.id.tag, and the counters to R.id.wantCount and R.id.buyCount.
        this.subtitleText = (AppCompatTextView) view.findViewById(R.id.tag);
        this.divider = view.findViewById(R.id.divide_line);
        this.wantCountText = (AppCompatTextView) view.findViewById(R.id.wantCount);
        this.buyCountText = (AppCompatTextView) view.findViewById(R.id.buyCount);
        this.itemLayout = (RelativeLayout) view.findViewById(R.id.itemArea);
    }

    /**
     * Each accessor reads the field directly, so a null holder throws NullPointerException.
     */
    public static AppCompatTextView getTitleText(TopicTeacherViewHolder holder) {
        return holder.titleText;
    }

    public static AppCompatTextView getPriceText(TopicTeacherViewHolder holder) {
        return holder.priceText;
    }

    public static AppCompatTextView getNameText(TopicTeacherViewHolder holder) {
        return holder.nameText;
    }

    public static AppCompatTextView getSubtitleText(TopicTeacherViewHolder holder) {
        return holder.subtitleText;
    }

    public static AppCompatTextView getWantCountText(TopicTeacherViewHolder holder) {
        return holder.wantCountText;
    }

    public static AppCompatTextView getBuyCountText(TopicTeacherViewHolder holder) {
        return holder.buyCountText;
    }

    public static AppCompatImageView getAvatarImage(TopicTeacherViewHolder holder) {
        return holder.avatarImage;
    }

    public static RelativeLayout getItemLayout(TopicTeacherViewHolder holder) {
        return holder.itemLayout;
    }
}

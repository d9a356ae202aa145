/*
 * Caches the views of one item row: the title and price, the avatar, the name and subtitle, the
 * want and buy counts, and the row layout. All are found once in the constructor and then handed
 * to the adapter through static accessors that take the holder. Each later bind therefore reuses
 * the same view objects without searching the row again.
 */
package unnamed;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.RecommendAdapter;

public class RecommendViewHolder {
    final RecommendAdapter adapter;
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
     * ClassCastException. The AppCompat casts require AppCompat widgets in the layout.
     */
    public RecommendViewHolder(RecommendAdapter adapter, View view) {
        this.adapter = adapter;
        this.titleText = (AppCompatTextView) view.findViewById(R.id.title);
        this.priceText = (AppCompatTextView) view.findViewById(R.id.price);
        this.avatarLayout = (FrameLayout) view.findViewById(R.id.avatarArea);
        this.avatarImage = (AppCompatImageView) view.findViewById(R.id.avatar);
        this.nameText = (AppCompatTextView) view.findViewById(R.id.name);
        // The subtitle comes from R.id.tag, and the counters from R.id.wantCount and
        // R.id.buyCount.
        this.subtitleText = (AppCompatTextView) view.findViewById(R.id.tag);
        this.divider = view.findViewById(R.id.divide_line);
        this.wantCountText = (AppCompatTextView) view.findViewById(R.id.wantCount);
        this.buyCountText = (AppCompatTextView) view.findViewById(R.id.buyCount);
        this.itemLayout = (RelativeLayout) view.findViewById(R.id.itemArea);
    }

    /**
     * Each accessor reads the field directly, so a null holder throws NullPointerException.
     */
    public static AppCompatTextView getTitleText(RecommendViewHolder holder) {
        return holder.titleText;
    }

    public static AppCompatTextView getPriceText(RecommendViewHolder holder) {
        return holder.priceText;
    }

    public static AppCompatTextView getNameText(RecommendViewHolder holder) {
        return holder.nameText;
    }

    public static AppCompatTextView getSubtitleText(RecommendViewHolder holder) {
        return holder.subtitleText;
    }

    public static AppCompatTextView getWantCountText(RecommendViewHolder holder) {
        return holder.wantCountText;
    }

    public static AppCompatTextView getBuyCountText(RecommendViewHolder holder) {
        return holder.buyCountText;
    }

    public static AppCompatImageView getAvatarImage(RecommendViewHolder holder) {
        return holder.avatarImage;
    }

    public static RelativeLayout getItemLayout(RecommendViewHolder holder) {
        return holder.itemLayout;
    }
}

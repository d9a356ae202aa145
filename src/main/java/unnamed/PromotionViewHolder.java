/*
 * Caches the views of one item row: the title and price, the avatar, the name and subtitle, the
 * want and buy counts, and the row layout. All are found once in the constructor from the inflated
 * row. The adapter then reads them through static accessors that take the holder, so a recycled
 * row can be rebound without new lookups. The same ids and widget classes are used by the other
 * two holders with this layout.
 */
package unnamed;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.PromotionAdapter;

public class PromotionViewHolder {
    final PromotionAdapter adapter;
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
     * A missing id leaves its field null, and a view of another class makes the cast throw
     * ClassCastException. The AppCompat casts therefore need the layout to inflate AppCompat
     * widgets.
     */
    public PromotionViewHolder(PromotionAdapter adapter, View view) {
        this.adapter = adapter;
        this.titleText = (AppCompatTextView) view.findViewById(R.id.title);
        this.priceText = (AppCompatTextView) view.findViewById(R.id.price);
        this.avatarLayout = (FrameLayout) view.findViewById(R.id.avatarArea);
        this.avatarImage = (AppCompatImageView) view.findViewById(R.id.avatar);
        this.nameText = (AppCompatTextView) view.findViewById(R.id.name);
        // subtitleText is bound to R.id.tag, and the two counters are bound to R.id.wantCount and
        // R.id.buyCount.
        this.subtitleText = (AppCompatTextView) view.findViewById(R.id.tag);
        this.divider = view.findViewById(R.id.divide_line);
        this.wantCountText = (AppCompatTextView) view.findViewById(R.id.wantCount);
        this.buyCountText = (AppCompatTextView) view.findViewById(R.id.buyCount);
        this.itemLayout = (RelativeLayout) view.findViewById(R.id.itemArea);
    }

    /**
     * Accessors read fields directly, so a null holder throws NullPointerException.
     */
    public static AppCompatTextView getTitleText(PromotionViewHolder holder) {
        return holder.titleText;
    }

    public static AppCompatTextView getPriceText(PromotionViewHolder holder) {
        return holder.priceText;
    }

    public static AppCompatTextView getNameText(PromotionViewHolder holder) {
        return holder.nameText;
    }

    public static AppCompatTextView getSubtitleText(PromotionViewHolder holder) {
        return holder.subtitleText;
    }

    public static AppCompatTextView getWantCountText(PromotionViewHolder holder) {
        return holder.wantCountText;
    }

    public static AppCompatTextView getBuyCountText(PromotionViewHolder holder) {
        return holder.buyCountText;
    }

    public static RelativeLayout getItemLayout(PromotionViewHolder holder) {
        return holder.itemLayout;
    }

    public static AppCompatImageView getAvatarImage(PromotionViewHolder holder) {
        return holder.avatarImage;
    }
}

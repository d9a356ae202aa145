package unnamed;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.evmerix.xiangjian.adapter.FavoriteTeacherListAdapter;

/**
 * Holds one FavoriteTeacherListAdapter row's child views; TeacherCommonViewHolder looks up the
 * same ids with the same view types.
 */
public class FavoriteTeacherViewHolder {
    final FavoriteTeacherListAdapter adapter;
    private FrameLayout coverLayout;
    private AppCompatImageView avatarImage;
    private AppCompatTextView nameText;
    private AppCompatTextView subtitleText;
    private View divider;
    private LinearLayout tagLayout;
    private RelativeLayout itemLayout;

    /**
     * A missing id leaves its field null, and a view of another type makes the cast throw
     * ClassCastException.
     */
    public FavoriteTeacherViewHolder(FavoriteTeacherListAdapter adapter, View view) {
        this.adapter = adapter;
        this.coverLayout = (FrameLayout) view.findViewById(2131624146);
        this.avatarImage = (AppCompatImageView) view.findViewById(2131624073);
        this.nameText = (AppCompatTextView) view.findViewById(2131624106);
        this.subtitleText = (AppCompatTextView) view.findViewById(2131624147);
        this.divider = view.findViewById(2131624348);
        this.tagLayout = (LinearLayout) view.findViewById(2131624327);
        this.itemLayout = (RelativeLayout) view.findViewById(2131624247);
    }

    /**
     * Static accessors return the views found in the constructor; the holder must not be null.
     */
    public static AppCompatTextView getNameText(FavoriteTeacherViewHolder holder) {
        return holder.nameText;
    }

    public static AppCompatTextView getSubtitleText(FavoriteTeacherViewHolder holder) {
        return holder.subtitleText;
    }

    public static LinearLayout getTagLayout(FavoriteTeacherViewHolder holder) {
        return holder.tagLayout;
    }

    public static AppCompatImageView getAvatarImage(FavoriteTeacherViewHolder holder) {
        return holder.avatarImage;
    }

    public static RelativeLayout getItemLayout(FavoriteTeacherViewHolder holder) {
        return holder.itemLayout;
    }
}

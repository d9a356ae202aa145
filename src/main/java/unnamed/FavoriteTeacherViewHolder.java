/*
 * Finds the views of one teacher row a single time: the avatar, the name and subtitle, a course
 * container and the row layout. The adapter then reaches them through static accessors that take
 * the holder. Each accessor returns the same view object for the life of the holder, so a recycled
 * row can be rebound without further lookups.
 */
package unnamed;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.FavoriteTeacherListAdapter;

public class FavoriteTeacherViewHolder {
    final FavoriteTeacherListAdapter adapter;
    private FrameLayout avatarLayout;
    private AppCompatImageView avatarImage;
    private AppCompatTextView nameText;
    private AppCompatTextView subtitleText;
    private View divider;
    private LinearLayout courseLayout;
    private RelativeLayout itemLayout;

    /**
     * A missing id leaves its field null, and a view of another class makes the cast throw
     * ClassCastException. subtitleText is bound to R.id.tag and the whole row to R.id.itemArea.
     */
    public FavoriteTeacherViewHolder(FavoriteTeacherListAdapter adapter, View view) {
        this.adapter = adapter;
        this.avatarLayout = (FrameLayout) view.findViewById(R.id.avatarArea);
        this.avatarImage = (AppCompatImageView) view.findViewById(R.id.avatar);
        this.nameText = (AppCompatTextView) view.findViewById(R.id.name);
        this.subtitleText = (AppCompatTextView) view.findViewById(R.id.tag);
        this.divider = view.findViewById(R.id.divide_line);
        this.courseLayout = (LinearLayout) view.findViewById(R.id.courseArea);
        this.itemLayout = (RelativeLayout) view.findViewById(R.id.itemArea);
    }

    /**
     * Each accessor reads the field directly, so a null holder throws NullPointerException.
     */
    public static AppCompatTextView getNameText(FavoriteTeacherViewHolder holder) {
        return holder.nameText;
    }

    public static AppCompatTextView getSubtitleText(FavoriteTeacherViewHolder holder) {
        return holder.subtitleText;
    }

    public static LinearLayout getCourseLayout(FavoriteTeacherViewHolder holder) {
        return holder.courseLayout;
    }

    public static AppCompatImageView getAvatarImage(FavoriteTeacherViewHolder holder) {
        return holder.avatarImage;
    }

    public static RelativeLayout getItemLayout(FavoriteTeacherViewHolder holder) {
        return holder.itemLayout;
    }
}

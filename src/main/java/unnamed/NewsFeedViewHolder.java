/*
 * Holds the views of one feed row, which has two parts: the poster's own area and an embedded
 * teacher card with its own avatar, name, honor line, title and description. All views are found
 * once in the constructor from the inflated row. The adapter then reaches them through static
 * accessors that take the holder. The constructor must run before any accessor is used, since
 * every field starts out null.
 */
package unnamed;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.NewsFeedAdapter;

public class NewsFeedViewHolder {
    final NewsFeedAdapter adapter;
    private RelativeLayout itemLayout;
    private RelativeLayout teacherLayout;
    private FrameLayout avatarLayout;
    private AppCompatImageView avatarImage;
    private AppCompatTextView nameText;
    private AppCompatTextView timeText;
    private AppCompatTextView contentText;
    private FrameLayout teacherAvatarLayout;
    private AppCompatImageView teacherAvatarImage;
    private AppCompatTextView teacherNameText;
    private AppCompatTextView teacherHonorText;
    private AppCompatTextView titleText;
    private AppCompatTextView descText;

    /**
     * A missing id leaves its field null, and a mismatched widget class makes the cast throw
     * ClassCastException. The row layout must therefore supply each id below with the matching
     * view type.
     */
    public NewsFeedViewHolder(NewsFeedAdapter adapter, View view) {
        this.adapter = adapter;
        this.itemLayout = (RelativeLayout) view.findViewById(R.id.itemArea);
        // The teacher card's children are looked up from the row view, not from teacherLayout.
        // findViewById returns the first match, so their ids should not repeat in the poster area.
        this.teacherLayout = (RelativeLayout) view.findViewById(R.id.teacherArea);
        this.avatarLayout = (FrameLayout) view.findViewById(R.id.avatarArea);
        this.avatarImage = (AppCompatImageView) view.findViewById(R.id.avatar);
        this.nameText = (AppCompatTextView) view.findViewById(R.id.name);
        this.timeText = (AppCompatTextView) view.findViewById(R.id.time);
        this.contentText = (AppCompatTextView) view.findViewById(R.id.content);
        this.teacherAvatarLayout = (FrameLayout) view.findViewById(R.id.teacherAvatarArea);
        this.teacherAvatarImage = (AppCompatImageView) view.findViewById(R.id.teacherAvatar);
        this.teacherNameText = (AppCompatTextView) view.findViewById(R.id.teacherName);
        // The honor line is bound to R.id.teacherTag, separate from the R.id.tag ids that other
        // row holders use for subtitles.
        this.teacherHonorText = (AppCompatTextView) view.findViewById(R.id.teacherTag);
        this.titleText = (AppCompatTextView) view.findViewById(R.id.title);
        this.descText = (AppCompatTextView) view.findViewById(R.id.desc);
    }

    /**
     * Each accessor reads its field directly, so a null holder throws NullPointerException, and a
     * view absent from the layout comes back null.
     */
    public static AppCompatTextView getTitleText(NewsFeedViewHolder holder) {
        return holder.titleText;
    }

    public static AppCompatTextView getNameText(NewsFeedViewHolder holder) {
        return holder.nameText;
    }

    public static AppCompatImageView getAvatarImage(NewsFeedViewHolder holder) {
        return holder.avatarImage;
    }

    public static AppCompatTextView getContentText(NewsFeedViewHolder holder) {
        return holder.contentText;
    }

    public static AppCompatTextView getDescText(NewsFeedViewHolder holder) {
        return holder.descText;
    }

    public static AppCompatTextView getTeacherHonorText(NewsFeedViewHolder holder) {
        return holder.teacherHonorText;
    }

    public static AppCompatTextView getTeacherNameText(NewsFeedViewHolder holder) {
        return holder.teacherNameText;
    }

    public static AppCompatTextView getTimeText(NewsFeedViewHolder holder) {
        return holder.timeText;
    }

    public static AppCompatImageView getTeacherAvatarImage(NewsFeedViewHolder holder) {
        return holder.teacherAvatarImage;
    }

    /**
     * The teacher area is handed out as a whole layout rather than child by child.
     */
    public static RelativeLayout getTeacherLayout(NewsFeedViewHolder holder) {
        return holder.teacherLayout;
    }
}

package unnamed;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.NewsFeedAdapter;

/**
 * Holds one NewsFeedAdapter row's child views, including the image area and the footer, all looked
 * up once from the inflated item view.
 */
public class NewsFeedViewHolder {
    final NewsFeedAdapter adapter;
    private RelativeLayout itemLayout;
    private RelativeLayout footerLayout;
    private FrameLayout coverLayout;
    private AppCompatImageView avatarImage;
    private AppCompatTextView nameText;
    private AppCompatTextView contentText;
    private AppCompatTextView statusText;
    private FrameLayout imageLayout;
    private AppCompatImageView contentImage;
    private AppCompatTextView shareText;
    private AppCompatTextView commentText;
    private AppCompatTextView titleText;
    private AppCompatTextView locationText;

    /**
     * Every lookup runs on the same item view. A missing id leaves its field null, and a
     * mismatched view type makes the cast throw ClassCastException.
     */
    public NewsFeedViewHolder(NewsFeedAdapter adapter, View view) {
        this.adapter = adapter;
        this.itemLayout = (RelativeLayout) view.findViewById(R.id.itemArea);
        this.footerLayout = (RelativeLayout) view.findViewById(R.id.teacherArea);
        this.coverLayout = (FrameLayout) view.findViewById(R.id.avatarArea);
        this.avatarImage = (AppCompatImageView) view.findViewById(R.id.avatar);
        this.nameText = (AppCompatTextView) view.findViewById(R.id.name);
        this.contentText = (AppCompatTextView) view.findViewById(R.id.time);
        this.statusText = (AppCompatTextView) view.findViewById(R.id.content);
        this.imageLayout = (FrameLayout) view.findViewById(R.id.teacherAvatarArea);
        this.contentImage = (AppCompatImageView) view.findViewById(R.id.teacherAvatar);
        this.shareText = (AppCompatTextView) view.findViewById(R.id.teacherName);
        this.commentText = (AppCompatTextView) view.findViewById(R.id.teacherTag);
        this.titleText = (AppCompatTextView) view.findViewById(R.id.title);
        this.locationText = (AppCompatTextView) view.findViewById(R.id.desc);
    }

    /**
     * Static accessors return the views found in the constructor. The holder must not be null, and
     * a returned view is null when the layout lacked its id.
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

    public static AppCompatTextView getStatusText(NewsFeedViewHolder holder) {
        return holder.statusText;
    }

    public static AppCompatTextView getLocationText(NewsFeedViewHolder holder) {
        return holder.locationText;
    }

    public static AppCompatTextView getCommentText(NewsFeedViewHolder holder) {
        return holder.commentText;
    }

    public static AppCompatTextView getShareText(NewsFeedViewHolder holder) {
        return holder.shareText;
    }

    public static AppCompatTextView getContentText(NewsFeedViewHolder holder) {
        return holder.contentText;
    }

    public static AppCompatImageView getContentImage(NewsFeedViewHolder holder) {
        return holder.contentImage;
    }

    /**
     * The footer is handed out as a whole layout rather than child by child.
     */
    public static RelativeLayout getFooterLayout(NewsFeedViewHolder holder) {
        return holder.footerLayout;
    }
}

/*
 * Binds feed entries to list cells. Each entry is a student's comment on a course, shown with the
 * course and its teacher. getView reuses a recycled cell, keeps a NewsFeedViewHolder in its tag
 * through getHolder, sets the text fields and loads the student and teacher avatars through
 * GlideHelper. Only the teacher area takes clicks, through a NewsFeedTeacherClickListener that
 * receives this adapter and the bound entry rather than a position.
 */
package cn.evmerix.xiangjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.NewFeedBean;
import cn.evmerix.xiangjian.helper.GlideHelper;
import cn.evmerix.xiangjian.utils.TimeHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.NewsFeedTeacherClickListener;
import unnamed.NewsFeedViewHolder;

/** 动态 */
public class NewsFeedAdapter extends BaseAdapter {
	public Context mContext;
	public LayoutInflater mInflater;

	public List<NewFeedBean> entities;
	private Listener listener;

	public NewsFeedAdapter(Context context, Listener listener) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.entities = new ArrayList<>();
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// A null list counts as empty; getItem and getView index entities without that check.
		return entities == null ? 0 : entities.size();
	}

	@Override
	public Object getItem(int i) {
		return entities.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (convertView == null) {
			view = mInflater.inflate(R.layout.cell_news_feed, null);
		}
		NewsFeedViewHolder mHolder = getHolder(view);

		NewFeedBean entity = entities.get(position);
		// Each holder view gets the field set here whatever the getter is called. For example, the
		// content view shows comment_content and the time view the comment time.
		NewsFeedViewHolder.getTitleText(mHolder).setText(entity.course_title);
		NewsFeedViewHolder.getNameText(mHolder).setText(entity.student_nickname);
		GlideHelper.loadAvatar(mContext, entity.student_avatar, NewsFeedViewHolder.getAvatarImage(mHolder));

		NewsFeedViewHolder.getContentText(mHolder).setText(entity.comment_content);

		NewsFeedViewHolder.getDescText(mHolder).setText(entity.course_description);
		NewsFeedViewHolder.getTeacherHonorText(mHolder).setText(entity.teacher_honor);
		NewsFeedViewHolder.getTeacherNameText(mHolder).setText(entity.teacher_realname);
		NewsFeedViewHolder.getTimeText(mHolder).setText(TimeHelper.getCommonTimeFormatShortTimestamp(entity.comment_timestamp));

		// The time text is filled above but hidden on every bind, so a feed cell does not show the
		// comment time.
		NewsFeedViewHolder.getTimeText(mHolder).setVisibility(View.GONE);

		GlideHelper.loadAvatar(mContext, entity.teacher_avatar, NewsFeedViewHolder.getTeacherAvatarImage(mHolder));

		// The listener holds the entry object itself, so the click stays tied to the data shown in
		// this cell at bind time, even if positions shift later.
		NewsFeedViewHolder.getTeacherLayout(mHolder).setOnClickListener(new NewsFeedTeacherClickListener(this, entity));
		return view;
	}

	/**
	 * The holder is made once per inflated view and stored as its tag, so recycled cells skip the
	 * child lookups.
	 */
	private NewsFeedViewHolder getHolder(View view) {
		NewsFeedViewHolder mHolder = ((NewsFeedViewHolder) view.getTag());
		if (mHolder == null) {
			mHolder = new NewsFeedViewHolder(this, view);
			view.setTag(mHolder);
		}
		return mHolder;
	}

	public interface Listener {
		void itemOnClick(int position);
	}
}

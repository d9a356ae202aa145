/*
 * Lists courses by title in rows whose view ids come from the to array. Tapping the front
 * container or the button packs the course's fields and the isCanModify flag fixed at construction
 * into a bundle and opens ModifyCourseActivity. Tapping the icon instead calls
 * redirectToDetailPage on the hosting TeacherCourseActivity, so that path needs the context to be
 * that activity. Each bind reassigns the title and every listener, so recycled rows carry no stale
 * course.
 */
package com.evmerix.xiangjian.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerix.xiangjian.activity.ModifyCourseActivity;
import com.evmerix.xiangjian.activity.TeacherCourseActivity;
import com.evmerix.xiangjian.bean.CourseInfo;
import com.evmerix.xiangjian.view.swipelistview.SwipeListView;

import java.util.ArrayList;

public class CollectionSwipeListAdapter extends BaseAdapter {
	private Context context;
	private int layoutId;
	private ArrayList<CourseInfo> listData;
	private int[] to;
	boolean isCanModify;
	SwipeListView mSwipeListView;

	public CollectionSwipeListAdapter(Context context,
			SwipeListView mSwipeListView, int layoutId,
			ArrayList<CourseInfo> listData, int[] to, boolean isCanModify) {
		this.context = context;
		this.mSwipeListView = mSwipeListView;
		this.layoutId = layoutId;
		this.listData = listData;
		this.to = to;
		this.isCanModify = isCanModify;
	}

	@Override
	public int getCount() {
		return listData.size() == 0 ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int pos = position;
		ViewHolder viewHolder = null;
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(layoutId, parent, false);
			viewHolder = new ViewHolder();
			// to needs at least five ids in this order: title text, front container, icon, button,
			// delete text.
			viewHolder.courseName = (TextView) convertView
					.findViewById(to[0]);;
			viewHolder.front = (LinearLayout) convertView
					.findViewById(to[1]);
			viewHolder.delete_iv = (ImageView) convertView
					.findViewById(to[2]);
			viewHolder.btn = (Button) convertView
					.findViewById(to[3]);
			viewHolder.deleteTv = (TextView)convertView.findViewById(to[4]);
			convertView.setTag(viewHolder);

		} else {
			// No reset step runs on reuse here, because every value this row shows is set again
			// below.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.courseName.setText(listData.get(position).getTitle());
		viewHolder.deleteTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		viewHolder.delete_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((TeacherCourseActivity)context).redirectToDetailPage(listData.get(pos));
				
			}
		});
		// The front container and the button lead to the same page with the same course.
		viewHolder.front.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jumpToCourseDetail(listData.get(pos));
			}
		});
		viewHolder.btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jumpToCourseDetail(listData.get(pos));
			}
		});
		return convertView;
	}
	
	/**
	 * The bundle keys are the contract with ModifyCourseActivity. Tags go in through
	 * putSerializable, so getTags must return a Serializable type for this to compile.
	 */
	public void jumpToCourseDetail(CourseInfo courseInfo){
		Bundle bundle = new Bundle();
		bundle.putBoolean("isCanModify", isCanModify);
		bundle.putString("title", courseInfo.getTitle());
		bundle.putString("description", courseInfo.getDescription());
		bundle.putString("cost", courseInfo.getCost());
		bundle.putString("duration", courseInfo.getDuration());
		bundle.putString("id", courseInfo.getId());
		bundle.putSerializable("tag", courseInfo.getTags());
		bundle.putString("tagName", courseInfo.getTags_title());
		Intent intent = new Intent(context,ModifyCourseActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	class ViewHolder {
		TextView courseName,deleteTv;
		LinearLayout front;
		ImageView delete_iv;
		Button btn;
	}
	
	
}

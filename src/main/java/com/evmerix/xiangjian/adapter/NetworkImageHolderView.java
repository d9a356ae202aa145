/*
 * Creates the page view for a banner of RecommendTeacher entries. createView inflates the
 * item_page layout and keeps its child views in public fields. Filling them from a
 * RecommendTeacher is left to subclasses, since the class is abstract.
 */
package com.evmerix.xiangjian.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.bigkoo.convenientbanner.CBPageAdapter;
import com.evmerix.xiangjian.bean.RecommendTeacher;

public abstract class NetworkImageHolderView implements CBPageAdapter.Holder<RecommendTeacher> {
	public ImageView ivAvatar;
	public TextView cityName;
	public TextView cityAddress;
	public TextView sceen_count;
	public TextView order_count;
	public TextView teacherName;
	public TextView teacherHonor;
	public TextView teacherCourseName;

	@Override
	public View createView(Context mContext) {
		View view = View.inflate(mContext, R.layout.item_page, null);
		ivAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
		cityName = (TextView) view.findViewById(R.id.cityName);
		cityAddress = (TextView) view.findViewById(R.id.cityAddress);
		// The two count fields are bound to the zan_iv and collection_iv views of the layout.
		sceen_count = (TextView) view.findViewById(R.id.zan_iv);
		order_count = (TextView) view.findViewById(R.id.collection_iv);
		teacherName = (TextView) view.findViewById(R.id.teacherName);
		teacherHonor = (TextView) view.findViewById(R.id.honor);
		teacherCourseName = (TextView) view.findViewById(R.id.courseName);
		return view;
	}
}

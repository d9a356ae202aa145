/*
 * Fills list rows from FirstPageTeacher records: avatar, name, order and favorite counts, one
 * honor line, and up to three course rows with a badge and a price. getView builds or reuses a
 * ViewHolder from the `to` ID array, binds the record at that position, and sets a click on the
 * front layout. That click opens TeacherDetailActivity with the teacher's ID. Each price string is
 * passed through setMoneyTextSize, which draws the currency sign smaller than the amount. addItem
 * replaces the list and clearData empties it, each followed by notifyDataSetChanged.
 */
package com.evmerix.xiangjian.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.activity.TeacherDetailActivity;
import com.evmerix.xiangjian.bean.FirstPageTeacher;
import com.evmerix.xiangjian.utils.PicassoHelper;
import com.evmerix.xiangjian.utils.Utility;
import com.evmerix.xiangjian.view.CircleImageView;

import java.util.ArrayList;

/**
 * 首页老师列表适配器
 * 
 */
public class FirstPageTeacherResourceAdapter extends BaseAdapter {

	/** 上下文对象 **/
	private Context context;

	/** 布局的资源文件ID **/
	private int layoutId;

	/** 绑定的数据 **/
	private ArrayList<FirstPageTeacher> listData;

	/** item子控件数组 **/
	private int[] to;

	

	/**
	 * The `to` array must hold at least 18 view IDs in the order getView reads them; the front
	 * layout is found by R.id.front, not through `to`. The list is kept by reference, so later
	 * clears and replacements change the caller's list.
	 */
	public FirstPageTeacherResourceAdapter(Context context, int layoutId,
			ArrayList<FirstPageTeacher> listData, int[] to) {
		this.context = context;
		this.layoutId = layoutId;
		this.listData = listData;
		this.to = to;
	}

	/**
	 * A null or empty list is left untouched and no refresh is sent.
	 */
	public void clearData(){
		if(listData!=null&&listData.size()>0){
			listData.clear();
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		// Both branches give the same size; a null list throws here.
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

		// A row is inflated only when nothing is recycled; later binds reuse the holder from the
		// tag.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(layoutId, parent, false);

			viewHolder = new ViewHolder();
			viewHolder.imageView = (CircleImageView) convertView
					.findViewById(to[0]);
			viewHolder.title_tv = (TextView) convertView.findViewById(to[1]);
			viewHolder.num_tv = (TextView) convertView.findViewById(to[2]);
			viewHolder.retain_num_tv = (TextView) convertView
					.findViewById(to[3]);
			viewHolder.honor1_tv = (TextView) convertView.findViewById(to[4]);
			viewHolder.honor2_tv = (TextView) convertView.findViewById(to[5]);
			viewHolder.topRelativeLayout1 = (RelativeLayout) convertView
					.findViewById(to[6]);
			viewHolder.topic1_tv = (TextView) convertView.findViewById(to[7]);
			viewHolder.topic1_iv = (ImageView) convertView.findViewById(to[8]);
			viewHolder.topic1_price_tv = (TextView) convertView.findViewById(to[9]);
			viewHolder.topRelativeLayout2 = (RelativeLayout) convertView
					.findViewById(to[10]);
			viewHolder.topic2_tv = (TextView) convertView.findViewById(to[11]);
			viewHolder.topic2_iv = (ImageView) convertView.findViewById(to[12]);
			viewHolder.topic2_price_tv = (TextView) convertView.findViewById(to[13]);
			viewHolder.topRelativeLayout3 = (RelativeLayout) convertView
					.findViewById(to[14]);
			viewHolder.topic3_tv = (TextView) convertView.findViewById(to[15]);
			viewHolder.topic3_iv = (ImageView) convertView.findViewById(to[16]);
			viewHolder.topic3_price_tv = (TextView) convertView.findViewById(to[17]);
			viewHolder.front = (LinearLayout) convertView.findViewById(R.id.front);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			// Runs on each recycled row before binding; it is empty here.
			resetViewHolder(viewHolder);
		}
		//设置老师头像
		if(!Utility.isEmpty(listData.get(pos).getAvatar())){
			// The image is loaded through PicassoHelper; an empty avatar clears the drawable
			// instead, so a recycled row does not keep the previous teacher's picture.
			PicassoHelper.load(context, listData.get(pos).getAvatar(), viewHolder.imageView);
		}else{
			viewHolder.imageView.setImageDrawable(null);
		}
		//设置老师名字
		viewHolder.title_tv.setText(listData.get(pos).getRealname());
		//设置订单数
		viewHolder.num_tv.setText(""+listData.get(pos).getOrder_count());
		//设置收藏数
		viewHolder.retain_num_tv.setText(""+listData.get(pos).getFavorite_count());
		//设置荣誉
		if(!Utility.isEmpty(listData.get(pos).getHonor())){
			// The honor line is shown only when the text is non-empty, otherwise it is hidden.
			viewHolder.honor1_tv.setText(listData.get(pos).getHonor());
			viewHolder.honor1_tv.setVisibility(View.VISIBLE);
		}else{
			viewHolder.honor1_tv.setVisibility(View.GONE);
		}
		// The second honor line is hidden on every bind.
		viewHolder.honor2_tv.setVisibility(View.GONE);
		//设置课题，最多显示三个
		ArrayList<FirstPageTeacher.Course> course_list = listData.get(pos).getCourse_list();
		// Lists of one or two courses show that many rows and hide the rest, and longer lists
		// show the first three. An empty or null list hides all three.
		if(course_list!=null&&course_list.size()>0){
			// A single course shows only the first row; the other two are hidden so recycled rows
			// drop earlier courses.
			if(course_list.size()==1){
				viewHolder.topRelativeLayout1.setVisibility(View.VISIBLE);
				viewHolder.topRelativeLayout2.setVisibility(View.GONE);
				viewHolder.topRelativeLayout3.setVisibility(View.GONE);
				viewHolder.topic1_tv.setText(course_list.get(0).getTitle());
				// Badge rule, repeated for each course: is_new == 1 sets the new image, and is_hot
				// == 1 then replaces it with the hot image. The badge is hidden only when neither
				// flag is 1. Trace: new=1, hot=1 shows hot; new=1, hot=0 keeps new because the
				// else-if is skipped; new=0, hot=0 hides it.
				if(course_list.get(0).getIs_new()==1){
					viewHolder.topic1_iv.setImageResource(R.drawable.control_new);
					viewHolder.topic1_iv.setVisibility(View.VISIBLE);
				}else{
					viewHolder.topic1_iv.setVisibility(View.GONE);
				}
				if(course_list.get(0).getIs_hot()==1){
					viewHolder.topic1_iv.setImageResource(R.drawable.control_hot);
					viewHolder.topic1_iv.setVisibility(View.VISIBLE);
				}else if(course_list.get(0).getIs_new()!=1){
					viewHolder.topic1_iv.setVisibility(View.GONE);
				}
				// A course with promotion == 1 shows its promotion cost in firstpage_tv_color;
				// otherwise its cost is shown in gray_33. The text is built as "￥" plus the value
				// for setMoneyTextSize.
				if(course_list.get(0).getPromotion()==1){
					viewHolder.topic1_price_tv.setText(setMoneyTextSize("￥"+course_list.get(0).getPromotion_cost()));
					viewHolder.topic1_price_tv.setTextColor(context.getResources().getColor(R.color.firstpage_tv_color));
				}else{
					viewHolder.topic1_price_tv.setText(setMoneyTextSize("￥"+course_list.get(0).getCost()));
					viewHolder.topic1_price_tv.setTextColor(context.getResources().getColor(R.color.gray_33));
				}
			}else if(course_list.size()==2){
				// Two courses: rows one and two filled, row three hidden, using the same badge and
				// price rules.
				viewHolder.topRelativeLayout1.setVisibility(View.VISIBLE);
				viewHolder.topRelativeLayout2.setVisibility(View.VISIBLE);
				viewHolder.topRelativeLayout3.setVisibility(View.GONE);
				viewHolder.topic1_tv.setText(course_list.get(0).getTitle());
				viewHolder.topic2_tv.setText(course_list.get(1).getTitle());
				if(course_list.get(0).getIs_new()==1){
					viewHolder.topic1_iv.setImageResource(R.drawable.control_new);
					viewHolder.topic1_iv.setVisibility(View.VISIBLE);
				}else{
					viewHolder.topic1_iv.setVisibility(View.GONE);
				}
				if(course_list.get(0).getIs_hot()==1){
					viewHolder.topic1_iv.setImageResource(R.drawable.control_hot);
					viewHolder.topic1_iv.setVisibility(View.VISIBLE);
				}else if(course_list.get(0).getIs_new()!=1){
					viewHolder.topic1_iv.setVisibility(View.GONE);
				}
				if(course_list.get(1).getIs_new()==1){
					viewHolder.topic2_iv.setImageResource(R.drawable.control_new);
					viewHolder.topic2_iv.setVisibility(View.VISIBLE);
				}else{
					viewHolder.topic2_iv.setVisibility(View.GONE);
				}
				if(course_list.get(1).getIs_hot()==1){
					viewHolder.topic2_iv.setImageResource(R.drawable.control_hot);
					viewHolder.topic2_iv.setVisibility(View.VISIBLE);
				}else if(course_list.get(1).getIs_new()!=1){
					viewHolder.topic2_iv.setVisibility(View.GONE);
				}
				if(course_list.get(0).getPromotion()==1){
					viewHolder.topic1_price_tv.setText(setMoneyTextSize("￥"+course_list.get(0).getPromotion_cost()));
					viewHolder.topic1_price_tv.setTextColor(context.getResources().getColor(R.color.firstpage_tv_color));
				}else{
					viewHolder.topic1_price_tv.setText(setMoneyTextSize("￥"+course_list.get(0).getCost()));
					viewHolder.topic1_price_tv.setTextColor(context.getResources().getColor(R.color.gray_33));
				}
				if(course_list.get(1).getPromotion()==1){
					viewHolder.topic2_price_tv.setText(setMoneyTextSize("￥"+course_list.get(1).getPromotion_cost()));
					viewHolder.topic2_price_tv.setTextColor(context.getResources().getColor(R.color.firstpage_tv_color));
				}else{
					viewHolder.topic2_price_tv.setText(setMoneyTextSize("￥"+course_list.get(1).getCost()));
					viewHolder.topic2_price_tv.setTextColor(context.getResources().getColor(R.color.gray_33));
				}
			}else if(course_list.size()>=3){
				// Three or more courses fill all three rows; items after index 2 are not shown.
				viewHolder.topRelativeLayout1.setVisibility(View.VISIBLE);
				viewHolder.topRelativeLayout2.setVisibility(View.VISIBLE);
				viewHolder.topRelativeLayout3.setVisibility(View.VISIBLE);
				viewHolder.topic1_tv.setText(course_list.get(0).getTitle());
				viewHolder.topic2_tv.setText(course_list.get(1).getTitle());
				viewHolder.topic3_tv.setText(course_list.get(2).getTitle());
				if(course_list.get(0).getIs_new()==1){
					viewHolder.topic1_iv.setImageResource(R.drawable.control_new);
					viewHolder.topic1_iv.setVisibility(View.VISIBLE);
				}else{
					viewHolder.topic1_iv.setVisibility(View.GONE);
				}
				if(course_list.get(0).getIs_hot()==1){
					viewHolder.topic1_iv.setImageResource(R.drawable.control_hot);
					viewHolder.topic1_iv.setVisibility(View.VISIBLE);
				}else if(course_list.get(0).getIs_new()!=1){
					viewHolder.topic1_iv.setVisibility(View.GONE);
				}
				if(course_list.get(1).getIs_new()==1){
					viewHolder.topic2_iv.setImageResource(R.drawable.control_new);
					viewHolder.topic2_iv.setVisibility(View.VISIBLE);
				}else{
					viewHolder.topic2_iv.setVisibility(View.GONE);
				}
				if(course_list.get(1).getIs_hot()==1){
					viewHolder.topic2_iv.setImageResource(R.drawable.control_hot);
					viewHolder.topic2_iv.setVisibility(View.VISIBLE);
				}else if(course_list.get(1).getIs_new()!=1){
					viewHolder.topic2_iv.setVisibility(View.GONE);
				}
				if(course_list.get(2).getIs_new()==1){
					viewHolder.topic3_iv.setImageResource(R.drawable.control_new);
					viewHolder.topic3_iv.setVisibility(View.VISIBLE);
				}else{
					viewHolder.topic3_iv.setVisibility(View.GONE);
				}
				if(course_list.get(2).getIs_hot()==1){
					viewHolder.topic3_iv.setImageResource(R.drawable.control_hot);
					viewHolder.topic3_iv.setVisibility(View.VISIBLE);
				}else if(course_list.get(2).getIs_new()!=1){
					viewHolder.topic3_iv.setVisibility(View.GONE);
				}
				if(course_list.get(0).getPromotion()==1){
					viewHolder.topic1_price_tv.setText(setMoneyTextSize("￥"+course_list.get(0).getPromotion_cost()));
					viewHolder.topic1_price_tv.setTextColor(context.getResources().getColor(R.color.firstpage_tv_color));
				}else{
					viewHolder.topic1_price_tv.setText(setMoneyTextSize("￥"+course_list.get(0).getCost()));
					viewHolder.topic1_price_tv.setTextColor(context.getResources().getColor(R.color.gray_33));
				}
				if(course_list.get(1).getPromotion()==1){
					viewHolder.topic2_price_tv.setText(setMoneyTextSize("￥"+course_list.get(1).getPromotion_cost()));
					viewHolder.topic2_price_tv.setTextColor(context.getResources().getColor(R.color.firstpage_tv_color));
				}else{
					viewHolder.topic2_price_tv.setText(setMoneyTextSize("￥"+course_list.get(1).getCost()));
					viewHolder.topic2_price_tv.setTextColor(context.getResources().getColor(R.color.gray_33));
				}
				if(course_list.get(2).getPromotion()==1){
					viewHolder.topic3_price_tv.setText(setMoneyTextSize("￥"+course_list.get(2).getPromotion_cost()));
					viewHolder.topic3_price_tv.setTextColor(context.getResources().getColor(R.color.firstpage_tv_color));
				}else{
					viewHolder.topic3_price_tv.setText(setMoneyTextSize("￥"+course_list.get(2).getCost()));
					viewHolder.topic3_price_tv.setTextColor(context.getResources().getColor(R.color.gray_33));
				}
			}
			
		}else{
			// A null or empty course list hides all three rows.
			viewHolder.topRelativeLayout1.setVisibility(View.GONE);
			viewHolder.topRelativeLayout2.setVisibility(View.GONE);
			viewHolder.topRelativeLayout3.setVisibility(View.GONE);
		}
		
		// A new listener is set on every bind, capturing pos so the tap opens the teacher now
		// shown in this row.
		viewHolder.front.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				// The detail screen receives the ID under the key "teacherId".
				bundle.putInt("teacherId", listData.get(pos).getTeacher_id());
				Intent intent = new Intent(context, TeacherDetailActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * 重置viewHolder
	 * 
	 * @param viewHolder
	 *            需要重置的控件
	 */
	protected void resetViewHolder(ViewHolder viewHolder) {
	}

	/**
	 * Replaces all items instead of appending; the list is created first if null.
	 */
	public void addItem(ArrayList<FirstPageTeacher> listsubject) {
		if (listData == null) {
			listData = new ArrayList<FirstPageTeacher>();
		}
		listData.clear();
		listData.addAll(listsubject);
		notifyDataSetChanged();
	}
	
	/**
	 * Sizes the sign and the amount separately. The spans are applied only when splitting on "￥"
	 * yields exactly two pieces, as with "￥25" giving "" and "25"; other text is returned
	 * unstyled. The spans assume the sign is the first character, which holds for the "￥" plus
	 * value strings built in getView.
	 */
	public Spannable setMoneyTextSize(String str){
		Spannable wordtoSpan = new SpannableString(str);
		String[] split = str.split("￥");
		if(split!=null&&split.length==2){
			// AbsoluteSizeSpan(int) takes pixels, so the dp sizes are scaled by density: at
			// density 2.0 the sign is 26 px and the amount 30 px.
			float density = context.getResources().getDisplayMetrics().density;
			wordtoSpan.setSpan(new AbsoluteSizeSpan((int) (13*density)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			wordtoSpan.setSpan(new AbsoluteSizeSpan((int) (15*density)), 1,str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return wordtoSpan;
	}
	
	/**
	 * 优化Item的ViewHolder
	 * 
	 */
	static class ViewHolder {
		CircleImageView imageView;
		TextView title_tv;
		TextView num_tv;
		TextView retain_num_tv;
		TextView honor1_tv;
		TextView honor2_tv;
		/**
		 * Each topRelativeLayoutN contains course N's title, badge and price, so hiding it hides
		 * that whole course row.
		 */
		RelativeLayout topRelativeLayout1;
		TextView topic1_tv;
		ImageView topic1_iv;
		TextView topic1_price_tv;
		RelativeLayout topRelativeLayout2;
		TextView topic2_tv;
		ImageView topic2_iv;
		TextView topic2_price_tv;
		RelativeLayout topRelativeLayout3;
		TextView topic3_tv;
		ImageView topic3_iv;
		TextView topic3_price_tv;
		/**
		 * Click target that opens the teacher detail screen.
		 */
		LinearLayout front;
	}

}

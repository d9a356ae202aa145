/*
 * Binds a list of YYTeacherProgress records to rows showing the student, course title, cost,
 * meeting time and place, plus either a broker block or an alternative block chosen by broker id.
 * getView inflates a row once, keeps its children in a ViewHolder stored as the view's tag, then
 * fills text, images and visibility from the record at that position, with showStuInfo handling
 * the broker part. The constructor keeps the caller's list itself, so clearData and addItem change
 * that list and then trigger a redraw. Tapping a row passes the record to TeacherMeetStuActivity,
 * and the comment button opens CommentActivity with it.
 */
package com.evmerix.xiangjian.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.activity.CommentActivity;
import com.evmerix.xiangjian.activity.TeacherMeetStuActivity;
import com.evmerix.xiangjian.bean.YYTeacherProgress;
import com.evmerix.xiangjian.utils.PicassoHelper;
import com.evmerix.xiangjian.utils.Utility;
import com.evmerix.xiangjian.view.CircleImageView;

import java.util.ArrayList;

public class YYStuCommentAdapter extends BaseAdapter {
    Context context;
    int layoutId;
    ArrayList<YYTeacherProgress> listData;
    /**
     * View ids that getView reads in a fixed order: avatar, student name, broker name, course
     * title, price, meeting time, meeting place; fewer than seven entries makes inflating a row
     * throw.
     */
    int[] to;
    Dialog showLoginDialog;
    Dialog showOrderVipdialog;
    public YYStuCommentAdapter(Context context, int textViewResourceId, ArrayList<YYTeacherProgress> objects, int[] to) {
        this.context = context;
        this.layoutId = textViewResourceId;
        this.listData = objects;
        this.to = to;
    }

    /**
     * Does nothing, not even a redraw, when the list is null or already empty.
     */
    public void clearData() {
        if (listData != null && listData.size() > 0) {
            listData.clear();
            notifyDataSetChanged();
        }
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
        // The position doubles as the id, so ids shift when items are inserted or removed before
        // it.
        return position;
    }

    /**
     * Makes the leading currency sign 13dp and the amount 15dp, using screen density to convert to
     * pixels: "￥120" splits into ["", "120"], so on a density-2.0 screen the sign gets 26px and
     * "120" gets 30px. Text without the sign splits into one piece and comes back unstyled.
     */
    public android.text.Spannable setMoneyTextSize(String money){
        android.text.Spannable wordtoSpan = new android.text.SpannableString(money);
        String[] splitCharArray = money.split("￥");
        if(splitCharArray != null && splitCharArray.length == 2) {
            float density = context.getResources().getDisplayMetrics().density;
            // The 0..1 range expects the sign to be the first character, which getView's "￥"+cost
            // input guarantees.
            wordtoSpan.setSpan(new AbsoluteSizeSpan((int)(13 * density)), 0, 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordtoSpan.setSpan(new AbsoluteSizeSpan((int)(15 * density)), 1, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return wordtoSpan;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int pos = position;
        ViewHolder holder;

        // Only a fresh row inflates the layout and looks up its children; a recycled row takes the
        // holder from its tag.
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflator.inflate(layoutId, parent, false);
            holder = new ViewHolder();

            holder.front = (LinearLayout) convertView.findViewById(R.id.front);
            holder.iv = (CircleImageView) convertView.findViewById(to[0]);
            holder.title_tv = (TextView) convertView.findViewById(to[1]);
            holder.jjr_name_tv = (TextView) convertView.findViewById(to[2]);
            holder.topic1_tv = (TextView) convertView.findViewById(to[3]);
            holder.topic1_price_tv = (TextView) convertView.findViewById(to[4]);
            holder.topic2_tv = (TextView) convertView.findViewById(to[5]);
            holder.topic3_tv = (TextView) convertView.findViewById(to[6]);
            holder.goto_comment_tv = (TextView) convertView.findViewById(R.id.goto_comment_tv);
            // The comment button is hidden when the row is inflated, but its click listener is
            // still attached below.
            holder.goto_comment_tv.setVisibility(View.GONE);
            holder.is_jjr_rv = (RelativeLayout) convertView.findViewById(R.id.is_jjr_rv);
            holder.jingjiren_iv = (CircleImageView) convertView.findViewById(R.id.jingjiren_iv);
            holder.is_dasohi_rv = (RelativeLayout) convertView.findViewById(R.id.is_dasohi_rv);
            holder.current_ds_iv = (ImageView) convertView.findViewById(R.id.current_ds_iv);
            holder.ds_tv = (TextView) convertView.findViewById(R.id.ds_tv);

            holder.call_jjr_iv= (ImageView) convertView.findViewById(R.id.call_jjr_iv);
            holder.num_tv = (TextView) convertView.findViewById(R.id.num_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            resetViewHolder(holder);
        }

        YYTeacherProgress info = listData.get(pos);
        if(info != null) {
            YYTeacherProgress.Student student = info.getStudent();
            if(student != null){
                if(!Utility.isEmpty(student.getAvatar())){
                    PicassoHelper.load(context, student.getAvatar(), holder.iv);
                }
                holder.title_tv.setText(student.getRealname());
                holder.ds_tv.setText("");
            }

            YYTeacherProgress.Course course = info.getCourse();
            if(course != null){
                holder.topic1_tv.setText(course.getTitle()+"");
                holder.topic1_price_tv.setText(setMoneyTextSize("￥"+info.getCost()));

                if(!Utility.isEmpty(course.getMeet_time())){
                    // Cuts the seconds from a full timestamp: "yyyy-MM-dd HH:mm:ss" has 19
                    // characters and both separators, so it becomes "yyyy-MM-dd HH:mm". Shorter
                    // values, or those missing ':' or '-', are shown as they are.
                    if(course.getMeet_time().contains(":") && course.getMeet_time().contains("-") && course.getMeet_time().length() > 16){
                        holder.topic2_tv.setText(course.getMeet_time().substring(0,course.getMeet_time().length()-3));
                    }else{
                        holder.topic2_tv.setText(course.getMeet_time());
                    }

                }else{
                    holder.topic2_tv.setText(course.getMeet_time());
                }
                holder.topic3_tv.setText(course.getMeet_place()+"");
            }

            showStuInfo(info,holder);

        }
            // This runs after showStuInfo, so the call icon ends up hidden on every row, even when
            // a broker is shown.
            holder.call_jjr_iv.setVisibility(View.GONE);
            holder.current_ds_iv.setVisibility(View.GONE);

        // The record is read from listData at tap time. The cast needs the adapter's context to be
        // a TeacherMeetStuActivity, or the tap throws ClassCastException.
        holder.front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TeacherMeetStuActivity)context).redictGetOrderDetail(holder.front, listData.get(pos));
            }
        });

        holder.goto_comment_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is sent as a Serializable extra under "yyinfo", so YYTeacherProgress
                // must be serializable.
                Bundle bundle = new Bundle();
                bundle.putSerializable("yyinfo", listData.get(pos));
                Intent intent = new Intent(context, CommentActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });

        return convertView;
    }

    static class ViewHolder {
        LinearLayout front;
        CircleImageView iv;
        TextView title_tv,jjr_name_tv;
        TextView topic1_tv,topic1_price_tv,topic2_tv;
        TextView topic3_tv;
        TextView goto_comment_tv;
        RelativeLayout is_jjr_rv;
        CircleImageView jingjiren_iv;
        RelativeLayout is_dasohi_rv;
        private ImageView current_ds_iv;
        private TextView ds_tv;
        private ImageView call_jjr_iv;
        private TextView num_tv;
    }

    protected void resetViewHolder(ViewHolder holder) {
    }

    /**
     * Replaces rather than appends: the list is cleared and refilled from mDatas, and a list is
     * created first if none was given.
     */
    public void addItem(ArrayList<YYTeacherProgress> mDatas){
    	if(listData == null){
    		listData = new ArrayList<YYTeacherProgress>();
    	}
    	listData.clear();
    	listData.addAll(mDatas);
    	notifyDataSetChanged();
    }

    /**
     * Broker id 0 shows is_dasohi_rv and ds_tv and hides the broker views. Any other id shows the
     * broker block with the "经纪人:" label but fills in name and avatar only when a broker object is
     * present.
     */
    public void showStuInfo(YYTeacherProgress info,ViewHolder holder){
        if(info.getBroker_id()==0){
            holder.is_jjr_rv.setVisibility(View.GONE);
            holder.jingjiren_iv.setVisibility(View.GONE);
            holder.is_dasohi_rv.setVisibility(View.VISIBLE);
            holder.current_ds_iv.setVisibility(View.GONE);
            holder.ds_tv.setVisibility(View.VISIBLE);

            holder.num_tv.setVisibility(View.GONE);
        }else{
            YYTeacherProgress.Broker broker = info.getBroker();
            if(broker != null){
                holder.call_jjr_iv.setVisibility(View.VISIBLE);
                holder.jjr_name_tv.setVisibility(View.VISIBLE);
                holder.jjr_name_tv.setText(broker.getRealname()+"");
                if(!Utility.isEmpty(broker.getAvatar())){
                    PicassoHelper.load(context, broker.getAvatar(), holder.jingjiren_iv);
                }
            }
            holder.is_jjr_rv.setVisibility(View.VISIBLE);
            holder.jingjiren_iv.setVisibility(View.VISIBLE);
            holder.is_dasohi_rv.setVisibility(View.GONE);
            holder.current_ds_iv.setVisibility(View.GONE);
            holder.ds_tv.setVisibility(View.GONE);
            holder.num_tv.setVisibility(View.VISIBLE);
            holder.num_tv.setText("经纪人:");
        }

    }

}

/*
 * Lists YYTeacherProgress records as rows with the student's avatar and name, course title, styled
 * cost, trimmed meeting time and place, and a broker or non-broker block. getView creates each row
 * view once, caches its children in a ViewHolder tag, and rebinds them from listData on every
 * call; showStuInfo picks the block from the broker id. clearData and addItem work on the same
 * list the constructor received and then trigger a redraw. A tap on a row's front area hands the
 * record to TeacherMeetStuActivity.
 */
package com.evmerix.xiangjian.adapter;

import android.app.Dialog;
import android.content.Context;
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

import com.evmerix.xiangjian.activity.TeacherMeetStuActivity;
import com.evmerix.xiangjian.bean.YYTeacherProgress;
import com.evmerix.xiangjian.utils.PicassoHelper;
import com.evmerix.xiangjian.utils.Utility;
import com.evmerix.xiangjian.view.CircleImageView;

import java.util.ArrayList;

/**
 * Description :进行中学生
 */
public class YYStuIngFinishAdapter extends BaseAdapter {
    Context context;
    int layoutId;
    ArrayList<YYTeacherProgress> listData;
    /**
     * Ids read in order for avatar, student name, broker name, course title, price, meeting time
     * and meeting place; at least seven are required.
     */
    int[] to;
    Dialog showLoginDialog;
    Dialog showOrderVipdialog;
    public YYStuIngFinishAdapter(Context context, int textViewResourceId, ArrayList<YYTeacherProgress> objects, int[] to) {
        this.context = context;
        this.layoutId = textViewResourceId;
        this.listData = objects;
        this.to = to;
    }

    /**
     * Skips the redraw when there is nothing to clear, including a null list.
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
        // Ids are positions, so they don't stay with a record when the list changes.
        return position;
    }

    /**
     * With density 3.0, "￥50" gets the sign at 39px and "50" at 45px. Input without "￥" splits
     * into one part and gets no spans.
     */
    public android.text.Spannable setMoneyTextSize(String money){
        android.text.Spannable wordtoSpan = new android.text.SpannableString(money);
        String[] splitCharArray = money.split("￥");
        if(splitCharArray != null && splitCharArray.length == 2) {
            float density = context.getResources().getDisplayMetrics().density;
            wordtoSpan.setSpan(new AbsoluteSizeSpan((int)(13 * density)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordtoSpan.setSpan(new AbsoluteSizeSpan((int)(15 * density)), 1, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return wordtoSpan;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int pos = position;
        ViewHolder holder;

        // A recycled convertView already has its holder as tag, so the lookups below run once per
        // created row.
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
            // An empty hook that subclasses can override to clear state before a recycled row is
            // rebound.
            resetViewHolder(holder);
        }

        YYTeacherProgress info = listData.get(pos);
        if(info != null) {
            YYTeacherProgress.Student student = info.getStudent();
            if(student != null){
                // An empty avatar skips loading and clears the recycled image.
                if(!Utility.isEmpty(student.getAvatar())){
                    PicassoHelper.load(context, student.getAvatar(), holder.iv);
                }else{
                    holder.iv.setImageDrawable(null);
                }
                holder.title_tv.setText(student.getRealname());
                holder.ds_tv.setText("");
            }

            YYTeacherProgress.Course course = info.getCourse();
            if(course != null){
                holder.topic1_tv.setText(course.getTitle()+"");
                holder.topic1_price_tv.setText(setMoneyTextSize("￥"+info.getCost()));

                if(!Utility.isEmpty(course.getMeet_time())){
                    // A value like "yyyy-MM-dd HH:mm:ss" (19 chars) loses its last three
                    // characters and shows as "yyyy-MM-dd HH:mm"; values of 16 characters or fewer
                    // are left whole.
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

            showStuInfo(info, holder);
        }

        // Runs after showStuInfo and overrides its setting, so the call icon stays hidden on every
        // row.
        holder.call_jjr_iv.setVisibility(View.GONE);
        holder.current_ds_iv.setVisibility(View.GONE);

        // The cast requires the adapter's context to be a TeacherMeetStuActivity, and the record
        // is fetched at tap time, not at bind time.
        holder.front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TeacherMeetStuActivity)context).redictGetOrderDetail(holder.front, listData.get(pos));
            }
        });

        return convertView;
    }

    /**
     * Holds the looked-up children so rebinding a recycled row skips findViewById.
     */
    static class ViewHolder {
        LinearLayout front;
        CircleImageView iv;
        TextView title_tv,jjr_name_tv;
        TextView topic1_tv,topic1_price_tv,topic2_tv;
        TextView topic3_tv;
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
     * The name notwithstanding, this replaces the whole contents with mDatas and keeps the same
     * list object.
     */
    public void addItem(ArrayList<YYTeacherProgress> mDatas){
    	if(listData == null){
    		listData = new ArrayList<YYTeacherProgress>();
    	}
    	listData.clear();
    	listData.addAll(mDatas);
    	notifyDataSetChanged();
    }

    public void showStuInfo(YYTeacherProgress info,ViewHolder holder){
        // A broker id of 0 shows the alternative block with ds_tv and hides the broker views and
        // label; a non-zero id shows the broker block and the "经纪人:" label, setting name and
        // avatar only if getBroker returns an object.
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

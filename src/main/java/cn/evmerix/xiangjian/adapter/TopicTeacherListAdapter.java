/*
 * Fills a list with one row per TopicTeacherBean, using the same row layout as the recommendation
 * list: title, a styled price, name, honor, visit and order counters and an avatar. Row views are
 * recycled and hold a TopicTeacherViewHolder in their tag, obtained through obtainViewHolder. Each
 * bind attaches a new TopicTeacherClickListener built from this adapter and the position. The
 * private Listener is exposed through the static getListener.
 */
package cn.evmerix.xiangjian.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.PromotionListBean;
import cn.evmerix.xiangjian.bean.TopicTeacherBean;
import cn.evmerix.xiangjian.helper.GlideHelper;
import cn.evmerix.xiangjian.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.TopicTeacherClickListener;
import unnamed.TopicTeacherViewHolder;

/**
 * 话题达人列表适配器
 *
 */
public class TopicTeacherListAdapter extends BaseAdapter {
    private Listener listener;

    public Context mContext;
    public LayoutInflater mInflater;
    /**
     * Public and replaceable; starts empty, and getCount treats null as no rows.
     */
    public List<TopicTeacherBean> entities;

    /**
     * Gives code holding only the adapter access to the private listener.
     */
    public static Listener getListener(TopicTeacherListAdapter adapter) {
        return adapter.listener;
    }

    public TopicTeacherListAdapter(Context context, Listener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        entities = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when items move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.item_recommend_teacher, null);
        final TopicTeacherViewHolder viewHolder = obtainViewHolder(convertView);

        TopicTeacherBean bean = entities.get(position);
        TopicTeacherViewHolder.getTitleText(viewHolder).setText(bean.title);

        SpannableString priceSpan;
        String cost = StringUtil.formatNumber(bean.cost);
        String promotionCost = StringUtil.formatNumber(bean.promotion_cost);
        // If promotionCost formats as "9.9" and cost as "19.9", the text "9.9 元/次  19.9 元" has
        // length 3 + 4 + 2 + 4 + 2 = 15. The 80% size span covers 3 to 15, and the strikethrough
        // starts at 15 - 4 - 2 = 9, exactly at "19.9", and ends after the trailing " 元".
        if (bean.promotion == PromotionListBean.HAS_PROMOTION) {
            String price = String.format("%s 元/次  %s 元", promotionCost, cost);
            priceSpan = new SpannableString(price);
            priceSpan.setSpan(new RelativeSizeSpan(0.8f), promotionCost.length(), priceSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceSpan.setSpan(new StrikethroughSpan(), priceSpan.length() - cost.length() - 2, priceSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Without a promotion, the size span starts right after the cost number and shrinks
            // only the unit text.
            String price = String.format("%s 元/次", cost);
            priceSpan = new SpannableString(price);
            priceSpan.setSpan(new RelativeSizeSpan(0.8f), cost.length(), priceSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TopicTeacherViewHolder.getPriceText(viewHolder).setText(priceSpan);

        TopicTeacherViewHolder.getNameText(viewHolder).setText(bean.realname);
        TopicTeacherViewHolder.getSubtitleText(viewHolder).setText(bean.honor);
        TopicTeacherViewHolder.getWantCountText(viewHolder).setText(String
                .format("%d 人想见", bean.visit_count));
        TopicTeacherViewHolder.getBuyCountText(viewHolder).setText(String
                .format("%d 人见过", bean.order_count));

        GlideHelper.loadAvatar(mContext, bean.avatar, TopicTeacherViewHolder.getAvatarImage(viewHolder));
        // A new listener per bind keeps the reported position current for recycled rows.
        TopicTeacherViewHolder.getItemLayout(viewHolder).setOnClickListener(new TopicTeacherClickListener(this, position));

        return convertView;
    }

    private TopicTeacherViewHolder obtainViewHolder(View itemView) {
        // The holder is built once per inflated view and kept in its tag for later recycles.
        TopicTeacherViewHolder viewHolder = (TopicTeacherViewHolder) itemView.getTag();
        if (viewHolder == null) {
            viewHolder = new TopicTeacherViewHolder(this, itemView);
            itemView.setTag(viewHolder);
        }
        return viewHolder;
    }

    public interface Listener {
        void itemOnClick(int pos);
    }
}

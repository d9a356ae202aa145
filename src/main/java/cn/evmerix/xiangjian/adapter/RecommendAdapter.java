/*
 * Feeds a list widget with one row per RecommendListBean, showing a title, a styled price, name,
 * honor, visit and order counters and an avatar. Row views are recycled: getView inflates only
 * when no convertView is passed, and obtainViewHolder keeps one RecommendViewHolder in each row
 * view's tag. Each bind attaches a new RecommendClickListener built from this adapter and the row
 * position. The private Listener is reachable through the static getListener.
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
import cn.evmerix.xiangjian.bean.RecommendListBean;
import cn.evmerix.xiangjian.helper.GlideHelper;
import cn.evmerix.xiangjian.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.RecommendClickListener;
import unnamed.RecommendViewHolder;

/**
 * 推荐适配器
 *
 */
public class RecommendAdapter extends BaseAdapter {
    private Listener listener;

    public Context mContext;
    public LayoutInflater mInflater;
    /**
     * Public and replaceable from outside; starts as an empty list, and getCount treats null as
     * zero rows, so no row is bound then.
     */
    public List<RecommendListBean> entities;

    /**
     * Static accessor to the private listener for code that holds only an adapter reference, such
     * as the click listener objects this adapter constructs.
     */
    public static Listener getListener(RecommendAdapter adapter) {
        return adapter.listener;
    }

    public RecommendAdapter(Context context, Listener listener) {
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
        // The id is just the position, so an id does not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.item_recommend_teacher, null);
        final RecommendViewHolder viewHolder = obtainViewHolder(convertView);

        RecommendListBean bean = entities.get(position);
        RecommendViewHolder.getTitleText(viewHolder).setText(bean.title);

        SpannableString priceSpan;
        String cost = StringUtil.formatNumber(bean.cost);
        String promotionCost = StringUtil.formatNumber(bean.promotion_cost);
        // With a promotion, if promotionCost formats as "80" and cost as "100", the text is "80
        // 元/次  100 元" (13 chars). The size span runs from 2 to 13, shrinking everything after the
        // promotional number to 80%. The strikethrough starts at 13 - 3 - 2 = 8 and covers "100
        // 元"; the 2 is the length of the trailing " 元".
        if (bean.promotion == PromotionListBean.HAS_PROMOTION) {
            String price = String.format("%s 元/次  %s 元", promotionCost, cost);
            priceSpan = new SpannableString(price);
            priceSpan.setSpan(new RelativeSizeSpan(0.8f), promotionCost.length(), priceSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceSpan.setSpan(new StrikethroughSpan(), priceSpan.length() - cost.length() - 2, priceSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Without a promotion only the regular cost is shown, and the unit text after the
            // number is shrunk the same way.
            String price = String.format("%s 元/次", cost);
            priceSpan = new SpannableString(price);
            priceSpan.setSpan(new RelativeSizeSpan(0.8f), cost.length(), priceSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        RecommendViewHolder.getPriceText(viewHolder).setText(priceSpan);

        RecommendViewHolder.getNameText(viewHolder).setText(bean.realname);
        RecommendViewHolder.getSubtitleText(viewHolder).setText(bean.honor);
        RecommendViewHolder.getWantCountText(viewHolder).setText(String
                .format("%d 人想见", bean.visit_count));
        RecommendViewHolder.getBuyCountText(viewHolder).setText(String
                .format("%d 人见过", bean.order_count));

        GlideHelper.loadAvatar(mContext, bean.avatar, RecommendViewHolder.getAvatarImage(viewHolder));
        // A fresh listener per bind captures the current position, so a recycled row never reports
        // the position it had before.
        RecommendViewHolder.getItemLayout(viewHolder).setOnClickListener(new RecommendClickListener(this, position));

        return convertView;
    }

    private RecommendViewHolder obtainViewHolder(View itemView) {
        // A null tag means this view was just inflated; the holder is created once and stored so
        // later recycles reuse it.
        RecommendViewHolder viewHolder = (RecommendViewHolder) itemView.getTag();
        if (viewHolder == null) {
            viewHolder = new RecommendViewHolder(this, itemView);
            itemView.setTag(viewHolder);
        }
        return viewHolder;
    }

    public interface Listener {
        void itemOnClick(int pos);
    }
}

/*
 * Binds promotion entries to list cells. Each cell shows a course title, a price line, a name, an
 * honor line, an avatar and two counts. getView reuses a recycled cell and keeps a
 * PromotionViewHolder in the view tag through getHolder. It builds the price as a SpannableString:
 * when a promotion is on, the promotion price comes first and the regular price follows, struck
 * through. Clicks go through a PromotionClickListener built with this adapter and the position,
 * which reaches the private listener through getListener.
 */
package cn.evmerix.xiangjian.adapter;

import android.content.Context;
import android.text.Spannable;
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
import cn.evmerix.xiangjian.helper.GlideHelper;
import cn.evmerix.xiangjian.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.PromotionClickListener;
import unnamed.PromotionViewHolder;

public class PromotionAdapter extends BaseAdapter {
    public Context mContext;
    public LayoutInflater mInflater;

    public List<PromotionListBean> entities;
    private Listener listener;

    // used by the click listener class to reach the listener
    public static Listener getListener(PromotionAdapter adapter) {
        return adapter.listener;
    }

    public PromotionAdapter(Context context, Listener listener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.entities = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getCount() {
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
            view = mInflater.inflate(R.layout.cell_promotion, null);
        }
        PromotionViewHolder mHolder = getHolder(view);

        PromotionListBean entity = entities.get(position);
        PromotionViewHolder.getTitleText(mHolder).setText(entity.title);

        // pNum is the regular cost and sNum the promotion cost, both as formatted by
        // StringUtil.formatNumber; the span offsets below are measured on these strings.
        String pNum = StringUtil.formatNumber(entity.cost);
        String sNum = StringUtil.formatNumber(entity.promotion_cost);
        SpannableString sp;
        if (entity.promotion == PromotionListBean.HAS_PROMOTION) {
            String tmp = String.format("%s 元/次  %s 元", sNum, pNum);
            sp = new SpannableString(tmp);
            // From the end of sNum to the end of the text, everything is drawn at 0.8 size. If the
            // numbers format as "80" and "100", the text "80 元/次  100 元" has 13 characters, so
            // everything after the first 2 is smaller.
            sp.setSpan(new RelativeSizeSpan(0.8f), sNum.length(), sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The strike starts pNum.length() + 2 characters from the end, the 2 covering the
            // space and the unit after pNum. In the example that is 13 - 3 - 2 = 8, so "100 元" is
            // struck.
            sp.setSpan(new StrikethroughSpan(), sp.length() - pNum.length() - 2, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            String tmp = String.format("%s 元/次", pNum);
            sp = new SpannableString(tmp);
            // Without a promotion, only the unit after the price is shrunk.
            sp.setSpan(new RelativeSizeSpan(0.8f), pNum.length(), sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        PromotionViewHolder.getPriceText(mHolder).setText(sp);

        PromotionViewHolder.getNameText(mHolder).setText(entity.realname);
        PromotionViewHolder.getSubtitleText(mHolder).setText(entity.honor);

        // %d needs integer counts; the two labels read as wanting to meet and having met.
        PromotionViewHolder.getWantCountText(mHolder).setText(String.format("%d 人想见", entity.visit_count));
        PromotionViewHolder.getBuyCountText(mHolder).setText(String.format("%d 人见过", entity.order_count));
        PromotionViewHolder.getItemLayout(mHolder).setOnClickListener(new PromotionClickListener(this, position));

        // 导入头像
        GlideHelper.loadAvatar(mContext, entity.avatar, PromotionViewHolder.getAvatarImage(mHolder));

        return view;
    }

    private PromotionViewHolder getHolder(View view) {
        PromotionViewHolder mHolder = ((PromotionViewHolder) view.getTag());
        if (mHolder == null) {
            mHolder = new PromotionViewHolder(this, view);
            view.setTag(mHolder);
        }
        return mHolder;
    }

    public interface Listener {
        void itemOnClick(int position);
    }
}

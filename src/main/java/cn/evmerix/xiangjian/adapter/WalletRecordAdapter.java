/*
 * Renders wallet records in a ListView-style BaseAdapter. Each row shows a title, description and
 * time, a signed and colored amount, and an optional multi-line fee breakdown. Rows are recycled,
 * and a WalletRecordViewHolder is stored as each row view's tag so its lookups are done once per
 * inflated view. The caller fills the public entities list directly, and the adapter keeps no
 * other state between calls.
 */
package cn.evmerix.xiangjian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.WalletBean;
import cn.evmerix.xiangjian.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.WalletRecordViewHolder;

public class WalletRecordAdapter extends BaseAdapter {
    public Context mContext;
    /**
     * Created empty in the constructor and filled from outside; getView indexes it by position, so
     * its contents must stay in step with getCount.
     */
    public List<WalletBean.ListBean> entities;
    private Listener listener;
    public LayoutInflater mInflater;

    public WalletRecordAdapter(Context context, Listener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        entities = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Returns 0 when the list is null, so the list view then asks for no rows.
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // A null convertView means no recycled row is available, so a fresh one is inflated.
        // Otherwise the recycled view and its cached holder are reused, and every field below is
        // overwritten.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_wallet_record, null);
        }
        WalletRecordViewHolder viewHolder = getViewHolder(convertView);

        WalletBean.ListBean entity = entities.get(position);
        WalletRecordViewHolder.getTitleText(viewHolder).setText(entity.title);
        WalletRecordViewHolder.getDescriptionText(viewHolder).setText(entity.description);
        WalletRecordViewHolder.getTimeText(viewHolder).setText(entity.time);

        // Only increase == -1 counts as outgoing; any other value, 0 included, gets the "+" sign
        // and the green color resource. For example, money 12.5 with increase -1 shows "-"
        // followed by StringUtil's formatting of 12.5, in the fixed hex color.
        if (entity.increase == -1) { // 支出
            WalletRecordViewHolder.getMoneyText(viewHolder).setTextColor(Color.parseColor("#83c89d"));
            WalletRecordViewHolder.getMoneyText(viewHolder).setText("-" + StringUtil.formatNumberFloat(entity.money));
        } else { // 收入
            WalletRecordViewHolder.getMoneyText(viewHolder).setText("+" + StringUtil.formatNumberFloat(entity.money));
            WalletRecordViewHolder.getMoneyText(viewHolder).setTextColor(ContextCompat.getColor(mContext, R.color.xx_green));
        }

        // Every non-zero fee is shown on its own line, in order: platform, broker, group. When
        // all are zero the string stays empty.
        String fees = "";
        // Math.abs means negative amounts are listed too; only an exact zero is skipped. For
        // example, platform 0, broker 1.5 and group 2 give two lines, broker then group, with no
        // leading newline because fees is still empty when the broker line is added.
        if (Math.abs(entity.platform_money) > 0.00f) {
            fees = String.format("总平台服务费（%s）", StringUtil.formatNumberFloat(entity.platform_money));
        }
        if (Math.abs(entity.broker_money) > 0.00f) {
            fees += (fees.isEmpty() ? "" : "\n") + String.format("%s（%s）", entity.broker_title, StringUtil.formatNumberFloat(entity.broker_money));
        }
        if (Math.abs(entity.group_money) > 0.00f) {
            fees += (fees.isEmpty() ? "" : "\n") + String.format("%s（%s）", entity.group_title, StringUtil.formatNumberFloat(entity.group_money));
        }
        // Visibility is set on both branches because a recycled row may have been shown or hidden
        // for its previous record.
        if (TextUtils.isEmpty(fees)) {
            WalletRecordViewHolder.getFeeText(viewHolder).setVisibility(View.GONE);
        } else {
            WalletRecordViewHolder.getFeeText(viewHolder).setVisibility(View.VISIBLE);
            WalletRecordViewHolder.getFeeText(viewHolder).setText(fees);
        }

        return convertView;
    }

    /**
     * Reads the holder from the view's tag, creating and attaching one the first time a view is
     * seen, so later calls for the same view skip building it.
     */
    private WalletRecordViewHolder getViewHolder(View item) {
        WalletRecordViewHolder holder = (WalletRecordViewHolder) item.getTag();

        if (holder == null) {
            holder = new WalletRecordViewHolder(this, item);
            item.setTag(holder);
        }

        return holder;
    }

    /**
     * Callback type that the constructor takes and stores; getView attaches no click handling
     * itself.
     */
    public interface Listener {
        void itemOnClick(int section);
    }
}

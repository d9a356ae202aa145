/*
 * Caches the text views of one wallet record row: a title, a description, a fee line, an amount
 * and a time. They are found once when the holder is built and then returned by static accessors
 * that take the holder.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.WalletRecordAdapter;

/**
 * 钱包记录 列表项视图持有者
 */
public class WalletRecordViewHolder {
    final WalletRecordAdapter adapter;
    private TextView titleText;
    private TextView descriptionText;
    private TextView feeText;
    private TextView moneyText;
    private TextView timeText;

    public WalletRecordViewHolder(WalletRecordAdapter adapter, View view) {
        this.adapter = adapter;
        this.titleText = (TextView) view.findViewById(R.id.title);
        this.descriptionText = (TextView) view.findViewById(R.id.content);
        // The fee line is bound to R.id.content2, next to the description on R.id.content. A
        // missing id leaves its field null.
        this.feeText = (TextView) view.findViewById(R.id.content2);
        this.moneyText = (TextView) view.findViewById(R.id.money);
        this.timeText = (TextView) view.findViewById(R.id.time);
    }

    /**
     * Accessors read fields directly, so a null holder throws NullPointerException.
     */
    public static TextView getTitleText(WalletRecordViewHolder holder) {
        return holder.titleText;
    }

    public static TextView getDescriptionText(WalletRecordViewHolder holder) {
        return holder.descriptionText;
    }

    public static TextView getTimeText(WalletRecordViewHolder holder) {
        return holder.timeText;
    }

    public static TextView getMoneyText(WalletRecordViewHolder holder) {
        return holder.moneyText;
    }

    public static TextView getFeeText(WalletRecordViewHolder holder) {
        return holder.feeText;
    }
}

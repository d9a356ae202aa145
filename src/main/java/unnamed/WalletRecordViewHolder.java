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
    private TextView statusText;
    private TextView balanceText;
    private TextView timeText;
    private TextView contentText;

    /**
     * A missing id leaves its field null, and a view of another type makes the cast throw
     * ClassCastException. The title, status and content ids match those used by other holders.
     */
    public WalletRecordViewHolder(WalletRecordAdapter adapter, View view) {
        this.adapter = adapter;
        this.titleText = (TextView) view.findViewById(R.id.title);
        this.statusText = (TextView) view.findViewById(R.id.content);
        this.balanceText = (TextView) view.findViewById(R.id.content2);
        this.timeText = (TextView) view.findViewById(R.id.money);
        this.contentText = (TextView) view.findViewById(R.id.time);
    }

    /**
     * Static accessor; the holder must not be null.
     */
    public static TextView getTitleText(WalletRecordViewHolder holder) {
        return holder.titleText;
    }

    public static TextView getStatusText(WalletRecordViewHolder holder) {
        return holder.statusText;
    }

    public static TextView getContentText(WalletRecordViewHolder holder) {
        return holder.contentText;
    }

    public static TextView getTimeText(WalletRecordViewHolder holder) {
        return holder.timeText;
    }

    public static TextView getBalanceText(WalletRecordViewHolder holder) {
        return holder.balanceText;
    }
}

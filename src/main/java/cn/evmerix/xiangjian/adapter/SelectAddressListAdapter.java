/*
 * Lists Baidu map PoiInfo results as rows with a name, an address and a divider, recycling row
 * views and caching a SelectAddressViewHolder in each view's tag. Every bind attaches a
 * SelectAddressClickListener built from this adapter and the row position. The private Listener is
 * exposed through the static getListener.
 */
package cn.evmerix.xiangjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.evmerix.xiangjian.R;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.SelectAddressClickListener;
import unnamed.SelectAddressViewHolder;

/**
 * 地址选择适配器
 *
 */
public class SelectAddressListAdapter extends BaseAdapter {
    private Listener listener;

    public Context mContext;
    public LayoutInflater mInflater;
    /**
     * Public list of search results; getCount returns 0 when it is set to null.
     */
    public List<PoiInfo> entities;

    /**
     * Lets code holding only the adapter reach the private listener.
     */
    public static Listener getListener(SelectAddressListAdapter adapter) {
        return adapter.listener;
    }

    public SelectAddressListAdapter(Context context, Listener listener) {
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
        // Position doubles as id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.item_select_address, null);
        final SelectAddressViewHolder viewHolder = obtainViewHolder(convertView);

        // Both visibility branches are needed because views are recycled: a view that once showed
        // the last row would otherwise keep its hidden divider. INVISIBLE keeps the divider's
        // space, so the row's height does not change.
        PoiInfo bean = entities.get(position);
        // the last row hides its divider
        if (position == getCount() - 1)
            SelectAddressViewHolder.getDivider(viewHolder).setVisibility(View.INVISIBLE);
        else
            SelectAddressViewHolder.getDivider(viewHolder).setVisibility(View.VISIBLE);
        SelectAddressViewHolder.getNameText(viewHolder).setText(bean.name);
        SelectAddressViewHolder.getAddressText(viewHolder).setText(bean.address);
        // A new listener per bind carries the current position into the recycled row.
        SelectAddressViewHolder.getItemLayout(viewHolder)
                .setOnClickListener(new SelectAddressClickListener(this, position));

        return convertView;
    }

    private SelectAddressViewHolder obtainViewHolder(View itemView) {
        // Created once per inflated view and stored in the tag; recycled views get the stored
        // holder back.
        SelectAddressViewHolder viewHolder = (SelectAddressViewHolder) itemView.getTag();
        if (viewHolder == null) {
            viewHolder = new SelectAddressViewHolder(this, itemView);
            itemView.setTag(viewHolder);
        }
        return viewHolder;
    }

    public interface Listener {
        void itemOnClick(int position);
    }
}

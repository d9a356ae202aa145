/*
 * List adapter for picking a city from RegionBean entries expected in pinyin order. A row shows a
 * capital letter header only when it is the first entry with that initial, found by scanning from
 * the top with getPositionForSection.
 */
package cn.evmerix.xiangjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.RegionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择适配器：按拼音首字母分组，每组第一项显示字母
 */
public class SelectCityAdapter extends BaseAdapter {
    public Context mContext;
    public LayoutInflater mInflater;
    public List<RegionBean> entities;

    public SelectCityAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        entities = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int i) {
        return entities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /** 首字母为 section 的第一项的位置，没有则为 -1 */
    public int getPositionForSection(char section) {
        // A linear scan from the start that returns the first match; getView calls it for every
        // row, so each bind costs up to the list size.
        for (int i = 0; i < entities.size(); i++) {
            // Both sides are compared in lower case, so callers pass a lower-case letter, and
            // every pinyin must be non-empty.
            if (Character.toLowerCase(entities.get(i).getP().charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_select_region, parent, false);
        }
        TextView letterText = (TextView) view.findViewById(R.id.select_region_letter);
        TextView nameText = (TextView) view.findViewById(R.id.select_region_name);
        RegionBean entity = entities.get(position);
        char section = Character.toLowerCase(entity.getP().charAt(0));
        // For example with Beijing, Baoding, Chengdu at 0, 1, 2 and initials b, b, c, rows 0 and 2
        // show B and C while row 1 hides its letter.
        if (getPositionForSection(section) == position) {
            letterText.setVisibility(View.VISIBLE);
            letterText.setText(String.valueOf(Character.toUpperCase(section)));
        } else {
            letterText.setVisibility(View.GONE);
        }
        nameText.setText(entity.getN());
        return view;
    }
}

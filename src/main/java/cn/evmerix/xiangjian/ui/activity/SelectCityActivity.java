/*
 * Lets the user pick a city from a list built from the regions string array, with the caller's
 * current city in a header row. Entries go into SelectCityAdapter in array order. SideBar letter
 * changes go to SelectCityLetterListener and row taps to SelectCityItemClickListener. These
 * listeners, like the header's confirm listener, reach the adapter, list, current city and
 * selected region through the static accessors. sendResult only sets a RESULT_OK intent carrying
 * the "city" extra; it does not finish the activity.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.SelectCityAdapter;
import cn.evmerix.xiangjian.bean.RegionBean;
import cn.evmerix.xiangjian.view.SideBar;

import unnamed.SelectCityBackClickListener;
import unnamed.SelectCityConfirmClickListener;
import unnamed.SelectCityItemClickListener;
import unnamed.SelectCityLetterListener;
import unnamed.SelectCityNoopClickListener;

/**
 * 选择城市：列表头是当前城市（确认即沿用），下面是按拼音分组的城市，右侧字母条跳到分组。
 * 选中的城市名放在 extra "city" 里返回。
 */
public class SelectCityActivity extends BaseHeadActivity {

    private ListView listView;
    private SideBar sideBar;
    private SelectCityAdapter adapter;
    /**
     * Null when the caller passed no "city" extra.
     */
    private String currentCity;
    /**
     * Starts null and is written only through setSelectedRegion.
     */
    private RegionBean selectedRegion;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_select_region);
        showTitle("选择城市");
        showBackButton(new SelectCityBackClickListener(this));

        // The caller passes the city it is using now, if any.
        currentCity = getIntent().getStringExtra("city");

        listView = (ListView) findViewById(R.id.select_region_list);
        sideBar = (SideBar) findViewById(R.id.sideBar);

        // Inflating with the list as parent but attachToRoot false gives the header list layout
        // params without attaching it twice.
        View headerView = getLayoutInflater().inflate(R.layout.header_select_region, listView, false);
        // The header is row 0 of the list; its own listener keeps that row out of the item clicks.
        headerView.setOnClickListener(new SelectCityNoopClickListener(this));
        TextView currentText = (TextView) headerView.findViewById(R.id.currentSection);
        // A missing or empty city shows 未选择.
        currentText.setText(TextUtils.isEmpty(currentCity) ? "未选择" : currentCity);
        headerView.findViewById(R.id.select_region_confirm).setOnClickListener(new SelectCityConfirmClickListener(this));
        // With the header added, list positions run one ahead of adapter entries: position 1 is
        // entity 0.
        listView.addHeaderView(headerView);

        adapter = new SelectCityAdapter(mContext);
        for (String item : getResources().getStringArray(R.array.regions)) {
            // split takes a regex, so the bar is escaped. For example, "A|B" gives parts[0] "A"
            // and parts[1] "B", and the bean is built as new RegionBean("B", "A").
            String[] parts = item.split("\\|");
            adapter.entities.add(new RegionBean(parts[1], parts[0]));
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SelectCityItemClickListener(this));
        sideBar.setOnTouchingLetterChangedListener(new SelectCityLetterListener(this));
    }

    private void sendResult(String city) {
        Intent intent = new Intent();
        intent.putExtra("city", city);
        // Only records the result; the caller of sendCityResult decides when the activity
        // finishes.
        setResult(RESULT_OK, intent);
    }

    public static SelectCityAdapter getAdapter(SelectCityActivity activity) {
        return activity.adapter;
    }

    public static ListView getListView(SelectCityActivity activity) {
        return activity.listView;
    }

    public static String getCurrentCity(SelectCityActivity activity) {
        return activity.currentCity;
    }

    public static RegionBean getSelectedRegion(SelectCityActivity activity) {
        return activity.selectedRegion;
    }

    /**
     * Returns the value it stores, so a caller can assign and use it in one expression.
     */
    public static RegionBean setSelectedRegion(SelectCityActivity activity, RegionBean selectedRegion) {
        activity.selectedRegion = selectedRegion;
        return selectedRegion;
    }

    public static void sendCityResult(SelectCityActivity activity, String city) {
        activity.sendResult(city);
    }
}

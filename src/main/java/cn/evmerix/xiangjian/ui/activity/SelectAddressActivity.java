/*
 * Lets the user search places in one city with Baidu's PoiSearch and pick one from a result list.
 * searchIfChanged, reachable from other classes through callSearchIfChanged, starts a city search
 * only when the text differs from the last keyword. Results of every search go to
 * SelectAddressPoiSearchListener, and the public adapter backs the list. The city starts at a
 * fixed default and can be changed via SelectCityActivity, after which the current keyword is
 * searched again. The PoiSearch instance lives as long as the activity and is destroyed in
 * onDestroy.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.SelectAddressListAdapter;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.orhanobut.logger.Logger;

import unnamed.SelectAddressPoiSearchListener;
import unnamed.SelectAddressItemClickListener;
import unnamed.SelectAddressTextWatcher;

/**
 * 描述：选择地址，使用百度地图
 */
public class SelectAddressActivity extends BaseActivity implements View.OnClickListener {

    private TextView cityText;
    private EditText searchInput;
    private Button backButton;
    private ListView resultList;
    private FrameLayout loadingView;

    OnGetPoiSearchResultListener poiListener;
    /**
     * Created with the activity, so it exists before initPoiListener runs and until onDestroy
     * releases it.
     */
    PoiSearch poiSearch = PoiSearch.newInstance();
    public SelectAddressListAdapter adapter;
    /**
     * Default city, replaced by a non-empty result from the city picker.
     */
    String city = "广州市";

    /**
     * Last keyword sent; empty until the first search.
     */
    private String keyword = "";

    // Accessors used by the watcher and listener classes.
    public static FrameLayout getLoadingView(SelectAddressActivity activity) {
        return activity.loadingView;
    }

    public static void callSearchIfChanged(SelectAddressActivity activity, String newKeyword) {
        activity.searchIfChanged(newKeyword);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        mContext = this;
        bindViews();
        initAdapter();
        initPoiListener();
    }

    private void initPoiListener() {
        poiListener = new SelectAddressPoiSearchListener(this);
        // Every searchInCity on this instance reports to this one listener.
        poiSearch.setOnGetPoiSearchResultListener(poiListener);
    }

    private void searchPoi(String keyword) {
        // Stored before the search so that searchIfChanged compares against it and a city change
        // can repeat it.
        this.keyword = keyword;
        Logger.i("keyword:" + this.keyword);
        poiSearch.searchInCity((new PoiCitySearchOption())
                .city(city)
                .keyword(this.keyword)
        );
    }


    private void searchIfChanged(String newKeyword) {
        // Identical text is skipped, so receiving the same string twice sends only one query.
        if (!newKeyword.equals(keyword)) {
            searchPoi(newKeyword);
        }
    }

    private void initAdapter() {
        adapter = new SelectAddressListAdapter(mContext, new SelectAddressItemClickListener(this));
        resultList.setAdapter(adapter);

        // Shown as the full name here; a picked city is shown with 市 removed.
        cityText.setText(city);

        searchInput.addTextChangedListener(new SelectAddressTextWatcher(this));

        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the search instance created with the activity.
        if (poiSearch != null) {
            poiSearch.destroy();
        }
    }

    private void bindViews() {
        cityText = (TextView) findViewById(R.id.select_address_city_text);
        searchInput = (EditText) findViewById(R.id.search_activity_search_input);
        backButton = (Button) findViewById(R.id.search_activity_back_button);
        resultList = (ListView) findViewById(R.id.common_list_activity_list_view);
        loadingView = (FrameLayout) findViewById(R.id.search_activity_loading_layout);

        backButton.setOnClickListener(this);
        cityText.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == cityText) {
            Intent intent = new Intent(mContext, SelectCityActivity.class);
            intent.putExtra("city", city);
            // Request code 101 is matched in onActivityResult; the current city is passed under
            // "city".
            startActivityForResult(intent, 101);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101
                && resultCode == RESULT_OK
                && data != null) {
            String s = data.getExtras().getString("city");
            // An empty or missing name keeps the current city.
            if (!TextUtils.isEmpty(s)) {
                city = s;
                cityText.setText(city.replace("市",""));
                // Repeats the last keyword in the new city, because searchIfChanged would skip it
                // when the text has not changed.
                searchPoi(keyword);
            }
        }
    }
}

// Stand-in for the load-more list library (com.imengduo.loadmore): a ListView with a footer row that asks its
// OnLoadNextListener for the next page when the last row comes into view. The caller reports back with
// onLoadComplete (more may follow), onLoadEnd (no more) or onDisableLoadNext (paging off until onEnableLoadNext);
// the footer shows the state.
package com.imengduo.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PageListView extends ListView implements AbsListView.OnScrollListener {
    private static final int STATE_DISABLED = 0;
    private static final int STATE_IDLE = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_END = 3;

    private final TextView footer;
    private OnLoadNextListener loadNextListener;
    private int state = STATE_IDLE;
    private boolean footerAdded;

    public PageListView(Context context) {
        this(context, null);
    }

    public PageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNext();
            }
        });
        super.setOnScrollListener(this);
        showState();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!footerAdded) {
            addFooterView(footer, null, false);
            footerAdded = true;
        }
        super.setAdapter(adapter);
    }

    public void setLoadNextListener(OnLoadNextListener listener) {
        this.loadNextListener = listener;
    }

    public void onLoading() {
        setState(STATE_LOADING);
    }

    public void onLoadComplete() {
        setState(STATE_IDLE);
    }

    public void onLoadEnd() {
        setState(STATE_END);
    }

    public void onEnableLoadNext() {
        setState(STATE_IDLE);
    }

    public void onDisableLoadNext() {
        setState(STATE_DISABLED);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The footer counts as a row, so the end is in view once the footer is.
        if (visibleItemCount > 0 && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadNext();
        }
    }

    private void loadNext() {
        if (state != STATE_IDLE || loadNextListener == null) {
            return;
        }
        setState(STATE_LOADING);
        loadNextListener.onLoadNext();
    }

    private void setState(int state) {
        this.state = state;
        showState();
    }

    private void showState() {
        switch (state) {
            case STATE_LOADING:
                footer.setVisibility(VISIBLE);
                footer.setText("正在加载…");
                break;
            case STATE_IDLE:
                footer.setVisibility(VISIBLE);
                footer.setText("加载更多");
                break;
            case STATE_END:
                footer.setVisibility(VISIBLE);
                footer.setText("没有更多了");
                break;
            default:
                footer.setVisibility(GONE);
                break;
        }
    }
}

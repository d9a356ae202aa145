/*
 * Passes the load-more list's next-page request on to the search screen's callLoadMore. The
 * listener carries no paging state itself.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.activity.SearchActivity;

import com.imengduo.loadmore.OnLoadNextListener;

public class SearchLoadNextListener implements OnLoadNextListener {
    final SearchActivity activity;

    public SearchLoadNextListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadNext() {
        SearchActivity.callLoadMore(activity);
    }
}

// Stand-in for the load-more list library (com.imengduo.loadmore): asked for the next page when the list's end
// comes into view.
package com.imengduo.loadmore;

public interface OnLoadNextListener {
    void onLoadNext();
}

package com.evmerix.xiangjian.view.swipelistview;

/**
 * Callbacks of a SwipeListView. Each does nothing unless overridden.
 */
public class BaseSwipeListViewListener {

    /** A tap on the front of the row at position. */
    public void onClickFrontView(int position) {
    }

    /** A tap on the revealed back of the open row at position. */
    public void onClickBackView(int position) {
    }

    /** Rows removed by a dismiss swipe, last position first. */
    public void onDismiss(int[] reverseSortedPositions) {
    }
}

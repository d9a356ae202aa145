/*
 * Runs pull-to-refresh by moving one thing, the header's top margin, which shifts the header,
 * content and footer together. onInterceptTouchEvent watches moves from the down point, and
 * isRefreshViewScroll claims the gesture once the content cannot scroll further that way.
 * onTouchEvent then moves the margin by 0.4 of each move and flips the prompt text at the
 * thresholds. On release it either enters REFRESHING and calls the listener, or snaps back. Each
 * side goes PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING and stays blocked until its complete
 * method is called. The header is built in init; the footer is built in onFinishInflate, after the
 * inflated content.
 */
package com.evmerix.xiangjian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A vertical LinearLayout around one scrolling view (a list or a ScrollView). Pulled down while
 * that view is at its top, it shows a header and asks its OnHeaderRefreshListener to refresh;
 * pulled up while the view is at its end, it shows a footer and asks its OnFooterRefreshListener to
 * load more. The owner hides the header or footer again with onHeaderRefreshComplete and
 * onFooterRefreshComplete. The header sits above the top edge (a negative top margin) and the
 * footer below the content; both are built here.
 */
public class PullToRefreshView extends LinearLayout {
    /**
     * Values for mHeaderState and mFooterState.
     */
    private static final int PULL_TO_REFRESH = 2;
    private static final int RELEASE_TO_REFRESH = 3;
    private static final int REFRESHING = 4;
    /**
     * Values for mPullState, the direction the current gesture drives; NO_PULL_STATE means no pull
     * has been claimed yet.
     */
    private static final int PULL_UP_STATE = 0;
    private static final int PULL_DOWN_STATE = 1;
    private static final int NO_PULL_STATE = -1;
    /**
     * Share of finger movement applied to the margin: a 100 px drag moves it 40 px.
     */
    private static final float FRICTION = 0.4f;

    /**
     * Screen y of the last event used; until a pull is claimed it stays at the down point.
     */
    private int mLastMotionY;
    private int mTouchSlop;
    private View mHeaderView;
    private View mFooterView;
    private int mHeaderViewHeight;
    private int mFooterViewHeight;
    private TextView mHeaderTextView;
    private TextView mHeaderUpdateTextView;
    private ProgressBar mHeaderProgressBar;
    private TextView mFooterTextView;
    private ProgressBar mFooterProgressBar;
    /**
     * Both sides start idle, ready to be pulled.
     */
    private int mHeaderState = PULL_TO_REFRESH;
    private int mFooterState = PULL_TO_REFRESH;
    private int mPullState = NO_PULL_STATE;
    private boolean mHeaderEnabled = true;
    private boolean mFooterEnabled = true;
    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;

    public PullToRefreshView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        // 60dp and 50dp in pixels: at density 2 the header is 120 px and the footer 100 px.
        mHeaderViewHeight = (int) (60 * density);
        mFooterViewHeight = (int) (50 * density);

        LinearLayout header = newBar();
        mHeaderProgressBar = new ProgressBar(getContext());
        mHeaderProgressBar.setVisibility(View.GONE);
        header.addView(mHeaderProgressBar, new LayoutParams((int) (24 * density), (int) (24 * density)));
        LinearLayout headerTexts = new LinearLayout(getContext());
        headerTexts.setOrientation(LinearLayout.VERTICAL);
        headerTexts.setGravity(Gravity.CENTER);
        mHeaderTextView = new TextView(getContext());
        mHeaderTextView.setText("下拉刷新");
        headerTexts.addView(mHeaderTextView);
        mHeaderUpdateTextView = new TextView(getContext());
        mHeaderUpdateTextView.setTextSize(12);
        mHeaderUpdateTextView.setVisibility(View.GONE);
        headerTexts.addView(mHeaderUpdateTextView);
        header.addView(headerTexts);
        mHeaderView = header;
        // The negative margin places the header exactly above the top edge, so at rest it is out
        // of view.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
        params.topMargin = -mHeaderViewHeight;
        addView(mHeaderView, 0, params);
    }

    private LinearLayout newBar() {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added only after inflation so the footer follows the inflated content child.
        addFooterView();
    }

    private void addFooterView() {
        // Stops a second footer from being added.
        if (mFooterView != null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        LinearLayout footer = newBar();
        mFooterProgressBar = new ProgressBar(getContext());
        mFooterProgressBar.setVisibility(View.GONE);
        footer.addView(mFooterProgressBar, new LayoutParams((int) (24 * density), (int) (24 * density)));
        mFooterTextView = new TextView(getContext());
        mFooterTextView.setText("上拉加载更多");
        footer.addView(mFooterTextView);
        mFooterView = footer;
        // Applies any footerViewNotVisible call made before the footer existed.
        mFooterView.setVisibility(mFooterEnabled ? View.VISIBLE : View.GONE);
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
    }

    /** The scrolling view this layout wraps: its first child other than the header and footer. */
    private View getContentView() {
        // Returns null when only the header and footer are present, and every pull check then
        // declines.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int y = (int) e.getRawY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = y;
                // A new gesture forgets the previous direction.
                mPullState = NO_PULL_STATE;
                break;
            case MotionEvent.ACTION_MOVE:
                // mLastMotionY is not moved here, so deltaY is the total distance since the down
                // point; returning true hands the rest of the gesture to onTouchEvent.
                if (isRefreshViewScroll(y - mLastMotionY)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean isRefreshViewScroll(int deltaY) {
        // No new pull starts while either side is refreshing.
        if (mHeaderState == REFRESHING || mFooterState == REFRESHING) {
            return false;
        }
        View content = getContentView();
        if (content == null) {
            return false;
        }
        // canScrollVertically(-1) false means the content is at its top. A pull-down also needs a
        // downward drag past the slop, the header enabled and a listener.
        if (deltaY > mTouchSlop && mHeaderEnabled && mOnHeaderRefreshListener != null
                && !content.canScrollVertically(-1)) {
            mPullState = PULL_DOWN_STATE;
            return true;
        }
        // The footer exists only after onFinishInflate, so without inflation pull-up never starts.
        if (deltaY < -mTouchSlop && mFooterEnabled && mFooterView != null && mOnFooterRefreshListener != null
                && !content.canScrollVertically(1)) {
            mPullState = PULL_UP_STATE;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = y;
                mPullState = NO_PULL_STATE;
                // Consuming the down makes this view receive the rest of the gesture when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - mLastMotionY;
                // Until a pull is claimed, deltaY keeps growing from the down point; the move is
                // consumed either way.
                if (mPullState == NO_PULL_STATE && !isRefreshViewScroll(deltaY)) {
                    return true;
                }
                if (mPullState == PULL_DOWN_STATE) {
                    headerPrepareToRefresh(deltaY);
                } else if (mPullState == PULL_UP_STATE) {
                    footerPrepareToRefresh(deltaY);
                }
                // After the claim, deltaY is measured from the previous move, so each event adds
                // only its own step.
                mLastMotionY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int topMargin = getHeaderTopMargin();
                if (mPullState == PULL_DOWN_STATE) {
                    // The header is fully shown at margin 0 or more. Example at density 2: 120 px
                    // needs 300 px of finger travel, since 300 × 0.4 = 120.
                    if (topMargin >= 0) {
                        headerRefreshing();
                    } else {
                        setHeaderTopMargin(-mHeaderViewHeight);
                        mHeaderState = PULL_TO_REFRESH;
                    }
                } else if (mPullState == PULL_UP_STATE) {
                    // The footer counts as shown once the margin reaches -(header + footer). At
                    // density 2 that is -220, or 100 px past rest, about 250 px of finger travel.
                    if (Math.abs(topMargin) >= mHeaderViewHeight + mFooterViewHeight) {
                        footerRefreshing();
                    } else {
                        setHeaderTopMargin(-mHeaderViewHeight);
                        mFooterState = PULL_TO_REFRESH;
                    }
                }
                // The next gesture must be claimed again from scratch.
                mPullState = NO_PULL_STATE;
                return true;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void headerPrepareToRefresh(int deltaY) {
        int newTopMargin = changingHeaderViewTopMargin(deltaY);
        // The state check makes the text change once, on crossing the threshold, not on every
        // move.
        if (newTopMargin >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
            mHeaderTextView.setText("松开后刷新");
            mHeaderState = RELEASE_TO_REFRESH;
        } else if (newTopMargin < 0 && mHeaderState != PULL_TO_REFRESH) {
            mHeaderTextView.setText("下拉刷新");
            mHeaderState = PULL_TO_REFRESH;
        }
    }

    private void footerPrepareToRefresh(int deltaY) {
        int newTopMargin = changingHeaderViewTopMargin(deltaY);
        // Same threshold rule as the release test, so the prompt matches what release will do.
        if (Math.abs(newTopMargin) >= mHeaderViewHeight + mFooterViewHeight
                && mFooterState != RELEASE_TO_REFRESH) {
            mFooterTextView.setText("松开后加载");
            mFooterState = RELEASE_TO_REFRESH;
        } else if (Math.abs(newTopMargin) < mHeaderViewHeight + mFooterViewHeight
                && mFooterState != PULL_TO_REFRESH) {
            mFooterTextView.setText("上拉加载更多");
            mFooterState = PULL_TO_REFRESH;
        }
    }

    private int changingHeaderViewTopMargin(int deltaY) {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        // Adds the damped step to the current margin and returns the result.
        float newTopMargin = params.topMargin + deltaY * FRICTION;
        // Pulling down never opens the footer side, and pulling up never opens the header side.
        if (mPullState == PULL_DOWN_STATE && newTopMargin < -mHeaderViewHeight) {
            newTopMargin = -mHeaderViewHeight;
        }
        if (mPullState == PULL_UP_STATE && newTopMargin > -mHeaderViewHeight) {
            newTopMargin = -mHeaderViewHeight;
        }
        // Rounding goes in the drag's direction so small moves still count: deltaY 1 adds 0.4,
        // which ceil turns into 1 px; deltaY -1 floors to -1 px.
        params.topMargin = (int) (deltaY < 0 ? Math.floor(newTopMargin) : Math.ceil(newTopMargin));
        mHeaderView.setLayoutParams(params);
        return params.topMargin;
    }

    private void headerRefreshing() {
        // REFRESHING blocks new pulls until onHeaderRefreshComplete.
        mHeaderState = REFRESHING;
        // A margin of 0 holds the header fully in view while refreshing.
        setHeaderTopMargin(0);
        mHeaderProgressBar.setVisibility(View.VISIBLE);
        mHeaderTextView.setText("正在刷新...");
        if (mOnHeaderRefreshListener != null) {
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    private void footerRefreshing() {
        mFooterState = REFRESHING;
        // This margin pushes the content up by the footer's height, so the footer stays visible
        // while loading.
        setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
        mFooterProgressBar.setVisibility(View.VISIBLE);
        mFooterTextView.setText("正在加载...");
        if (mOnFooterRefreshListener != null) {
            mOnFooterRefreshListener.onFooterRefresh(this);
        }
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        params.topMargin = topMargin;
        mHeaderView.setLayoutParams(params);
    }

    private int getHeaderTopMargin() {
        return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
    }

    public void onHeaderRefreshComplete() {
        // Puts the header back above the top edge and makes the header pullable again; until this
        // is called no pull starts.
        setHeaderTopMargin(-mHeaderViewHeight);
        mHeaderProgressBar.setVisibility(View.GONE);
        mHeaderTextView.setText("下拉刷新");
        mHeaderState = PULL_TO_REFRESH;
    }

    public void onHeaderRefreshComplete(CharSequence lastUpdated) {
        // The text is set first, so it is already in place the next time the header is pulled into
        // view.
        setLastUpdated(lastUpdated);
        onHeaderRefreshComplete();
    }

    public void onFooterRefreshComplete() {
        setHeaderTopMargin(-mHeaderViewHeight);
        // The footer views do not exist before inflation, so only the state is reset then.
        if (mFooterProgressBar != null) {
            mFooterProgressBar.setVisibility(View.GONE);
            mFooterTextView.setText("上拉加载更多");
        }
        mFooterState = PULL_TO_REFRESH;
    }

    public void setLastUpdated(CharSequence lastUpdated) {
        // Null hides the last-updated line instead of showing empty text.
        if (lastUpdated != null) {
            mHeaderUpdateTextView.setVisibility(View.VISIBLE);
            mHeaderUpdateTextView.setText(lastUpdated);
        } else {
            mHeaderUpdateTextView.setVisibility(View.GONE);
        }
    }

    /** Turns pull-down refresh on (true) or off (false). */
    public void headerViewNotVisible(boolean visible) {
        // This only gates new pulls; the header stays in the layout above the edge.
        mHeaderEnabled = visible;
    }

    /** Turns pull-up loading, and its footer, on (true) or off (false). */
    public void footerViewNotVisible(boolean visible) {
        mFooterEnabled = visible;
        // Before inflation there is no footer yet; addFooterView applies mFooterEnabled when it
        // builds it.
        if (mFooterView != null) {
            mFooterView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
        mOnHeaderRefreshListener = headerRefreshListener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
        mOnFooterRefreshListener = footerRefreshListener;
    }

    public interface OnHeaderRefreshListener {
        /**
         * Called once on release past the threshold; the listener ends the refresh with
         * onHeaderRefreshComplete on the view it is given.
         */
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        /**
         * Called once on release past the footer threshold; ended with onFooterRefreshComplete.
         */
        void onFooterRefresh(PullToRefreshView view);
    }
}

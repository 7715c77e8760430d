// Stand-in for SmartRefreshLayout: a layout around one content view (first child). autoRefresh() or a
// downward pull while the content is at its top starts a refresh (onRefresh, posted to the main
// thread) unless refresh is disabled or one is running; finishRefresh() ends it. Scrolling a
// RecyclerView content to its end starts a load-more (onLoadMore, posted) while load-more is enabled,
// there is more data, and nothing is running; finishLoadMore() ends it, finishLoadMoreWithNoMoreData()
// also marks no more data (cleared by setNoMoreData(false)). No header/footer is drawn: while pulled,
// the content just follows the finger.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private boolean pulling;

    /**
     * The library also has a SmartRefreshLayout(Context) constructor.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0 && getChildAt(0) instanceof RecyclerView) {
            ((RecyclerView) getChildAt(0)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    // At the end, after a downward scroll or with content taller than the list.
                    if (!rv.canScrollVertically(1) && (dy > 0 || rv.canScrollVertically(-1))) {
                        loadMore();
                    }
                }
            });
        }
    }

    private void loadMore() {
        if (!enableLoadMore || noMoreData || loading || refreshing || loadMoreListener == null) return;
        loading = true;
        handler.post(() -> loadMoreListener.onLoadMore(this));
    }

    private void refresh() {
        if (!enableRefresh || refreshing) return;
        refreshing = true;
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    /**
     * Returns nothing here; the library's autoRefresh() returns a boolean and animates the header
     * open first.
     */
    public void autoRefresh() {
        handler.post(this::refresh);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Takes the gesture from its start when nothing inside did, so a pull can follow.
        return trackPull(ev) || (ev.getActionMasked() == MotionEvent.ACTION_DOWN && enableRefresh);
    }

    private boolean trackPull(MotionEvent ev) {
        View content = getChildAt(0);
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && dy > touchSlop && enableRefresh && !refreshing
                        && content != null && !content.canScrollVertically(-1)) {
                    pulling = true;
                }
                if (pulling) content.setTranslationY(Math.max(0, dy / 2));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    content.setTranslationY(0);
                    pulling = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && dy > 60 * getResources().getDisplayMetrics().density) {
                        refresh();
                    }
                }
                break;
        }
        return pulling;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Only clears the flag; the library's finishRefresh() animates the header closed and returns
     * the layout for chaining, as its setters do.
     */
    public void finishRefresh() {
        refreshing = false;
    }

    public void finishLoadMore() {
        loading = false;
    }

    public void finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }
}

// A small replacement of the SwipeToLoadLayout library, written for this project from the app's
// callers (not the library's code).
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 下拉刷新/上拉加载容器. 子视图按角色区分: 实现 SwipeRefreshTrigger 的是头部, 实现
 * SwipeLoadMoreTrigger 的是底部, 其余 (布局里的 swipe_target) 铺满整个容器. 头部盖在顶部,
 * 底部盖在底部, 只在拖动、刷新或加载时显示. setRefreshing(true)/setLoadingMore(true) 或拖过
 * 阈值后松手进入对应状态, 回调在下一次消息循环里发出; 传 false 结束状态.
 */
public class SwipeToLoadLayout extends ViewGroup {
    private View headerView;
    private View footerView;
    private View targetView;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private final int touchSlop;
    private float downY;
    private float dragY;
    /** 1: 下拉刷新中, -1: 上拉加载中, 0: 没有拖动 */
    private int pull;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeRefreshTrigger) {
                setRefreshHeaderView(child);
            } else if (child instanceof SwipeLoadMoreTrigger) {
                setLoadMoreFooterView(child);
            } else if (targetView == null) {
                targetView = child;
            }
        }
    }

    public void setRefreshHeaderView(View view) {
        headerView = attach(headerView, view, refreshing);
    }

    public void setLoadMoreFooterView(View view) {
        footerView = attach(footerView, view, loadingMore);
    }

    private View attach(View old, View view, boolean shown) {
        if (old != null && old != view) {
            removeView(old);
        }
        if (view != null) {
            if (view.getParent() == null) {
                addView(view);
            }
            view.setVisibility(shown ? VISIBLE : GONE);
        }
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing == this.refreshing) {
            return;
        }
        if (refreshing) {
            show(headerView, true);
            move(headerView, threshold(headerView), true);
            start(1);
        } else {
            this.refreshing = false;
            finish(headerView);
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore == this.loadingMore) {
            return;
        }
        if (loadingMore) {
            show(footerView, true);
            move(footerView, threshold(footerView), true);
            start(-1);
        } else {
            this.loadingMore = false;
            finish(footerView);
        }
    }

    /** 进入刷新 (1) 或加载 (-1) 状态: 通知触发视图, 下一次消息循环里回调监听. */
    private void start(final int which) {
        View trigger = which > 0 ? headerView : footerView;
        if (trigger instanceof SwipeTrigger) {
            ((SwipeTrigger) trigger).onRelease();
        }
        if (which > 0) {
            refreshing = true;
            if (trigger instanceof SwipeRefreshTrigger) {
                ((SwipeRefreshTrigger) trigger).onRefresh();
            }
        } else {
            loadingMore = true;
            if (trigger instanceof SwipeLoadMoreTrigger) {
                ((SwipeLoadMoreTrigger) trigger).onLoadMore();
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (which > 0 && refreshing && refreshListener != null) {
                    refreshListener.onRefresh();
                } else if (which < 0 && loadingMore && loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    private void show(View trigger, boolean prepare) {
        if (trigger == null) {
            return;
        }
        trigger.setVisibility(VISIBLE);
        trigger.bringToFront();
        if (prepare && trigger instanceof SwipeTrigger) {
            ((SwipeTrigger) trigger).onPrepare();
        }
    }

    /**
     * The isComplete argument of onMove is always false here, because nothing is moved while a
     * refresh or load is ending.
     */
    private void move(View trigger, int y, boolean automatic) {
        if (trigger instanceof SwipeTrigger) {
            ((SwipeTrigger) trigger).onMove(y, false, automatic);
        }
    }

    /**
     * Ending happens at once in this stub: onComplete, hiding and onReset all run in one call,
     * with no scroll-back animation as in the library.
     */
    private void finish(View trigger) {
        if (trigger == null) {
            return;
        }
        if (trigger instanceof SwipeTrigger) {
            ((SwipeTrigger) trigger).onComplete();
        }
        trigger.setVisibility(GONE);
        if (trigger instanceof SwipeTrigger) {
            ((SwipeTrigger) trigger).onReset();
        }
    }

    /** 松手时要拖过的距离: 触发视图的高度, 量不出时用 64dp. */
    private int threshold(View trigger) {
        int h = trigger == null ? 0 : trigger.getMeasuredHeight();
        return h > 0 ? h : (int) (64 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    /**
     * The target view is never moved with the finger here, whereas in the library's default style
     * the content scrolls along with the drag.
     */
    private boolean track(MotionEvent ev) {
        if (targetView == null || refreshing || loadingMore) {
            pull = 0;
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (pull == 0) {
                    if (dy > touchSlop && refreshListener != null && !targetView.canScrollVertically(-1)) {
                        pull = 1;
                    } else if (dy < -touchSlop && loadMoreListener != null && !targetView.canScrollVertically(1)) {
                        pull = -1;
                    }
                    if (pull != 0) {
                        dragY = ev.getY();
                        show(pull > 0 ? headerView : footerView, true);
                    }
                } else {
                    move(pull > 0 ? headerView : footerView, (int) Math.abs(ev.getY() - dragY), false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pull != 0) {
                    View trigger = pull > 0 ? headerView : footerView;
                    boolean far = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(ev.getY() - dragY) >= threshold(trigger);
                    if (far) {
                        start(pull);
                    } else if (trigger != null) {
                        trigger.setVisibility(GONE);
                        if (trigger instanceof SwipeTrigger) {
                            ((SwipeTrigger) trigger).onReset();
                        }
                    }
                }
                pull = 0;
                break;
            default:
                break;
        }
        return pull != 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
            if (child == headerView || child == footerView) {
                child.measure(childWidth, getChildMeasureSpec(MeasureSpec.makeMeasureSpec(innerHeight,
                        MeasureSpec.AT_MOST), 0, child.getLayoutParams().height));
            } else {
                child.measure(childWidth, MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (child == footerView) {
                child.layout(left, bottom - h, left + w, bottom);
            } else {
                child.layout(left, top, left + w, top + h);
            }
        }
    }
}

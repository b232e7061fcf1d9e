/*
 * A ViewGroup that stacks a content view with a header laid out above its top edge and a footer
 * below its bottom edge, and reveals them by scrolling itself when a vertical drag goes past the
 * content's scroll limits. Drags come in two ways: through nested scrolling (onNestedPreScroll,
 * onNestedScroll, onStopNestedScroll) or through touch interception (onInterceptTouchEvent, then
 * onTouchEvent and handlePointerMove). Both ways move the layout through scrollContentBy and track
 * the pulled distance in offsetY. On release, handleTouchRelease either starts load-more, when the
 * footer is fully shown, or springs back with a Scroller that computeScroll steps frame by frame.
 * Load-more scrolls to the footer's height and then posts LoadMoreTask, which notifies the
 * LoadingListener once until finishRefresh or finishLoadNoMore clears the flags.
 */
package com.torvenex.developtools.refresh.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Scroller;

import com.torvenex.developtools.R;

public abstract class BaseRefreshLayout extends ViewGroup implements NestedScrollingChild, NestedScrollingParent {

    protected static final String TAG = BaseRefreshLayout.class.getSimpleName();
    private boolean refreshing;
    private boolean loading;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = true;
    private boolean noMoreData = false;
    /**
     * Each trigger flag lets its listener call fire once per cycle; only finishRefresh and
     * finishLoadNoMore set them back to false.
     */
    private boolean refreshTriggered = false;
    private boolean loadTriggered = false;
    /**
     * Set while super.requestLayout runs, so a call that re-enters during it is dropped.
     */
    private boolean inRequestLayout;
    protected View contentView;//源view
    protected View headerView;
    protected View footerView;
    protected View emptyView;
    protected float downY;
    private LoadingListener loadingListener;
    /**
     * Pulled distance. The scroll paths here keep it equal to minus scrollY: positive while the
     * header is pulled down, negative while the footer is pulled up.
     */
    private int offsetY;
    /**
     * This layout's own copy of the latest move event. It is recycled before it is replaced and is
     * the template for the synthetic up and down events.
     */
    private MotionEvent lastMotionEvent;
    /**
     * Id of the tracked pointer; -1 means no gesture is being tracked, the same sentinel used for
     * downY and lastY.
     */
    private int activePointerId;
    private int lastY;
    private Scroller scroller;
    /**
     * Stays true between onNestedScrollAccepted and onStopNestedScroll; meanwhile both touch
     * handlers stand aside so a drag is not handled twice.
     */
    private boolean nestedScrollAccepted;
    /**
     * Both arrays are reused on every nested event instead of allocating new ones.
     */
    private final int[] scrollConsumed = new int[2];
    private final int[] scrollOffset = new int[2];

    private NestedScrollingParentHelper parentHelper;
    private NestedScrollingChildHelper childHelper;

    /**
     * defStyleAttr only reaches the ViewGroup constructor; init reads this layout's attributes
     * with absRefreshLayoutStyle as the default style.
     */
    public BaseRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, R.attr.absRefreshLayoutStyle);
    }

    public BaseRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRefreshLayout(Context context) {
        this(context, null);
    }


    /**
     * Wraps an existing view. It takes the view's place in its parent at the same index with the
     * same layout params, then holds the view as a match-parent child. init has already added the
     * footer by this point.
     */
    public BaseRefreshLayout(View contentView) {
        this(contentView.getContext());
        parentHelper = new NestedScrollingParentHelper(this);
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
        this.contentView = contentView;
        // The view is removed from its old parent before it is added here, since a view can have
        // only one parent.
        ViewGroup parent = (ViewGroup) this.contentView.getParent();
        if (parent != null) {
            ViewGroup.LayoutParams srcLp = this.contentView.getLayoutParams();
            int index = parent.indexOfChild(contentView);
            parent.removeView(contentView);
            parent.addView(this, index, srcLp);
        }
        this.contentView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        super.addView(this.contentView);

    }

    /**
     * Builds the nested-scroll helpers and the Scroller, picks the footer layout (layout_loadmore
     * unless footerNestLayout is set), and adds the inflated footer. The inflated root must
     * implement PullStateListener, because later code casts it.
     */
    private void init(Context context, AttributeSet attrs, int absRefreshLayoutStyle) {
        parentHelper = new NestedScrollingParentHelper(this);
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
        scroller = new Scroller(context, new DecelerateInterpolator());
        // The loop stops at the first footerNestLayout match; no other attribute is read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AbsRefreshLayout, absRefreshLayoutStyle, 0);
        final int n = a.getIndexCount();
        int footerLayout = R.layout.layout_loadmore;
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.AbsRefreshLayout_footerNestLayout) {
                footerLayout = a.getResourceId(attr, footerLayout);
                break;
            }
        }
        a.recycle();
        setFooterView(inflate(context, footerLayout, null));
    }

    /**
     * The request is dropped below API 21 when the content is an AbsListView, and also when the
     * content does not take part in nested scrolling, so this layout can still intercept its
     * drags; otherwise it goes up as usual.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (Build.VERSION.SDK_INT < 21 && contentView instanceof AbsListView) {

        } else if (contentView != null && !ViewCompat.isNestedScrollingEnabled(contentView)) {

        } else {
            super.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Only vertical nested scrolls are accepted, and only while the layout is enabled.
        return isEnabled() && (nestedScrollAxes & ViewGroup.SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * Besides accepting the scroll, it starts its own vertical nested scroll so its parent also
     * gets the events passed up later.
     */
    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        nestedScrollAccepted = true;
        parentHelper.onNestedScrollAccepted(child, target, axes);
        startNestedScroll(axes & ViewGroup.SCROLL_AXIS_VERTICAL);
    }

    /**
     * An existing pull is taken back first, when the scroll points the same way as offsetY. For
     * example, with offsetY 30 and dy 10 it consumes 10 and leaves offsetY at 20; with dy 50 it
     * consumes only 30 and passes the remaining 20 on.
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // 先由自身收回已拉出的偏移
        if (offsetY * dy > 0) {
            int consumedY = offsetY;
            if (Math.abs(dy) <= Math.abs(offsetY))
                consumedY = dy;
            consumed[1] = consumedY;
            if (scrollContentBy(-consumedY))
                offsetY -= consumedY;
        }

        // 剩余部分交给父级处理
        int[] parentConsumed = scrollOffset;
        // The parent sees only the part not yet consumed, and whatever it takes is added to the
        // counts reported back to the child.
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], parentConsumed, null)) {
            consumed[0] += parentConsumed[0];
            consumed[1] += parentConsumed[1];
        }
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    /**
     * The base handleTouchRelease ignores its argument, so passing null here is fine.
     */
    @Override
    public void onStopNestedScroll(View target) {
        parentHelper.onStopNestedScroll(target);
        nestedScrollAccepted = false;
        // 松手：尝试加载更多，否则回弹
        handleTouchRelease(null);
        // 停止自己的nested scroll
        stopNestedScroll();
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, scrollConsumed);

        // The window offset from the parent dispatch is added to the unconsumed amount, then
        // halved so the layout moves half as far as the finger. With dyUnconsumed -20 and no
        // offset, averageDy is -10, so the layout scrolls 10 toward the header and offsetY grows
        // by 10; a dy of -1 truncates to 0 and nothing moves.
        final int dy = dyUnconsumed + scrollConsumed[1];
        final int averageDy = dy / 2;
        // 自己对scroll事件的处理
        if (averageDy < 0 && pullRefreshEnabled) {
            // 往下滚
            if (scrollContentBy(-averageDy)) {
                offsetY -= averageDy;
            }
        } else if (averageDy > 0 && pullLoadEnabled) {
            // 往上滚
            if (scrollContentBy(-averageDy))
                offsetY -= averageDy;
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    /**
     * Any pull is sprung back before the fling starts; the return value is the parent's, so this
     * layout never consumes the fling itself.
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        smoothScrollToTop();
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }


    protected void setHeaderView(View headerView) {
        this.headerView = headerView;
        addView(this.headerView);
    }

    /**
     * The field is set before addView so the addView override recognises the footer and does not
     * take it as the content view.
     */
    protected void setFooterView(View footerView) {
        this.footerView = footerView;
        addView(this.footerView);
    }

    /**
     * Nothing happens when the same view is passed again. A null argument is not allowed, since a
     * new view is dereferenced. The view is detached from any old parent, hidden, and put at child
     * index 1 when content exists, or at the end otherwise.
     */
    public void setEmptyView(View emptyView) {
        if (this.emptyView != emptyView) {
            if (this.emptyView != null) removeViewInLayout(this.emptyView);
            this.emptyView = emptyView;

            if (this.emptyView.getParent() != null) ((ViewGroup) (this.emptyView.getParent())).removeView(this.emptyView);
            this.emptyView.setVisibility(GONE);
            if (contentView != null) {
                addView(this.emptyView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            } else {
                addView(this.emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setContentView(View child) {
        this.contentView = child;
        super.addView(contentView);
    }

    /**
     * Any child other than the header and footer becomes contentView when none is set yet, for
     * example the first child inflated from XML or one added by setEmptyView.
     */
    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        if (child != headerView && child != footerView && contentView == null) {
            this.contentView = child;
        }
    }

    /**
     * The first pass measures visible children to size the layout. The second pass, used when
     * there is more than one child, measures every child again: MATCH_PARENT becomes EXACTLY the
     * layout's size, for example 1080x1920, and other sizes are resolved against the parent's
     * spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        int childState = 0;

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
                childState = ViewCompat.combineMeasuredStates(childState, ViewCompat.getMeasuredState(child));
            }
        }

        int w = Math.max(maxWidth, getSuggestedMinimumWidth());
        int h = Math.max(maxHeight, getSuggestedMinimumHeight());
        // The height state is shifted by 16 bits, following the View convention for packing width
        // and height measure states.
        setMeasuredDimension(
                ViewCompat.resolveSizeAndState(w, widthMeasureSpec, childState),
                ViewCompat.resolveSizeAndState(h, heightMeasureSpec, childState << 16));

        // 必须在measure自己之后在measure内部对child进行measure，因为child的measure可能依赖于自己的measure结果
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                final LayoutParams childParams = child.getLayoutParams();
                final int widthMeasure;
                if (childParams.width == LayoutParams.MATCH_PARENT) {
                    widthMeasure = MeasureSpec.makeMeasureSpec(
                            Math.max(0, getMeasuredWidth()),
                            MeasureSpec.EXACTLY);
                } else {
                    widthMeasure = getChildMeasureSpec(widthMeasureSpec, 0, childParams.width);
                }

                final int heightMeasure;
                if (childParams.height == LayoutParams.MATCH_PARENT) {
                    heightMeasure = MeasureSpec.makeMeasureSpec(
                            Math.max(0, getMeasuredHeight()),
                            MeasureSpec.EXACTLY);
                } else {
                    heightMeasure = getChildMeasureSpec(heightMeasureSpec, 0, childParams.height);
                }
                child.measure(widthMeasure, heightMeasure);
            }
        }
    }

    /**
     * Content and the empty view fill the layout at the origin, the header sits just above the top
     * edge and the footer just below the bottom edge. For example, with height 1000 and footer
     * height 120 the footer spans 1000 to 1120 and is fully shown once scrollY reaches 120.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //空数据
        if (emptyView != null && emptyView.getVisibility() == VISIBLE)
            emptyView.layout(0, 0, emptyView.getMeasuredWidth(), emptyView.getMeasuredHeight());
        //内容
        if (contentView != null)
            contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        //头部
        if (headerView != null)
            headerView.layout(0, 0 - headerView.getMeasuredHeight(), headerView.getMeasuredWidth(), 0);
        //脚
        if (footerView != null)
            footerView.layout(0, getMeasuredHeight(), footerView.getMeasuredWidth(), getMeasuredHeight() + footerView.getMeasuredHeight());
    }

    @Override
    public void requestLayout() {
        if (!inRequestLayout) {
            inRequestLayout = true;
            super.requestLayout();
            inRequestLayout = false;
        }
    }

    //设置是否开启下拉刷新
    public void setPullRefreshEnable(boolean enabled) {
        // This setter acts even when the value is unchanged; disabling springs the layout back and
        // enabling clears the refreshing flag.
        pullRefreshEnabled = enabled;
        if (!pullRefreshEnabled) {
            smoothScrollToTop();
        } else {
            refreshing = false;
        }
    }

    //设置是否开启上拉加载
    public void setPullLoadEnable(boolean enabled) {
        // Unlike the refresh setter, this one acts only on a real change; enabling clears the
        // loading flag.
        if (pullLoadEnabled != enabled) {
            pullLoadEnabled = enabled;
            if (!pullLoadEnabled) {
                smoothScrollToTop();
            } else {
                loading = false;
            }
        }
    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    public boolean isPullLoadEnabled() {
        return pullLoadEnabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    protected void setRefreshing(boolean isRefreshing) {
        refreshing = isRefreshing;
    }

    protected void setLoading(boolean isLoadingMore) {
        loading = isLoadingMore;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    public void setOnLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }


    /**
     * A positive delta, the finger moving down, scrolls the layout toward the header: delta 10
     * becomes scrollBy(0, -10). Callers update offsetY only when this returns true, which the base
     * version always does.
     */
    protected boolean scrollContentBy(float delta) {
        scrollBy(0, (int) -delta);
        return true;
    }

    /**
     * Each frame steps the Scroller, jumps to its position, and changes offsetY by the opposite of
     * the scroll change so it stays at minus scrollY. For example, oldY 120 and curY 100 raise
     * offsetY by 20. Another frame is then requested until the animation ends.
     */
    @Override
    public void computeScroll() {
        if (!scroller.isFinished()) {
            if (scroller.computeScrollOffset()) {
                int curY = scroller.getCurrY();
                int oldY = getScrollY();
                scrollTo(0, curY);
                offsetY -= curY - oldY;
                ViewCompat.postInvalidateOnAnimation(this);
                return;
            }
        }
        super.computeScroll();
    }

    /**
     * The footer's state is updated only while it is showing, nothing is loading, load-more is
     * enabled and more data remains.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (t > 0 && !isLoading() && isPullLoadEnabled() && !isNoMoreData()) {
            // With a footer of 120, scrollY 130 gives state 1 (release to load) and scrollY 60
            // gives state 0.
            if (t > footerView.getMeasuredHeight()) {
                ((PullStateListener) footerView).setState(1);
            } else {
                ((PullStateListener) footerView).setState(0);
            }
        }
    }

    /**
     * 松手后若已上拉足够距离则加载更多，否则回弹
     *
     * @param lastEvent
     */
    protected void handleTouchRelease(MotionEvent lastEvent) {
        if (!tryTriggerLoad()) {
            smoothScrollToTop();
        }
    }

    /**
     * Loading starts when scrollY has reached the footer's full height and more data remains. With
     * a footer of 120, scrollY 125 starts loading, while 80 returns false so the caller springs
     * back.
     */
    protected boolean tryTriggerLoad() {
        if (footerView.getMeasuredHeight() <= getScrollY() && !isNoMoreData()) {
            ((PullStateListener) footerView).setState(2);
            scheduleLoadMore();
            return true;
        }
        return false;
    }

    /**
     * Without a listener the flag is still set, so a listener added later is not called until
     * finishRefresh clears it.
     */
    public void triggerRefresh() {
        if (loadingListener != null && !refreshTriggered) {
            refreshTriggered = true;
            loadingListener.onRefresh(this);
        } else {
            if (!refreshTriggered)
                refreshTriggered = true;
        }
    }

    /**
     * Like triggerRefresh, both branches leave loadTriggered true, so the listener is called at
     * most once per load cycle.
     */
    protected void triggerLoadMore() {
        if (loadingListener != null && !loadTriggered) {
            loadTriggered = true;
            loadingListener.onLoadMore(this);
        } else {
            loadTriggered = true;
        }
    }

    protected int getOffsetY() {
        return offsetY;
    }

    protected void smoothScrollToTop() {
        startSmoothScroll(0);
    }

    /**
     * Any running animation is cut off first. The duration is the distance in pixels, but never
     * below 200 ms: 120 to 0 takes 200 ms and 350 to 0 takes 350 ms. It is returned so
     * scheduleLoadMore can wait for it.
     */
    protected int startSmoothScroll(int newScrollValue) {
        scroller.abortAnimation();
        final int oldScrollValue = getScrollY();
        final int duration = Math.max(200, Math.abs(newScrollValue - oldScrollValue));
        scroller.startScroll(0, oldScrollValue, 0, newScrollValue - oldScrollValue, duration);
        ViewCompat.postInvalidateOnAnimation(this);
        return duration;
    }


    /**
     * Loading is flagged first so onScrollChanged stops changing the footer state. The layout
     * scrolls to exactly the footer height, and the listener is called only after the animation's
     * duration has passed.
     */
    protected void scheduleLoadMore() {
        setLoading(true);
        int loadScrollValue = footerView.getMeasuredHeight();
        final int duration = startSmoothScroll(loadScrollValue);
        postDelayed(new LoadMoreTask(this), duration);
    }

    /**
     * Intended to be called by the client once data has arrived; it clears every flag, puts the
     * footer back to state 0 and springs back.
     */
    public void finishRefresh() {
        setRefreshing(false);
        setLoading(false);
        refreshTriggered = false;
        loadTriggered = false;
        noMoreData = false;
        if (null != footerView) {
            ((PullStateListener) footerView).setState(0);
        }
        smoothScrollToTop();
    }

    /**
     * With noMoreData set, onScrollChanged and tryTriggerLoad skip loading until a later
     * finishRefresh clears it.
     */
    public void finishLoadNoMore() {
        refreshTriggered = false;
        loadTriggered = false;
        setRefreshing(false);
        setLoading(false);
        noMoreData = true;
        if (null != footerView) {
            ((PullStateListener) footerView).setState(4);
        }
        smoothScrollToTop();
    }

    /**
     * Drags are watched only while the layout is enabled, no nested scroll is in progress and a
     * pull direction is enabled. A move is intercepted once it travels past the touch slop from
     * the down point and canIntercept agrees. For example, with slop 8, down at 500 and a move to
     * 512, diff is 12, so it is taken when refresh is enabled and the content is already at its
     * top.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;
        if (isEnabled() && !nestedScrollAccepted && (pullRefreshEnabled || pullLoadEnabled)) {
            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = MotionEventCompat.getPointerId(event, 0);
                    downY = getPointerY(event, activePointerId);
                    lastY = (int) downY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The -1 sentinels left by a release are filled from the current move, so a
                    // gesture whose down event was missed still gets a start point.
                    if (activePointerId != -1) {
                        float y = getPointerY(event, activePointerId);
                        if (y != -1) {
                            if (downY == -1)
                                downY = y;
                            if (lastY == -1)
                                lastY = (int) y;
                            float diff = y - downY;
                            ViewConfiguration config = ViewConfiguration.get(getContext());
                            if (Math.abs(diff) > config.getScaledTouchSlop())
                                intercept = canIntercept((int) diff);
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    activePointerId = -1;
                    break;
            }
        }

        return intercept;
    }

    /**
     * A positive delta, the finger moving down, needs refresh enabled and content that cannot
     * scroll toward its top; a negative delta needs load enabled and content that cannot scroll
     * further down. Only the sign of delta matters.
     */
    private boolean canIntercept(int delta) {
        return delta != 0 && (pullRefreshEnabled || pullLoadEnabled) && !canScrollVertically(-delta) && (delta > 0 ? pullRefreshEnabled : pullLoadEnabled);
    }

    /**
     * Overridden so that asking this layout gives the content view's answer. Below API 14, an
     * AdapterView is checked by positions and other views by their scrollY against 0 and their
     * measured height.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        boolean result = true;
        // 兼容 API 14 及以下的情况
        if (Build.VERSION.SDK_INT < 14) {
            if (contentView instanceof AdapterView) {
                result = canScrollAdapter(direction);
            } else {
                if (direction < 0) {
                    if (contentView.getScrollY() <= 0) {
                        result = false;
                    }
                } else {
                    if (contentView.getScrollY() >= contentView.getMeasuredHeight()) {
                        result = false;
                    }
                }
            }
        } else {
            result = ViewCompat.canScrollVertically(this.contentView, direction);
        }

        return result;
    }

    /**
     * An empty adapter reports false both ways. Otherwise the content counts as at its end only
     * when the edge item is on screen and fully visible.
     */
    private boolean canScrollAdapter(int direction) {
        final AdapterView<?> adapterView = (AdapterView<?>) this.contentView;
        final int count = adapterView.getCount();
        final int childCount = adapterView.getChildCount();
        final int firstVisible = adapterView.getFirstVisiblePosition();
        // This is one past the last visible position. For example, with 20 items, first visible 15
        // and 5 children it is 20, so the last item is on screen and its bottom is checked.
        final int lastVisible = firstVisible + childCount;
        if (count == 0) {
            return false;
        }
        if (direction > 0) {
            if (lastVisible >= count) {
                //如果最后一个item完全显示则禁止滑动
                View lastChild = adapterView.getChildAt(childCount - 1);
                if (lastChild != null && lastChild.getBottom() >= this.contentView.getHeight()) {
                    return false;
                }
            }
        } else if (direction < 0) {
            if (firstVisible <= 0) {
                //如果第一个item完全显示则禁止滑动
                View firstChild = adapterView.getChildAt(0);
                if (firstChild != null && firstChild.getTop() >= 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns -1 when the pointer is not in the event; callers treat that as the unset sentinel.
     */
    private float getPointerY(MotionEvent event, int id) {
        int pointerIndex = MotionEventCompat.findPointerIndex(event, id);
        return pointerIndex < 0 ? -1 : MotionEventCompat.getY(event, pointerIndex);
    }

    /**
     * Touch handling is skipped during a nested scroll. Down and all other actions return true so
     * the rest of the gesture keeps coming here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        if (isEnabled() && !nestedScrollAccepted) {
            int action = MotionEventCompat.getActionMasked(event);

            int pointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);

            switch (action) {
                case MotionEvent.ACTION_MOVE:

                    // The previous copy is recycled before the current event is stored, so at most
                    // one copy is held; it must exist before handlePointerMove, which may
                    // synthesize events from it.
                    recycleLastEvent();

                    lastMotionEvent = MotionEvent.obtain(event);

                    // 触摸移动时由自身处理拖动
                    result = pointerIndex >= 0 && handlePointerMove(event, pointerIndex);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // The release is handled only once per gesture, and then every tracker is
                    // reset to -1.
                    if (activePointerId != -1) {
                        handleTouchRelease(event);
                        lastY = -1;
                        downY = -1;
                        activePointerId = -1;
                    }
                    break;
                default:
                    result = true;
                    break;
            }
        }

        return result;
    }

    private void recycleLastEvent() {
        if (null != lastMotionEvent) {
            lastMotionEvent.recycle();
            lastMotionEvent = null;
        }
    }

    /**
     * Moves the layout by half of the finger movement since lastY. Refresh applies when moving
     * down or already pulled down, and load applies when moving up or already pulled up. For
     * example, lastY 400 and the finger at 420 give y = 10; with offsetY 0, canIntercept(10)
     * allows a scroll of 10 and offsetY becomes 10. When the new pull is no longer allowed, the
     * gesture goes back to the content as a fresh up and down.
     */
    private boolean handlePointerMove(MotionEvent event, int pointerIndex) {
        boolean result = false;
        if (!isPullDisabled()) {
            // Halving the movement gives the pull its resistance.
            float y = (MotionEventCompat.getY(event, pointerIndex) - lastY) / 2;
            if (isPullRefreshEnabled() && (y >= 0 || offsetY > 0) || isPullLoadEnabled() && (y < 0 || offsetY < 0)) {
                lastY = (int) MotionEventCompat.getY(event, pointerIndex);
                // The check uses the pull after this step, so dragging back past zero into a
                // disabled direction gives the gesture back.
                if (canIntercept((int) (offsetY + y))) {
                    if (scrollContentBy(y)) {
                        offsetY += y;
                        result = true;
                    }
                } else {
                    // 交还给内容视图：补发一次抬起和按下
                    sendUpEvent();
                    sendDownEvent();
                }
            }
        }
        return result;
    }

    /**
     * Both synthetic events copy the time and position of the last stored move and pass through
     * this layout's own dispatch, so the down also goes through onInterceptTouchEvent and sets a
     * new start point there.
     */
    private void sendDownEvent() {
        final MotionEvent last = this.lastMotionEvent;
        MotionEvent e = MotionEvent.obtain(last.getDownTime(), last.getEventTime(),
                MotionEvent.ACTION_DOWN, last.getX(), last.getY(),
                last.getMetaState());
        dispatchTouchEvent(e);
    }

    private void sendUpEvent() {
        final MotionEvent last = this.lastMotionEvent;
        MotionEvent e = MotionEvent.obtain(last.getDownTime(), last.getEventTime(),
                MotionEvent.ACTION_UP, last.getX(), last.getY(),
                last.getMetaState());
        dispatchTouchEvent(e);
    }

    /**
     * A hook for subclasses; returning true stops touch drags from moving the layout.
     */
    protected boolean isPullDisabled() {
        return false;
    }

    /**
     * Children added without params, such as the footer inflated with a null root, get full width
     * and wrapped height.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Implemented by the footer view, which this layout casts to this type whenever it reports a
     * state code.
     */
    public interface PullStateListener {
        /**
         * 0 可上拉加载，1 松手加载，2 加载中，4 没有更多
         */
        void setState(int state);
        void onProgress(int progress);
    }

}

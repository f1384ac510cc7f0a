/*
 * Lays out one content child with a header placed just above it and a footer just below it, and
 * moves all of them together by one signed offset. dispatchTouchEvent watches each gesture. Past
 * the touch slop, it uses the PtrHandler checks to decide between a pull down (refresh) and a pull
 * up (load more), cancels the children's gesture, and feeds scaled moves to moveBy. On release, or
 * in the auto methods, the status goes INIT, PREPARE, LOADING, the handler is told to begin, and
 * the offset animates to the header or footer height. refreshComplete or loadMoreFinish returns
 * the status to INIT and animates the offset back to zero, while PtrUIHandlers hear of each step
 * through a shared PtrIndicator.
 */
package com.weldano.sunmobile.utils.widget.ptr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.weldano.sunmobile.utils.widget.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新、上拉加载更多的容器：只包含一个内容子View，头部和底部由子类添加。
 * 内容在顶部时下拉超过头部高度 * ratio 松手（或 pullToRefresh 时拉到即）触发 onRefreshBegin，
 * 内容在底部时上拉超过底部高度松手触发 onLoadMoreBegin；refreshComplete / loadMoreFinish 结束。
 */
public class PtrFrameLayout extends ViewGroup {

    /**
     * NONE makes dispatchTouchEvent pass every event straight to the children and blocks both auto
     * methods. BOTH allows refresh and load more.
     */
    public enum Mode {
        NONE, REFRESH, LOAD_MORE, BOTH
    }

    /**
     * INIT is idle, PREPARE is dragging before loading, and LOADING means a refresh or load more
     * is running. COMPLETE lasts only while refreshComplete notifies the handlers.
     */
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /**
     * Used for every animation back to zero. mDurationToClose is used only to move to the loading
     * position.
     */
    private static final int DURATION_TO_CLOSE_HEADER = 300;

    private View mHeaderView;
    private View mFooterView;
    private View mContent;

    private PtrHandler mPtrHandler;
    /**
     * Kept in insertion order without duplicates, and each notification loops over it in that
     * order.
     */
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    /**
     * One instance is reused for every position notification, and its values are overwritten on
     * each offset change.
     */
    private final PtrIndicator mIndicator = new PtrIndicator();

    private Mode mMode = Mode.BOTH;
    private byte mStatus = PTR_STATUS_INIT;
    /**
     * Tells which operation a LOADING status belongs to: true means load more, false means
     * refresh.
     */
    private boolean mLoadingMore;
    /**
     * Cleared by loadMoreFinish(false), which blocks both pull-up and autoLoadMore until it is set
     * true again.
     */
    private boolean mHasMore = true;
    /**
     * Finger travel is divided by this value, so a 170px drag moves the views 100px at 1.7.
     */
    private float mResistance = 1.7f;
    /**
     * The refresh threshold is header height times this ratio, for example 60px times 1.2 gives
     * 72px.
     */
    private float mRatioOfHeaderHeightToRefresh = 1.2f;
    private int mDurationToClose = 1000;
    /**
     * When false, the header slides back to 0 while the refresh runs instead of staying visible.
     */
    private boolean mKeepHeaderWhenRefresh = true;
    private boolean mPullToRefresh;
    private boolean mDisableWhenHorizontalMove;

    // >0 头部露出，<0 底部露出
    private int mOffset;
    /**
     * Holds at most one running animator. Every new animation or drag cancels the previous one
     * first.
     */
    private ValueAnimator mAnimator;

    /**
     * Vertical or horizontal travel up to this many pixels never starts a pull or a horizontal
     * block.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Per-event deltas are measured from this value, while direction decisions use the total
     * distance since the down event.
     */
    private float mLastY;
    private int mDragDirection; // 1 下拉, -1 上拉, 0 未拖动
    /**
     * Once set, it blocks pulling for the rest of the gesture and is cleared on the next down
     * event.
     */
    private boolean mHorizontalBlocked;
    /**
     * True from down until up or cancel. It is passed to UI handlers and lets refreshComplete
     * leave an active drag alone.
     */
    private boolean mUnderTouch;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The platform's scaled touch slop in pixels.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    protected void setHeaderView(View header) {
        mHeaderView = header;
        // The header becomes an ordinary child, which is why getContentView and the layout code
        // must tell it apart from the content.
        addView(header, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected void setFooterView(View footer) {
        mFooterView = footer;
        addView(footer, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getContentView() {
        // The first child that is neither header nor footer is cached on first success. While no
        // such child exists this returns null and touch handling stays off.
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeaderView && child != mFooterView) {
                    mContent = child;
                    break;
                }
            }
        }
        return mContent;
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        // Null and already-registered handlers are ignored.
        if (handler != null && !mUIHandlers.contains(handler)) {
            mUIHandlers.add(handler);
        }
    }

    public void setMode(Mode mode) {
        // Null is stored as NONE, so modeAllows never sees null.
        mMode = mode == null ? Mode.NONE : mode;
    }

    public void setResistance(float resistance) {
        // A non-positive resistance becomes 1, so the division in dispatchTouchEvent never divides
        // by zero or reverses direction.
        mResistance = resistance <= 0 ? 1 : resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mRatioOfHeaderHeightToRefresh = ratio;
    }

    public void setDurationToClose(int duration) {
        mDurationToClose = duration;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        mKeepHeaderWhenRefresh = keep;
    }

    /** true：拉到刷新位置即开始刷新；false：松手后才刷新 */
    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    /** 横向滑动时不再触发下拉刷新（给横向滑动的子控件让路） */
    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    public boolean isRefreshing() {
        return mStatus == PTR_STATUS_LOADING && !mLoadingMore;
    }

    public boolean isLoadingMore() {
        return mStatus == PTR_STATUS_LOADING && mLoadingMore;
    }

    /** 以代码方式开始下拉刷新 */
    public void autoRefresh() {
        // Ignored while a drag, load or completion is in progress, or when the mode excludes
        // refresh.
        if (mStatus != PTR_STATUS_INIT || !modeAllows(Mode.REFRESH)) {
            return;
        }
        mStatus = PTR_STATUS_PREPARE;
        // Handlers get prepare before begin, the same sequence a drag produces.
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshPrepare(this);
        }
        performRefresh();
        // onRefreshBegin may call refreshComplete synchronously and return the status to INIT. In
        // that case no opening animation starts.
        if (mStatus == PTR_STATUS_LOADING) {
            animateTo(mKeepHeaderWhenRefresh ? getHeaderHeight() : 0, mDurationToClose);
        }
    }

    /** 以代码方式开始加载更多 */
    public void autoLoadMore() {
        // Unlike autoRefresh, no prepare callback is sent. Footer feedback comes only from
        // onFooterLoading inside performLoadMore.
        if (mStatus != PTR_STATUS_INIT || !modeAllows(Mode.LOAD_MORE) || !mHasMore) {
            return;
        }
        performLoadMore();
        // This check covers a handler that finishes synchronously inside onLoadMoreBegin.
        if (mStatus == PTR_STATUS_LOADING) {
            animateTo(-getFooterHeight(), mDurationToClose);
        }
    }

    /** 结束刷新或加载更多，头部/底部收回 */
    public void refreshComplete() {
        // Only a refresh sends onUIRefreshComplete. Ending a load more skips it and sends only
        // reset.
        boolean wasRefreshing = isRefreshing();
        if (wasRefreshing) {
            mStatus = PTR_STATUS_COMPLETE;
            for (PtrUIHandler h : mUIHandlers) {
                h.onUIRefreshComplete(this);
            }
        }
        // Reset is sent whenever the status leaves anything other than INIT, including a PREPARE
        // drag that is ended from code.
        boolean changed = mStatus != PTR_STATUS_INIT;
        mStatus = PTR_STATUS_INIT;
        mLoadingMore = false;
        if (changed) {
            for (PtrUIHandler h : mUIHandlers) {
                h.onUIReset(this);
            }
        }
        // During an active drag the finger keeps control of the offset. release then finds status
        // INIT and animates back to 0.
        if ((!mUnderTouch || mDragDirection == 0) && mOffset != 0) {
            animateTo(0, DURATION_TO_CLOSE_HEADER);
        }
    }

    /**
     * 结束上拉加载
     *
     * @param hasMore 是否还有更多数据，false 时不再触发上拉加载
     */
    public void loadMoreFinish(boolean hasMore) {
        // Stored even when no load is running, so a later pull-up or autoLoadMore also sees the
        // new value.
        mHasMore = hasMore;
        // Only a running load more is ended here. A running refresh is left alone and only
        // mHasMore changes.
        if (mLoadingMore) {
            refreshComplete();
        }
    }

    private boolean modeAllows(Mode need) {
        // BOTH satisfies either request, and NONE satisfies neither.
        return mMode == Mode.BOTH || mMode == need;
    }

    private int getHeaderHeight() {
        int h = mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
        // Falls back to 60dp when there is no header or it has not been measured yet, such as
        // before the first layout.
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private int getFooterHeight() {
        int h = mFooterView == null ? 0 : mFooterView.getMeasuredHeight();
        // Falls back to 48dp when there is no footer or it has not been measured yet.
        return h > 0 ? h : (int) (48 * getResources().getDisplayMetrics().density);
    }

    private int getOffsetToRefresh() {
        // The product is truncated to int, so 50px at ratio 1.25 gives 62.
        return (int) (getHeaderHeight() * mRatioOfHeaderHeightToRefresh);
    }

    private boolean canRefresh(View content) {
        // Requiring INIT means a new pull cannot start while a load is running.
        return modeAllows(Mode.REFRESH) && mStatus == PTR_STATUS_INIT && mPtrHandler != null
                && mPtrHandler.checkCanDoRefresh(this, content, mHeaderView);
    }

    private boolean canLoadMore(View content) {
        return modeAllows(Mode.LOAD_MORE) && mHasMore && mStatus == PTR_STATUS_INIT && mPtrHandler != null
                && mPtrHandler.checkCanDoLoadMore(this, content, mFooterView);
    }

    private void performRefresh() {
        // The status is set before calling out, so the handler already sees isRefreshing() true
        // and may end the refresh inside the call.
        mStatus = PTR_STATUS_LOADING;
        mLoadingMore = false;
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshBegin(this);
        }
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private void performLoadMore() {
        mStatus = PTR_STATUS_LOADING;
        mLoadingMore = true;
        // The footer hint is updated before the handler starts loading.
        onFooterLoading();
        if (mPtrHandler != null) {
            mPtrHandler.onLoadMoreBegin(this);
        }
    }

    /** 上拉时底部的提示，overThreshold 表示松手即加载 */
    protected void onFooterPull(boolean overThreshold) {
    }

    /** 开始加载更多时底部的提示 */
    protected void onFooterLoading() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getContentView();
        // Without content, while disabled, or in NONE mode, the view behaves like a plain
        // ViewGroup.
        if (!isEnabled() || content == null || mMode == Mode.NONE) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragDirection = 0;
                mHorizontalBlocked = false;
                mUnderTouch = true;
                // The down event still reaches the children so taps and scrolling work. Returning
                // true keeps the rest of the gesture coming here even if no child consumes it.
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                float dy = y - mLastY;
                mLastY = y;
                // Direction is decided once per gesture. Later moves skip these checks and go
                // straight to moveBy.
                if (mDragDirection == 0) {
                    float totalX = ev.getX() - mDownX;
                    float totalY = y - mDownY;
                    // The horizontal check applies only to the total distance since the down
                    // event, and only when the option is enabled.
                    if (!mHorizontalBlocked && mDisableWhenHorizontalMove
                            && Math.abs(totalX) > mTouchSlop && Math.abs(totalX) > Math.abs(totalY)) {
                        mHorizontalBlocked = true;
                    }
                    // Below the slop, or when mostly horizontal, the move goes to the children.
                    // For example, totalX 5 and totalY 20 with slop 16 pass this check.
                    if (mHorizontalBlocked || Math.abs(totalY) <= mTouchSlop || Math.abs(totalY) < Math.abs(totalX)) {
                        return super.dispatchTouchEvent(ev);
                    }
                    // For example, a drag from y 300 to 320 with slop 16 gives totalY 20, so it
                    // becomes a pull down if the content sits at its top.
                    if (totalY > 0 && canRefresh(content)) {
                        startDrag(1);
                    } else if (totalY < 0 && canLoadMore(content)) {
                        startDrag(-1);
                    } else {
                        // When the content can still scroll or the mode forbids the pull, the
                        // children scroll normally and the check repeats on the next move.
                        return super.dispatchTouchEvent(ev);
                    }
                    // Children receive a cancel so they drop their own scroll or press once this
                    // view takes the gesture.
                    sendCancelEvent(ev);
                }
                // Only this event's dy is applied, not the slop already travelled. For example, dy
                // 20 at resistance 1.7 moves about 11px.
                moveBy(dy / mResistance);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mUnderTouch = false;
                if (mDragDirection != 0) {
                    // release decides whether loading starts and where the offset settles.
                    // Clearing the direction afterwards lets refreshComplete animate again.
                    release();
                    mDragDirection = 0;
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    private void sendCancelEvent(MotionEvent ev) {
        // A copy is sent so the original event is left unchanged. The copy is recycled right after
        // dispatch.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void startDrag(int direction) {
        if (mAnimator != null) {
            // A running open or close animation stops, and the drag continues from the current
            // offset.
            mAnimator.cancel();
        }
        mDragDirection = direction;
        mStatus = PTR_STATUS_PREPARE;
        // Only a pull down sends onUIRefreshPrepare. Pull-up feedback goes through onFooterPull in
        // moveBy.
        if (direction > 0) {
            for (PtrUIHandler h : mUIHandlers) {
                h.onUIRefreshPrepare(this);
            }
        }
    }

    private void moveBy(float delta) {
        // Clamping keeps a pull down from showing the footer and a pull up from showing the
        // header, even when the finger reverses past the start.
        int to = (int) (mOffset + delta);
        if (mDragDirection > 0) {
            to = Math.max(0, to);
        } else {
            to = Math.min(0, to);
        }
        setOffset(to);
        if (mDragDirection > 0) {
            // With pullToRefresh, loading starts mid-drag at the threshold. The status then
            // becomes LOADING, so this fires only once per pull.
            if (mPullToRefresh && mStatus == PTR_STATUS_PREPARE && mOffset >= getOffsetToRefresh()) {
                performRefresh();
            }
        } else if (mStatus == PTR_STATUS_PREPARE) {
            // The footer hint is refreshed on every move until loading starts.
            onFooterPull(mOffset <= -getFooterHeight());
        }
    }

    private void release() {
        if (mDragDirection > 0) {
            if (mStatus == PTR_STATUS_PREPARE && mOffset >= getOffsetToRefresh()) {
                performRefresh();
            }
            // LOADING here may come from this release or from pullToRefresh having started loading
            // earlier in the drag.
            if (mStatus == PTR_STATUS_LOADING) {
                animateTo(mKeepHeaderWhenRefresh ? getHeaderHeight() : 0, mDurationToClose);
                return;
            }
        } else {
            // The load-more threshold is the full footer height, with no ratio applied.
            if (mStatus == PTR_STATUS_PREPARE && mOffset <= -getFooterHeight()) {
                performLoadMore();
            }
            if (mStatus == PTR_STATUS_LOADING) {
                animateTo(-getFooterHeight(), mDurationToClose);
                return;
            }
        }
        // A pull released short of its threshold returns to INIT and notifies reset.
        if (mStatus == PTR_STATUS_PREPARE) {
            mStatus = PTR_STATUS_INIT;
            for (PtrUIHandler h : mUIHandlers) {
                h.onUIReset(this);
            }
        }
        // Also reached when refreshComplete ran during the drag or the handler finished
        // synchronously, which leaves the status at INIT.
        animateTo(0, DURATION_TO_CLOSE_HEADER);
    }

    private void animateTo(int target, int duration) {
        if (mAnimator != null) {
            // cancel triggers onAnimationCancel, which clears mAnimator before a new animator is
            // assigned.
            mAnimator.cancel();
        }
        // When already at the target, no animator is created and the earlier one stays cancelled.
        if (target == mOffset) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(Math.max(0, duration));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame sets an absolute offset, and setOffset turns it into a delta for the
                // children.
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        final int end = target;
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                mAnimator = null;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // An animator also reports end after it is cancelled. The identity check stops a
                // cancelled animator from snapping to its target or clearing a newer animator.
                if (mAnimator == animation) {
                    // Ensures the final offset equals the target exactly.
                    setOffset(end);
                    mAnimator = null;
                }
            }
        });
        mAnimator.start();
    }

    private void setOffset(int offset) {
        // Children are shifted by the difference instead of being laid out again. onLayout also
        // adds mOffset, so a later layout keeps the same positions.
        int delta = offset - mOffset;
        if (delta == 0) {
            return;
        }
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(delta);
        }
        invalidate();
        // The header height and threshold are refreshed on every change, because measured sizes
        // may differ from the earlier fallbacks.
        mIndicator.setHeaderHeight(getHeaderHeight());
        mIndicator.setOffsetToRefresh(getOffsetToRefresh());
        mIndicator.setCurrentPos(mOffset);
        for (PtrUIHandler h : mUIHandlers) {
            // Handlers receive the status as it is at the moment of the move, so PREPARE, LOADING
            // and INIT moves can be told apart.
            h.onUIPositionChange(this, mUnderTouch, mStatus, mIndicator);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops frame callbacks from moving children after the view leaves the
        // window.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Header and footer are measured so their heights are known, but only the content sets
        // this view's size.
        int maxW = 0;
        int maxH = 0;
        View content = getContentView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            if (child == content) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                maxW = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                maxH = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
        }
        maxW += getPaddingLeft() + getPaddingRight();
        maxH += getPaddingTop() + getPaddingBottom();
        // resolveSize fits the desired size into the parent's spec, for example clamping it under
        // AT_MOST.
        setMeasuredDimension(resolveSize(Math.max(maxW, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(maxH, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        View content = getContentView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cl = left + lp.leftMargin;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int ct;
            if (child == mHeaderView) {
                // At offset 0 the header's bottom edge touches the content top, so the header is
                // hidden above. Offset h brings it fully into view.
                ct = top + mOffset - h;
            } else if (child == mFooterView) {
                // At offset 0 the footer starts at the bottom padding edge. Offset -footerHeight
                // shows it fully.
                ct = bottom + mOffset;
            } else if (child == content) {
                ct = top + lp.topMargin + mOffset;
            } else {
                ct = top + lp.topMargin;
            }
            child.layout(cl, ct, cl + w, ct + h);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // onMeasure and onLayout cast to MarginLayoutParams, so other parameter types are rejected
        // here and rebuilt by generateLayoutParams.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without parameters fill the container.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}

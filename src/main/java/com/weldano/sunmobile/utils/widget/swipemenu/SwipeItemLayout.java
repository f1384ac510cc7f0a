/*
 * Holds one list row: the content view fills the row's width, and a horizontal strip of menu
 * buttons is laid out just past its right edge. Scrolling the layout horizontally by up to the
 * menu's total width slides the buttons into view, so open, closed and dragged states are all a
 * scrollX between 0 and getMenuWidth. The menu has width only after bindMenu, because getMenuWidth
 * sums the items of the bound SwipeMenu and is 0 while none is bound.
 */
package com.weldano.sunmobile.utils.widget.swipemenu;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一行：内容 + 右侧隐藏的菜单，水平滚动露出菜单
 */
class SwipeItemLayout extends ViewGroup {

    /**
     * Reports a tap on button index of this row, together with the menu bound when the tap
     * happened.
     */
    interface OnMenuClickListener {
        void onMenuClick(SwipeItemLayout layout, SwipeMenu menu, int index);
    }

    private View mContentView;
    private final LinearLayout mMenuView;
    private SwipeMenu mMenu;
    /**
     * Position and item of the latest bindMenu, handed back through the click callback.
     */
    private int mPosition;
    private Object mData;

    SwipeItemLayout(Context context, View contentView) {
        super(context);
        mMenuView = new LinearLayout(context);
        mMenuView.setOrientation(LinearLayout.HORIZONTAL);
        // The menu is added first, and setContentView then inserts the content at index 0 ahead of
        // it.
        addView(mMenuView);
        setContentView(contentView);
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    View getContentView() {
        return mContentView;
    }

    void setContentView(View contentView) {
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = contentView;
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        int height = lp == null ? LayoutParams.WRAP_CONTENT : lp.height;
        // The content keeps its own height, or WRAP_CONTENT when it has no params, while its width
        // is forced to MATCH_PARENT; onMeasure reads this height back.
        addView(contentView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    int getPosition() {
        return mPosition;
    }

    Object getData() {
        return mData;
    }


    /**
     * Rebuilds the buttons for a possibly recycled row, one centred TextView per item. It then
     * resets the scroll, so a rebound row always starts closed.
     */
    void bindMenu(SwipeMenu menu, int position, Object data, final OnMenuClickListener listener) {
        mMenu = menu;
        mPosition = position;
        mData = data;
        mMenuView.removeAllViews();
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItem(i);
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(item.getTitle());
            tv.setTextColor(item.getTitleColor());
            // A size of 0 or less keeps the TextView's default text size.
            if (item.getTitleSize() > 0) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            if (item.getBackground() != null) {
                tv.setBackground(item.getBackground());
            }
            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMenuClick(SwipeItemLayout.this, mMenu, index);
                }
            });
            mMenuView.addView(tv, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
        }
        scrollTo(0, 0);
    }

    /**
     * The total is in px, and it is 0 with no menu or no items, which the list treats as not
     * swipeable.
     */
    int getMenuWidth() {
        int width = 0;
        if (mMenu != null) {
            for (SwipeMenuItem item : mMenu.getMenuItems()) {
                width += item.getWidth();
            }
        }
        return width;
    }

    /** 按拖动距离露出菜单 */
    void scrollMenu(int x) {
        // With a 300 px menu, x = -40 gives 0 and x = 420 gives 300.
        scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
    }

    boolean isOpen() {
        // Any partial reveal counts as open.
        return getScrollX() > 0;
    }

    void open() {
        scrollTo(getMenuWidth(), 0);
    }

    void close() {
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        LayoutParams lp = mContentView.getLayoutParams();
        int childHeightSpec = lp.height >= 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // The content gets exactly the row width and either its fixed height or an unbounded one,
        // so it can wrap.
        mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
        int height = mContentView.getMeasuredHeight();
        // The menu is forced to the content's measured height, so the buttons span the whole row.
        mMenuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // The menu's width is not added: the row measures as the content alone.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        mContentView.layout(0, 0, width, mContentView.getMeasuredHeight());
        // The menu starts at x = width, off screen. For example, a row 1080 wide with a 300 px
        // menu places it at 1080..1380, and scrollX 300 shows exactly that strip.
        mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), mMenuView.getMeasuredHeight());
    }
}

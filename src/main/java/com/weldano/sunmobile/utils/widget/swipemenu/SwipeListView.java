/*
 * A ListView whose rows can be dragged left to reveal a per-row menu. setAdapter wraps the given
 * adapter in SwipeAdapter, which puts each row view inside a SwipeItemLayout and has the
 * SwipeMenuCreator fill a fresh SwipeMenu for that row. dispatchTouchEvent follows each gesture
 * from DOWN to UP and turns a mostly horizontal drag into scrolling of the touched row, snapping
 * it open or closed on release. At most one open row is remembered in mOpenLayout. A touch outside
 * that row's menu, a data change, disabling swipe or a menu tap all close it.
 */
package com.weldano.sunmobile.utils.widget.swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可向左侧滑露出菜单的 ListView：每行的菜单由 SwipeMenuCreator 按该行数据创建，
 * 点击菜单项回调 OnMenuItemClickListener(行位置, 菜单, 行数据, 菜单项下标)。
 */
public class SwipeListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, Object data, int index);
    }

    public interface OnItemClickListener extends AdapterView.OnItemClickListener {
    }

    private boolean mSwipeEnable = true;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    /**
     * Minimum travel in px before a drag can count as a swipe.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * The row's scrollX at DOWN, so dragging an already open row continues from where it is.
     */
    private int mStartScroll;
    /**
     * Set once the gesture is judged a horizontal swipe; from then on the ListView gets no more of
     * its events.
     */
    private boolean mSwiping;
    /**
     * Set when the DOWN only closed an open menu. The rest of that gesture is consumed, so it
     * neither clicks nor scrolls.
     */
    private boolean mSwallow;
    /**
     * The row under the finger at DOWN, or null when the touch is not on a wrapped row.
     */
    private SwipeItemLayout mTouchLayout;
    /**
     * The row left fully open by the last swipe.
     */
    private SwipeItemLayout mOpenLayout;

    /**
     * One listener is shared by every row. It closes the tapped row before reporting, so the menu
     * is already hidden when the outer listener runs.
     */
    private final SwipeItemLayout.OnMenuClickListener mMenuClickListener = new SwipeItemLayout.OnMenuClickListener() {
        @Override
        public void onMenuClick(SwipeItemLayout layout, SwipeMenu menu, int index) {
            layout.close();
            if (mOpenLayout == layout) {
                mOpenLayout = null;
            }
            if (mOnMenuItemClickListener != null) {
                mOnMenuItemClickListener.onMenuItemClick(layout.getPosition(), menu, layout.getData(), index);
            }
        }
    };

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
        if (!swipeEnable) {
            // Disabling swipe also hides any menu left open, because dispatchTouchEvent stops
            // handling menus.
            closeOpenedMenu();
        }
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The given adapter is never set directly, so getAdapter no longer returns the adapter
        // passed in.
        super.setAdapter(adapter == null ? null : new SwipeAdapter(adapter));
    }

    private void closeOpenedMenu() {
        if (mOpenLayout != null) {
            mOpenLayout.close();
            mOpenLayout = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With swipe off, every event goes straight to the ListView.
        if (!mSwipeEnable) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                mSwallow = false;
                int position = pointToPosition((int) mDownX, (int) mDownY);
                // The list position maps to a child index by subtracting the first visible
                // position; for example, position 12 with first visible 10 is child 2.
                View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                mTouchLayout = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                if (mOpenLayout != null) {
                    // 点在已打开行的菜单上，交给菜单处理；其他地方先收起菜单
                    boolean onOpenMenu = mOpenLayout == mTouchLayout
                            && mDownX >= mOpenLayout.getWidth() - mOpenLayout.getScrollX();
                    // The open menu covers x from width minus scrollX to the right edge. For a row
                    // 1080 wide scrolled 300, a DOWN at x 800 goes to the menu and one at x 700
                    // closes it.
                    if (!onOpenMenu) {
                        closeOpenedMenu();
                        mSwallow = true;
                        // Returning without calling super means the ListView never sees this DOWN.
                        return true;
                    }
                }
                mStartScroll = mTouchLayout == null ? 0 : mTouchLayout.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mSwallow) {
                    return true;
                }
                // Rows with no menu items have width 0 and never swipe, so the list scrolls and
                // clicks them as usual.
                if (mTouchLayout != null && mTouchLayout.getMenuWidth() > 0) {
                    float dx = ev.getX() - mDownX;
                    float dy = ev.getY() - mDownY;
                    // A swipe starts only when horizontal travel beats both the slop and the
                    // vertical travel. With a slop of 16, dx -30 and dy 10 starts one, while dx
                    // -30 and dy 40 leaves the gesture to the list.
                    if (!mSwiping && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mSwiping = true;
                        // A copy turned into CANCEL lets the ListView drop any pending press or
                        // click on the row before it stops receiving events. Only the copy is
                        // recycled.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        if (getParent() != null) {
                            // Keeps scrolling parents from taking over the horizontal drag.
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    if (mSwiping) {
                        // Dragging left gives a negative dx, so the scroll grows: a start of 0
                        // with dx -120 gives 120, which scrollMenu then clamps to the menu width.
                        mTouchLayout.scrollMenu((int) (mStartScroll - dx));
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwallow) {
                    mSwallow = false;
                    return true;
                }
                if (mSwiping) {
                    mSwiping = false;
                    // The row snaps fully open past half the menu width and closes otherwise; with
                    // a 300 px menu, 151 opens and 150 closes.
                    if (mTouchLayout.getScrollX() > mTouchLayout.getMenuWidth() / 2) {
                        mTouchLayout.open();
                        mOpenLayout = mTouchLayout;
                    } else {
                        mTouchLayout.close();
                    }
                    // The end of a swipe is consumed, so no item click fires.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 把每行包进 SwipeItemLayout，并按该行数据创建菜单
     */
    private class SwipeAdapter extends BaseAdapter {

        private final ListAdapter mAdapter;

        SwipeAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            // Changes of the wrapped adapter are forwarded to the ListView, but any open menu is
            // closed first because rows may be rebound to other data.
            mAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    closeOpenedMenu();
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    closeOpenedMenu();
                    notifyDataSetInvalidated();
                }
            });
        }

        /**
         * Counts, ids, view types and enabled states pass through unchanged, so recycling by view
         * type works as it does for the wrapped adapter.
         */
        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeItemLayout layout;
            if (convertView instanceof SwipeItemLayout) {
                layout = (SwipeItemLayout) convertView;
                // The recycled row's content goes back to the wrapped adapter as its convertView.
                // If the adapter returns a different view, that view replaces the content.
                View content = mAdapter.getView(position, layout.getContentView(), parent);
                if (content != layout.getContentView()) {
                    layout.setContentView(content);
                }
            } else {
                layout = new SwipeItemLayout(getContext(), mAdapter.getView(position, null, parent));
            }
            // A recycled row that was open now shows other data, and bindMenu below scrolls it
            // closed, so it is no longer remembered as open.
            if (layout == mOpenLayout) {
                mOpenLayout = null;
            }
            // A fresh menu is built for every bind. A creator that adds nothing leaves the row
            // with width 0, so the row cannot be swiped.
            SwipeMenu menu = new SwipeMenu();
            Object data = mAdapter.getItem(position);
            if (mMenuCreator != null) {
                mMenuCreator.create(menu, data, position);
            }
            layout.bindMenu(menu, position, data, mMenuClickListener);
            return layout;
        }
    }
}

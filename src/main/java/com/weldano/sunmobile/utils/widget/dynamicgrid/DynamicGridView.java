/*
 * A GridView that lets one item be dragged to a new place while edit mode is on. startEditMode
 * picks the item and fades its view. Touch moves translate that view with the finger. Whenever the
 * finger crosses another cell, the adapter moves the item there, listeners are told, and the faded
 * view is picked again after layout. Lifting or cancelling ends the drag, but edit mode stays on
 * until stopEditMode.
 */
package com.weldano.sunmobile.utils.widget.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 可拖动排序的网格：startEditMode(position) 后拖动该项，经过另一项时两者换位并回调 onDragPositionsChanged，
 * 松手回调 onActionDrop。
 */
public class DynamicGridView extends GridView {

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    public interface OnDropListener {
        void onActionDrop();
    }

    private OnDragListener mDragListener;
    private OnDropListener mDropListener;
    private boolean mEditMode;
    /**
     * Adapter position of the dragged item, or INVALID_POSITION when nothing is being dragged.
     */
    private int mDragPosition = INVALID_POSITION;
    private View mDragView;
    /**
     * The touch point the translation is measured from. It is reset after every move, so the view
     * starts again from its new cell.
     */
    private float mDownX;
    private float mDownY;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof BaseDynamicGridAdapter) {
            // The column count comes from the adapter only when it is a BaseDynamicGridAdapter.
            setNumColumns(((BaseDynamicGridAdapter) adapter).getColumnCount());
        }
    }

    public void setOnDragListener(OnDragListener dragListener) {
        mDragListener = dragListener;
    }

    public void setOnDropListener(OnDropListener dropListener) {
        mDropListener = dropListener;
    }

    /** 进入编辑状态，并开始拖动 position 处的项 */
    public void startEditMode(int position) {
        mEditMode = true;
        // Edit mode turns on even for an out-of-range position, but then nothing is dragged.
        if (position >= 0 && position < getCount()) {
            mDragPosition = position;
            markDragView();
            if (mDragListener != null) {
                mDragListener.onDragStarted(position);
            }
        }
    }

    public void stopEditMode() {
        mEditMode = false;
        mDragPosition = INVALID_POSITION;
        releaseDragView();
    }

    private void markDragView() {
        releaseDragView();
        // Children are indexed from the first visible position. An item scrolled off screen gives
        // null and is left unmarked.
        mDragView = getChildAt(mDragPosition - getFirstVisiblePosition());
        if (mDragView != null) {
            mDragView.setAlpha(0.6f);
        }
    }

    private void releaseDragView() {
        if (mDragView != null) {
            // Alpha and translation are restored because the grid reuses item views for other
            // positions.
            mDragView.setAlpha(1f);
            mDragView.setTranslationX(0);
            mDragView.setTranslationY(0);
            mDragView = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mEditMode && mDragPosition != INVALID_POSITION) {
                    if (mDragView != null) {
                        mDragView.setTranslationX(ev.getX() - mDownX);
                        mDragView.setTranslationY(ev.getY() - mDownY);
                    }
                    // pointToPosition gives the item under the finger, or INVALID_POSITION over a
                    // gap.
                    int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                    if (target != INVALID_POSITION && target != mDragPosition) {
                        int from = mDragPosition;
                        // The old view is reset before reorder, because notifyDataSetChanged
                        // rebinds children and that view may then show another item.
                        releaseDragView();
                        ListAdapter adapter = getAdapter();
                        if (adapter instanceof BaseDynamicGridAdapter) {
                            ((BaseDynamicGridAdapter) adapter).reorder(from, target);
                        }
                        mDragPosition = target;
                        mDownX = ev.getX();
                        mDownY = ev.getY();
                        if (mDragListener != null) {
                            mDragListener.onDragPositionsChanged(from, target);
                        }
                        // 重新布局后标记换位后的拖动项
                        post(new Runnable() {
                            @Override
                            public void run() {
                                // Edit mode may have stopped before the posted task runs.
                                if (mEditMode && mDragPosition != INVALID_POSITION) {
                                    markDragView();
                                }
                            }
                        });
                    }
                    // Consuming moves in edit mode, without calling super, keeps the grid from
                    // scrolling during a drag.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mEditMode) {
                    releaseDragView();
                    if (mDropListener != null) {
                        mDropListener.onActionDrop();
                    }
                    // super still receives the up or cancel event so its own touch state ends, but
                    // its result is ignored.
                    super.onTouchEvent(ev);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}

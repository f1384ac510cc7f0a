/*
 * Turns taps on a RecyclerView into item clicks: onInterceptTouchEvent records the RecyclerView
 * and feeds every event to a GestureDetector, whose single-tap callback finds the child under the
 * finger and its adapter position and reports them. It never intercepts, so scrolling and child
 * views keep receiving their events.
 */
package com.weldano.sunmobile.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView的item单击监听: 单击位置下的子view及其adapter位置回调给OnItemClickListener
 */
public class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;
    /**
     * Set on the first intercepted event; until then taps are ignored.
     */
    private RecyclerView mRecyclerView;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public OnRecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mRecyclerView == null || mListener == null) {
                    return false;
                }
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child == null) {
                    return false;
                }
                int position = mRecyclerView.getChildAdapterPosition(child);
                // NO_POSITION occurs for a child being removed or while adapter changes are
                // pending, so no click is reported then.
                if (position == RecyclerView.NO_POSITION) {
                    return false;
                }
                mListener.onItemClick(child, position);
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mRecyclerView = rv;
        mGestureDetector.onTouchEvent(e);
        // Returning false leaves the event to RecyclerView, so onTouchEvent below is never called;
        // the detector's result is not used.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // 不拦截事件, 点击判断在onInterceptTouchEvent中完成
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // 无需处理
    }
}

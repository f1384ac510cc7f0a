/*
 * Adds text views as the header and footer of the pull container and keeps their text in step with
 * the pull state. The header text is driven by a PtrUIHandler registered in initViews, so it
 * follows the prepare, begin, complete, reset and position callbacks that the parent sends. The
 * footer text is driven by the onFooterPull and onFooterLoading overrides. Once a key object is
 * set, each finished refresh stores the current time in SharedPreferences under that object's
 * class name, and later pulls append that time to the header prompt.
 */
package com.weldano.sunmobile.utils.widget.ptr;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.weldano.sunmobile.utils.widget.ptr.indicator.PtrIndicator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 带文字头部（含上次更新时间）和文字底部的下拉刷新容器
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    /**
     * All instances share this one preferences file. Keys are class names, so each screen keeps
     * its own last-update time.
     */
    private static final String SHARED_PREFERENCE_NAME = "ptr_classic_last_update";

    private TextView mHeaderText;
    private TextView mFooterText;
    /**
     * Null means no time is recorded or shown.
     */
    private String mLastUpdateTimeKey;

    public PtrClassicFrameLayout(Context context) {
        super(context);
        initViews(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // 12dp in pixels. At density 2 this gives 24px on every side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mHeaderText = createText(context, padding);
        mHeaderText.setText("下拉刷新");
        setHeaderView(mHeaderText);
        mFooterText = createText(context, padding);
        mFooterText.setText("上拉加载更多");
        setFooterView(mFooterText);
        // Field initializers run right after the super constructor returns, so mHeaderHandler is
        // already set here even though it is declared further down.
        addPtrUIHandler(mHeaderHandler);
    }

    private TextView createText(Context context, int padding) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextColor(Color.GRAY);
        tv.setTextSize(13);
        return tv;
    }

    /** 以对象的类名记录上次刷新时间 */
    public void setLastUpdateTimeRelateObject(Object object) {
        // Every object of the same class maps to the same stored time. Passing null stops both
        // recording and display.
        mLastUpdateTimeKey = object == null ? null : object.getClass().getName();
    }

    /** 额外的下拉刷新UI回调 */
    public void setPtrClassicUIHandler(PtrUIHandler handler) {
        // addPtrUIHandler ignores null and repeats, and handlers are called in the order they were
        // added, so this one runs after the header handler.
        addPtrUIHandler(handler);
    }

    private String getLastUpdateTimeText() {
        if (mLastUpdateTimeKey == null) {
            return "";
        }
        // Mode 0 opens the file privately. -1 is returned when no time has ever been stored for
        // the key.
        long time = getContext().getSharedPreferences(SHARED_PREFERENCE_NAME, 0).getLong(mLastUpdateTimeKey, -1);
        // An empty suffix leaves the prompt as a single line without a time.
        if (time <= 0) {
            return "";
        }
        // The time goes on a second line, formatted as month-day hour:minute.
        return "\n上次更新 " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    @Override
    protected void onFooterPull(boolean overThreshold) {
        // overThreshold becomes true once the footer has been pulled at least its full height, the
        // point at which release starts loading.
        mFooterText.setText(overThreshold ? "松开加载更多" : "上拉加载更多");
    }

    @Override
    protected void onFooterLoading() {
        mFooterText.setText("正在加载...");
    }

    private final PtrUIHandler mHeaderHandler = new PtrUIHandler() {
        @Override
        public void onUIReset(PtrFrameLayout frame) {
            mHeaderText.setText("下拉刷新");
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            // The time shown is the one stored by the last completed refresh, not the last started
            // one.
            mHeaderText.setText("下拉刷新" + getLastUpdateTimeText());
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            mHeaderText.setText("正在刷新...");
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            mHeaderText.setText("刷新完成");
            // The time is saved only when a refresh completes, so a refresh that never calls
            // refreshComplete leaves the old time in place.
            if (mLastUpdateTimeKey != null) {
                SharedPreferences sp = getContext().getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
                sp.edit().putLong(mLastUpdateTimeKey, System.currentTimeMillis()).apply();
            }
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            // The text updates only while a finger is down in PREPARE. Offset changes during the
            // release animation therefore keep the loading or complete text.
            if (status == PTR_STATUS_PREPARE && isUnderTouch) {
                // The threshold checked here is header height times the parent's ratio, for
                // example 72px for a 60px header at ratio 1.2.
                mHeaderText.setText((ptrIndicator.isOverOffsetToRefresh() ? "松开立即刷新" : "下拉刷新")
                        + getLastUpdateTimeText());
            }
        }
    };
}

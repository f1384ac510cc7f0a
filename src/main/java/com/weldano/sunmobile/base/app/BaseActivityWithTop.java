/*
 * Builds an activity screen with a top bar. The bar layout from getTopBarId() becomes the content
 * view. When getLayoutId() is non-zero, the empty view and the root view from BaseActivity are
 * appended after the bar's own children in that same container. A TopViewHolder exposes the bar's
 * left, title and two right views, and any of these may be absent, so each setter checks for null
 * and then does nothing. One shared click listener drops fast repeat taps and routes bar clicks to
 * the ITopClickListener objects that subclasses supply through three hooks, which are read once in
 * initTopBar.
 */
package com.weldano.sunmobile.base.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.autolayout.utils.AutoUtils;
import com.weldano.sunmobile.base.IBaseViewListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.utils.util.AppUtil;
import com.weldano.sunmobile.utils.util.DrawableUtil;
import com.weldano.sunmobile.utils.util.StrUtil;

/**
 * @描述 带顶部栏的Activity基类
 */

public abstract class BaseActivityWithTop extends BaseActivity implements IBaseViewListener, View.OnClickListener {

    /**
     * Click callbacks for the three bar buttons, copied from the get...Listener hooks in
     * initTopBar; null means the button has no extra action.
     */
    protected ITopClickListener mITopLeftListener;
    protected ITopClickListener mITopRight1Listener;
    protected ITopClickListener mITopRight2Listener;

    /**
     * Holds the bar's child views; null until initTopBar runs, which every public setter checks
     * for.
     */
    protected TopViewHolder mTopViewHolder;

    /**
     * Root of the inflated top-bar layout; it is both the activity's content view and the parent
     * that mEmptyView and mRootView are added to.
     */
    protected ViewGroup mTopContentView;

    /**
     * Layout resource for the top bar; its root must be a ViewGroup because it is cast and later
     * receives child views.
     */
    protected abstract int getTopBarId();

    @Override
    protected void initContentView() {
        // The bar is set up first because the code below adds views into mTopContentView, which
        // initTopBar creates.
        initTopBar();

        // With a layout id of 0 the screen holds only the top bar; no root or empty view is built
        // or added.
        if (getLayoutId() != 0) {
            initRootView();
            initEmptyView();

            // One MATCH_PARENT params object is shared by both views; the empty view is added
            // before the root view, so it comes first among the added children.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mEmptyView.setLayoutParams(params);
            mRootView.setLayoutParams(params);
            mTopContentView.addView(mEmptyView);
            mTopContentView.addView(mRootView);
        }
    }

    /**
     * Inflates the bar, wires its buttons and installs it as content view; the later addView calls
     * in initContentView still appear because they go into this same ViewGroup.
     */
    protected void initTopBar() {
        // Inflated with no parent, so any layout_ attributes on the bar layout's root element are
        // ignored.
        mTopContentView = (ViewGroup) mInflater.inflate(getTopBarId(), null);
        mTopViewHolder = new TopViewHolder(mTopContentView);

        // The hooks are read here, once; a subclass that wants a different listener later must
        // assign these protected fields itself.
        mITopLeftListener = getTopLeftListener();
        mITopRight1Listener = getTopRight1Listener();
        mITopRight2Listener = getTopRight2Listener();

        // The left button gets the back drawable by default, with sizes taken from dimension
        // resources and scaled through AutoUtils.
        if (mTopViewHolder.topbarTvLeft != null) {
            DrawableUtil.setControlsDrawable(this, mTopViewHolder.topbarTvLeft, R.drawable.main_tv_back,
                    AutoUtils.getPercentHeightSize((int) getResources().getDimension(R.dimen.common_measure_10dp)),
                    AutoUtils.getPercentHeightSize((int) getResources().getDimension(R.dimen.common_measure_17dp)),
                    3, AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_5dp)));
            mTopViewHolder.topbarTvLeft.setOnClickListener(mTopBarClickListener);
        }

        // Both right buttons start INVISIBLE, keeping their space, until a subclass sets an image
        // or text or makes them visible.
        if (mTopViewHolder.topbarTvRight1 != null) {
            mTopViewHolder.topbarTvRight1.setOnClickListener(mTopBarClickListener);
            mTopViewHolder.topbarTvRight1.setVisibility(View.INVISIBLE);
        }

        if (mTopViewHolder.topbarTvRight2 != null) {
            mTopViewHolder.topbarTvRight2.setOnClickListener(mTopBarClickListener);
            mTopViewHolder.topbarTvRight2.setVisibility(View.INVISIBLE);
        }

        setContentView(mTopContentView);
    }

    /**
     * Shared by all three bar buttons; it branches on the view id, so clicks from any other id
     * fall through and do nothing.
     */
    private View.OnClickListener mTopBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Taps that AppUtil.isFastClick flags are dropped before any listener runs.
            if (AppUtil.isFastClick()) {
                return;
            }

            switch (view.getId()) {
                case R.id.topbar_tv_left:
                    // The left listener runs first and the activity then finishes regardless, so a
                    // left listener cannot prevent the page from closing.
                    if (mITopLeftListener != null) {
                        mITopLeftListener.onTopClickListener();
                    }

                    // 默认关闭当前页面
                    finish();
                    break;
                case R.id.topbar_tv_right1:
                    if (mITopRight1Listener != null) {
                        mITopRight1Listener.onTopClickListener();
                    }
                    break;
                case R.id.topbar_tv_right2:
                    if (mITopRight2Listener != null) {
                        mITopRight2Listener.onTopClickListener();
                    }
                    break;
            }
        }
    };

    /** 设置顶部标题 */
    public void setTopBarTitle(int resId) {
        // A resId of 0 is treated as no resource and leaves the title unchanged, whereas an empty
        // string clears it.
        if (resId == 0) {
            return;
        }

        setTopBarTitle(getString(resId));
    }

    /** 设置顶部标题 */
    public void setTopBarTitle(String text) {
        // Text that StrUtil.isEmpty flags is replaced by an empty string, which clears the title.
        if (StrUtil.isEmpty(text)) {
            text = "";
        }

        // Before initTopBar, or when the bar layout has no title view, the call does nothing.
        if (mTopViewHolder != null && mTopViewHolder.topbarTvTitle != null) {
            mTopViewHolder.topbarTvTitle.setText(text);
        }
    }

    /** 设置顶部返回图标 */
    public void setTopBarBackImg(int resId, int paddingLeft, int width) {
        // A resId of 0 leaves the current icon untouched.
        if (resId == 0) {
            return;
        }

        if (mTopViewHolder != null && mTopViewHolder.topbarTvLeft != null) {
            // Clearing the text first leaves the button showing only the icon.
            mTopViewHolder.topbarTvLeft.setText("");
            // paddingLeft and width are dimension resource ids, not pixels: each is resolved with
            // getDimension and scaled by AutoUtils; the last size uses common_measure_0dp where
            // initTopBar uses common_measure_5dp.
            DrawableUtil.setControlsDrawable(this, mTopViewHolder.topbarTvLeft, resId,
                    AutoUtils.getPercentHeightSize((int) getResources().getDimension(paddingLeft)),
                    AutoUtils.getPercentHeightSize((int) getResources().getDimension(width)),
                    3, AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_0dp)));
            // Makes the button visible even if setTopBarBackVisible(false) hid it earlier.
            mTopViewHolder.topbarTvLeft.setVisibility(View.VISIBLE);
        }
    }

    /** 设置顶部返回文本（默认显示“返回” */
    public void setTopBarBackText(int resId) {
        if (resId == 0) {
            return;
        }

        setTopBarBackText(getString(resId));
    }

    /** 设置顶部返回文本（默认显示“返回” */
    public void setTopBarBackText(String text) {
        // Empty input restores the default back label from R.string.main_back rather than clearing
        // the text.
        if (StrUtil.isEmpty(text)) {
            text = getString(R.string.main_back);
        }

        if (mTopViewHolder != null && mTopViewHolder.topbarTvLeft != null) {
            mTopViewHolder.topbarTvLeft.setText(text);
        }
    }

    /** 设置顶部返回是否可见 */
    public void setTopBarBackVisible(boolean visibility) {
        if (mTopViewHolder != null && mTopViewHolder.topbarTvLeft != null) {
            // Hiding uses INVISIBLE, not GONE, so the bar keeps its layout and the title does not
            // shift.
            if (visibility) {
                mTopViewHolder.topbarTvLeft.setVisibility(View.VISIBLE);
            } else {
                mTopViewHolder.topbarTvLeft.setVisibility(View.INVISIBLE);
            }
        }
    }

    /** 设置顶部右侧一图标 */
    public void setTopRight1Img(int resId, int paddingLeft, int width) {
        if (resId == 0) {
            return;
        }

        if (mTopViewHolder != null && mTopViewHolder.topbarTvRight1 != null) {
            mTopViewHolder.topbarTvRight1.setText("");
            // Sizes come from the two dimension resource ids, resolved and scaled as in
            // setTopBarBackImg.
            DrawableUtil.setControlsDrawable(this, mTopViewHolder.topbarTvRight1, resId,
                    AutoUtils.getPercentHeightSize((int) getResources().getDimension(paddingLeft)),
                    AutoUtils.getPercentHeightSize((int) getResources().getDimension(width)),
                    3, AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_0dp)));
            // Shows the button, overriding the INVISIBLE state set in initTopBar.
            mTopViewHolder.topbarTvRight1.setVisibility(View.VISIBLE);
        }
    }

    /** 设置顶部右侧一文本 */
    public void setTopRight1Text(int resId) {
        if (resId == 0) {
            return;
        }

        setTopRight1Text(getString(resId));
    }

    /** 设置顶部右侧一文本 */
    public void setTopRight1Text(String text) {
        if (StrUtil.isEmpty(text)) {
            text = "";
        }

        if (mTopViewHolder != null && mTopViewHolder.topbarTvRight1 != null) {
            // Removes any icon set by setTopRight1Img so only the text shows; the button is then
            // made visible.
            mTopViewHolder.topbarTvRight1.setCompoundDrawables(null, null, null, null);
            mTopViewHolder.topbarTvRight1.setText(text);
            mTopViewHolder.topbarTvRight1.setVisibility(View.VISIBLE);
        }
    }

    /** 设置顶部右侧一是否可见 */
    public void setTopRight1Visible(boolean visibility) {
        if (mTopViewHolder != null && mTopViewHolder.topbarTvRight1 != null) {
            if (visibility) {
                mTopViewHolder.topbarTvRight1.setVisibility(View.VISIBLE);
            } else {
                mTopViewHolder.topbarTvRight1.setVisibility(View.INVISIBLE);
            }
        }
    }

    /** 获取顶部右侧一视图 */
    public View getTopRight1() {
        // Returns null before initTopBar or when the layout has no right1 view, so callers must
        // check the result.
        if (mTopViewHolder != null && mTopViewHolder.topbarTvRight1 != null) {
            return mTopViewHolder.topbarTvRight1;
        }

        return null;
    }

    /** 设置顶部右侧二图标 */
    public void setTopRight2Img(int resId, int paddingLeft, int width) {
        if (resId == 0) {
            return;
        }

        if (mTopViewHolder != null && mTopViewHolder.topbarTvRight2 != null) {
            mTopViewHolder.topbarTvRight2.setText("");
            DrawableUtil.setControlsDrawable(this, mTopViewHolder.topbarTvRight2, resId,
                    AutoUtils.getPercentHeightSize((int) getResources().getDimension(paddingLeft)),
                    AutoUtils.getPercentHeightSize((int) getResources().getDimension(width)),
                    3, AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_0dp)));
            mTopViewHolder.topbarTvRight2.setVisibility(View.VISIBLE);
        }
    }

    /** 设置顶部右侧二文本 */
    public void setTopRight2Text(int resId) {
        if (resId == 0) {
            return;
        }

        setTopRight2Text(getString(resId));
    }

    /** 设置顶部右侧二文本 */
    public void setTopRight2Text(String text) {
        if (StrUtil.isEmpty(text)) {
            text = "";
        }

        if (mTopViewHolder != null && mTopViewHolder.topbarTvRight2 != null) {
            // Clears any icon and sets the text but leaves visibility as it is; the button stays
            // INVISIBLE from initTopBar until setTopRight2Visible(true) or setTopRight2Img shows
            // it.
            mTopViewHolder.topbarTvRight2.setCompoundDrawables(null, null, null, null);
            mTopViewHolder.topbarTvRight2.setText(text);
        }
    }

    /** 设置顶部右侧二是否可见 */
    public void setTopRight2Visible(boolean visibility) {
        if (mTopViewHolder != null && mTopViewHolder.topbarTvRight2 != null) {
            if (visibility) {
                mTopViewHolder.topbarTvRight2.setVisibility(View.VISIBLE);
            } else {
                mTopViewHolder.topbarTvRight2.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The default hooks return null, so a bar button does nothing beyond the fast-click check, and
     * the left one still finishes the activity; subclasses override these to add actions.
     */
    protected ITopClickListener getTopLeftListener() {
        return null;
    }

    protected ITopClickListener getTopRight1Listener() {
        return null;
    }

    protected ITopClickListener getTopRight2Listener() {
        return null;
    }

}

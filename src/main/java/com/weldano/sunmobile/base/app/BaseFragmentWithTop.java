/*
 * Base fragment that puts each page's layout inside a top bar. initContentView inflates the bar
 * layout named by getTopBarId, wraps it in a TopViewHolder, and then inflates the page layout into
 * that same ViewGroup. Taps on the left view and the two right views go through one shared
 * listener, which drops rapid repeats and hands the tap to the listeners that subclasses return
 * from the three getters. The public setters change the text, icons and visibility of the title,
 * back and right views, and each does nothing while the holder or its view is missing.
 */
package com.weldano.sunmobile.base.app;

import android.view.View;
import android.view.ViewGroup;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.autolayout.utils.AutoUtils;
import com.weldano.sunmobile.base.IBaseViewListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.utils.util.AppUtil;
import com.weldano.sunmobile.utils.util.DrawableUtil;
import com.weldano.sunmobile.utils.util.StrUtil;

/**
 * 基础带有Top的Fragment
 */
public abstract class BaseFragmentWithTop extends BaseFragment implements IBaseViewListener, View.OnClickListener {

    // 当前Top视图集
    protected ViewGroup mTopContentView;
    // 当前Top视图实例
    protected TopViewHolder mTopViewHolder;

    // 不同页面按钮、标题控制
    protected ITopClickListener mITopLeftListener, mITopRight1Listener, mITopRight2Listener;

    // Top可点击控件监听
    private View.OnClickListener mTopBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Whenever AppUtil.isFastClick() returns true the method returns early, so no top
            // listener runs for that tap.
            if(AppUtil.isFastClick()){
                return;
            }

            // Dispatches by view id. A listener left null, which is the default from the getters,
            // makes that view's tap do nothing.
            switch (v.getId()) {
                case R.id.topbar_tv_left:
                    if (null != mITopLeftListener) {
                        mITopLeftListener.onTopClickListener();
                    }
                    break;
                case R.id.topbar_tv_right1:
                    if (null != mITopRight1Listener) {
                        mITopRight1Listener.onTopClickListener();
                    }
                    break;
                case R.id.topbar_tv_right2:
                    if (null != mITopRight2Listener) {
                        mITopRight2Listener.onTopClickListener();
                    }
                    break;
            }
        }
    };

    // 抽象方法，非核心方法，留空方法
    abstract protected int getTopBarId();

    /**
     * These defaults are read only once, in initTopBar, so an override must return its listener by
     * then; a later change is not picked up.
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

    /**
     * 获取TopView并实例化视图
     */
    protected void initTopBar() {
        // Inflated with no parent, so the bar's root becomes the fragment's whole content view and
        // the page layout is added under it.
        mTopContentView = (ViewGroup) mInflater.inflate(getTopBarId(), null);
        mTopViewHolder = new TopViewHolder(mTopContentView);

        mITopLeftListener = getTopLeftListener();
        mITopRight1Listener = getTopRight1Listener();
        mITopRight2Listener = getTopRight2Listener();

        if (mTopViewHolder.topbarTvLeft != null) {
            // The left view always starts with the main_tv_back icon. Its sizes come from the
            // 10dp, 17dp and 5dp dimensions scaled by AutoUtils.
            DrawableUtil.setControlsDrawable(getContext(), mTopViewHolder.topbarTvLeft, R.drawable.main_tv_back, AutoUtils.getPercentHeightSize(((int) getResources().getDimension(R.dimen.common_measure_10dp))), AutoUtils.getPercentHeightSize(((int) getResources().getDimension(R.dimen.common_measure_17dp))), 3, AutoUtils.getPercentWidthSize(((int) getResources().getDimension(R.dimen.common_measure_5dp))));
            mTopViewHolder.topbarTvLeft.setOnClickListener(mTopBarClickListener);
        }
        if (mTopViewHolder.topbarTvRight1 != null) {
            mTopViewHolder.topbarTvRight1.setOnClickListener(mTopBarClickListener);
            // The right views start INVISIBLE, so they keep their space in the bar, until one of
            // the setTopRight1/2 methods makes them visible.
            mTopViewHolder.topbarTvRight1.setVisibility(View.INVISIBLE);
        }
        if (mTopViewHolder.topbarTvRight2 != null) {
            mTopViewHolder.topbarTvRight2.setOnClickListener(mTopBarClickListener);
            mTopViewHolder.topbarTvRight2.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected View initContentView() {
        initTopBar();

        // 将页面布局加入Top视图集
        if (getLayoutId() != 0) {
            mInflater.inflate(getLayoutId(), mTopContentView);
        }

        return mTopContentView;
    }

    public void setTopBarTitle(int resid) {
        // A resource id of 0 is ignored and leaves the current title unchanged.
        if (resid != 0) {
            setTopBarTitle(getString(resid));
        }
    }

    public void setTopBarTitle(String title) {
        // A null or empty title becomes "", so the title view is cleared but still made visible.
        if (StrUtil.isEmpty(title)) title = "";

        if (null != mTopViewHolder && null != mTopViewHolder.topbarTvTitle) {
            mTopViewHolder.topbarTvTitle.setText(title);
            mTopViewHolder.topbarTvTitle.setVisibility(View.VISIBLE);
        }
    }

    public void setTopBarTitleVisible(boolean visible) {
        if (null != mTopViewHolder && null != mTopViewHolder.topbarTvTitle) {
            if (visible) {
                mTopViewHolder.topbarTvTitle.setVisibility(View.VISIBLE);
            } else {
                mTopViewHolder.topbarTvTitle.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * margin and icon are dimension resource ids, not pixel values; they are resolved and scaled
     * by AutoUtils here. An srcImg of 0 returns before anything changes. The text is cleared so
     * that only the image shows.
     */
    public void setTopBarBackImg(int srcImg, int margin, int icon) {
        if (srcImg == 0) return;

        if (null != mTopViewHolder && null != mTopViewHolder.topbarTvLeft) {
            mTopViewHolder.topbarTvLeft.setText("");
            DrawableUtil.setControlsDrawable(getContext(), mTopViewHolder.topbarTvLeft, srcImg, AutoUtils.getPercentHeightSize((int) getResources().getDimension(margin)), AutoUtils.getPercentHeightSize((int) getResources().getDimension(icon)), 3, AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_0dp)));
            mTopViewHolder.topbarTvLeft.setVisibility(View.VISIBLE);
        }
    }

    public void setTopBarBackText(int resid) {
        if (resid != 0) {
            setTopBarBackText(getString(resid));
        }
    }

    public void setTopBarBackText(String str) {
        // A null or empty string falls back to the main_back string rather than blanking the back
        // view.
        if (StrUtil.isEmpty(str)) str = getString(R.string.main_back);

        if (null != mTopViewHolder && null != mTopViewHolder.topbarTvLeft) {
            mTopViewHolder.topbarTvLeft.setText(str);
            mTopViewHolder.topbarTvLeft.setVisibility(View.VISIBLE);
        }
    }

    public void setTopBarBackVisible(boolean visible) {
        if (null != mTopViewHolder && null != mTopViewHolder.topbarTvLeft) {
            if (visible) {
                mTopViewHolder.topbarTvLeft.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the bar's layout does not shift when the back
                // view is hidden.
                mTopViewHolder.topbarTvLeft.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Same steps as setTopBarBackImg, applied to the first right view.
     */
    public void setTopRight1Img(int srcImg, int margin, int icon) {
        if (srcImg == 0) return;

        if (null != mTopViewHolder && null != mTopViewHolder.topbarTvRight1) {
            mTopViewHolder.topbarTvRight1.setText("");
            DrawableUtil.setControlsDrawable(getContext(), mTopViewHolder.topbarTvRight1, srcImg, AutoUtils.getPercentHeightSize((int) getResources().getDimension(margin)), AutoUtils.getPercentHeightSize((int) getResources().getDimension(icon)), 3, AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_0dp)));
            mTopViewHolder.topbarTvRight1.setVisibility(View.VISIBLE);
        }
    }

    public void setTopRight1Text(int resid) {
        if (resid != 0) {
            setTopRight1Text(getString(resid));
        }
    }

    public void setTopRight1Text(String str) {
        if (StrUtil.isEmpty(str)) str = "";

        if (null != mTopViewHolder && null != mTopViewHolder.topbarTvRight1) {
            // Removes any icon an earlier setTopRight1Img set, so the text is not shown beside an
            // old image.
            mTopViewHolder.topbarTvRight1.setCompoundDrawables(null, null, null, null);
            mTopViewHolder.topbarTvRight1.setText(str);
            mTopViewHolder.topbarTvRight1.setVisibility(View.VISIBLE);
        }
    }

    public void setTopRight1Visible(boolean visible) {
        if (null != mTopViewHolder && null != mTopViewHolder.topbarTvRight1) {
            if (visible) {
                mTopViewHolder.topbarTvRight1.setVisibility(View.VISIBLE);
            } else {
                mTopViewHolder.topbarTvRight1.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Same steps as setTopBarBackImg, applied to the second right view.
     */
    public void setTopRight2Img(int srcImg, int margin, int icon) {
        if (srcImg == 0) return;

        if (null != mTopViewHolder && null != mTopViewHolder.topbarTvRight2) {
            mTopViewHolder.topbarTvRight2.setText("");
            DrawableUtil.setControlsDrawable(getContext(), mTopViewHolder.topbarTvRight2, srcImg, AutoUtils.getPercentHeightSize((int) getResources().getDimension(margin)), AutoUtils.getPercentHeightSize((int) getResources().getDimension(icon)), 3, AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_0dp)));
            mTopViewHolder.topbarTvRight2.setVisibility(View.VISIBLE);
        }
    }

    public void setTopRight2Text(int resid) {
        if (resid != 0) {
            setTopRight2Text(getString(resid));
        }
    }

    public void setTopRight2Text(String str) {
        if (StrUtil.isEmpty(str)) str = "";

        if (null != mTopViewHolder && null != mTopViewHolder.topbarTvRight2) {
            // Removes any icon an earlier setTopRight2Img set, so the text is not shown beside an
            // old image.
            mTopViewHolder.topbarTvRight2.setCompoundDrawables(null, null, null, null);
            mTopViewHolder.topbarTvRight2.setText(str);
            mTopViewHolder.topbarTvRight2.setVisibility(View.VISIBLE);
        }
    }

    public void setTopRight2Visible(boolean visible) {
        if (null != mTopViewHolder && null != mTopViewHolder.topbarTvRight2) {
            if (visible) {
                mTopViewHolder.topbarTvRight2.setVisibility(View.VISIBLE);
            } else {
                mTopViewHolder.topbarTvRight2.setVisibility(View.INVISIBLE);
            }
        }
    }
}

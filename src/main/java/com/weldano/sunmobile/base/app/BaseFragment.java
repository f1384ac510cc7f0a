/*
 * Base fragment that wraps a subclass layout and a pull-to-refresh empty view in one LinearLayout
 * and binds its views with ButterKnife. It defers initWidget, the dialog lookup and initData until
 * the view exists and the fragment is visible to the user. onCreateView sets isInitView,
 * setUserVisibleHint sets isVisible, and lazyLoad runs only when both hold, then clears isInitView
 * so it runs once per built view. It also keeps an optional EventBus registration and borrows the
 * host BaseActivity's dialog for progress and alert messages.
 */
package com.weldano.sunmobile.base.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.IBaseViewListener;
import com.weldano.sunmobile.base.ILoadMoreListener;
import com.weldano.sunmobile.utils.util.AlertUtil;
import com.weldano.sunmobile.utils.util.AppUtil;
import com.weldano.sunmobile.utils.widget.ptr.PtrClassicFrameLayout;
import com.weldano.sunmobile.utils.widget.ptr.PtrDefaultHandler2;
import com.weldano.sunmobile.utils.widget.ptr.PtrFrameLayout;
import com.weldano.sunmobile.utils.widget.sweetalert.SweetAlertDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述 Fragment的基类
 */

public abstract class BaseFragment extends Fragment implements IBaseViewListener, View.OnClickListener {

    /**
     * Borrowed from the host activity in getProgressDialog; null until lazyLoad has run, and each
     * dialog helper passes it to AlertUtil as is.
     */
    private SweetAlertDialog dialog;
    /** 视图是否已经初始化完成 */
    protected boolean isInitView;
    /** 是否对用户可见 */
    protected boolean isVisible;

    /**
     * Guards EventBus registration so repeated calls register and unregister only once each.
     */
    private boolean isRegisterEventBus = false;
    protected LayoutInflater mInflater;
    /**
     * Content view kept across onDestroyView, so a recreated view reuses it.
     */
    protected View mView;
    private Unbinder bind;
    /**
     * Target of the pull and load-more gestures; when null, a gesture just ends the refresh.
     */
    protected ILoadMoreListener mILoadMoreListener;

    protected View mEmptyView;
    protected BaseActivity.EmptyViewHolder mEmptyViewHolder;
    protected View mRootView;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;

        // Reuse path: when the view was built before, it is rebound and returned without setting
        // isInitView, so initWidget and initData do not run again.
        if (mView != null) {
            bind = ButterKnife.bind(this, mView);
            return mView;
        }

        // May be null when getLayoutId() returns 0, since initContentView then builds nothing.
        mView = initContentView();

        // The content starts visible and the empty view hidden.
        showContent();

        ButterKnife.bind(this, mView);

        // Set before lazyLoad so it can run now if the fragment is already visible; otherwise the
        // work waits for setUserVisibleHint(true) or onActivityCreated.
        isInitView = true;
        /**
         * 初始化的时候去加载数据
         */
        lazyLoad();

        return mView;
    }

    protected void initEmptyView() {
        mEmptyView = mInflater.inflate(R.layout.include_empty_ptr, null);
        mEmptyViewHolder = new BaseActivity.EmptyViewHolder(mEmptyView);

        // The empty view's own frame gets the same refresh handler, so pulling on the empty view
        // also triggers onRefresh.
        initPtrFrameLayout(mEmptyViewHolder.mPtrFrameLayout);
    }

    /**
     * The handler closes over the frame passed in, so when no listener is set each frame ends its
     * own refresh instead of staying in the refreshing state.
     */
    protected void initPtrFrameLayout(final PtrClassicFrameLayout mPtrFrameLayout) {
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.setLastUpdateTimeRelateObject(this);

            mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
                @Override
                public void onLoadMoreBegin(PtrFrameLayout frame) {
                    if (mILoadMoreListener != null) {
                        mILoadMoreListener.onLoadMore();
                    } else {
                        mPtrFrameLayout.refreshComplete();
                    }
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    if (mILoadMoreListener != null) {
                        mILoadMoreListener.onRefresh();
                    } else {
                        mPtrFrameLayout.refreshComplete();
                    }
                }
            });

            // Gesture settings applied to every frame set up here, including the empty view's
            // frame and subclass list or grid frames.
            mPtrFrameLayout.setResistance(1.7f);
            mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
            mPtrFrameLayout.setDurationToClose(1000);
            mPtrFrameLayout.setPullToRefresh(false);
        }
    }

    /**
     * Both views use MATCH_PARENT; showLoading and showContent switch which one of them is
     * visible.
     */
    protected View initContentView() {
        if (getLayoutId() != 0) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setVerticalGravity(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            initEmptyView();
            mRootView = mInflater.inflate(getLayoutId(), null);
            mEmptyView.setLayoutParams(params);
            mRootView.setLayoutParams(params);
            layout.addView(mEmptyView);
            layout.addView(mRootView);

            return layout;
        }

        return null;
    }

    @Override
    public void onClick(View view) {
        // Fast repeat taps are dropped, and any exception from onWidgetClick is caught and
        // discarded, so no exception leaves this method.
        try {
            if (AppUtil.isFastClick()) {
                return;
            }

            onWidgetClick(view);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        // The dialog and EventBus are released before the unbind and the super call, while the
        // view still exists.
        cancelDialog();
        unregisterEventBus();
        if (bind != null) {
            bind.unbind();
        }
        super.onDestroyView();
    }

    public void registerEventBus() {
        if (!isRegisterEventBus) {
            EventBus.getDefault().register(this);
            isRegisterEventBus = true;
        }
    }

    public void unregisterEventBus() {
        // isRegisterEventBus is reset here, so registerEventBus can register again after an
        // unregister.
        if (isRegisterEventBus) {
            EventBus.getDefault().unregister(this);
            isRegisterEventBus = false;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the hint is already true, setUserVisibleHint may never be called for this fragment,
        // so it is replayed here; onCreateView has already set isInitView, so lazyLoad can start.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // May run before onCreateView; lazyLoad then returns early, but isVisible stays true, so
        // the lazyLoad call in onCreateView does the work.
        super.setUserVisibleHint(isVisibleToUser);
        /**
         * 缓加载
         */
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * Completes only the empty view's frame; subclasses that have their own frame override this.
     */
    public void refreshComplete() {
        if (mEmptyViewHolder != null && mEmptyViewHolder.mPtrFrameLayout != null) {
            mEmptyViewHolder.mPtrFrameLayout.refreshComplete();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    /**
     * 要实现延迟加载Fragment内容,需要在 onCreateView
     * isInitView = true;
     */
    protected void lazyLoad() {
        // Example: a pager calls setUserVisibleHint(true) before the view exists, so isInitView is
        // false and nothing runs; onCreateView then sets isInitView and calls again, now with both
        // flags true.
        if (!isInitView || !isVisible) {
            return;
        }
        try {
            if (mView != null) {
                // Cleared before initWidget so later visibility changes do not initialize twice,
                // even if the steps below throw.
                isInitView = false;
                // Order matters: widgets first, then the dialog, then initData, which may use
                // both. An exception in any step is swallowed and the remaining steps are skipped;
                // for example, a host that is not a BaseActivity makes getProgressDialog's cast
                // fail, and initData never runs.
                initWidget();
                getProgressDialog();
                initData();
            }
        } catch (Exception ex) {

        }
    }

    public void setILoadMoreListener(ILoadMoreListener listener) {
        mILoadMoreListener = listener;
    }

    /**
     * Hides the content and shows the empty view.
     */
    public void showLoading() {
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
        }

        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    public void showContent() {
        if (mRootView != null) {
            mRootView.setVisibility(View.VISIBLE);
        }

        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    public void getProgressDialog() {
        // Requires the host activity to be a BaseActivity.
        dialog = ((BaseActivity) getActivity()).getDialog();
    }

    public void showProgressDialog(int resId) {
        // A resId of 0 means no message, so nothing is shown; the error, success and warning
        // helpers below follow the same rule.
        if (resId == 0) {
            return;
        }

        AlertUtil.showProgressDialog(dialog, getResources().getColor(R.color.color_46BC62), getResources().getString(resId));
    }

    public void dismissDialog() {
        AlertUtil.dismissDialog(dialog);
    }

    public void showErrorDialog(int resId) {
        if (resId == 0) {
            return;
        }

        AlertUtil.showErrorDialog(dialog, getResources().getString(resId), getResources().getString(R.string.alert_confirm));
    }

    public void showSuccessDialog(int resId) {
        if (resId == 0) {
            return;
        }

        AlertUtil.showSuccessDialog(dialog, getResources().getString(resId), getResources().getString(R.string.alert_confirm));
    }

    public void showWarningDialog(int resId) {
        if (resId == 0) {
            return;
        }

        AlertUtil.showWarningDialog(dialog, getResources().getString(resId), getResources().getString(R.string.alert_confirm));
    }

    public void cancelDialog() {
        AlertUtil.cancelDialog(dialog);
    }

}

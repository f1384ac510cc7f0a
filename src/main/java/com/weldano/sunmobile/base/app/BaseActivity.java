/*
 * Abstract base activity that gives subclasses a common setup and teardown. onCreate registers the
 * activity with AppManager and inflates an empty, pull-to-refresh layout plus the subclass layout
 * (bound with ButterKnife). It then shows the content, runs the initWidget and initData hooks
 * around building one shared dialog, and registers with EventBus. The show*Dialog helpers all
 * reuse that dialog. onApiMsgEventMain reacts to API events only while the activity is resumed.
 * onDestroy cancels HTTP requests tagged with the class name, releases the bindings and the
 * dialog, and removes the activity from AppManager.
 */
package com.weldano.sunmobile.base.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.autolayout.AutoLayoutActivity;
import com.weldano.sunmobile.base.IBaseViewListener;
import com.weldano.sunmobile.base.ILoadMoreListener;
import com.weldano.sunmobile.core.download.DownloadTaskManager;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.main.LoginActivity;
import com.weldano.sunmobile.okhttp.OkHttpUtils;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.ApiMsgEvent;
import com.weldano.sunmobile.utils.util.AlertUtil;
import com.weldano.sunmobile.utils.util.AppManager;
import com.weldano.sunmobile.utils.util.AppUtil;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.ptr.PtrClassicFrameLayout;
import com.weldano.sunmobile.utils.widget.ptr.PtrDefaultHandler2;
import com.weldano.sunmobile.utils.widget.ptr.PtrFrameLayout;
import com.weldano.sunmobile.utils.widget.sweetalert.SweetAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基类Activity
 */
public abstract class BaseActivity extends AutoLayoutActivity implements IBaseViewListener, View.OnClickListener {
    /**
     * mRootView comes from getLayoutId and mEmptyView from include_empty_ptr; showLoading and
     * showContent make one of the two visible.
     */
    protected View mRootView, mEmptyView;
    protected EmptyViewHolder mEmptyViewHolder;
    protected ILoadMoreListener mILoadMoreListener;
    protected LayoutInflater mInflater;
    /**
     * Unbinder from initRootView, released in onDestroy.
     */
    protected Unbinder bind;
    
    private SweetAlertDialog dialog;
    /**
     * Keeps registerEventBus from registering this activity twice.
     */
    private boolean isRegisterEventBus = false;
    /**
     * True from onResume to onPause; onApiMsgEventMain ignores events while it is false.
     */
    private boolean isShowVisibility = true;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets AppManager.finishAllActivity close this activity; onDestroy removes it
        // again.
        AppManager.getAppManager().addActivity(this);
        //初始化
        mInflater = LayoutInflater.from(this);
        //初始化view
        initContentView();
        // Starts with the root view visible and the empty view hidden.
        showContent();
        //初始化视图
        initWidget();
        // Builds the shared dialog used by all show*Dialog helpers, before initData may show it.
        // Those helpers reuse this one instance and do not create it themselves.
        getProgressDialog();
        //初始化数据
        initData();
        
        //注册事件订阅
        registerEventBus();
    }
    
    /**
     * 初始化空视图
     */
    protected void initEmptyView() {
        // Inflated without a parent, so the include layout's root layout params are not applied.
        mEmptyView = mInflater.inflate(R.layout.include_empty_ptr, null);
        mEmptyViewHolder = new EmptyViewHolder(mEmptyView);
        
        initPtrFrameLayout(mEmptyViewHolder.mPtrFrameLayout);
    }
    
    /**
     * 初始化 root RootView
     */
    protected void initRootView() {
        // Binds the subclass's annotated fields to views inside its own layout and keeps the
        // Unbinder for onDestroy.
        mRootView = mInflater.inflate(getLayoutId(), null);
        bind = ButterKnife.bind(this, mRootView);
    }
    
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
    
    /**
     * Refresh and load-more both go to mILoadMoreListener; with no listener set, the frame is
     * completed at once so its header does not stay open.
     */
    protected void initPtrFrameLayout(final PtrClassicFrameLayout mPtrFrameLayout) {
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mILoadMoreListener != null) {
                    mILoadMoreListener.onRefresh();
                } else {
                    mPtrFrameLayout.refreshComplete();
                }
            }
            
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                if (mILoadMoreListener != null) {
                    mILoadMoreListener.onLoadMore();
                } else {
                    mPtrFrameLayout.refreshComplete();
                }
            }
        });

        //配置ptr
        mPtrFrameLayout.setResistance(1.7f);
        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrameLayout.setDurationToClose(1000);
        mPtrFrameLayout.setPullToRefresh(false);
    }
    
    /**
     * Affects only the empty view's refresh frame, not any frame in the subclass layout.
     */
    public void refreshComplete() {
        if (mEmptyViewHolder != null) {
            if (mEmptyViewHolder.mPtrFrameLayout != null) {
                mEmptyViewHolder.mPtrFrameLayout.refreshComplete();
            }
        }
    }
    
    /**
     * Layout resource that initRootView inflates as the activity content.
     */
    protected abstract int getLayoutId();
    
    /**
     * Subclasses can override this to change the order: the empty view is built first, then the
     * root view, and only the root view becomes the content view.
     */
    protected void initContentView() {
        //初始化背景view
        initEmptyView();
        //初始化根view
        initRootView();
        //显示
        setContentView(mRootView);
    }
    
    /**
     * 为ListView添加HeadView
     */
    protected void addHeadViewWithList(View HeadView, BaseAdapter mAdapter) {
        // Does nothing until initEmptyView has run. The header is added before the adapter is set,
        // which ListView required before API 19.
        if (mEmptyView != null) {
            if (mEmptyViewHolder != null) {
                mEmptyViewHolder.includeEmptyLv.setVisibility(View.VISIBLE);
                mEmptyViewHolder.includeEmptyLv.addHeaderView(HeadView);
                mEmptyViewHolder.includeEmptyLv.setAdapter(mAdapter);
            }
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only when no child consumed the touch; if a view has focus, the keyboard is
        // hidden and that result is returned instead of calling super.
        if (getCurrentFocus() != null) {
            //隐藏键盘
            return ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }
    
    @Override
    public void onClick(View v) {
        try {
            // Repeated fast taps are dropped, and any exception from onWidgetClick is swallowed so
            // a click cannot crash the activity.
            if (AppUtil.isFastClick()) {
                return;
            }
            onWidgetClick(v);
        } catch (Exception ex) {
        }
    }
    
    @Override
    protected void onDestroy() {
        // Cancels pending requests tagged with this activity's simple class name.
        OkHttpUtils.getInstance().cancelTag(this.getClass().getSimpleName());
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Dismisses the shared dialog so it does not outlive the window.
        cancelDialog();
        unregisterEventBus();
        if (bind != null) {
            bind.unbind();
        }
        AppManager.getAppManager().finishActivity(this);
    }
    
    /**
     * 注册eventBus订阅
     */
    public void registerEventBus() {
        if (!isRegisterEventBus) {
            EventBus.getDefault().register(this);
            isRegisterEventBus = true;
        }
    }
    
    /**
     * 解注eventBus订阅
     */
    public void unregisterEventBus() {
        // Unregisters only if registerEventBus actually registered this activity.
        if (isRegisterEventBus) {
            EventBus.getDefault().unregister(this);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        isShowVisibility = true;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        isShowVisibility = false;
    }
    
    public void setILoadMoreListener(ILoadMoreListener iLoadMoreListener) {
        this.mILoadMoreListener = iLoadMoreListener;
    }
     
    /**
     * Builds the dialog on demand if onCreate has not created it yet.
     */
    public SweetAlertDialog getDialog() {
        if (dialog == null) {
            getProgressDialog();
        }
        return dialog;
    }
    
    /**
     * Replaces the shared dialog with a new progress dialog that has an empty message.
     */
    public void getProgressDialog() {
        dialog = AlertUtil.getProgressDialog(this, getResources().getColor(R.color.color_46BC62), "");
    }
    
    /**
     * An id of 0 is never a valid resource id, so it is ignored. The same check is used by the
     * other int-based helpers.
     */
    public void showProgressDialog(int id) {
        if (id == 0) {
            return;
        }
        AlertUtil.showProgressDialog(dialog, getResources().getColor(R.color.color_46BC62), getResources().getString(id));
    }
    
    public void dismissDialog() {
        AlertUtil.dismissDialog(dialog);
    }
    
    public void showErrorDialog(int id) {
        if (id == 0) {
            return;
        }
        // Resolves the string and uses the String overload so both share one dialog call.
        showErrorDialog(getResources().getString(id));
    }
    
    public void showErrorDialog(String content) {
        AlertUtil.showErrorDialog(dialog, content, getResources().getString(R.string.alert_confirm));
    }
    
    public void showSuccessDialog(int id) {
        if (id == 0) {
            return;
        }
        AlertUtil.showSuccessDialog(dialog, getResources().getString(id), getResources().getString(R.string.alert_confirm));
    }
    
    public void showWarningDialog(int id) {
        if (id == 0) {
            return;
        }
        AlertUtil.showWarningDialog(dialog, getResources().getString(id), getResources().getString(R.string.alert_confirm));
    }
    
    public void cancelDialog() {
        AlertUtil.cancelDialog(dialog);
    }
    
    /**
     * Delivered on the main thread and ignored while paused. Code -99 logs out and restarts at
     * LoginActivity, -1 and -100 show a warning, and -2 toasts the message and closes the dialog.
     * Any other code does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApiMsgEventMain(ApiMsgEvent event) {
        if (isShowVisibility) {
            //后台登录返回
            if (event.getCode() == -99) {
                IMineActionImpl.cancelLogin(getApplicationContext());
                AppManager.getAppManager().finishAllActivity();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.putExtra("isShowWelcome", true);
                // NEW_TASK is needed because the activity is started from the application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplication().startActivity(intent);
                finish();
            } else if (event.getCode() == -1) {
                showWarningDialog(R.string.alert_warning_api);
            } else if (event.getCode() == -100) {
                showWarningDialog(R.string.alert_warning_net);
            } else if (event.getCode() == -2) {
                if (!StrUtil.isEmpty(event.getMsg())) {
                    ToastUtil.showToast(getApplicationContext(), event.getMsg());
                }
                dismissDialog();
            }
        }
    }
    
    /**
     * 网络状态
     */
    public void onNetworkChange(int networkState) {
        // State 1 pauses all downloads, then toasts if tasks remain or warns otherwise. State 2
        // depends on isWifiUseDownload. State 3 only toasts. Any other value does nothing.
        switch (networkState) {
            case 1:
                DownloadTaskManager.getImpl().pauseAllTask();
                if (DownloadTaskManager.getImpl().getAllTaskSize() > 0) {
                    ToastUtil.showToast(this, R.string.alert_network_none_pausedownload);
                } else {
                    showWarningDialog(R.string.alert_network_none);
                }
                break;
            case 2:
                // When isWifiUseDownload is false, downloads keep running and only a toast is
                // shown; otherwise all tasks are paused first.
                if (!AppConstants.isWifiUseDownload) {
                    if (DownloadTaskManager.getImpl().getAllTaskSize() > 0) {
                        ToastUtil.showToast(this, R.string.alert_network_mobile_download);
                    } else {
                        ToastUtil.showToast(this, R.string.alert_network_mobile);
                    }
                } else {
                    DownloadTaskManager.getImpl().pauseAllTask();
                    if (DownloadTaskManager.getImpl().getAllTaskSize() > 0) {
                        ToastUtil.showToast(this, R.string.alert_network_mobile_pausedownload);
                    } else {
                        ToastUtil.showToast(this, R.string.alert_network_mobile);
                    }
                }
                break;
            case 3:
                ToastUtil.showToast(this, R.string.alert_network_wifi);
                break;
        }
    }
    
    /**
     * Holds the views of include_empty_ptr; its fields are assigned by the binding class in the
     * same package.
     */
    protected static class EmptyViewHolder {
        ListView includeEmptyLv;
        protected PtrClassicFrameLayout mPtrFrameLayout;
        protected ImageView ivImgEmpty;
        protected TextView tvContentEmpty;
        
        EmptyViewHolder(View view) {
            // The returned Unbinder is discarded, so these holder views are never unbound.
            ButterKnife.bind(this, view);
        }
    }
}

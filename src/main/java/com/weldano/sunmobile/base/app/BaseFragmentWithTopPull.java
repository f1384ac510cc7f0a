/*
 * Extends the top-bar fragment so that tapping the title toggles a full-width dropdown
 * PopupWindow. Its content is the decor view of ProjectManagerActivity, run inside a
 * LocalActivityManager. The manager is created in onCreateView and removed in onDestroyView along
 * with the cached window, view and popup, so the popup is rebuilt after the view is recreated. The
 * title arrow switches between down and up as the popup opens and closes. When the popup is
 * dismissed and AppConstants.isProjectChanged is set, the shared project list is sent through
 * IAppAction.updateProjectList.
 */
package com.weldano.sunmobile.base.app;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.autolayout.utils.AutoUtils;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.core.app.IAppAction;
import com.weldano.sunmobile.main.ProjectManagerActivity;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.StudyInfoViewMsgEvent;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.AppUtil;
import com.weldano.sunmobile.utils.util.DrawableUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 基础带有TopPull的Fragment
 */
public abstract class BaseFragmentWithTopPull extends BaseFragmentWithTop {

    private LocalActivityManager mLocalActivityManager;
    private Window mProjectWindow;
    private PopupWindow mProjectPW;
    private View mProjectView;

    private IAppAction mIAppAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The second argument makes the manager single-mode. Any exception is only logged and
            // view creation continues.
            mLocalActivityManager = new LocalActivityManager(getActivity(), true);
            mLocalActivityManager.dispatchCreate(savedInstanceState);
        } catch (Exception e) {
            MyLog.e("zh", "exception:" + e.getMessage());
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private View initActivityView(Class<?> activityClass) {
        // The activity is started only once while the window is cached, with its simple class name
        // as the id. Later calls return the same decor view.
        if (mProjectWindow == null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), activityClass);
            mProjectWindow = mLocalActivityManager.startActivity(activityClass.getSimpleName(), intent);
        }
        return mProjectWindow.getDecorView();
    }

    /**
     * 获取TopView并实例化视图
     */
    @Override
    protected void initTopBar() {
        // super runs first because it fills mTopViewHolder, which the arrow and the click listener
        // below depend on.
        super.initTopBar();

        // 设置标题箭头
        changeTitlePull(false);

        // topbarTvTitle的点击事件
        if (null != mTopViewHolder.topbarTvTitle) {
            mTopViewHolder.topbarTvTitle.setOnClickListener(mTopTitleClickListener);
        }
    }

    @Override
    public void setTopBarTitle(String str) {
        super.setTopBarTitle(str);

        // Dismissing here also fires the popup's dismiss listener, which resets the arrow and may
        // push project changes.
        if (null != mProjectPW && mProjectPW.isShowing()) {
            mProjectPW.dismiss();
        }
    }

    private View.OnClickListener mTopTitleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(AppUtil.isFastClick()){
                return;
            }

            // Each accepted tap on the title flips between closing the open popup and showing it,
            // and the arrow is updated to match.
            if (null != mProjectPW && mProjectPW.isShowing()) {
                mProjectPW.dismiss();

                changeTitlePull(false);
            } else {
                showProjectMenu();

                changeTitlePull(true);
            }
        }
    };

    // 改变箭头
    private void changeTitlePull(boolean isPull) {
        int srcId = R.drawable.main_turndown;
        if (isPull) srcId = R.drawable.main_turnup;

        // The arrow's sizes are the pixel values 14 and 8, each run through AutoUtils twice before
        // being passed on.
        DrawableUtil.setControlsDrawable(getContext(), mTopViewHolder.topbarTvTitle, srcId, AutoUtils.getPercentHeightSize(AutoUtils.getPercentWidthSize(14)), AutoUtils.getPercentHeightSize(AutoUtils.getPercentWidthSize(8)), 5, AutoUtils.getPercentWidthSize(AutoUtils.getPercentWidthSize(14)));
    }

    // 显示项目列表菜单
    private void showProjectMenu() {
        // The popup and the hosted activity view are built only on the first open. mIAppAction is
        // also created here, since projectChanged runs only from this popup's dismiss listener.
        if (null == mProjectView) {
            if (null == mIAppAction) mIAppAction = new AppActionImpl(getContext());

            mProjectView = initActivityView(ProjectManagerActivity.class);
            // Width and height start at the full display size, and true makes the popup focusable.
            mProjectPW = new PopupWindow(mProjectView, AppUtil.getDisplayMetrics(getContext()).widthPixels, AppUtil.getDisplayMetrics(getContext()).heightPixels, true) {
                @Override
                public void showAsDropDown(View anchor) {
                    if (Build.VERSION.SDK_INT >= 24) {// 7.0适配
                        // On API 24 and later the height becomes the screen height minus the
                        // anchor's bottom on screen. For example, 1920 − 200 = 1720 px, so the
                        // popup ends at the bottom of the screen.
                        Rect rect = new Rect();
                        anchor.getGlobalVisibleRect(rect);
                        int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                        setHeight(h);
                    }
                    super.showAsDropDown(anchor);
                }

                @Override
                public void showAsDropDown(View anchor, int xoff, int yoff) {
                    if (Build.VERSION.SDK_INT >= 24) {// 7.0适配
                        Rect rect = new Rect();
                        anchor.getGlobalVisibleRect(rect);
                        int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                        setHeight(h);
                    }
                    super.showAsDropDown(anchor, xoff, yoff);
                }
            };

            // 需要设置一下此参数，点击外边可消失
            mProjectPW.setBackgroundDrawable(new BitmapDrawable());
            // 设置点击窗口外边窗口消失
            mProjectPW.setOutsideTouchable(true);
            mProjectPW.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    changeTitlePull(false);

                    // 项目有变动时调用接口更新项目列表
                    projectChanged();
                }
            });
        }

        // A StudyInfoViewMsgEvent is posted on every open, before the popup is shown.
        EventBus.getDefault().post(new StudyInfoViewMsgEvent());

        mProjectView = initActivityView(ProjectManagerActivity.class);
        mProjectPW.update();
        // Drops below the title with a 10 px vertical offset scaled by AutoUtils.
        mProjectPW.showAsDropDown(mTopViewHolder.topbarTvTitle, 0, AutoUtils.getPercentHeightSize(10));
    }

    private void projectChanged() {
        // Does nothing unless another part of the app has set the shared flag.
        if (!AppConstants.isProjectChanged) return;

        // Cleared before the request; a failed update sets it again so a later dismissal retries.
        AppConstants.isProjectChanged = false;

        mIAppAction.updateProjectList(AppConstants.projectEntityList, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                // On success the response's description is only logged.
                MyLog.e(response.getCodeDesc());
            }

            @Override
            public void onFailure(String errCode, String msg) {
                AppConstants.isProjectChanged = true;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Tears down the hosted activity. Nulling the cached window, view and popup makes the next
        // showProjectMenu rebuild them under a new manager, while mIAppAction is kept and reused.
        mLocalActivityManager.removeAllActivities();
        mLocalActivityManager = null;
        mProjectWindow = null;
        mProjectView = null;
        mProjectPW = null;
    }
}

/*
 * Abstract list screen that assembles its own content view. It takes the root and empty views from
 * BaseActivity, puts the empty view behind the pull-to-refresh list, and then binds the views with
 * ButterKnife. initWidget prepares the refresh frame and starts in the loading state, leaving the
 * title and event wiring to subclasses. The loading and content states swap which of the empty
 * view and the refresh frame is visible.
 */
package com.weldano.sunmobile.schoolmate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.ILoadMoreListener;
import com.weldano.sunmobile.base.app.BaseActivity;
import com.weldano.sunmobile.utils.widget.ptr.PtrClassicFrameLayout;

public abstract class BaseRelativeListActivity extends BaseActivity implements ILoadMoreListener {
    @BindView(R.id.include_loadmore_ptr)
    PtrClassicFrameLayout mPtrFrameLayout;

    @BindView(R.id.include_loadmore_lv)
    ListView mLoadMoreListView;

    @BindView(R.id.include_title_rl)
    RelativeLayout mLlTitle;

    @BindView(R.id.include_title_back)
    TextView mTVTitleBack;

    @BindView(R.id.include_title_name)
    TextView mTVTitleName;

    @BindView(R.id.include_title_iv)
    ImageView mIVTitleImg;

    @Override
    protected void initContentView() {
        initRootView();
        initEmptyView();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mEmptyView.setLayoutParams(lp);
        ((ViewGroup)mRootView).addView(mEmptyView, 0);

        setContentView(mRootView);
        setILoadMoreListener(this);

        // Binding must follow setContentView, because the generated binding looks the views up in
        // the window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_list_rl;
    }

    @Override
    public void showLoading() {
        // Skips the toggle while either view is still null, for example before binding has run.
        if(mEmptyView != null && mPtrFrameLayout != null) {
            mEmptyView.setVisibility(View.VISIBLE);
            mPtrFrameLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showContent() {
        if(mEmptyView != null && mPtrFrameLayout != null) {
            mEmptyView.setVisibility(View.GONE);
            mPtrFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initWidget() {
        initPtrFrameLayout(mPtrFrameLayout);
        showLoading();
        setTitleView();
        initEvent();
    }

    protected abstract void initEvent();

    protected abstract void setTitleView();

    @Override
    public void refreshComplete() {
        super.refreshComplete();
        if(mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
    }
}

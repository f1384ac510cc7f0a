/*
 * Shows the FAQ question list. After setting the title, initWidget places an AskListFragment of
 * type FAQ into the fl_menu_content container of a left-only top-bar layout.
 */
package com.weldano.sunmobile.ask;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;

/**
 * [问答库的问题列表]
 */
public class AskListActivity extends BaseActivityWithTop {

    FrameLayout flMenuContent;

    private FragmentManager fragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.ask_act_list;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {

        setTopBarTitle(R.string.ask_faq);

        fragmentManager = getSupportFragmentManager();
        showFragment();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onWidgetClick(View view) {

    }


    /**
     * 展示fragment
     */
    private void showFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = AskListFragment.newInstance("FAQ");
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.fl_menu_content, fragment);
        }
        // Committing with state loss allowed avoids an exception if the activity state was already
        // saved. Executing pending transactions at once attaches the fragment before initWidget
        // returns, rather than on a later pass.
        fragmentTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();

    }

}

/*
 * Finds the download screen's pull-to-refresh frame, swipe list and title block in a root view,
 * stores them in the activity's fields, and nulls them on unbind. With one argument the window's
 * decor view is the root. A missing or mistyped view throws.
 */
package com.weldano.sunmobile.mine;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.widget.ptr.PtrClassicFrameLayout;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeListView;

public class MineDownloadActivity_ViewBinding implements Unbinder {
    private MineDownloadActivity target;

    public MineDownloadActivity_ViewBinding(MineDownloadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MineDownloadActivity_ViewBinding(MineDownloadActivity target, View source) {
        this.target = target;

        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.include_loadmore_ptr, "field 'mPtrFrameLayout'", PtrClassicFrameLayout.class);
        target.mLoadMoreListView = Utils.findRequiredViewAsType(source, R.id.lv_loadmore_swipe, "field 'mLoadMoreListView'", SwipeListView.class);
        target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.include_title_rl, "field 'mRlTitle'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind throw; OnTaskEndListener checks for the list
        // view nulled here.
        MineDownloadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPtrFrameLayout = null;
        target.mLoadMoreListView = null;
        target.mRlTitle = null;
    }
}

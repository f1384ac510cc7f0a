/*
 * Binds GroupListActivity's six title-bar, refresh-layout and list views and clears them again.
 * The one-argument constructor looks the views up under the activity's window decor view, while
 * the other searches any given root. Each lookup fails if the view is absent or of the wrong type.
 * unbind nulls the same fields and may run only once per binding.
 */
package com.weldano.sunmobile.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.widget.ptr.PtrClassicFrameLayout;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeListView;

public class GroupListActivity_ViewBinding implements Unbinder {
  private GroupListActivity target;

  public GroupListActivity_ViewBinding(GroupListActivity target) {
    // Searches from the decor view, so the activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public GroupListActivity_ViewBinding(GroupListActivity target, View source) {
    this.target = target;

    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.include_loadmore_ptr, "field 'mPtrFrameLayout'", PtrClassicFrameLayout.class);
    target.mLoadMoreListView = Utils.findRequiredViewAsType(source, R.id.lv_loadmore_swipe, "field 'mLoadMoreListView'", SwipeListView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.include_title_rl, "field 'mRlTitle'", RelativeLayout.class);
    target.mTvTitleBack = Utils.findRequiredViewAsType(source, R.id.include_title_back, "field 'mTvTitleBack'", TextView.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.include_title_name, "field 'mTvTitleName'", TextView.class);
    target.mIvTitleRight = Utils.findRequiredViewAsType(source, R.id.include_title_iv, "field 'mIvTitleRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupListActivity target = this.target;
    // A second unbind finds target already null and throws, so the fields are cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrameLayout = null;
    target.mLoadMoreListView = null;
    target.mRlTitle = null;
    target.mTvTitleBack = null;
    target.mTvTitleName = null;
    target.mIvTitleRight = null;
  }
}

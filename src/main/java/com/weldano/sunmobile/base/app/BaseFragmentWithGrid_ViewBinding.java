/*
 * ButterKnife view binding for BaseFragmentWithGrid. It finds the grid and the refresh frame by id
 * within the given source view, checks their types and assigns them to the fragment; unbind clears
 * both fields.
 */
package com.weldano.sunmobile.base.app;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.widget.ptr.PtrClassicFrameLayout;
import com.weldano.sunmobile.utils.widget.ptr.loadmore.GridViewWithHeaderAndFooter;

public class BaseFragmentWithGrid_ViewBinding implements Unbinder {
  private BaseFragmentWithGrid target;

  @UiThread
  public BaseFragmentWithGrid_ViewBinding(BaseFragmentWithGrid target, View source) {
    this.target = target;

    target.mLoadMoreGridView = Utils.findRequiredViewAsType(source, R.id.load_more_grid_view, "field 'mLoadMoreGridView'", GridViewWithHeaderAndFooter.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.include_loadmore_ptr, "field 'mPtrFrameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseFragmentWithGrid target = this.target;
    // Bindings can be cleared once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadMoreGridView = null;
    target.mPtrFrameLayout = null;
  }
}

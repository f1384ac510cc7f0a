/*
 * Binds the two list views of BaseFragmentWithList from an inflated view, by id. The constructor
 * fills mLoadMoreListView and mPtrFrameLayout, and findRequiredViewAsType fails if an id is
 * missing or has the wrong type. unbind clears both fields and can succeed only once.
 */
package com.weldano.sunmobile.base.app;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.widget.ptr.PtrClassicFrameLayout;

public class BaseFragmentWithList_ViewBinding implements Unbinder {
  private BaseFragmentWithList target;

  public BaseFragmentWithList_ViewBinding(BaseFragmentWithList target, View source) {
    this.target = target;

    target.mLoadMoreListView = Utils.findRequiredViewAsType(source, R.id.include_loadmore_lv, "field 'mLoadMoreListView'", ListView.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.include_loadmore_ptr, "field 'mPtrFrameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseFragmentWithList target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadMoreListView = null;
    target.mPtrFrameLayout = null;
  }
}

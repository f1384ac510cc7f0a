/*
 * ButterKnife view binding for BaseActivityWithTopList. It looks up the ListView and the refresh
 * frame by id, checks their types and assigns them to the activity's fields; unbind clears those
 * fields again.
 */
package com.weldano.sunmobile.base.app;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.widget.ptr.PtrClassicFrameLayout;

public class BaseActivityWithTopList_ViewBinding implements Unbinder {
  private BaseActivityWithTopList target;

  @UiThread
  public BaseActivityWithTopList_ViewBinding(BaseActivityWithTopList target) {
    // Without an explicit source view, the lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivityWithTopList_ViewBinding(BaseActivityWithTopList target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.mLoadMoreListView = Utils.findRequiredViewAsType(source, R.id.include_loadmore_lv, "field 'mLoadMoreListView'", ListView.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.include_loadmore_ptr, "field 'mPtrFrameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseActivityWithTopList target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadMoreListView = null;
    target.mPtrFrameLayout = null;
  }
}

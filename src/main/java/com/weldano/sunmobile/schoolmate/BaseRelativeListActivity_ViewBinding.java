/*
 * Assigns the six annotated view fields of BaseRelativeListActivity by id and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view, while the two-argument
 * one accepts any root view. unbind may run only once, because it nulls target and a second call
 * then throws.
 */
package com.weldano.sunmobile.schoolmate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.widget.ptr.PtrClassicFrameLayout;

public class BaseRelativeListActivity_ViewBinding implements Unbinder {
  private BaseRelativeListActivity target;

  @UiThread
  public BaseRelativeListActivity_ViewBinding(BaseRelativeListActivity target) {
    // Using the decor view means the content view must already be set, or the required lookups
    // below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseRelativeListActivity_ViewBinding(BaseRelativeListActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws, and the quoted
    // field name appears in that error.
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.include_loadmore_ptr, "field 'mPtrFrameLayout'", PtrClassicFrameLayout.class);
    target.mLoadMoreListView = Utils.findRequiredViewAsType(source, R.id.include_loadmore_lv, "field 'mLoadMoreListView'", ListView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.include_title_rl, "field 'mLlTitle'", RelativeLayout.class);
    target.mTVTitleBack = Utils.findRequiredViewAsType(source, R.id.include_title_back, "field 'mTVTitleBack'", TextView.class);
    target.mTVTitleName = Utils.findRequiredViewAsType(source, R.id.include_title_name, "field 'mTVTitleName'", TextView.class);
    target.mIVTitleImg = Utils.findRequiredViewAsType(source, R.id.include_title_iv, "field 'mIVTitleImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRelativeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat call stop at the check above.
    this.target = null;

    target.mPtrFrameLayout = null;
    target.mLoadMoreListView = null;
    target.mLlTitle = null;
    target.mTVTitleBack = null;
    target.mTVTitleName = null;
    target.mIVTitleImg = null;
  }
}

/*
 * Assigns GuideActivity's banner field from the cb_guide_main view, failing at bind time if that
 * view is missing or is not a ConvenientBanner; unbind nulls the field again.
 */
package com.weldano.sunmobile.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.widget.convenientbanner.ConvenientBanner;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.mCbGuideMain = Utils.findRequiredViewAsType(source, R.id.cb_guide_main, "field 'mCbGuideMain'", ConvenientBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbGuideMain = null;
  }
}

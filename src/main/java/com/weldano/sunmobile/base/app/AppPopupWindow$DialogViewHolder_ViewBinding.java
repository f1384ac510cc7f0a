/*
 * Root of the binding chain for the popup dialog holders: the constructor finds the cancel and
 * confirm TextViews in source and stores them on the target, and unbind clears them once. Subclass
 * bindings call this constructor first and reach this unbind last.
 */
package com.weldano.sunmobile.base.app;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class AppPopupWindow$DialogViewHolder_ViewBinding implements Unbinder {
  private AppPopupWindow.DialogViewHolder target;

  public AppPopupWindow$DialogViewHolder_ViewBinding(AppPopupWindow.DialogViewHolder target,
      View source) {
    this.target = target;

    target.tvCancelDialog = Utils.findRequiredViewAsType(source, R.id.tv_cancel_dialog, "field 'tvCancelDialog'", TextView.class);
    target.tvSureDialog = Utils.findRequiredViewAsType(source, R.id.tv_sure_dialog, "field 'tvSureDialog'", TextView.class);
  }

  @Override
  public void unbind() {
    AppPopupWindow.DialogViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancelDialog = null;
    // No super call here; each subclass clears its own fields before it reaches this point.
    target.tvSureDialog = null;
  }
}

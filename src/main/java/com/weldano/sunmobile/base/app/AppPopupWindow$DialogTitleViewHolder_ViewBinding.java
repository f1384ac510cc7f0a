/*
 * Binds the title and message TextViews of a DialogTitleViewHolder on top of the base cancel and
 * confirm binding, and clears them on unbind.
 */
package com.weldano.sunmobile.base.app;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class AppPopupWindow$DialogTitleViewHolder_ViewBinding extends AppPopupWindow$DialogViewHolder_ViewBinding {
  private AppPopupWindow.DialogTitleViewHolder target;

  public AppPopupWindow$DialogTitleViewHolder_ViewBinding(AppPopupWindow.DialogTitleViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.tvTitleDialog = Utils.findRequiredViewAsType(source, R.id.tv_title_dialog, "field 'tvTitleDialog'", TextView.class);
    // DialogContentViewHolder binds the same tv_content_dialog id, so both holders can wrap one
    // title layout.
    target.tvContentDialog = Utils.findRequiredViewAsType(source, R.id.tv_content_dialog, "field 'tvContentDialog'", TextView.class);
  }

  @Override
  public void unbind() {
    AppPopupWindow.DialogTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call fails fast and touches nothing.
    this.target = null;

    target.tvTitleDialog = null;
    target.tvContentDialog = null;

    super.unbind();
  }
}

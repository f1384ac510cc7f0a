/*
 * Binds the message TextView of a DialogContentViewHolder on top of the base cancel and confirm
 * binding, and clears it again on unbind.
 */
package com.weldano.sunmobile.base.app;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class AppPopupWindow$DialogContentViewHolder_ViewBinding extends AppPopupWindow$DialogViewHolder_ViewBinding {
  private AppPopupWindow.DialogContentViewHolder target;

  public AppPopupWindow$DialogContentViewHolder_ViewBinding(AppPopupWindow.DialogContentViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws if source has no view with this id or the view is not a TextView, which aborts the
    // whole binding after the base buttons were already set.
    target.tvContentDialog = Utils.findRequiredViewAsType(source, R.id.tv_content_dialog, "field 'tvContentDialog'", TextView.class);
  }

  @Override
  public void unbind() {
    AppPopupWindow.DialogContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContentDialog = null;

    super.unbind();
  }
}

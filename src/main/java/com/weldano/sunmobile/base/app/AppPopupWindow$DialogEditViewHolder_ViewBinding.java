/*
 * Binds the input EditText of a DialogEditViewHolder on top of the base cancel and confirm
 * binding, and clears it again on unbind.
 */
package com.weldano.sunmobile.base.app;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class AppPopupWindow$DialogEditViewHolder_ViewBinding extends AppPopupWindow$DialogViewHolder_ViewBinding {
  private AppPopupWindow.DialogEditViewHolder target;

  public AppPopupWindow$DialogEditViewHolder_ViewBinding(AppPopupWindow.DialogEditViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws when source lacks this id or the view is not an EditText; by then the base
    // constructor has already set both buttons.
    target.etContentDialog = Utils.findRequiredViewAsType(source, R.id.et_content_dialog, "field 'etContentDialog'", EditText.class);
  }

  @Override
  public void unbind() {
    AppPopupWindow.DialogEditViewHolder target = this.target;
    // A second unbind throws here, before super.unbind runs, so the base fields are cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContentDialog = null;

    super.unbind();
  }
}

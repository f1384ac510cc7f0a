/*
 * Binds the share dialog's container, image, title and input views onto a ShareViewHolder after
 * the base binding has set its cancel and confirm buttons, and clears all of them on unbind.
 */
package com.weldano.sunmobile.base.app;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class AppPopupWindow$ShareViewHolder_ViewBinding extends AppPopupWindow$DialogViewHolder_ViewBinding {
  private AppPopupWindow.ShareViewHolder target;

  public AppPopupWindow$ShareViewHolder_ViewBinding(AppPopupWindow.ShareViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.llShareContent = Utils.findRequiredViewAsType(source, R.id.ll_share_content, "field 'llShareContent'", LinearLayout.class);
    target.ivShareContentImg = Utils.findRequiredViewAsType(source, R.id.iv_share_content_img, "field 'ivShareContentImg'", ImageView.class);
    target.tvShareContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_content_title, "field 'tvShareContentTitle'", TextView.class);
    // The edit dialog binds the same input id; a share layout without this view makes construction
    // throw.
    target.etContentDialog = Utils.findRequiredViewAsType(source, R.id.et_content_dialog, "field 'etContentDialog'", EditText.class);
  }

  @Override
  public void unbind() {
    AppPopupWindow.ShareViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked used before any field is cleared, so a second unbind throws without
    // touching a field.
    this.target = null;

    target.llShareContent = null;
    target.ivShareContentImg = null;
    target.tvShareContentTitle = null;
    target.etContentDialog = null;

    super.unbind();
  }
}

/*
 * Copies views from a DownloadActivity layout into the activity's fields and later clears them.
 * One constructor searches the whole window. The other looks up each id under a given root view
 * and casts the result. unbind nulls every field it set.
 */
package com.weldano.sunmobile.update;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.daimajia.numberprogressbar.NumberProgressBar;

public class DownloadActivity_ViewBinding implements Unbinder {
  private DownloadActivity target;

  /**
   * Uses the window's decor view as the root, so the lookups cover the whole window. The
   * activity's content view must already be set or the lookups fail.
   */
  public DownloadActivity_ViewBinding(DownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * ButterKnife's findRequiredViewAsType throws if an id is missing or the view has a different
   * type. The quoted field name goes into that error message.
   */
  public DownloadActivity_ViewBinding(DownloadActivity target, View source) {
    this.target = target;

    target.mTvTitleDialog = Utils.findRequiredViewAsType(source, R.id.tv_title_dialog, "field 'mTvTitleDialog'", TextView.class);
    target.mTvContentDialog = Utils.findRequiredViewAsType(source, R.id.tv_content_dialog, "field 'mTvContentDialog'", TextView.class);
    target.mTvCancelDialog = Utils.findRequiredViewAsType(source, R.id.tv_cancel_dialog, "field 'mTvCancelDialog'", TextView.class);
    target.mTvSureDialog = Utils.findRequiredViewAsType(source, R.id.tv_sure_dialog, "field 'mTvSureDialog'", TextView.class);
    target.mLlPopupView = Utils.findRequiredViewAsType(source, R.id.ll_popup_view, "field 'mLlPopupView'", LinearLayout.class);
    target.mPbDownloadBar = Utils.findRequiredViewAsType(source, R.id.pb_download_bar, "field 'mPbDownloadBar'", NumberProgressBar.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_update_view, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Taking the target and clearing this.target before nulling the fields makes a second unbind
    // throw, instead of running again.
    DownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleDialog = null;
    target.mTvContentDialog = null;
    target.mTvCancelDialog = null;
    target.mTvSureDialog = null;
    target.mLlPopupView = null;
    target.mPbDownloadBar = null;
    target.mLinearLayout = null;
  }
}

/*
 * Binds the header text view of a date row in PushMessageDetailAdapter to its holder and sets it
 * back to null on unbind. A missing or mistyped view throws, and so does a second unbind call.
 */
package com.weldano.sunmobile.push.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class PushMessageDetailAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private PushMessageDetailAdapter.TitleViewHolder target;

  @UiThread
  public PushMessageDetailAdapter$TitleViewHolder_ViewBinding(
      PushMessageDetailAdapter.TitleViewHolder target, View source) {
    this.target = target;

    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushMessageDetailAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any repeated unbind throw.
    this.target = null;

    target.tvCategoryName = null;
  }
}

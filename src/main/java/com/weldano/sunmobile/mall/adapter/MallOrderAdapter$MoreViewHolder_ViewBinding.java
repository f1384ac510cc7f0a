/*
 * Binds the horizontal image-list field of the multi-goods order row holder to its view by id, and
 * nulls it on unbind. A missing view throws during binding, and a second unbind throws because
 * target is already cleared.
 */
package com.weldano.sunmobile.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class MallOrderAdapter$MoreViewHolder_ViewBinding implements Unbinder {
  private MallOrderAdapter.MoreViewHolder target;

  @UiThread
  public MallOrderAdapter$MoreViewHolder_ViewBinding(MallOrderAdapter.MoreViewHolder target,
      View source) {
    this.target = target;

    target.rvImageInclude = Utils.findRequiredViewAsType(source, R.id.rv_image_include, "field 'rvImageInclude'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallOrderAdapter.MoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvImageInclude = null;
  }
}

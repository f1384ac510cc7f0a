/*
 * Binds the single score-sum text view of the order detail footer into a ViewFootHolder and nulls
 * it on unbind; a second unbind throws IllegalStateException because the first clears target.
 */
package com.weldano.sunmobile.mall;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class MallOrderDetailActivity$ViewFootHolder_ViewBinding implements Unbinder {
  private MallOrderDetailActivity.ViewFootHolder target;

  public MallOrderDetailActivity$ViewFootHolder_ViewBinding(MallOrderDetailActivity.ViewFootHolder target,
      View source) {
    this.target = target;

    // Binding fails at once if mall_tv_sunm is absent from the footer view or is not a TextView.
    target.mallTvSunm = Utils.findRequiredViewAsType(source, R.id.mall_tv_sunm, "field 'mallTvSunm'", TextView.class);
  }

  @Override
  public void unbind() {
    MallOrderDetailActivity.ViewFootHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallTvSunm = null;
  }
}

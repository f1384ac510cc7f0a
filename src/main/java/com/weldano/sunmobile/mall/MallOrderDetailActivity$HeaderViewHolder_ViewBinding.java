/*
 * Binds the five text views of the order detail header into a
 * MallOrderDetailActivity.HeaderViewHolder, and clears them on unbind. The constructor looks up
 * each view by id under the given source view and fails if any is missing or is not a TextView.
 * Unbind may run only once; after it, the holder's fields are null.
 */
package com.weldano.sunmobile.mall;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class MallOrderDetailActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  private MallOrderDetailActivity.HeaderViewHolder target;

  public MallOrderDetailActivity$HeaderViewHolder_ViewBinding(MallOrderDetailActivity.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", TextView.class);
    target.tvConsignName = Utils.findRequiredViewAsType(source, R.id.tv_consign_name, "field 'tvConsignName'", TextView.class);
    target.tvConsignPhone = Utils.findRequiredViewAsType(source, R.id.tv_consign_phone, "field 'tvConsignPhone'", TextView.class);
    // The field named ivConsignAddress is filled from the tv_consign_address view, which must be a
    // TextView.
    target.ivConsignAddress = Utils.findRequiredViewAsType(source, R.id.tv_consign_address, "field 'ivConsignAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    MallOrderDetailActivity.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNum = null;
    target.tvOrderDate = null;
    target.tvConsignName = null;
    target.tvConsignPhone = null;
    target.ivConsignAddress = null;
  }
}

/*
 * Binds the four views of the integral list header into an IntegralHeadView holder, starting from
 * a root view that the caller supplies. unbind nulls the holder's fields and throws if the
 * bindings were already cleared.
 */
package com.weldano.sunmobile.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class MineIntegralActivity$IntegralHeadView_ViewBinding implements Unbinder {
  private MineIntegralActivity.IntegralHeadView target;

  public MineIntegralActivity$IntegralHeadView_ViewBinding(MineIntegralActivity.IntegralHeadView target,
      View source) {
    this.target = target;

    target.civHeadImg = Utils.findRequiredViewAsType(source, R.id.civ_head_img, "field 'civHeadImg'", CircleImageView.class);
    target.tvSumIntegral = Utils.findRequiredViewAsType(source, R.id.tv_sum_integral, "field 'tvSumIntegral'", TextView.class);
    // The divider line is a plain View, so it uses findRequiredView with no type cast.
    target.viewIntegralLine = Utils.findRequiredView(source, R.id.view_integral_line, "field 'viewIntegralLine'");
    target.tvRankIntegral = Utils.findRequiredViewAsType(source, R.id.tv_rank_integral, "field 'tvRankIntegral'", TextView.class);
  }

  @Override
  public void unbind() {
    MineIntegralActivity.IntegralHeadView target = this.target;
    // Guards against unbinding twice, since the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civHeadImg = null;
    target.tvSumIntegral = null;
    target.viewIntegralLine = null;
    target.tvRankIntegral = null;
  }
}

/*
 * Assigns MineWithAppActivity's four view fields by id from a root view, and clears them again on
 * unbind. ButterKnife's findRequiredViewAsType looks up each id and casts it to the field's type.
 */
package com.weldano.sunmobile.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class MineWithAppActivity_ViewBinding implements Unbinder {
  private MineWithAppActivity target;

  public MineWithAppActivity_ViewBinding(MineWithAppActivity target) {
    // Uses the window's decor view as the root, so this needs the activity's layout to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  public MineWithAppActivity_ViewBinding(MineWithAppActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or is not of the given class. The quoted field name appears in
    // that error.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvCopyRight = Utils.findRequiredViewAsType(source, R.id.tv_mine_app_copyright, "field 'tvCopyRight'", TextView.class);
    target.llFunctionWith = Utils.findRequiredViewAsType(source, R.id.ll_function_with, "field 'llFunctionWith'", LinearLayout.class);
    target.llFeedbackWith = Utils.findRequiredViewAsType(source, R.id.ll_feedback_with, "field 'llFeedbackWith'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineWithAppActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvCopyRight = null;
    target.llFunctionWith = null;
    target.llFeedbackWith = null;
  }
}

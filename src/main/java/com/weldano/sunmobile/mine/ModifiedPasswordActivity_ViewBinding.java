/*
 * Assigns the seven view fields of ModifiedPasswordActivity by id from a root view, and sets them
 * back to null on unbind. Each lookup goes through ButterKnife's findRequiredViewAsType, which
 * finds the id and casts it to the field's type. The activity's click listeners depend on these
 * fields being set first.
 */
package com.weldano.sunmobile.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class ModifiedPasswordActivity_ViewBinding implements Unbinder {
  private ModifiedPasswordActivity target;

  public ModifiedPasswordActivity_ViewBinding(ModifiedPasswordActivity target) {
    // The window's decor view is the root, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ModifiedPasswordActivity_ViewBinding(ModifiedPasswordActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws here. The quoted field name is included in
    // the error.
    target.mEtInputOriginal = Utils.findRequiredViewAsType(source, R.id.et_input_original, "field 'mEtInputOriginal'", EditText.class);
    target.mEtInputNew = Utils.findRequiredViewAsType(source, R.id.et_input_new, "field 'mEtInputNew'", EditText.class);
    target.mEtInputAgainNew = Utils.findRequiredViewAsType(source, R.id.et_input_again_new, "field 'mEtInputAgainNew'", EditText.class);
    target.mTvModifiedOk = Utils.findRequiredViewAsType(source, R.id.tv_modified_ok, "field 'mTvModifiedOk'", TextView.class);
    target.mIvInputOriginal = Utils.findRequiredViewAsType(source, R.id.iv_input_original, "field 'mIvInputOriginal'", ImageView.class);
    target.mIvInputNew = Utils.findRequiredViewAsType(source, R.id.iv_input_new, "field 'mIvInputNew'", ImageView.class);
    target.mIvInputAgainNew = Utils.findRequiredViewAsType(source, R.id.iv_input_again_new, "field 'mIvInputAgainNew'", ImageView.class);
  }

  @Override
  public void unbind() {
    ModifiedPasswordActivity target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared after target is nulled, so the bound activity no longer holds these
    // views.
    target.mEtInputOriginal = null;
    target.mEtInputNew = null;
    target.mEtInputAgainNew = null;
    target.mTvModifiedOk = null;
    target.mIvInputOriginal = null;
    target.mIvInputNew = null;
    target.mIvInputAgainNew = null;
  }
}

/*
 * Connects AskAddTextActivity's includeEditDesc field to the EditText found in the activity's
 * window. The lookup fails if that view is missing. unbind clears the field and the stored target.
 */
package com.weldano.sunmobile.ask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class AskAddTextActivity_ViewBinding implements Unbinder {
  private AskAddTextActivity target;

  @UiThread
  public AskAddTextActivity_ViewBinding(AskAddTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskAddTextActivity_ViewBinding(AskAddTextActivity target, View source) {
    this.target = target;

    target.includeEditDesc = Utils.findRequiredViewAsType(source, R.id.include_edit_desc, "field 'includeEditDesc'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskAddTextActivity target = this.target;
    // unbind works only once. A second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeEditDesc = null;
  }
}

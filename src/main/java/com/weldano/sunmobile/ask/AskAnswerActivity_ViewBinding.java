/*
 * Connects AskAnswerActivity's image RecyclerView and answer EditText to views found in the
 * activity's window. Each lookup fails if its view is missing. unbind nulls both fields and drops
 * the target.
 */
package com.weldano.sunmobile.ask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class AskAnswerActivity_ViewBinding implements Unbinder {
  private AskAnswerActivity target;

  @UiThread
  public AskAnswerActivity_ViewBinding(AskAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskAnswerActivity_ViewBinding(AskAnswerActivity target, View source) {
    this.target = target;

    target.rvImageInclude = Utils.findRequiredViewAsType(source, R.id.rv_image_include, "field 'rvImageInclude'", RecyclerView.class);
    target.includeEditDesc = Utils.findRequiredViewAsType(source, R.id.include_edit_desc, "field 'includeEditDesc'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskAnswerActivity target = this.target;
    // unbind works only once. Clearing the target first makes a second call throw instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvImageInclude = null;
    target.includeEditDesc = null;
  }
}

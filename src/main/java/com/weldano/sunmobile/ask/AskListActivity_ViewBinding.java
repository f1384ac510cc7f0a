/*
 * Looks up AskListActivity's fragment container by id, searching the decor view when no root is
 * given, and nulls it on unbind; a second unbind throws because target is already null.
 */
package com.weldano.sunmobile.ask;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class AskListActivity_ViewBinding implements Unbinder {
  private AskListActivity target;

  public AskListActivity_ViewBinding(AskListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AskListActivity_ViewBinding(AskListActivity target, View source) {
    this.target = target;

    // Fails with the quoted field name if the id is missing or the view is not a FrameLayout.
    target.flMenuContent = Utils.findRequiredViewAsType(source, R.id.fl_menu_content, "field 'flMenuContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AskListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flMenuContent = null;
  }
}

/*
 * Extends the base list-activity binding for AskInfoActivity. The superclass binds the shared
 * views first, then this class binds the answer button and the bottom bar. unbind clears its own
 * two fields before delegating to the superclass.
 */
package com.weldano.sunmobile.ask;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList_ViewBinding;

public class AskInfoActivity_ViewBinding extends BaseActivityWithTopList_ViewBinding {
  private AskInfoActivity target;

  public AskInfoActivity_ViewBinding(AskInfoActivity target) {
    // With no explicit root, views are looked up in the window's decor view, which holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AskInfoActivity_ViewBinding(AskInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.askBtAnswer = Utils.findRequiredViewAsType(source, R.id.ask_bt_answer, "field 'askBtAnswer'", Button.class);
    target.askLlBottom = Utils.findRequiredViewAsType(source, R.id.ask_ll_bottom, "field 'askLlBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AskInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.askBtAnswer = null;
    target.askLlBottom = null;

    super.unbind();
  }
}

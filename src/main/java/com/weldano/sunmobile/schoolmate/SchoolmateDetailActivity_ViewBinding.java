/*
 * Extends the parent list-screen binding with the reply bar's four views, looked up by id from the
 * given root. The superclass binds its own fields first; unbind clears this class's fields and
 * then calls the parent's unbind.
 */
package com.weldano.sunmobile.schoolmate;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList_ViewBinding;

public class SchoolmateDetailActivity_ViewBinding extends BaseActivityWithTopList_ViewBinding {
  private SchoolmateDetailActivity target;

  @UiThread
  public SchoolmateDetailActivity_ViewBinding(SchoolmateDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolmateDetailActivity_ViewBinding(SchoolmateDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mLlReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'mLlReply'", LinearLayout.class);
    target.mEtContentReply = Utils.findRequiredViewAsType(source, R.id.et_content_reply, "field 'mEtContentReply'", EditText.class);
    target.mTvPublishReply = Utils.findRequiredViewAsType(source, R.id.tv_publish_reply, "field 'mTvPublishReply'", TextView.class);
    // Uses plain findRequiredView because the divider field is declared as a View, so no type
    // check is needed.
    target.mVLineReply = Utils.findRequiredView(source, R.id.v_line_reply, "field 'mVLineReply'");
  }

  @Override
  public void unbind() {
    SchoolmateDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes a second unbind throw before the parent's unbind can run again.
    this.target = null;

    target.mLlReply = null;
    target.mEtContentReply = null;
    target.mTvPublishReply = null;
    target.mVLineReply = null;

    super.unbind();
  }
}

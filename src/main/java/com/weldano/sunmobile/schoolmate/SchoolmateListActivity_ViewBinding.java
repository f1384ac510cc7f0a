/*
 * Fills the reply-bar fields of SchoolmateListActivity from a root view, after the base binding
 * has filled the inherited ones. unbind clears these fields and then lets the base class clear its
 * own; it may run only once per binding.
 */
package com.weldano.sunmobile.schoolmate;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class SchoolmateListActivity_ViewBinding extends BaseRelativeListActivity_ViewBinding {
  private SchoolmateListActivity target;

  public SchoolmateListActivity_ViewBinding(SchoolmateListActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public SchoolmateListActivity_ViewBinding(SchoolmateListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups throw when an id is missing or the view has a different type, so the layout
    // must contain all four views.
    target.mLlReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'mLlReply'", LinearLayout.class);
    target.mEtContentReply = Utils.findRequiredViewAsType(source, R.id.et_content_reply, "field 'mEtContentReply'", EditText.class);
    target.mTvPublishReply = Utils.findRequiredViewAsType(source, R.id.tv_publish_reply, "field 'mTvPublishReply'", TextView.class);
    target.mVLineReply = Utils.findRequiredView(source, R.id.v_line_reply, "field 'mVLineReply'");
  }

  @Override
  public void unbind() {
    SchoolmateListActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlReply = null;
    target.mEtContentReply = null;
    target.mTvPublishReply = null;
    target.mVLineReply = null;

    // The base bindings are released after this class's own fields.
    super.unbind();
  }
}

/*
 * Fills the content field and image RecyclerView of SchoolmatePublishDynamicActivity from a root
 * view, throwing if either is missing; unbind clears both once and throws if called again.
 */
package com.weldano.sunmobile.schoolmate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class SchoolmatePublishDynamicActivity_ViewBinding implements Unbinder {
  private SchoolmatePublishDynamicActivity target;

  public SchoolmatePublishDynamicActivity_ViewBinding(SchoolmatePublishDynamicActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public SchoolmatePublishDynamicActivity_ViewBinding(SchoolmatePublishDynamicActivity target,
      View source) {
    this.target = target;

    // Both lookups are required, so the layout must contain these ids with the matching view
    // types.
    target.mEtPublishContent = Utils.findRequiredViewAsType(source, R.id.et_publish_dynamic, "field 'mEtPublishContent'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_image_include, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SchoolmatePublishDynamicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPublishContent = null;
    target.mRecyclerView = null;
  }
}

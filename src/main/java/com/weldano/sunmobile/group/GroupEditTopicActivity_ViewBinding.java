/*
 * Butter Knife binding for GroupEditTopicActivity. The constructor finds rv_image_include as a
 * RecyclerView and et_content_topic as an EditText under the root view and assigns them to the
 * activity's fields. unbind sets both fields to null and drops the target.
 */
package com.weldano.sunmobile.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class GroupEditTopicActivity_ViewBinding implements Unbinder {
  private GroupEditTopicActivity target;

  @UiThread
  public GroupEditTopicActivity_ViewBinding(GroupEditTopicActivity target) {
    // The activity's decor view serves as the root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupEditTopicActivity_ViewBinding(GroupEditTopicActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_image_include, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtContentTopic = Utils.findRequiredViewAsType(source, R.id.et_content_topic, "field 'mEtContentTopic'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupEditTopicActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEtContentTopic = null;
  }
}

/*
 * Butter Knife binding for GroupEditNoticeActivity. Construction finds et_notice_group as an
 * EditText under the given root and stores it in mEtNoticeGroup; unbind clears that field and the
 * target.
 */
package com.weldano.sunmobile.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class GroupEditNoticeActivity_ViewBinding implements Unbinder {
  private GroupEditNoticeActivity target;

  @UiThread
  public GroupEditNoticeActivity_ViewBinding(GroupEditNoticeActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupEditNoticeActivity_ViewBinding(GroupEditNoticeActivity target, View source) {
    this.target = target;

    target.mEtNoticeGroup = Utils.findRequiredViewAsType(source, R.id.et_notice_group, "field 'mEtNoticeGroup'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupEditNoticeActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtNoticeGroup = null;
  }
}

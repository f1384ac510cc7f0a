/*
 * Looks up five views of a GroupDegreeActivity by resource id and stores them in the activity's
 * fields, then clears those fields again on unbind. The one-argument constructor searches the
 * window's decor view, so the activity's content view must already be set when it runs. The bound
 * target is kept only until the first unbind.
 */
package com.weldano.sunmobile.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class GroupDegreeActivity_ViewBinding implements Unbinder {
  private GroupDegreeActivity target;

  public GroupDegreeActivity_ViewBinding(GroupDegreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupDegreeActivity_ViewBinding(GroupDegreeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class; the quoted field name appears in that error.
    target.mRlChoiceOpen = Utils.findRequiredViewAsType(source, R.id.rl_choice_open, "field 'mRlChoiceOpen'", RelativeLayout.class);
    target.mIvChoiceOpen = Utils.findRequiredViewAsType(source, R.id.iv_choice_open, "field 'mIvChoiceOpen'", ImageView.class);
    target.mRlChoicePrivate = Utils.findRequiredViewAsType(source, R.id.rl_choice_private, "field 'mRlChoicePrivate'", RelativeLayout.class);
    target.mIvChoicePrivate = Utils.findRequiredViewAsType(source, R.id.iv_choice_private, "field 'mIvChoicePrivate'", ImageView.class);
    target.mTvSubmitGroup = Utils.findRequiredViewAsType(source, R.id.tv_submit_group, "field 'mTvSubmitGroup'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupDegreeActivity target = this.target;
    // A second unbind finds the target already null and throws, rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlChoiceOpen = null;
    target.mIvChoiceOpen = null;
    target.mRlChoicePrivate = null;
    target.mIvChoicePrivate = null;
    target.mTvSubmitGroup = null;
  }
}

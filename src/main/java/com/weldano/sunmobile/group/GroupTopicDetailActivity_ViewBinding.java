/*
 * Binds the topic detail screen's reply input, publish button, refresh frame and list into the
 * activity after the base class binds its own views. On unbind it clears them before the base
 * class clears its own.
 */
package com.weldano.sunmobile.group;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList_ViewBinding;
import com.weldano.sunmobile.utils.widget.ptr.PtrClassicFrameLayout;

public class GroupTopicDetailActivity_ViewBinding extends BaseActivityWithTopList_ViewBinding {
  private GroupTopicDetailActivity target;

  /**
   * With no view given, views are looked up under the window's decor view, which covers the whole
   * activity window.
   */
  public GroupTopicDetailActivity_ViewBinding(GroupTopicDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupTopicDetailActivity_ViewBinding(GroupTopicDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mEtContentReply = Utils.findRequiredViewAsType(source, R.id.et_content_reply, "field 'mEtContentReply'", EditText.class);
    target.mTvPublishReply = Utils.findRequiredViewAsType(source, R.id.tv_publish_reply, "field 'mTvPublishReply'", TextView.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.include_loadmore_ptr, "field 'mPtrFrameLayout'", PtrClassicFrameLayout.class);
    target.mLoadMoreListView = Utils.findRequiredViewAsType(source, R.id.include_loadmore_lv, "field 'mLoadMoreListView'", ListView.class);
  }

  @Override
  public void unbind() {
    GroupTopicDetailActivity target = this.target;
    // A second unbind throws because target is already null; the base unbind runs only after this
    // check passes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContentReply = null;
    target.mTvPublishReply = null;
    target.mPtrFrameLayout = null;
    target.mLoadMoreListView = null;

    super.unbind();
  }
}

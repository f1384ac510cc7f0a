/*
 * Binds the four share buttons of ShareActivity to their views by id and clears them again on
 * unbind.
 */
package com.weldano.sunmobile.share;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  public ShareActivity_ViewBinding(ShareActivity target) {
    // Searches the window's decor view, so the content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the layout or its view is not a Button.
    target.btnShareWechart = Utils.findRequiredViewAsType(source, R.id.btn_share_wechart, "field 'btnShareWechart'", Button.class);
    target.btnShareFriend = Utils.findRequiredViewAsType(source, R.id.btn_share_friend, "field 'btnShareFriend'", Button.class);
    target.btnShareClass = Utils.findRequiredViewAsType(source, R.id.btn_share_class, "field 'btnShareClass'", Button.class);
    target.btnShareExit = Utils.findRequiredViewAsType(source, R.id.btn_share_exit, "field 'btnShareExit'", Button.class);
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // Bindings can be released only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnShareWechart = null;
    target.btnShareFriend = null;
    target.btnShareClass = null;
    target.btnShareExit = null;
  }
}

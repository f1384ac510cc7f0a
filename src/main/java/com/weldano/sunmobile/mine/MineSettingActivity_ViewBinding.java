/*
 * Binds the ten view fields of MineSettingActivity to their layout views by ID, and unbind sets
 * them back to null. The one-argument constructor looks the views up in the activity window's
 * decor view; the other searches any root view passed in.
 */
package com.weldano.sunmobile.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.kyleduo.switchbutton.SwitchButton;

public class MineSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets this to null, which marks the bindings as cleared.
   */
  private MineSettingActivity target;

  public MineSettingActivity_ViewBinding(MineSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineSettingActivity_ViewBinding(MineSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.mTvUserAccount = Utils.findRequiredViewAsType(source, R.id.tv_user_account, "field 'mTvUserAccount'", TextView.class);
    target.mLlModifiedPassword = Utils.findRequiredViewAsType(source, R.id.ll_modified_password, "field 'mLlModifiedPassword'", LinearLayout.class);
    // Both switches must be SwitchButton views; a view of another type under these IDs makes the
    // bind fail.
    target.mBtnSetWifi = Utils.findRequiredViewAsType(source, R.id.btn_set_wifi, "field 'mBtnSetWifi'", SwitchButton.class);
    target.mLlClearCache = Utils.findRequiredViewAsType(source, R.id.ll_clear_cache, "field 'mLlClearCache'", LinearLayout.class);
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    target.mBtnSetVoice = Utils.findRequiredViewAsType(source, R.id.btn_set_voice, "field 'mBtnSetVoice'", SwitchButton.class);
    target.mLlSetWith = Utils.findRequiredViewAsType(source, R.id.ll_set_with, "field 'mLlSetWith'", LinearLayout.class);
    target.mTvCancelLogin = Utils.findRequiredViewAsType(source, R.id.tv_cancel_login, "field 'mTvCancelLogin'", TextView.class);
    target.llCheckUpdate = Utils.findRequiredViewAsType(source, R.id.ll_check_update, "field 'llCheckUpdate'", LinearLayout.class);
    target.llFeedbackWith = Utils.findRequiredViewAsType(source, R.id.ll_feedback_with, "field 'llFeedbackWith'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineSettingActivity target = this.target;
    // A second unbind fails here instead of clearing fields of an activity that is no longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUserAccount = null;
    target.mLlModifiedPassword = null;
    target.mBtnSetWifi = null;
    target.mLlClearCache = null;
    target.mTvCacheSize = null;
    target.mBtnSetVoice = null;
    target.mLlSetWith = null;
    target.mTvCancelLogin = null;
    target.llCheckUpdate = null;
    target.llFeedbackWith = null;
  }
}

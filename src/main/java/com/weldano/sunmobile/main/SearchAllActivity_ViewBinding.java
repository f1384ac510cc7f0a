/*
 * Binds SearchAllActivity's five annotated view fields and clears them on unbind.
 * ButterKnife.bind(this) in the activity's showContent creates this binding, and the one-argument
 * constructor uses the window's decor view as root. unbind runs once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.weldano.sunmobile.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class SearchAllActivity_ViewBinding implements Unbinder {
  private SearchAllActivity target;

  @UiThread
  public SearchAllActivity_ViewBinding(SearchAllActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAllActivity_ViewBinding(SearchAllActivity target, View source) {
    this.target = target;

    // Every id must exist under source with the listed type, so main_act_searchall has to be the
    // content view before binding, as initContentView makes it.
    target.searchTvCancel = Utils.findRequiredViewAsType(source, R.id.search_tv_cancel, "field 'searchTvCancel'", TextView.class);
    target.searchTvTitle = Utils.findRequiredViewAsType(source, R.id.search_tv_title, "field 'searchTvTitle'", TextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.searchLl = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'searchLl'", LinearLayout.class);
    target.includeContentFl = Utils.findRequiredViewAsType(source, R.id.include_content_fl, "field 'includeContentFl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SearchAllActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTvCancel = null;
    target.searchTvTitle = null;
    target.searchEt = null;
    target.searchLl = null;
    target.includeContentFl = null;
  }
}

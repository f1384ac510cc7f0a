/*
 * Binds the five TextView fields of SearchAllActivity.ViewHolder to the option views of a popup
 * layout and releases them on unbind. The caller must pass the root view, as there is no
 * single-argument form. unbind nulls target and each field, and throws IllegalStateException on a
 * second call.
 */
package com.weldano.sunmobile.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class SearchAllActivity$ViewHolder_ViewBinding implements Unbinder {
  private SearchAllActivity.ViewHolder target;

  @UiThread
  public SearchAllActivity$ViewHolder_ViewBinding(SearchAllActivity.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches only the given source, so source must be the inflated popup layout that
    // contains all five ids.
    target.tvPopupCourse = Utils.findRequiredViewAsType(source, R.id.tv_popup_course, "field 'tvPopupCourse'", TextView.class);
    target.tvPopupQuestion = Utils.findRequiredViewAsType(source, R.id.tv_popup_question, "field 'tvPopupQuestion'", TextView.class);
    target.tvPopupPerson = Utils.findRequiredViewAsType(source, R.id.tv_popup_person, "field 'tvPopupPerson'", TextView.class);
    target.tvPopupTrain = Utils.findRequiredViewAsType(source, R.id.tv_popup_train, "field 'tvPopupTrain'", TextView.class);
    target.tvPopupNote = Utils.findRequiredViewAsType(source, R.id.tv_popup_note, "field 'tvPopupNote'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchAllActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPopupCourse = null;
    target.tvPopupQuestion = null;
    target.tvPopupPerson = null;
    target.tvPopupTrain = null;
    target.tvPopupNote = null;
  }
}

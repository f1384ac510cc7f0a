/*
 * Finds the title and content EditText views of MineNoteEditActivity by id and assigns them to its
 * fields; unbind nulls both again and throws IllegalStateException if called a second time. The
 * one-argument constructor searches the window's decor view, so it must be created after the
 * content view is set.
 */
package com.weldano.sunmobile.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class MineNoteEditActivity_ViewBinding implements Unbinder {
  private MineNoteEditActivity target;

  public MineNoteEditActivity_ViewBinding(MineNoteEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineNoteEditActivity_ViewBinding(MineNoteEditActivity target, View source) {
    this.target = target;

    target.mEtTitleNote = Utils.findRequiredViewAsType(source, R.id.et_title_note, "field 'mEtTitleNote'", EditText.class);
    target.mEtContentNote = Utils.findRequiredViewAsType(source, R.id.et_content_note, "field 'mEtContentNote'", EditText.class);
  }

  @Override
  public void unbind() {
    MineNoteEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtTitleNote = null;
    target.mEtContentNote = null;
  }
}

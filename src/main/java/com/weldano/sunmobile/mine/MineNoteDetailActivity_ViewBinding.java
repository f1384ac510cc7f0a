/*
 * Looks up six views of a MineNoteDetailActivity by resource id and stores them in its fields,
 * then clears those fields again in unbind. The one-argument constructor searches the activity's
 * window decor view, and the two-argument one searches any given root. Binding must come after the
 * content view is set, because findRequiredViewAsType throws when a required id is absent or has
 * another view type.
 */
package com.weldano.sunmobile.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class MineNoteDetailActivity_ViewBinding implements Unbinder {
  private MineNoteDetailActivity target;

  public MineNoteDetailActivity_ViewBinding(MineNoteDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineNoteDetailActivity_ViewBinding(MineNoteDetailActivity target, View source) {
    this.target = target;

    target.mLlNoteTitle = Utils.findRequiredViewAsType(source, R.id.mine_note_title_ll, "field 'mLlNoteTitle'", LinearLayout.class);
    target.mTvNoteTitle = Utils.findRequiredViewAsType(source, R.id.tv_note_title, "field 'mTvNoteTitle'", TextView.class);
    target.mTvNoteType = Utils.findRequiredViewAsType(source, R.id.tv_note_type, "field 'mTvNoteType'", TextView.class);
    target.mTvNoteContent = Utils.findRequiredViewAsType(source, R.id.tv_note_content, "field 'mTvNoteContent'", TextView.class);
    target.mTvNotePraise = Utils.findRequiredViewAsType(source, R.id.mine_note_praise_tv, "field 'mTvNotePraise'", TextView.class);
    target.mTvNoteEdit = Utils.findRequiredViewAsType(source, R.id.mine_note_edit_tv, "field 'mTvNoteEdit'", TextView.class);
  }

  @Override
  public void unbind() {
    MineNoteDetailActivity target = this.target;
    // unbind can run only once per binding object; a second call finds target already null and
    // throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlNoteTitle = null;
    target.mTvNoteTitle = null;
    target.mTvNoteType = null;
    target.mTvNoteContent = null;
    target.mTvNotePraise = null;
    target.mTvNoteEdit = null;
  }
}

/*
 * Binds the pull-to-refresh layout, the swipe list view and the new-note input of
 * MineNoteListActivity from the given root, or from the window decor view when only the activity
 * is passed. Every lookup is required, so a layout missing any of the three ids fails at
 * construction. unbind nulls the three fields and may run once; a second call throws
 * IllegalStateException because target has already been cleared.
 */
package com.weldano.sunmobile.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.widget.ptr.PtrClassicFrameLayout;
import com.weldano.sunmobile.utils.widget.swipemenu.SwipeListView;

public class MineNoteListActivity_ViewBinding implements Unbinder {
  private MineNoteListActivity target;

  public MineNoteListActivity_ViewBinding(MineNoteListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineNoteListActivity_ViewBinding(MineNoteListActivity target, View source) {
    this.target = target;

    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.include_loadmore_ptr, "field 'mPtrFrameLayout'", PtrClassicFrameLayout.class);
    target.mLoadMoreListView = Utils.findRequiredViewAsType(source, R.id.lv_loadmore_swipe, "field 'mLoadMoreListView'", SwipeListView.class);
    target.mEtNewNote = Utils.findRequiredViewAsType(source, R.id.et_new_note, "field 'mEtNewNote'", EditText.class);
  }

  @Override
  public void unbind() {
    MineNoteListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrameLayout = null;
    target.mLoadMoreListView = null;
    target.mEtNewNote = null;
  }
}

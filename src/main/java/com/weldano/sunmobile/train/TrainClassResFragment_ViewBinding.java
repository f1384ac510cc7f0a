/*
 * Binds the fragment's recyclerview field to the RecyclerView with id R.id.recyclerview in the
 * source tree, throwing if that view is missing, and unbind nulls the field again; a second unbind
 * throws IllegalStateException because target is cleared on the first.
 */
package com.weldano.sunmobile.train;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class TrainClassResFragment_ViewBinding implements Unbinder {
  private TrainClassResFragment target;

  @UiThread
  public TrainClassResFragment_ViewBinding(TrainClassResFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainClassResFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}

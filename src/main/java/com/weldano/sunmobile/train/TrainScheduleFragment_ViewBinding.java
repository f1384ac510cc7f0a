/*
 * Binds TrainScheduleFragment's loadMoreListView field to the RecyclerView with id
 * R.id.recyclerview, throwing if that view is missing, and unbind nulls the field; a second unbind
 * throws IllegalStateException because target is cleared on the first call.
 */
package com.weldano.sunmobile.train;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class TrainScheduleFragment_ViewBinding implements Unbinder {
  private TrainScheduleFragment target;

  @UiThread
  public TrainScheduleFragment_ViewBinding(TrainScheduleFragment target, View source) {
    this.target = target;

    target.loadMoreListView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'loadMoreListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainScheduleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadMoreListView = null;
  }
}

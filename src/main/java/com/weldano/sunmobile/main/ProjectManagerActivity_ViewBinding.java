/*
 * Binds ProjectManagerActivity's grid field to the view with id main_grid_view, found in the
 * activity's decor view or in a given root, and clears it on unbind.
 */
package com.weldano.sunmobile.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.widget.dynamicgrid.DynamicGridView;

public class ProjectManagerActivity_ViewBinding implements Unbinder {
    private ProjectManagerActivity target;

    @UiThread
    public ProjectManagerActivity_ViewBinding(ProjectManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProjectManagerActivity_ViewBinding(ProjectManagerActivity target, View source) {
        this.target = target;

        // Throws, naming mainGridView, if the view is missing or is not a DynamicGridView.
        target.mainGridView = Utils.findRequiredViewAsType(source, R.id.main_grid_view, "field 'mainGridView'", DynamicGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProjectManagerActivity target = this.target;
        // Clearing target makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainGridView = null;
    }
}

/*
 * Connects MainProjectAdapter.ViewHolder to a project cell. The round image and the name label are
 * looked up by id, and both references are dropped again on unbind.
 */
package com.weldano.sunmobile.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class MainProjectAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MainProjectAdapter.ViewHolder target;

    public MainProjectAdapter$ViewHolder_ViewBinding(MainProjectAdapter.ViewHolder target, View source) {
        this.target = target;

        // The image view must be a CircleImageView in the cell layout, or the lookup fails.
        target.civProjectImg = Utils.findRequiredViewAsType(source, R.id.civ_project_img, "field 'civProjectImg'", CircleImageView.class);
        target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    }

    @Override
    public void unbind() {
        MainProjectAdapter.ViewHolder target = this.target;
        // Throws if unbind is called after the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civProjectImg = null;
        target.tvProjectName = null;
    }
}

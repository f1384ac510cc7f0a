/*
 * Binds the guide image and the try button of GuideHolderView.ViewHolder from a guide page view,
 * and clears both on unbind.
 */
package com.weldano.sunmobile.main.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class GuideHolderView$ViewHolder_ViewBinding implements Unbinder {
    private GuideHolderView.ViewHolder target;

    public GuideHolderView$ViewHolder_ViewBinding(GuideHolderView.ViewHolder target, View source) {
        this.target = target;

        target.ivImgGuide = Utils.findRequiredViewAsType(source, R.id.iv_img_guide, "field 'ivImgGuide'", ImageView.class);
        // btn_try_guide must be an ImageButton in the layout, or the binding fails when it is
        // built.
        target.btnTryGuide = Utils.findRequiredViewAsType(source, R.id.btn_try_guide, "field 'btnTryGuide'", ImageButton.class);
    }

    @Override
    public void unbind() {
        GuideHolderView.ViewHolder target = this.target;
        // A second unbind throws, since the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImgGuide = null;
        target.btnTryGuide = null;
    }
}

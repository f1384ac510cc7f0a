/*
 * Butter Knife style binding for BaseActivity.EmptyViewHolder. The constructor looks up four
 * required views by id in the source view and assigns them to the holder's fields. unbind nulls
 * those fields and works only once.
 */
package com.weldano.sunmobile.base.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.widget.ptr.PtrClassicFrameLayout;

public class BaseActivity$EmptyViewHolder_ViewBinding implements Unbinder {
    private BaseActivity.EmptyViewHolder target;

    /**
     * Butter Knife's findRequiredViewAsType throws if an id is absent or the view has the wrong
     * type.
     */
    public BaseActivity$EmptyViewHolder_ViewBinding(BaseActivity.EmptyViewHolder target, View source) {
        this.target = target;

        target.includeEmptyLv = Utils.findRequiredViewAsType(source, R.id.include_empty_lv, "field 'includeEmptyLv'", ListView.class);
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.include_empty_ptr, "field 'mPtrFrameLayout'", PtrClassicFrameLayout.class);
        target.ivImgEmpty = Utils.findRequiredViewAsType(source, R.id.iv_img_empty, "field 'ivImgEmpty'", ImageView.class);
        target.tvContentEmpty = Utils.findRequiredViewAsType(source, R.id.tv_content_empty, "field 'tvContentEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseActivity.EmptyViewHolder target = this.target;
        // A second call to unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.includeEmptyLv = null;
        target.mPtrFrameLayout = null;
        target.ivImgEmpty = null;
        target.tvContentEmpty = null;
    }
}

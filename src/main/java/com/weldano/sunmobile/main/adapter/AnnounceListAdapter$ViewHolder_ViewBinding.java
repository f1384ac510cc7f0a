/*
 * Fills the five view fields of AnnounceListAdapter.ViewHolder from one inflated row, and sets
 * them back to null on unbind.
 */
package com.weldano.sunmobile.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class AnnounceListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AnnounceListAdapter.ViewHolder target;

    /**
     * source is the row view. Every id must be present in it with the stated type, or the lookup
     * fails while the binding is being built.
     */
    public AnnounceListAdapter$ViewHolder_ViewBinding(AnnounceListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivHeadInfo = Utils.findRequiredViewAsType(source, R.id.iv_head_info, "field 'ivHeadInfo'", ImageView.class);
        target.tvTitleInfo = Utils.findRequiredViewAsType(source, R.id.tv_title_info, "field 'tvTitleInfo'", TextView.class);
        target.tvDateInfo = Utils.findRequiredViewAsType(source, R.id.tv_date_info, "field 'tvDateInfo'", TextView.class);
        target.tvPraiseInclude = Utils.findRequiredViewAsType(source, R.id.tv_praise_include, "field 'tvPraiseInclude'", TextView.class);
        target.tvCommentInclude = Utils.findRequiredViewAsType(source, R.id.tv_comment_include, "field 'tvCommentInclude'", TextView.class);
    }

    @Override
    public void unbind() {
        AnnounceListAdapter.ViewHolder target = this.target;
        // Guards against a second unbind, because the target reference is cleared right after this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the holder's references to the row's views.
        target.ivHeadInfo = null;
        target.tvTitleInfo = null;
        target.tvDateInfo = null;
        target.tvPraiseInclude = null;
        target.tvCommentInclude = null;
    }
}

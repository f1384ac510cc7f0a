/*
 * Looks up SearchModuleActivity's four views by id, stores them in its fields, and clears them
 * again on unbind.
 */
package com.weldano.sunmobile.main;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class SearchModuleActivity_ViewBinding implements Unbinder {
    private SearchModuleActivity target;

    public SearchModuleActivity_ViewBinding(SearchModuleActivity target) {
        // With no explicit root, the whole window's decor view is searched, so the activity's
        // content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SearchModuleActivity_ViewBinding(SearchModuleActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, rather than
        // leaving the field null.
        target.topbarTvLeft = Utils.findRequiredViewAsType(source, R.id.topbar_tv_left, "field 'topbarTvLeft'", TextView.class);
        target.topbarTvSearch = Utils.findRequiredViewAsType(source, R.id.topbar_tv_search, "field 'topbarTvSearch'", TextView.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
        target.includeContentFl = Utils.findRequiredViewAsType(source, R.id.include_content_fl, "field 'includeContentFl'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SearchModuleActivity target = this.target;
        // unbind may run only once. The target reference is dropped right after this check, so a
        // second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbarTvLeft = null;
        target.topbarTvSearch = null;
        target.searchEt = null;
        target.includeContentFl = null;
    }
}

/*
 * Binds MainMenuActivity's seven view fields to the views with matching ids in a layout and clears
 * them again on unbind; the one-argument constructor searches the activity's decor view.
 */
package com.weldano.sunmobile.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.autolayout.AutoFrameLayout;
import com.weldano.sunmobile.autolayout.widget.AutoRadioGroup;

public class MainMenuActivity_ViewBinding implements Unbinder {
    private MainMenuActivity target;

    @UiThread
    public MainMenuActivity_ViewBinding(MainMenuActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainMenuActivity_ViewBinding(MainMenuActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field when the id is missing or the
        // view has another type, so a layout mismatch shows up here instead of as a later null.
        target.rbMenuHome = Utils.findRequiredViewAsType(source, R.id.rb_menu_home, "field 'rbMenuHome'", RadioButton.class);
        target.rbMenuStudy = Utils.findRequiredViewAsType(source, R.id.rb_menu_study, "field 'rbMenuStudy'", RadioButton.class);
        target.rbMenuExamine = Utils.findRequiredViewAsType(source, R.id.rb_menu_examine, "field 'rbMenuExamine'", RadioButton.class);
        target.rbMenuAsk = Utils.findRequiredViewAsType(source, R.id.rb_menu_ask, "field 'rbMenuAsk'", RadioButton.class);
        target.rbMenuMine = Utils.findRequiredViewAsType(source, R.id.rb_menu_mine, "field 'rbMenuMine'", RadioButton.class);
        target.rgSlidingMenu = Utils.findRequiredViewAsType(source, R.id.rg_sliding_menu, "field 'rgSlidingMenu'", AutoRadioGroup.class);
        target.flMenuContent = Utils.findRequiredViewAsType(source, R.id.fl_menu_content, "field 'flMenuContent'", AutoFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainMenuActivity target = this.target;
        // A second unbind call finds target already null and throws, so each binding can be
        // cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.rbMenuHome = null;
        target.rbMenuStudy = null;
        target.rbMenuExamine = null;
        target.rbMenuAsk = null;
        target.rbMenuMine = null;
        target.rgSlidingMenu = null;
        target.flMenuContent = null;
    }
}

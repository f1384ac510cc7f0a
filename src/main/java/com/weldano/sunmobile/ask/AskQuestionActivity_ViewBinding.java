/*
 * Looks up the nine views of AskQuestionActivity by ID in a source view, assigns them to the
 * activity's package-private fields, and nulls them again on unbind.
 */
package com.weldano.sunmobile.ask;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

/**
 * Holds the target activity only between construction and unbind.
 */
public class AskQuestionActivity_ViewBinding implements Unbinder {
  private AskQuestionActivity target;

  /**
   * Uses the window's decor view as the source, so it has to run after the activity's content view
   * is set.
   */
  public AskQuestionActivity_ViewBinding(AskQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AskQuestionActivity_ViewBinding(AskQuestionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view has another type. The quoted field name
    // appears in that error.
    target.askBtChoosetype = Utils.findRequiredViewAsType(source, R.id.ask_bt_choosetype, "field 'askBtChoosetype'", LinearLayout.class);
    target.askBtChooseuser = Utils.findRequiredViewAsType(source, R.id.ask_bt_chooseuser, "field 'askBtChooseuser'", LinearLayout.class);
    target.askEtGold = Utils.findRequiredViewAsType(source, R.id.ask_et_gold, "field 'askEtGold'", EditText.class);
    target.askTvCount = Utils.findRequiredViewAsType(source, R.id.ask_tv_count, "field 'askTvCount'", TextView.class);
    target.rvImageInclude = Utils.findRequiredViewAsType(source, R.id.rv_image_include, "field 'rvImageInclude'", RecyclerView.class);
    target.includeEditDesc = Utils.findRequiredViewAsType(source, R.id.include_edit_desc, "field 'includeEditDesc'", EditText.class);
    target.askTvCatalogName = Utils.findRequiredViewAsType(source, R.id.ask_tv_catalogName, "field 'askTvCatalogName'", TextView.class);
    target.askTvWho = Utils.findRequiredViewAsType(source, R.id.ask_tv_who, "field 'askTvWho'", TextView.class);
    target.askTvWhoNum = Utils.findRequiredViewAsType(source, R.id.ask_tv_who_num, "field 'askTvWhoNum'", TextView.class);
  }

  @Override
  public void unbind() {
    AskQuestionActivity target = this.target;
    // Clears target before nulling the fields, so unbind works once and a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.askBtChoosetype = null;
    target.askBtChooseuser = null;
    target.askEtGold = null;
    target.askTvCount = null;
    target.rvImageInclude = null;
    target.includeEditDesc = null;
    target.askTvCatalogName = null;
    target.askTvWho = null;
    target.askTvWhoNum = null;
  }
}

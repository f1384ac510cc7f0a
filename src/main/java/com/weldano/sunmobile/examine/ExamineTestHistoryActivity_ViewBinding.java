/*
 * Binds the four score-header views of the history activity onto its fields, on top of the
 * bindings made by the base list activity's binding, and clears them again when unbinding.
 */
package com.weldano.sunmobile.examine;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList_ViewBinding;
import com.weldano.sunmobile.utils.widget.RingProgressBar;

public class ExamineTestHistoryActivity_ViewBinding extends BaseActivityWithTopList_ViewBinding {
  private ExamineTestHistoryActivity target;

  public ExamineTestHistoryActivity_ViewBinding(ExamineTestHistoryActivity target) {
    // Uses the window's decor view as the root in which the header views are searched.
    this(target, target.getWindow().getDecorView());
  }

  public ExamineTestHistoryActivity_ViewBinding(ExamineTestHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // mismatch between the layout and the field fails as soon as binding happens.
    target.tvScoreType = Utils.findRequiredViewAsType(source, R.id.tv_score_type, "field 'tvScoreType'", TextView.class);
    target.tvFinalScore = Utils.findRequiredViewAsType(source, R.id.tv_final_score, "field 'tvFinalScore'", TextView.class);
    target.tvHintScore = Utils.findRequiredViewAsType(source, R.id.tv_hint_score, "field 'tvHintScore'", TextView.class);
    target.pbTestScore = Utils.findRequiredViewAsType(source, R.id.pb_test_score, "field 'pbTestScore'", RingProgressBar.class);
  }

  @Override
  public void unbind() {
    ExamineTestHistoryActivity target = this.target;
    // Unbinding a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScoreType = null;
    target.tvFinalScore = null;
    target.tvHintScore = null;
    target.pbTestScore = null;

    // The subclass's fields are cleared first, then the base binding releases its own fields.
    super.unbind();
  }
}

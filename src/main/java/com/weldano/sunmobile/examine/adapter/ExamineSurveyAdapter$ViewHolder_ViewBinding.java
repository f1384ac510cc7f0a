/*
 * Binds the three text views of a survey row holder by looking up each id in the given row view
 * and requiring it to be a TextView. Unbind clears those holder fields and works once per binding;
 * a second call throws IllegalStateException because the target is already null.
 */
package com.weldano.sunmobile.examine.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class ExamineSurveyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExamineSurveyAdapter.ViewHolder target;

  public ExamineSurveyAdapter$ViewHolder_ViewBinding(ExamineSurveyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvSurveyName = Utils.findRequiredViewAsType(source, R.id.tv_survey_name, "field 'tvSurveyName'", TextView.class);
    target.tvSurveyDate = Utils.findRequiredViewAsType(source, R.id.tv_survey_date, "field 'tvSurveyDate'", TextView.class);
    target.tvSurveyStatus = Utils.findRequiredViewAsType(source, R.id.tv_survey_status, "field 'tvSurveyStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamineSurveyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSurveyName = null;
    target.tvSurveyDate = null;
    target.tvSurveyStatus = null;
  }
}

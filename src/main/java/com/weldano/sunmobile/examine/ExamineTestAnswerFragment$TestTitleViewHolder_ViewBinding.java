/*
 * Binds the question header row's two views, a web view for the question text and a status image,
 * to a TestTitleViewHolder and releases them again. The constructor finds each view by id in the
 * given source and fails if one is missing or of the wrong type.
 */
package com.weldano.sunmobile.examine;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.widget.MerchantWebView;

public class ExamineTestAnswerFragment$TestTitleViewHolder_ViewBinding implements Unbinder {
  private ExamineTestAnswerFragment.TestTitleViewHolder target;

  public ExamineTestAnswerFragment$TestTitleViewHolder_ViewBinding(ExamineTestAnswerFragment.TestTitleViewHolder target,
      View source) {
    this.target = target;

    target.csvTestTitle = Utils.findRequiredViewAsType(source, R.id.csv_test_title, "field 'csvTestTitle'", MerchantWebView.class);
    target.ivTestStatus = Utils.findRequiredViewAsType(source, R.id.iv_test_status, "field 'ivTestStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExamineTestAnswerFragment.TestTitleViewHolder target = this.target;
    // Unbinding works only once: the target reference is cleared first, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.csvTestTitle = null;
    target.ivTestStatus = null;
  }
}

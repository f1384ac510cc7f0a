/*
 * Binds StudyResPDFActivity's pdfView, loading image and loading layout fields to their views,
 * failing if any is missing or of the wrong type. The one-argument constructor searches the
 * activity window's decor view, which holds the whole layout. unbind nulls all three fields and
 * may run only once; a second call throws IllegalStateException.
 */
package com.weldano.sunmobile.study;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joanzapata.pdfview.PDFView;
import com.weldano.sunmobile.R;

public class StudyResPDFActivity_ViewBinding implements Unbinder {
  private StudyResPDFActivity target;

  public StudyResPDFActivity_ViewBinding(StudyResPDFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudyResPDFActivity_ViewBinding(StudyResPDFActivity target, View source) {
    this.target = target;

    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.mIvStudyLoading = Utils.findRequiredViewAsType(source, R.id.iv_study_loading, "field 'mIvStudyLoading'", ImageView.class);
    target.mLLStudyLoading = Utils.findRequiredViewAsType(source, R.id.ll_study_loading, "field 'mLLStudyLoading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StudyResPDFActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
    target.mIvStudyLoading = null;
    target.mLLStudyLoading = null;
  }
}

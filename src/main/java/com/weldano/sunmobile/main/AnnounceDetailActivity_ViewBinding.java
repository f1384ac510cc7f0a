/*
 * Connects AnnounceDetailActivity's fields to its views. The constructor finds the web view, the
 * praise and comment text views and the PDF view by id and type, and unbind clears all four,
 * throwing if it is called a second time.
 */
package com.weldano.sunmobile.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joanzapata.pdfview.PDFView;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.widget.CustomWebView;

public class AnnounceDetailActivity_ViewBinding implements Unbinder {
  private AnnounceDetailActivity target;

  public AnnounceDetailActivity_ViewBinding(AnnounceDetailActivity target) {
    // With no root given, the lookups start from the window's decor view, so the activity's
    // content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AnnounceDetailActivity_ViewBinding(AnnounceDetailActivity target, View source) {
    this.target = target;

    target.mCwvContentAnnounce = Utils.findRequiredViewAsType(source, R.id.cwv_content_announce, "field 'mCwvContentAnnounce'", CustomWebView.class);
    target.mTvPraiseInclude = Utils.findRequiredViewAsType(source, R.id.tv_praise_include, "field 'mTvPraiseInclude'", TextView.class);
    target.mTvCommentInclude = Utils.findRequiredViewAsType(source, R.id.tv_comment_include, "field 'mTvCommentInclude'", TextView.class);
    // Each lookup fails at once if the id is missing or the view has a different type, and the
    // message names the field.
    target.mPdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'mPdfView'", PDFView.class);
  }

  @Override
  public void unbind() {
    AnnounceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind sees null and throws.
    this.target = null;

    target.mCwvContentAnnounce = null;
    target.mTvPraiseInclude = null;
    target.mTvCommentInclude = null;
    target.mPdfView = null;
  }
}

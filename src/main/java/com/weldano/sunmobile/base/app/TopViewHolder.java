/*
 * Holds the optional top-bar views of a layout, bound by ButterKnife when constructed.
 */
package com.weldano.sunmobile.base.app;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

public class TopViewHolder {
  @Nullable
  @BindView(R.id.topbar_tv_title)
  TextView topbarTvTitle;

  @Nullable
  @BindView(R.id.topbar_ll_title)
  RelativeLayout topbarLlTitle;

  @Nullable
  @BindView(R.id.topbar_tv_left)
  TextView topbarTvLeft;

  @Nullable
  @BindView(R.id.topbar_tv_right1)
  TextView topbarTvRight1;

  @Nullable
  @BindView(R.id.topbar_tv_right2)
  TextView topbarTvRight2;

  TopViewHolder(View view) {
    ButterKnife.bind(this, view);
  }

  public RelativeLayout getTopbarLlTitle() {
    return topbarLlTitle;
  }

  public void setTopbarLlTitle(RelativeLayout topbarLlTitle) {
    this.topbarLlTitle = topbarLlTitle;
  }
}

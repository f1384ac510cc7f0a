/*
 * Binds TrainClassIntroActivity's fields to views found by resource id under a root view, and
 * nulls them again in unbind(). Each lookup goes through Utils.findRequiredViewAsType, which
 * throws if the view is absent or of another type, naming the field in the message. The
 * single-argument constructor searches the whole window through its decor view.
 */
package com.weldano.sunmobile.train;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class TrainClassIntroActivity_ViewBinding implements Unbinder {
  private TrainClassIntroActivity target;

  public TrainClassIntroActivity_ViewBinding(TrainClassIntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrainClassIntroActivity_ViewBinding(TrainClassIntroActivity target, View source) {
    this.target = target;

    target.mIvTrainImg = Utils.findRequiredViewAsType(source, R.id.iv_train_img, "field 'mIvTrainImg'", ImageView.class);
    target.mTvNameTrain = Utils.findRequiredViewAsType(source, R.id.tv_name_train, "field 'mTvNameTrain'", TextView.class);
    target.mTvAddressTrain = Utils.findRequiredViewAsType(source, R.id.tv_address_train, "field 'mTvAddressTrain'", TextView.class);
    target.mTvDetailAddressTrain = Utils.findRequiredViewAsType(source, R.id.tv_detail_address_train, "field 'mTvDetailAddressTrain'", TextView.class);
    target.mIvPositionTrain = Utils.findRequiredViewAsType(source, R.id.iv_position_train, "field 'mIvPositionTrain'", ImageView.class);
    target.mTvNumberTrain = Utils.findRequiredViewAsType(source, R.id.tv_number_train, "field 'mTvNumberTrain'", TextView.class);
    // The view with id iv_date_train must be a TextView in the layout, or this lookup throws.
    target.mTvDateTrain = Utils.findRequiredViewAsType(source, R.id.iv_date_train, "field 'mTvDateTrain'", TextView.class);
    target.mTvIntroTrain = Utils.findRequiredViewAsType(source, R.id.tv_intro_train, "field 'mTvIntroTrain'", TextView.class);
    target.mTvEnrollTrain = Utils.findRequiredViewAsType(source, R.id.tv_enroll_train, "field 'mTvEnrollTrain'", TextView.class);
  }

  @Override
  public void unbind() {
    TrainClassIntroActivity target = this.target;
    // unbind() works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field means the activity keeps no view references after unbinding.
    target.mIvTrainImg = null;
    target.mTvNameTrain = null;
    target.mTvAddressTrain = null;
    target.mTvDetailAddressTrain = null;
    target.mIvPositionTrain = null;
    target.mTvNumberTrain = null;
    target.mTvDateTrain = null;
    target.mTvIntroTrain = null;
    target.mTvEnrollTrain = null;
  }
}

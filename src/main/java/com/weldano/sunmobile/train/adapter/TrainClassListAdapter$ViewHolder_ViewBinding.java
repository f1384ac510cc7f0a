/*
 * Binds the eight views of one course-list row onto TrainClassListAdapter.ViewHolder, and unbind
 * clears them again. The constructor looks up each view by resource id in the row's root view and
 * stores it on the matching holder field. Butter Knife's findRequiredViewAsType fails with an
 * error that names the field if an id is missing or the view has another type, so the row layout
 * and the holder fields must stay in step.
 */
package com.weldano.sunmobile.train.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class TrainClassListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TrainClassListAdapter.ViewHolder target;

    public TrainClassListAdapter$ViewHolder_ViewBinding(TrainClassListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivPraiseTrain = Utils.findRequiredViewAsType(source, R.id.iv_praise_train, "field 'ivPraiseTrain'", ImageView.class);
        target.tvPraiseTrain = Utils.findRequiredViewAsType(source, R.id.tv_praise_train, "field 'tvPraiseTrain'", TextView.class);
        target.ivTrainImg = Utils.findRequiredViewAsType(source, R.id.iv_train_img, "field 'ivTrainImg'", ImageView.class);
        target.ivStateTrain = Utils.findRequiredViewAsType(source, R.id.iv_state_train, "field 'ivStateTrain'", ImageView.class);
        target.tvNameTrain = Utils.findRequiredViewAsType(source, R.id.tv_name_train, "field 'tvNameTrain'", TextView.class);
        target.llPraiseTrain = Utils.findRequiredViewAsType(source, R.id.ll_praise_train, "field 'llPraiseTrain'", LinearLayout.class);
        target.tvDateTrain = Utils.findRequiredViewAsType(source, R.id.tv_date_train, "field 'tvDateTrain'", TextView.class);
        target.tvAddressTrain = Utils.findRequiredViewAsType(source, R.id.tv_address_train, "field 'tvAddressTrain'", TextView.class);
    }

    @Override
    public void unbind() {
        TrainClassListAdapter.ViewHolder target = this.target;
        // A binding can be unbound only once, because the first call sets target to null and any
        // later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPraiseTrain = null;
        target.tvPraiseTrain = null;
        target.ivTrainImg = null;
        target.ivStateTrain = null;
        target.tvNameTrain = null;
        target.llPraiseTrain = null;
        target.tvDateTrain = null;
        target.tvAddressTrain = null;
    }
}

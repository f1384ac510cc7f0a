/*
 * Binds the eight views of the comment screen to the activity's fields by id: goods image, name,
 * quantity, credits, state, comment box, submit button and anonymity button. It implements
 * Unbinder directly, so unlike the cart binding it has no base bindings to set up or clear. The
 * one-argument constructor searches the activity window's decor view, and each lookup passes the
 * field name so that a missing or mistyped view can be reported. unbind nulls each field and the
 * stored target.
 */
package com.weldano.sunmobile.mall;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class MallGoodsCommentActivity_ViewBinding implements Unbinder {
    private MallGoodsCommentActivity target;

    public MallGoodsCommentActivity_ViewBinding(MallGoodsCommentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MallGoodsCommentActivity_ViewBinding(MallGoodsCommentActivity target, View source) {
        this.target = target;

        target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", ImageView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
        target.tvGoodsCredits = Utils.findRequiredViewAsType(source, R.id.tv_goods_credits, "field 'tvGoodsCredits'", TextView.class);
        target.tvGoodsState = Utils.findRequiredViewAsType(source, R.id.tv_goods_state, "field 'tvGoodsState'", TextView.class);
        target.etCommentContent = Utils.findRequiredViewAsType(source, R.id.et_comment_content, "field 'etCommentContent'", EditText.class);
        target.tvCartConvert = Utils.findRequiredViewAsType(source, R.id.tv_cart_convert, "field 'tvCartConvert'", TextView.class);
        target.tvAnonymitySubmit = Utils.findRequiredViewAsType(source, R.id.tv_anonymity_submit, "field 'tvAnonymitySubmit'", TextView.class);
    }

    @Override
    public void unbind() {
        MallGoodsCommentActivity target = this.target;
        // target also serves as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGoodsImg = null;
        target.tvGoodsName = null;
        target.tvGoodsNum = null;
        target.tvGoodsCredits = null;
        target.tvGoodsState = null;
        target.etCommentContent = null;
        target.tvCartConvert = null;
        target.tvAnonymitySubmit = null;
    }
}

/*
 * Binds the cart activity's five footer text views by id, after the base class has bound its own
 * views. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given view; ButterKnife's required lookup throws if a view is
 * missing. unbind nulls the five fields and then the base bindings, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.weldano.sunmobile.mall;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList_ViewBinding;

public class MallGoodsCartActivity_ViewBinding extends BaseActivityWithTopList_ViewBinding {
    private MallGoodsCartActivity target;

    public MallGoodsCartActivity_ViewBinding(MallGoodsCartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MallGoodsCartActivity_ViewBinding(MallGoodsCartActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mTvCartAllChoice = Utils.findRequiredViewAsType(source, R.id.tv_cart_all_choice, "field 'mTvCartAllChoice'", TextView.class);
        target.mTvCartConvert = Utils.findRequiredViewAsType(source, R.id.tv_cart_convert, "field 'mTvCartConvert'", TextView.class);
        target.tv_cart_sum_title = Utils.findRequiredViewAsType(source, R.id.tv_cart_sum_title, "field 'tv_cart_sum_title'", TextView.class);
        target.mTvCartSum = Utils.findRequiredViewAsType(source, R.id.tv_cart_sum, "field 'mTvCartSum'", TextView.class);
        target.mTvCartUsable = Utils.findRequiredViewAsType(source, R.id.tv_cart_usable, "field 'mTvCartUsable'", TextView.class);
    }

    @Override
    public void unbind() {
        MallGoodsCartActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCartAllChoice = null;
        target.mTvCartConvert = null;
        target.tv_cart_sum_title = null;
        target.mTvCartSum = null;
        target.mTvCartUsable = null;

        super.unbind();
    }
}

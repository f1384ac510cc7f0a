/*
 * Connects MineFragment's view fields to the inflated layout. The constructor looks up each view
 * in source by id, checks its type and writes it into the package-visible fragment field. unbind
 * reverses this by setting every field to null. A binding can be unbound only once.
 */
package com.weldano.sunmobile.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 在用@BindView注解的时候，View的变量不能直接使用访问修饰符修饰，至少是default，否则会报错！
 */

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * findRequiredViewAsType fails when an id is missing from source or has the wrong view type; the
   * quoted field text is used in that error message.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    //这个可以初始化控件
    target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.mine_bj_iv, "field 'mIvBackground'", ImageView.class);
    target.mCivMineHeadImg = Utils.findRequiredViewAsType(source, R.id.mine_head_img_civ, "field 'mCivMineHeadImg'", CircleImageView.class);
    target.mTvNickSex = Utils.findRequiredViewAsType(source, R.id.mine_nickname_sex_tv, "field 'mTvNickSex'", TextView.class);
    target.mTvAutograph = Utils.findRequiredViewAsType(source, R.id.mine_autograph_tv, "field 'mTvAutograph'", TextView.class);
    target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.mine_download_tv, "field 'mTvDownload'", TextView.class);
    target.mTvCollect = Utils.findRequiredViewAsType(source, R.id.mine_collect_tv, "field 'mTvCollect'", TextView.class);
    target.mTvNote = Utils.findRequiredViewAsType(source, R.id.mine_note_tv, "field 'mTvNote'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.mine_ll, "field 'mLinearLayout'", LinearLayout.class);
    target.mTvPraiseUser = Utils.findRequiredViewAsType(source, R.id.tv_praise_user, "field 'mTvPraiseUser'", TextView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // target is null only after an earlier unbind, so a second call throws instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference to the fragment is dropped before its fields are cleared, so this binding no
    // longer holds on to the fragment.
    this.target = null;

    target.mIvBackground = null;
    target.mCivMineHeadImg = null;
    target.mTvNickSex = null;
    target.mTvAutograph = null;
    target.mTvDownload = null;
    target.mTvCollect = null;
    target.mTvNote = null;
    target.mLinearLayout = null;
    target.mTvPraiseUser = null;
  }
}

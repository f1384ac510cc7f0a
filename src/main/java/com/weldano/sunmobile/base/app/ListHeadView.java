/*
 * Builds the header shown above a schoolmate list. It inflates the layout, binds its views through
 * HeadViewHolder, and fills them from the given user: background image, avatar and name. The
 * caller's click listener is shared by the avatar and the background. The add-share row is shown
 * only on the logged-in user's own header, and only when requested. Callers take the finished view
 * from getHeadView and the bound views from getHeadViewHolder.
 */
package com.weldano.sunmobile.base.app;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.schoolmate.SchoolmatePublishDynamicActivity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.ViewUtils;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * list的head view
 */
public class ListHeadView {

  private Context mContext;
  private View.OnClickListener mListener;
  private UserEntity mUserEntity;
  private View mHeadView;
  private int width;
  private HeadViewHolder mHeadViewHolder;

  public ListHeadView(Context context, View.OnClickListener listener, UserEntity userEntity) {
    // Defaults addShareVisible to false, so the add-share row ends up hidden.
    this(context, listener, userEntity, false);
  }

  public ListHeadView(Context context, View.OnClickListener listener, UserEntity userEntity, boolean addShareVisible) {
    this.mContext = context;
    this.mListener = listener;
    this.mUserEntity = userEntity;
    init(addShareVisible);
  }

  public void init(boolean addShareVisible) {
    // Inflated with no parent, so the caller must attach the returned view itself. Calling init
    // again replaces both the view and the holder.
    mHeadView = View.inflate(mContext, R.layout.schoolmate_list_head, null);
    mHeadViewHolder = new HeadViewHolder(mHeadView);
    // Without a user or a listener, the views keep the layout's defaults, including the add-share
    // row's visibility.
    if (mUserEntity != null && mListener != null) {
      // 背景图
      ImageLoad.getInstance().displayImage(mContext, mHeadViewHolder.ivSchoolmateBj, mUserEntity.getBgImg(), R.drawable.mine_bj, R.drawable.mine_bj);
      // 头像
      ViewUtils.setHeadImg(mHeadViewHolder.civHeadImg, mUserEntity.getUserImg());
      // 用户名
      mHeadViewHolder.tvUserName.setText(mUserEntity.getUserName());
      // 设置监听
      mHeadViewHolder.civHeadImg.setOnClickListener(mListener);
      // Both views share one listener, so it must tell them apart by the clicked view.
      mHeadViewHolder.ivSchoolmateBj.setOnClickListener(mListener);
      // 分享按钮是否可见
      if (addShareVisible && mUserEntity.getUserId() == AppConstants.loginUserEntity.getUserId()) {
        mHeadViewHolder.llAddShare.setVisibility(View.VISIBLE);
        mHeadViewHolder.ivAddShare.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // 发起分享
            Intent intent = new Intent(mContext, SchoolmatePublishDynamicActivity.class);
            mContext.startActivity(intent);
          }
        });
      } else {
        mHeadViewHolder.llAddShare.setVisibility(View.GONE);
      }
    }
  }

  public View getHeadView() {
    return mHeadView;
  }

  public HeadViewHolder getHeadViewHolder() {
    return mHeadViewHolder;
  }

  public static class HeadViewHolder {
    @BindView(R.id.iv_schoolmate_bj)
    ImageView ivSchoolmateBj;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.civ_head_img)
    CircleImageView civHeadImg;
    @BindView(R.id.ll_add_share)
    LinearLayout llAddShare;
    @BindView(R.id.iv_add_share)
    ImageView ivAddShare;

    HeadViewHolder(View view) {
      ButterKnife.bind(this, view);
    }

    public ImageView getIvSchoolmateBj() {
      return ivSchoolmateBj;
    }
  }
}

/*
 * Shows another user's profile. initData reads the user ID from the launching Intent, falling back
 * to the logged-in user's own ID, and fetches that user's details through IMineActionImpl. On
 * response code 0 it stores them in mUserEntity and updateUI fills the views. Clicks on the
 * attention button, the praise count and the share-history row go through onWidgetClick to server
 * calls, and their callbacks update mUserEntity and the views. The praise handler needs
 * mUserEntity to be loaded first. When the ID is the logged-in user's own, no fetch happens, so
 * mUserEntity stays null and the views keep their layout defaults.
 */
package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.core.mine.IMineAction;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.model.api.MineAttentionApiResponse;
import com.weldano.sunmobile.model.api.MineDetailApiResponse;
import com.weldano.sunmobile.model.api.ZanApiResponse;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.model.app.mine.MineDepartEntity;
import com.weldano.sunmobile.model.app.mine.MinePostEntity;
import com.weldano.sunmobile.photopicker.PhotoPreview;
import com.weldano.sunmobile.schoolmate.SchoolmateShareActivity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * 描  述：他人用户信息详情
 */

public class MineOtherInfoActivity extends BaseActivityWithTop {
    /**
     * Background image at the top of the profile; updateUI loads its URL from getBgImg, with
     * mine_bj as both the placeholder and the error image.
     */
    @BindView(R.id.mine_bj_iv)
    ImageView mIvBackground;
    //头像
    @BindView(R.id.mine_head_img_civ)
    CircleImageView mCivMineHeadImg;
    //昵称，性别
    @BindView(R.id.mine_nickname_sex_tv)
    TextView mTvNickSex;
    //个性签名
    @BindView(R.id.mine_autograph_tv)
    TextView mTvAutograph;
    //点赞人数
    @BindView(R.id.tv_praise_user)
    TextView mTvPraiseUser;
    //分享历史
    @BindView(R.id.mine_info_share_ll)
    LinearLayout mLlShareHistory;
    //帐号
    @BindView(R.id.mine_info_account_tv)
    TextView mTvAccount;
    //姓名
    @BindView(R.id.mine_info_name_tv)
    TextView mTvName;
    //部门
    @BindView(R.id.mine_info_department_tv)
    TextView mTvDepartment;
    //职位
    @BindView(R.id.mine_info_job_tv)
    TextView mTvJob;
    //关注 Button
    @BindView(R.id.mine_info_btn)
    TextView mTvAttention;
    /**
     * Created in initData and used for the detail fetch and for follow/unfollow;
     * attentionOrCancelUser returns without a request while it is null.
     */
    private IMineAction mActionImpl;
    /**
     * ID of the profile shown, taken from the ACTIVITY_ID extra or else the logged-in user's ID;
     * the share screen receives the same value.
     */
    private int mUserId;
    /**
     * Last profile received from the server; it is null until getData succeeds, and praise results
     * change it in place so the count and state stay in step with the views.
     */
    private UserEntity mUserEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_act_other_info;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initData() {
        setTopBarTitle(R.string.mine_person_info);
        //默认使用当前登录用户的ID
        mUserId = getIntent().getIntExtra(AppConstants.ACTIVITY_ID, AppConstants.loginUserEntity.getUserId());

        mActionImpl = new IMineActionImpl(getApplicationContext());

        // Must follow the creation of mActionImpl, because getData calls it.
        getData();

        // Listeners are attached right after the request is sent; praise clicks do nothing until
        // mUserEntity has arrived.
        initEvent();
    }

    @Override
    public void initWidget() {

    }

    /**
     * 从服务器获取该用户的个人信息
     */
    public void getData() {
        // Own profile: no request is made, so mUserEntity stays null and updateUI never runs.
        if (AppConstants.loginUserEntity.getUserId() == mUserId) {
            return;
        }

        // Asynchronous: the callback fills the views later, and on failure nothing happens, so the
        // screen keeps its defaults.
        mActionImpl.getMineDetail(mUserId, new IApiCallbackListener<MineDetailApiResponse>() {
            @Override
            public void onSuccess(MineDetailApiResponse result) {
                // Only code 0 counts as success; any other code leaves mUserEntity and the views
                // unchanged.
                if (result.getCode() == 0) {
                    mUserEntity = result.getUserEntity();

                    updateUI();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * 将从服务器获取的个人信息，更新到界面
     */
    private void updateUI() {
        // Guards against a success response that carried no user.
        if (mUserEntity == null) {
            return;
        }

        //头像
        ViewUtils.setHeadImg(mCivMineHeadImg, mUserEntity.getUserImg());

        //头像
        ViewUtils.setHeadImg(mCivMineHeadImg, mUserEntity.getUserImg());
        //背景图片
        ImageLoad.getInstance().displayImage(getApplicationContext(), mIvBackground, mUserEntity.getBgImg(),
                R.drawable.mine_bj, R.drawable.mine_bj);

        //昵称，性别 形象
        String nickName = mUserEntity.getNickName();
        // Sex decides the format: for example, nickname " abc " with no sex gives "abc", and a
        // null nickname with no sex gives empty text.
        String sex = mUserEntity.getSex();
        String nickSex;
        if (!StrUtil.isEmpty(sex)) {
            // When sex is present, both strings go through the mine_nickname_and_sex format and
            // the whole result is trimmed.
            nickSex = getString(R.string.mine_nickname_and_sex, nickName, sex).trim();
        } else {
            nickSex = nickName == null ? "" : nickName.trim();
        }
        mTvNickSex.setText(nickSex);

        //个性签名
        mTvAutograph.setText(mUserEntity.getSign());

        //帐号
        mTvAccount.setText(mUserEntity.getUserAccount());

        //姓名
        mTvName.setText(mUserEntity.getUserName());

        //部门名称和职位名称
        List<MineDepartEntity> userDepartList = mUserEntity.getUserDepartList();
        // Only the first department is shown; with a null or empty list the view keeps its current
        // text.
        if (userDepartList != null && userDepartList.size() > 0) {
            mTvDepartment.setText(userDepartList.get(0).getDepartName());
        }

        List<MinePostEntity> userPostList = mUserEntity.getUserPostList();
        // Same rule as departments: the first position name, or no change.
        if (userPostList != null && userPostList.size() > 0) {
            mTvJob.setText(userPostList.get(0).getPositionName());
        }

        //关注
        updateAttentionStatus(mUserEntity.getAttentionStatus());

        //点赞人数
        mTvPraiseUser.setText(String.valueOf(mUserEntity.getZanTotal()));
        // The filled icon is used only when getAlreadyZan is 1; any other value gives the outline
        // icon.
        updateLeftPraiseUI(mTvPraiseUser, mUserEntity.getAlreadyZan() == 1);
    }

    private void initEvent() {
        // This activity is the listener for all three, so each click arrives in onWidgetClick.
        mLlShareHistory.setOnClickListener(this);
        mTvAttention.setOnClickListener(this);
        mTvPraiseUser.setOnClickListener(this);
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.mine_bj_iv://展示背景图片
                ArrayList<String> images = new ArrayList<>();
                // The preview opens on this single background URL at index 0, with no delete
                // button.
                images.add(mUserEntity.getBgImg());

                PhotoPreview.builder()
                        .setShowDeleteButton(false)
                        .setPhotos(images)
                        .setCurrentItem(0)
                        .start(this);
                break;
            //关注或取消关注
            case R.id.mine_info_btn:
                attentionOrCancelUser();
                break;
            case R.id.mine_info_share_ll://分享主页
                //分享数据
                Intent intent = new Intent(this, SchoolmateShareActivity.class);
                intent.putExtra(AppConstants.ACTIVITY_TITLE, getResources().getString(R.string.schoolmate_share));
                // The share screen gets the same user ID that this profile shows.
                intent.putExtra(AppConstants.ACTIVITY_ID, mUserId);
                startActivity(intent);
                break;
            case R.id.tv_praise_user://点赞
                praiseOperate();
                break;

        }
    }

    /**
     * 点赞
     */
    private void praiseOperate() {

        // Praise needs the loaded profile to adjust the count, so nothing is sent before getData
        // succeeds.
        if (mUserEntity == null) {
            return;
        }

        AppActionImpl appActionImpl = new AppActionImpl(getApplicationContext());

        // The same call toggles the praise; the zanId the server returns tells whether this click
        // added a praise or removed it.
        appActionImpl.zan("P",
                mUserId, new IActionCallbackListener<ZanApiResponse>() {
                    @Override
                    public void onSuccess(ZanApiResponse data, Object... result) {
                        if (data.getCode() == 0) {
                            int currentPraiseNum = mUserEntity.getZanTotal();

                            // Example: a total of 5 with zanId 0 becomes 4 and alreadyZan 0; any
                            // nonzero zanId makes it 6 and alreadyZan 1.
                            int zanId = data.getZanId();
                            //说明是执行的取消点赞
                            if (zanId == 0) {
                                mUserEntity.setZanTotal(currentPraiseNum - 1);
                                mUserEntity.setAlreadyZan(0);
                                ToastUtil.showToast(getApplicationContext(), R.string.hint_zan_cancel);

                            } else {
                                mUserEntity.setZanTotal(currentPraiseNum + 1);
                                mUserEntity.setAlreadyZan(1);
                                ToastUtil.showToast(getApplicationContext(), R.string.hint_zan_already);
                            }

                            // The count text and the icon are both redrawn from the updated
                            // entity, so they cannot disagree.
                            mTvPraiseUser.setText(String.valueOf(mUserEntity.getZanTotal()));
                            updateLeftPraiseUI(mTvPraiseUser, mUserEntity.getAlreadyZan() == 1);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        // On failure, the server's message is shown only when it is non-empty.
                        if (!StrUtil.isEmpty(errorMsg)) {
                            ToastUtil.showToast(getApplicationContext(), errorMsg);
                        }
                    }
                });

    }

    /**
     * Puts the filled or outline praise icon on the left side of the given text view.
     */
    public void updateLeftPraiseUI(TextView mBtnPraise, boolean isAlreadyPraise) {
        int resId = isAlreadyPraise ? R.drawable.zan_white_solid : R.drawable.zan_white;
        Drawable praiseDra = getApplicationContext().getResources().getDrawable(resId);
        if (praiseDra != null) {
            // 这一步必须要做,否则不会显示.
            praiseDra.setBounds(0, 0, praiseDra.getMinimumWidth(), praiseDra.getMinimumHeight());
            // setCompoundDrawables draws each drawable inside its own bounds, which is why the
            // bounds are set to the minimum size just before this call.
            mBtnPraise.setCompoundDrawables(praiseDra, null, null, null);
        }

    }

    /**
     * 关注用户
     */
    private void attentionOrCancelUser() {
        if (mActionImpl == null) {
            return;
        }

        // The server returns the new status, which is applied as given; a failure leaves the
        // button as it was.
        mActionImpl.attentionOrCancelUser(mUserId, new IApiCallbackListener<MineAttentionApiResponse>() {
            @Override
            public void onSuccess(MineAttentionApiResponse result) {

                updateAttentionStatus(result.getAttentionStatus());

            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * 更新关注的状态
     *
     * @param attentionStatus 0-未关注，1-已关注，2-互相关注
     */
    private void updateAttentionStatus(int attentionStatus) {
        // 0 marks "no text": for a status outside 0–2 the text stays unchanged, while selection
        // and the share row still follow status != 0.
        int btnTextId = 0;

        switch (attentionStatus) {
            case 0:
                btnTextId = R.string.mine_no_attention;
                break;
            case 1:
                btnTextId = R.string.mine_already_attention;
                break;
            case 2:
                btnTextId = R.string.mine_friend;
                break;
        }

        //更改Button的背景选中为true ,未关注时为false
        mTvAttention.setSelected(attentionStatus != 0);

        if (btnTextId != 0) {
            mTvAttention.setText(btnTextId);
        }


        // The share history shows for status 1 or 2 and is hidden for 0; for example, mutual
        // following (2) makes it visible.
        int shareHistoryVisibility = attentionStatus == 0 ? View.GONE : View.VISIBLE;
        //分享历史
        mLlShareHistory.setVisibility(shareHistoryVisibility);

    }
}

/*
 * Shows one group's details and lets the viewer act on them according to the role string in the
 * launching intent. initWidget reads the group id and role, then sets the arrow icons and click
 * listeners for that role; initData fetches the group through GroupActionImpl, and updateUI fills
 * the image, name, openness, description, member count and a row of member avatars. Users with
 * role HARMAST or ADMIN get listeners to change the image, change openness through a popup this
 * activity listens to, edit the name and description, and add members. Users with no recognised
 * role get an apply button that leads to joinGroup. Results from the edit, member and
 * image-picking screens return through onActivityResult, which updates the views and uploads a
 * picked image with saveGroupInfo.
 */
package com.weldano.sunmobile.group;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.GroupDiscoverApiResponse;
import com.weldano.sunmobile.model.api.GroupInfoAipResponse;
import com.weldano.sunmobile.model.app.group.MemberListEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.SelectPicUtil;
import com.weldano.sunmobile.utils.util.FileUtils;
import com.weldano.sunmobile.utils.util.ToastUtil;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GroupInfoActivity extends BaseActivityWithTop implements AppPopupWindow.OnClickPopupListener {
    @BindView(R.id.civ_head_group)
    ImageView mCivHeadGroup;
    @BindView(R.id.ll_name_group)
    LinearLayout mLlNameGroup;
    @BindView(R.id.ll_degree_group)
    LinearLayout mLlDegreeGroup;
    @BindView(R.id.tv_degree_group)
    TextView mTvDegreeGroup;
    @BindView(R.id.ll_intro_group)
    LinearLayout mLlIntroGroup;
    @BindView(R.id.tv_name_group)
    TextView mTvNameGroup;
    @BindView(R.id.tv_intro_group)
    TextView mTvIntroGroup;
    @BindView(R.id.ll_member_group)
    LinearLayout mLlMemberGroup;
    @BindView(R.id.tv_number_group)
    TextView mTvNumberGroup;
    @BindView(R.id.ll_member_head)
    LinearLayout mLlMemberHead;
    @BindView(R.id.iv_head_next)
    ImageView mIvHeadNext;
    @BindView(R.id.iv_name_next)
    ImageView mIvNameNext;
    @BindView(R.id.iv_degree_next)
    ImageView mIvDegreeNext;
    @BindView(R.id.iv_intro_next)
    ImageView mIvIntroNext;
    @BindView(R.id.iv_member_next)
    ImageView mIvMemberNext;
    @BindView(R.id.tv_apply_group)
    TextView mTvApplyGroup;

    /**
     * Created on the first tap on the group image and reused after that.
     */
    private AppPopupWindow mCameraPopup;
    private AppPopupWindow mDegreePopup;
    private AppPopupWindow mPopupWindowAdd;
    private AppPopupWindow mPopupWindowReason;
    /**
     * Path of the last picked image; saveGroupInfo deletes this file once an upload succeeds.
     */
    private String fileImgFileName;
    /**
     * Set only in initData when a group id was passed; joinGroup calls through it.
     */
    private GroupActionImpl mActionIpml;
    /**
     * 返回状态码
     */
    public static final int RESULT_STATE_CODE = 901;
    /**
     * Replaced by the intent extra, which may be null; every comparison calls equals on a literal,
     * so null falls into the non-member branches.
     */
    private String mRole = "";
    /**
     * -1 means no id was passed; initData then skips the fetch.
     */
    private int mGroupId = -1;
    /**
     * Total shown in the count text; onActivityResult adds the number of members added on other
     * screens.
     */
    private int mMemberNum = 0;
    /**
     * Grows with each updateUI and each add-member result; it is never cleared.
     */
    private List<MemberListEntity> mMemberList;
    /**
     * Kept so onDestroy can recycle it and saveGroupInfo knows an image file exists.
     */
    private Bitmap mCoreBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.group_act_info;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {
        Intent intent = getIntent();
        mGroupId = intent.getIntExtra(AppConstants.ACTIVITY_ID, -1);
        mRole = intent.getStringExtra(AppConstants.ACTIVITY_TYPE);
        // The openness row is shown for every role, including users who are not members.
        mLlDegreeGroup.setVisibility(View.VISIBLE);
        initVisibility();
        initEvent();
    }

    /**
     * HARMAST shows the edit arrows. MEMBER and ADMIN hide them. Any other role, including null,
     * also hides the member arrow and shows the apply button, which updateUI later sets up.
     */
    private void initVisibility() {
        if ("HARMAST".equals(mRole)) {
            mIvHeadNext.setVisibility(View.VISIBLE);
            mIvNameNext.setVisibility(View.VISIBLE);
            mIvDegreeNext.setVisibility(View.VISIBLE);
            mIvIntroNext.setVisibility(View.VISIBLE);
        } else if ("MEMBER".equals(mRole) || "ADMIN".equals(mRole)) {
            mIvHeadNext.setVisibility(View.GONE);
            mIvNameNext.setVisibility(View.GONE);
            mIvDegreeNext.setVisibility(View.GONE);
            mIvIntroNext.setVisibility(View.GONE);
        } else {
            mIvHeadNext.setVisibility(View.GONE);
            mIvNameNext.setVisibility(View.GONE);
            mIvDegreeNext.setVisibility(View.GONE);
            mIvIntroNext.setVisibility(View.GONE);
            mIvMemberNext.setVisibility(View.GONE);
            mTvApplyGroup.setVisibility(View.VISIBLE);
        }
    }

    private void initEvent() {
        // Only these two roles get listeners on the edit rows; MEMBER can only open the member
        // list, and other roles get no row listeners at all.
        if ("HARMAST".equals(mRole) || "ADMIN".equals(mRole)) {
            mCivHeadGroup.setOnClickListener(this);
            mLlDegreeGroup.setOnClickListener(this);
            mLlNameGroup.setOnClickListener(this);
            mLlIntroGroup.setOnClickListener(this);
            mLlMemberGroup.setOnClickListener(this);
        } else if ("MEMBER".equals(mRole)) {
            mLlMemberGroup.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        setTopBarTitle(R.string.group_info);
        setTopBarBackText(R.string.main_back);
        mMemberList = new ArrayList<>();

        // With no id, no request is made, so the views keep their layout defaults and the apply
        // button never gets a listener.
        if (mGroupId != -1) {
            mActionIpml = new GroupActionImpl(getApplicationContext());
            // 获取主题群详情
            mActionIpml.getGroupInfo(mGroupId, new IApiCallbackListener<GroupInfoAipResponse>() {
                @Override
                public void onSuccess(GroupInfoAipResponse response) {
                    // A failure or a non-zero code leaves the screen unchanged.
                    if (response != null && response.getCode() == 0) {
                        updateUI(response);
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {

                }
            });
        }
    }

    /**
     * Fills every view from one group response; joinGroup calls it again with the same response
     * after a successful join.
     */
    private void updateUI(GroupInfoAipResponse response) {
        ImageLoad.getInstance().displayImage(getApplicationContext(), mCivHeadGroup, response.getGroupImg(),
                R.drawable.group_head_img, R.drawable.group_head_img);
        mTvNameGroup.setText(response.getTitle());
        // PUBLIC（公开）,PRIVATE（私有）
        if ("PUBLIC".equals(response.getOpeningDegree())) {
            mTvDegreeGroup.setText(R.string.group_open);
        } else if ("PRIVATE".equals(response.getOpeningDegree())) {
            mTvDegreeGroup.setText(R.string.group_private);
        }
        if (!("ADMIN".equals(mRole) || "HARMAST".equals(mRole))) {
            // Users who can't edit get an empty hint, so an empty description shows nothing.
            mTvIntroGroup.setHint("");
        }
        mTvIntroGroup.setText(response.getGroupDesc());
        mMemberNum = response.getMemberTotal();
        String memberNum = getString(R.string.group_member_number, Integer.toString(mMemberNum));
        mTvNumberGroup.setText(memberNum);
        List<MemberListEntity> memberListEntity = response.getMemberList();
        if (memberListEntity != null && memberListEntity.size() > 0) {
            // Appended, not replaced, so mMemberList holds every list received, while the avatars
            // below are drawn from this response only.
            mMemberList.addAll(memberListEntity);
        }
        updateMemberHeadImage(memberListEntity);
        // The apply button is visible only for users with no recognised role; a PENDING status
        // shows the approving text and sets no listener.
        if (mTvApplyGroup.getVisibility() == View.VISIBLE) {
            // pending：等待审批
            if ("PENDING".equals(response.getGroupStatus())) {
                mTvApplyGroup.setSelected(true);
                mTvApplyGroup.setText(R.string.train_immediately_approving);
            } else {
                mTvApplyGroup.setSelected(false);
                mTvApplyGroup.setText(R.string.group_apply_join);
                setClickReplyGroup(response);
            }
        }
    }

    /**
     * 申请加入主题群
     *
     * @param response 最新主题信息
     */
    private void setClickReplyGroup(final GroupInfoAipResponse response) {
        // Clicking the apply button asks for confirmation, or for a reason when the group is
        // private, and then calls joinGroup with the chosen cause.
        mTvApplyGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindowAdd == null) {
                    // Both popups are created together so the shared listener and joinGroup can
                    // dismiss both without null checks.
                    mPopupWindowAdd = new AppPopupWindow();
                    mPopupWindowReason = new AppPopupWindow();
                }
                AppPopupWindow.OnClickPopupListener onClickPopupListener = new AppPopupWindow.OnClickPopupListener() {
                    @Override
                    public void onCancelClick(View view) {
                        mPopupWindowAdd.dismiss();
                        mPopupWindowReason.dismiss();
                    }

                    @Override
                    public void onSureClick(View view, String... strings) {
                        // The first string from the popup is the cause; with no strings the cause
                        // is empty.
                        String joinCause = (strings != null && strings.length > 0 ? strings[0] : "");
                        joinGroup(mGroupId, joinCause, response);
                    }
                };
                if ("PRIVATE".equals(response.getOpeningDegree())) {
                    mPopupWindowReason.setListener(onClickPopupListener);
                    mPopupWindowReason.showJudgePopupReason(getWindow());
                } else {
                    mPopupWindowAdd.setListener(onClickPopupListener);
                    mPopupWindowAdd.showJudgePopupContent(getWindow(), R.string.group_apply_join, R.string.dialog_add_group);
                }
            }
        });
    }

    /**
     * 更新群成员头像
     */
    private void updateMemberHeadImage(List<MemberListEntity> memberListEntity) {
        // Fills the first childCount - 1 avatar slots, then uses the last used index for either
        // one more member or the add button. Example: with 6 slots and 3 members, the loop fills
        // slots 0 to 2 and i ends at 3; a plain member shows nothing more, while an owner or admin
        // gets the add button in slot 3. With 8 members, slots 0 to 4 are filled and slot 5 holds
        // either member 5 or the add button.
        if (memberListEntity != null && memberListEntity.size() > 0) {
            int i = 0;
            int headSize = memberListEntity.size();
            // 更新最前面的成员头像
            int childCount = mLlMemberHead.getChildCount();
            for (; i < headSize && i < childCount - 1; i++) {
                showMemberHeadImage(memberListEntity.get(i), i);
            }
            // 最后一个位置：普通成员显示头像，群主和管理员显示添加成员按钮
            if (!("HARMAST".equals(mRole) || "ADMIN".equals(mRole))) {
                if (i < headSize) {
                    showMemberHeadImage(memberListEntity.get(i), i);
                }
            } else {
                // The slot at index i must exist and be a CircleImageView, or this cast fails.
                CircleImageView civHead = (CircleImageView) mLlMemberHead.getChildAt(i);
                civHead.setVisibility(View.VISIBLE);
                civHead.setImageResource(R.drawable.group_add_member);
                civHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), GroupAddMemberActivity.class);
                        intent.putExtra(AppConstants.ACTIVITY_ID, mGroupId);
                        // Uses the same request code as the member list, so onActivityResult
                        // handles both results in one case.
                        startActivityForResult(intent, RESULT_STATE_CODE);
                    }
                });
            }
        }
    }

    /**
     * Skips indexes past the last slot; a filled slot opens that member's profile when tapped.
     */
    private void showMemberHeadImage(final MemberListEntity member, int i) {
        if (i < mLlMemberHead.getChildCount()) {
            CircleImageView civHead = (CircleImageView) mLlMemberHead.getChildAt(i);
            civHead.setVisibility(View.VISIBLE);
            ImageLoad.getInstance().displayImage(getApplicationContext(),civHead,
                    member.getUserImg(), R.drawable.head_img, R.drawable.head_img);
            civHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentJumpUtil.jumpPersonInfoIntent(GroupInfoActivity.this, member.getUserId());
                }
            });
        }
    }

    /**
     * Handles the views that initEvent gives listeners to, choosing the action by the clicked
     * view's id.
     */
    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            // 主题群头像
            case R.id.civ_head_group:
                if (mCameraPopup == null) {
                    mCameraPopup = new AppPopupWindow();
                }
                // The popup receives this activity directly; no listener is set on it here.
                mCameraPopup.showCameraPopup(this);
                break;
            // 主题群隐私程度
            case R.id.ll_degree_group:
                if (mDegreePopup == null) {
                    mDegreePopup = new AppPopupWindow();
                    // This activity's onCancelClick and onSureClick act as the public and private
                    // choices.
                    mDegreePopup.setListener(this);
                }
                mDegreePopup.showDegreePopup(this);
                break;
            // 修改主题群名称
            case R.id.ll_name_group:
                // Passes the group id, a length limit from a resource, a title, and the current
                // text and hint to the edit screen; request code 202 is matched in
                // onActivityResult.
                Bundle nameParam = IntentJumpUtil.getJumpParam(mGroupId, getResources().getInteger(R.integer.input_length_18),
                        getString(R.string.group_edit_name), mTvNameGroup.getText().toString().trim(),
                        mTvNameGroup.getHint().toString().trim());
                Intent nameIntent = IntentJumpUtil.getJumpEditIntent(getApplicationContext(),
                        202, nameParam, true);
                startActivityForResult(nameIntent, 202);
                break;
            // 修改主题群简介
            case R.id.ll_intro_group:
                Bundle introParam = IntentJumpUtil.getJumpParam(mGroupId, getResources().getInteger(R.integer.input_length_100),
                        getString(R.string.group_edit_intro), mTvIntroGroup.getText().toString().trim(),
                        mTvIntroGroup.getHint().toString().trim());
                Intent introIntent = IntentJumpUtil.getJumpEditIntent(getApplicationContext(),
                        203, introParam, true);
                startActivityForResult(introIntent, 203);
                break;
            // 群成员管理
            case R.id.ll_member_group:
                Intent intent = new Intent(getApplicationContext(), GroupMemberActivity.class);
                // The role is passed on so the member screen can decide what this user may do.
                intent.putExtra(AppConstants.ACTIVITY_TYPE,mRole);
                intent.putExtra(AppConstants.ACTIVITY_ID, mGroupId);
                startActivityForResult(intent, RESULT_STATE_CODE);
                break;
        }
    }

    /**
     * On APPROVAL, hides the apply button, raises the total by one, adds the current user to the
     * avatar list when it holds 1 to 5 entries, and redraws through updateUI. On PENDING, shows
     * the approving state and removes the button's listener.
     */
    private void joinGroup(int groupId, String joinCause, final GroupInfoAipResponse response) {
        mActionIpml.joinGroup(groupId, joinCause, new IApiCallbackListener<GroupDiscoverApiResponse>() {
            @Override
            public void onSuccess(GroupDiscoverApiResponse apiResponse) {
                if (apiResponse.getCode() == 0) {
                    if ("APPROVAL".equals(apiResponse.getGroupStatus())) {
                        mTvApplyGroup.setVisibility(View.GONE);
                        response.setMemberTotal(response.getMemberTotal() + 1);
                        List<MemberListEntity> groupMemberList = response.getMemberList();
                        // Example: with 3 avatars the user is appended as a fourth; with 0 or 6 or
                        // more nothing is appended, but the total still rises by one.
                        int num = groupMemberList.size();
                        if (num > 0 && num < 6) {
                            MemberListEntity entity = new MemberListEntity();
                            entity.setGroupRole("MEMBER");
                            entity.setUserImg(AppConstants.loginUserEntity.getUserImg());
                            entity.setUserId(AppConstants.loginUserEntity.getUserId());
                            groupMemberList.add(entity);
                        }
                        updateUI(response);
                    } else if ("PENDING".equals(apiResponse.getGroupStatus())) {
                        mTvApplyGroup.setSelected(true);
                        mTvApplyGroup.setText(R.string.train_immediately_approving);
                        mTvApplyGroup.setOnClickListener(null);
                        ToastUtil.showToast(getApplicationContext(), R.string.hint_apply_group_success);
                    }
                }
                // Both popups exist here, because this method is reached only from the listener
                // that setClickReplyGroup creates after building them.
                mPopupWindowAdd.dismiss();
                mPopupWindowReason.dismiss();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                mPopupWindowAdd.dismiss();
                mPopupWindowReason.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Any RESULT_OK result is first offered to SelectPicUtil; a non-null bitmap counts as
            // a picked image, which is shown at once and uploaded.
            mCoreBitmap = SelectPicUtil.onActivityResult(this, requestCode, resultCode, data);
            if (mCoreBitmap != null) {
                // The picked file's path is read from SelectPicUtil's static field right after the
                // call that returned the bitmap.
                fileImgFileName = SelectPicUtil.filePath;
                mCivHeadGroup.setImageBitmap(mCoreBitmap);
                List<File> fileList = new ArrayList<>();
                fileList.add(new File(fileImgFileName));
                // 保存主题群资料
                saveGroupInfo(1, "", fileList);
            }
        } else if (data != null) {
            switch (requestCode) {
                // 修改主题群名称
                case 202:
                    mTvNameGroup.setText(data.getStringExtra(AppConstants.ACTIVITY_CONTENT).trim());
                    break;
                // 修改主题群简介
                case 203:
                    mTvIntroGroup.setText(data.getStringExtra(AppConstants.ACTIVITY_CONTENT).trim());
                    break;
                case RESULT_STATE_CODE:
                    // The added count defaults to 0 when the extra is missing.
                    int addUserNum = data.getIntExtra(AppConstants.ACTIVITY_CONTENT, 0);
                    mMemberNum += addUserNum;
                    // The selected members come from a static list on GroupAddMemberActivity;
                    // setting it to null afterwards stops the same selection from being added
                    // again.
                    if (GroupAddMemberActivity.mSelectMemberList != null && GroupAddMemberActivity.mSelectMemberList.size() > 0) {
                        mMemberList.addAll(GroupAddMemberActivity.mSelectMemberList);
                        // Redraws the avatars from the whole accumulated list, starting again from
                        // slot 0.
                        updateMemberHeadImage(mMemberList);
                        GroupAddMemberActivity.mSelectMemberList = null;
                    }
                    String memberNum = getString(R.string.group_member_number, Integer.toString(mMemberNum));
                    mTvNumberGroup.setText(memberNum);
                    break;
            }
        }
    }

    /**
     * 保存主题群资料
     */
    private void saveGroupInfo(int type, String openingDegree, List<File> fileList) {
        // Does nothing without a valid positive group id.
        if (mGroupId <= 0) {
            return;
        }
        GroupActionImpl actionIpml = new GroupActionImpl(getApplicationContext());
        // The type and openness come from the caller: 1 with a file list for a new image, and 4
        // with PUBLIC or PRIVATE and no files for an openness change.
        actionIpml.saveOrModifiedGroup(mGroupId, "", "", openingDegree, type, fileList,
                new IApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        if (apiResponse.getCode() == 0) {
                            // After a successful upload the picked image file is deleted; a failed
                            // upload keeps it and shows no message.
                            if (mCoreBitmap != null) {
                                FileUtils.delFile(new File(fileImgFileName), getApplicationContext());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {

                    }
                });
    }

    @Override
    public void onCancelClick(View view) {
        // The degree popup's cancel choice sets the group to public; the text changes before the
        // server replies and is not reverted on failure.
        mTvDegreeGroup.setText(R.string.group_open);
        saveGroupInfo(4, "PUBLIC", null);
        mDegreePopup.dismiss();
    }

    @Override
    public void onSureClick(View view, String... strings) {
        // The degree popup's confirm choice sets the group to private, again updating the text
        // before the server replies.
        mTvDegreeGroup.setText(R.string.group_private);
        saveGroupInfo(4, "PRIVATE", null);
        mDegreePopup.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Frees the picked image's pixels before the activity is torn down.
        if (mCoreBitmap != null) {
            mCoreBitmap.recycle();
        }
        super.onDestroy();
    }
}

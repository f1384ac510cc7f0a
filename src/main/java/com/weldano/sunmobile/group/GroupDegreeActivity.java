/*
 * Final step of creating a group. The name, intro and head-image path come from the intent, and
 * the user chooses between PUBLIC and PRIVATE. Submitting calls saveOrModifiedGroup once; isCreate
 * blocks repeat taps until that call fails. On success the new id is kept and a judge popup is
 * shown. Its cancel button finishes the screen, while its sure button first opens
 * GroupAddMemberActivity for the new group. Both buttons post a GroupEditMsgEvent describing the
 * created group through EventBus before finishing.
 */
package com.weldano.sunmobile.group;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.model.api.GroupCreateApiResponse;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.GroupEditMsgEvent;
import com.weldano.sunmobile.utils.util.StrUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择公开程度
 */

public class GroupDegreeActivity extends BaseActivityWithTop implements AppPopupWindow.OnClickPopupListener {

    @BindView(R.id.rl_choice_open)
    RelativeLayout mRlChoiceOpen;
    @BindView(R.id.rl_choice_private)
    RelativeLayout mRlChoicePrivate;
    @BindView(R.id.iv_choice_open)
    ImageView mIvChoiceOpen;
    @BindView(R.id.iv_choice_private)
    ImageView mIvChoicePrivate;
    @BindView(R.id.tv_submit_group)
    TextView mTvSubmitGroup;

    /**
     * Holds the value sent to the server, either "PUBLIC" or "PRIVATE". selectedView keeps it in
     * step with the two icons.
     */
    private String mOpeningDegree = "PUBLIC";

    private String mGroupName;

    private String mGroupIntro;

    private String mGroupHeadImg;

    private GroupActionImpl mActionImpl;

    private AppPopupWindow mJudgePopup;

    /**
     * Stays -1 until the create call succeeds, which is what onSureClick checks.
     */
    private int mCreateGroupId = -1;

    /**
     * Set when a request starts and cleared only on failure or a non-zero code. After a successful
     * create it stays true, so the group cannot be created twice from this screen.
     */
    private boolean isCreate;

    private GroupEditMsgEvent mCreateGroup;

    /**
     * Remains null when no head-image path was passed, and is handed to the request as is.
     */
    List<File> mMapImage;

    @Override
    public void initWidget() {
        // The activity itself listens to these three views, and onWidgetClick below switches on
        // their ids.
        mRlChoiceOpen.setOnClickListener(this);
        mRlChoicePrivate.setOnClickListener(this);
        mTvSubmitGroup.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.group_act_degree;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initData() {
        setTopBarBackText(R.string.main_back);
        setTopBarTitle(R.string.group_choice_degree);

        Intent intent = getIntent();
        mGroupName = intent.getStringExtra(AppConstants.ACTIVITY_TITLE);
        mGroupIntro = intent.getStringExtra(AppConstants.ACTIVITY_CONTENT);
        mGroupHeadImg = intent.getStringExtra(AppConstants.ACTIVITY_FILE_NAME);
        // The file list is only built when a head-image path was supplied.
        if (mGroupHeadImg != null){
            mMapImage = new ArrayList<>();
            mMapImage.add(new File(mGroupHeadImg));
        }

        mActionImpl = new GroupActionImpl(getApplicationContext());

        // The screen starts with the public option selected, so the icons match the field's
        // default.
        selectedView(true);
    }


    /**
     * View的选中
     */
    private void selectedView(boolean isOpen){
        if (isOpen){
            mOpeningDegree = "PUBLIC";
        }else{
            mOpeningDegree = "PRIVATE";
        }

        // Exactly one of the two icons is selected at any time.
        mIvChoiceOpen.setSelected(isOpen);
        mIvChoicePrivate.setSelected(!isOpen);
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.rl_choice_open:
                selectedView(true);
                break;
            case R.id.rl_choice_private:
                selectedView(false);
                break;
            case R.id.tv_submit_group:
                createGroup();
                break;
            default:
                break;
        }
    }

    /**
     * 创建群
     */
    private void createGroup(){
        // Returns early when the name is empty or a create request is already in progress.
        if (StrUtil.isEmpty(mGroupName) || isCreate){
            return;
        }
        // Set before the call so a second tap during the request returns early.
        isCreate = true;
        // Sends the name, intro, chosen degree and image list. The result arrives in the callback
        // below.
        mActionImpl.saveOrModifiedGroup(0, mGroupName, mGroupIntro, mOpeningDegree, 0, mMapImage, new IApiCallbackListener<GroupCreateApiResponse>() {
            @Override
            public void onSuccess(GroupCreateApiResponse data) {
                if (data.getCode() == 0){
                    // The new id is needed later by onSureClick to open the member screen.
                    mCreateGroupId = data.getGroupId();
                    // The popup is created once with this activity as its listener and reused on
                    // later successes.
                    if (mJudgePopup == null) {
                        mJudgePopup = new AppPopupWindow();
                        mJudgePopup.setListener(GroupDegreeActivity.this);
                    }
                    mJudgePopup.showJudgePopup(getWindow());
                    // The event carries the new id, name, degree and image path. Both popup
                    // buttons post it.
                    mCreateGroup = new GroupEditMsgEvent(mCreateGroupId, mGroupName, mOpeningDegree, mGroupHeadImg);
                } else {
                    isCreate = false;
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                isCreate = false;

            }
        });
    }

    @Override
    public void onCancelClick(View view) {
        // Cancel closes the popup, posts the created-group event if one exists and leaves the
        // screen without adding members.
        mJudgePopup.dismiss();
        if (mCreateGroup != null){
            EventBus.getDefault().post(mCreateGroup);
        }
        finish();
    }

    @Override
    public void onSureClick(View view, String... infos) {
        // Without a created group there is nothing to add members to, so the popup stays open.
        if (mCreateGroupId == -1){
            return;
        }
        Intent intent = new Intent(getApplicationContext(), GroupAddMemberActivity.class);
        // Passed under ACTIVITY_ID, the key GroupAddMemberActivity reads its group id from.
        intent.putExtra(AppConstants.ACTIVITY_ID, mCreateGroupId);
        startActivity(intent);
        mJudgePopup.dismiss();
        // The event is posted before finishing, as in onCancelClick, so listeners learn of the new
        // group on either path.
        if (mCreateGroup != null){
            EventBus.getDefault().post(mCreateGroup);
        }
        finish();
    }
}

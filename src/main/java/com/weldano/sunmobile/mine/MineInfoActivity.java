/*
 * Shows one user's profile. The user id comes from the Intent and defaults to the logged-in user.
 * getData fetches the details, and updateUI fills the views and replaces the shared login user
 * when the ids match. Taps open a photo popup, the share screen, or the edit screen for the
 * nickname or signature. onActivityResult applies a picked head image or the edited text. Each
 * image file path saved in onActivityResult is deleted in onDestroy.
 */
package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.mine.IMineAction;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.model.api.MineDetailApiResponse;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.model.app.mine.MineDepartEntity;
import com.weldano.sunmobile.model.app.mine.MinePostEntity;
import com.weldano.sunmobile.schoolmate.SchoolmateShareActivity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.SelectPicUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.util.FileUtils;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MineInfoActivity extends BaseActivityWithTop {

    CircleImageView mCivHeadImg;
    LinearLayout mLlNickname;
    LinearLayout mLlAutograph;
    TextView mTvAutograph;
    TextView mTvNickname;
    TextView mTvAccount;
    TextView mTvName;
    TextView mTvDepartment;
    TextView mTvJob;

    private IMineAction mIMineAction;
    private int mUserId;
    /**
     * Paths of picked head images, kept so onDestroy can delete them; it stays null until the
     * first picture.
     */
    private ArrayList<String> mFilePath;
    LinearLayout mLlHead;
    private AppPopupWindow mCameraPopup;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_act_info;
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void initData() {
        setTopBarTitle(R.string.mine_person_info);
        // Java evaluates the default argument even when the extra is present, so loginUserEntity
        // must be non-null whenever this screen opens.
        mUserId = getIntent().getIntExtra(AppConstants.ACTIVITY_ID, AppConstants.loginUserEntity.getUserId());

        mIMineAction = new IMineActionImpl(getApplicationContext());
        getData();
        initEvent();
    }

    public void getData() {
        mIMineAction.getMineDetail(mUserId, new IApiCallbackListener<MineDetailApiResponse>() {
            @Override
            public void onSuccess(MineDetailApiResponse response) {
                // Only code 0 updates the screen; other codes and failures leave the views as the
                // layout defines them.
                if (response.getCode() == 0) {
                    updateUI(response.getUserEntity());
                }
            }

            @Override
            public void onFailure(String failCode, String failMsg) {

            }
        });
    }

    private void updateUI(UserEntity userEntity) {
        if (userEntity == null) {
            return;
        }

        // Replacing the shared login user when viewing one's own profile lets MineFragment show
        // the new data on its next onStart.
        if (userEntity.getUserId() == AppConstants.loginUserEntity.getUserId()) {
            AppConstants.loginUserEntity = userEntity;
        }

        ViewUtils.setHeadImg(mCivHeadImg, userEntity.getUserImg());

        mTvNickname.setText(userEntity.getNickName());
        mTvAutograph.setText( userEntity.getSign());
        mTvAccount.setText(userEntity.getUserAccount());
        mTvName.setText(userEntity.getUserName());

        List<MineDepartEntity> departList = userEntity.getUserDepartList();
        // Only the first department is shown; with none, the view keeps its current text.
        if(departList != null && departList.size()>0){
            mTvDepartment.setText(departList.get(0).getDepartName());
        }

        List<MinePostEntity> postList = userEntity.getUserPostList();
        // As with departments, only the first post is shown, and an empty list leaves the text
        // unchanged.
        if(postList != null && postList.size()>0){
            mTvJob.setText(postList.get(0).getPositionName());
        }
    }


    private void initEvent() {
        mCivHeadImg.setOnClickListener(this);
        mLlHead.setOnClickListener(this);
        mCivHeadImg.setOnClickListener(this);
        mLlNickname.setOnClickListener(this);
        mLlAutograph.setOnClickListener(this);
        mTvAutograph.setOnClickListener(this);
    }

    @Override
    public void onWidgetClick(View v) {

        switch (v.getId()) {

            case R.id.mine_info_head_ll:
            case R.id.mine_info_head_civ:
                // The popup is created on the first head tap and reused afterwards.
                if(mCameraPopup == null){
                    mCameraPopup = new AppPopupWindow();
                }
                mCameraPopup.showCameraPopup(this);
                break;
            case R.id.mine_info_share_ll:
                //分享
                Intent intent = new Intent(this, SchoolmateShareActivity.class);
                intent.putExtra(AppConstants.ACTIVITY_TITLE, getResources().getString(R.string.schoolmate_share));
                // Passes the viewed user's id, which can be another user and not the logged-in
                // one.
                intent.putExtra(AppConstants.ACTIVITY_ID, mUserId);
                startActivity(intent);
                break;
            case R.id.mine_info_nickname_ll:
                //PublicEditActivity.EDIT_MINE_NAME_CODE: 修改昵称
                Bundle mBundle = IntentJumpUtil.getJumpParam(0, getResources().getInteger(R.integer.input_length_10), getString(R.string.mine_nickname), mTvNickname.getText().toString().trim(),
                        getString(R.string.hint_nickname_input));
                Intent intent1 = IntentJumpUtil.getJumpEditIntent(getApplicationContext(), PublicEditActivity.EDIT_MINE_NAME_CODE, mBundle, true);
                // The edit code is used as the request code here; onActivityResult then matches
                // the same constant against the result code.
                startActivityForResult(intent1, PublicEditActivity.EDIT_MINE_NAME_CODE);
                break;
            case R.id.mine_info_autograph_ll:
            case R.id.mine_info_autograph_tv:
                //PublicEditActivity.EDIT_MINE_AUTOGRAPH_CODE: 修改签名
                Bundle mBundle1 = IntentJumpUtil.getJumpParam(0, getResources().getInteger(R.integer.input_length_50), getString(R.string.mine_autograph_title),
                        mTvAutograph.getText().toString().trim(), getString(R.string.hint_include_say));
                Intent intent2 = IntentJumpUtil.getJumpEditIntent(getApplicationContext(), PublicEditActivity.EDIT_MINE_AUTOGRAPH_CODE, mBundle1, true);
                startActivityForResult(intent2, PublicEditActivity.EDIT_MINE_AUTOGRAPH_CODE);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, not requestCode, so the editor returns its own code
        // EDIT_MINE_NAME_CODE or EDIT_MINE_AUTOGRAPH_CODE as the result; RESULT_OK is taken as a picture pick.
        switch (resultCode) {
            case RESULT_OK:
                // A null bitmap leaves the head image and the path list unchanged.
                Bitmap mBitmap = SelectPicUtil.onActivityResult(this, requestCode, resultCode, data, "1:1");
                if (mBitmap != null) {
                    if(mFilePath == null){
                        mFilePath = new ArrayList<>();
                    }
                    // The path is read from SelectPicUtil's static field right after the call
                    // above, so it refers to this pick, and it is recorded so onDestroy can delete
                    // the file.
                    String filePath = SelectPicUtil.filePath;
                    mFilePath.add(filePath);
                    ViewUtils.saveHeadImg(mCivHeadImg, filePath, mBitmap);
                }
                break;
            case PublicEditActivity.EDIT_MINE_NAME_CODE:
                // The edited text comes back in the ACTIVITY_CONTENT extra and is only shown on
                // this screen.
                mTvNickname.setText( data.getStringExtra(AppConstants.ACTIVITY_CONTENT));
                break;
            case PublicEditActivity.EDIT_MINE_AUTOGRAPH_CODE:
                mTvAutograph.setText( data.getStringExtra(AppConstants.ACTIVITY_CONTENT));
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes every picked image file recorded this session; nothing is deleted if no picture
        // was chosen.
        if (mFilePath != null) {
            for (String filePath : mFilePath) {
                FileUtils.delFile(filePath, getApplicationContext());
            }
        }
    }
}

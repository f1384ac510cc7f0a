/*
 * Collects a study group's name, introduction and optional avatar, then passes them to
 * GroupDegreeActivity. Tapping a row opens either a camera/picture popup or a text editor started
 * for result, and onActivityResult writes the returned picture or text back into the bound views.
 * The picked image's path is kept in a field until the next step is pressed. The screen registers
 * on the event bus in initData and unregisters in onDestroy, and any GroupEditMsgEvent closes it.
 */
package com.weldano.sunmobile.group;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.SelectPicUtil;
import com.weldano.sunmobile.utils.eventbus.GroupEditMsgEvent;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;

/**
 *
 * 名称：GroupInfoEditActivity.java
 * 描述:  学习小组编辑
 */
public class GroupInfoEditActivity extends BaseActivityWithTop {

    @BindView(R.id.civ_head_group)
    ImageView mCivHeadGroup;
    @BindView(R.id.ll_name_group)
    LinearLayout mLlNameGroup;
    @BindView(R.id.ll_intro_group)
    LinearLayout mLlIntroGroup;
    @BindView(R.id.tv_next_group)
    TextView mTvNextGroup;
    @BindView(R.id.tv_name_group)
    TextView mTvNameGroup;
    @BindView(R.id.tv_intro_group)
    TextView mTvIntroGroup;
    /**
     * Created lazily on the first avatar tap and reused on later taps.
     */
    private AppPopupWindow mCameraPopup;
    /**
     * Stays null until a picture result yields a bitmap, so the next step passes a file name only
     * after a successful pick.
     */
    private String fileImgFileName;


    @Override
    protected int getLayoutId() {
        return R.layout.group_act_info_edit;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {
        // The activity itself is the listener for all four views, and clicks are dispatched by
        // view id in onWidgetClick.
        mCivHeadGroup.setOnClickListener(this);
        mLlNameGroup.setOnClickListener(this);
        mLlIntroGroup.setOnClickListener(this);
        mTvNextGroup.setOnClickListener(this);
    }

    @Override
    public void initData() {
        setTopBarTitle(R.string.group_edit_info);
        setTopBarBackText(R.string.main_back);
        // Must stay paired with unregisterEventBus in onDestroy so the subscriber is removed when
        // the screen goes away.
        registerEventBus();
    }

    @Subscribe
    public void onEventMainThread(GroupEditMsgEvent groupEditMsgEvent) {
        finish();
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.civ_head_group: //小组头像
                if (mCameraPopup == null) {
                    mCameraPopup = new AppPopupWindow();
                }
                mCameraPopup.showCameraPopup(this);
                break;
            case R.id.ll_name_group: //小组名称
                // Passes the length limit from a resource integer, the screen title, the current
                // name and the hint to the shared edit screen.
                Bundle bundle1 = IntentJumpUtil.getJumpParam(0, getResources()
                        .getInteger(R.integer.input_length_18), getString(R.string.group_edit_name), mTvNameGroup
                        .getText().toString().trim(), mTvNameGroup.getHint().toString().trim());
                // Request code 202 marks a name edit and must match the branch in
                // onActivityResult.
                Intent intent1 = IntentJumpUtil.getJumpEditIntent(getApplicationContext(), 202, bundle1, false);
                startActivityForResult(intent1, 202);
                break;
            case R.id.ll_intro_group: //小组简介
                Bundle bundle2 = IntentJumpUtil.getJumpParam(0, getResources()
                        .getInteger(R.integer.input_length_100), getString(R.string.group_edit_intro), mTvIntroGroup
                        .getText().toString().trim(), mTvIntroGroup.getHint().toString().trim());
                // Request code 203 marks an introduction edit, matched in onActivityResult.
                Intent intent2 = IntentJumpUtil.getJumpEditIntent(getApplicationContext(), 203, bundle2, false);
                startActivityForResult(intent2, 203);
                break;
            case R.id.tv_next_group: //下一步
                Intent intent = new Intent(getApplicationContext(), GroupDegreeActivity.class);
                String groupName = mTvNameGroup.getText().toString().trim();
                String groupIntro = mTvIntroGroup.getText().toString().trim();
                // The name is required, but the introduction and image extras are optional and are
                // added only when present. With an empty name, a toast is shown and no screen
                // starts.
                if (!StrUtil.isEmpty(groupName)) {
                    intent.putExtra(AppConstants.ACTIVITY_TITLE, groupName);
                    if (!StrUtil.isEmpty(groupIntro)) {
                        intent.putExtra(AppConstants.ACTIVITY_CONTENT, groupIntro);
                    }
                    if (fileImgFileName != null) {
                        intent.putExtra(AppConstants.ACTIVITY_FILE_NAME, fileImgFileName);
                    }
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(getApplicationContext(), R.string.hint_group_name_null);
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Picture results are read only when the result code is RESULT_OK. A null bitmap leaves
        // the old avatar and file path unchanged.
        if (resultCode == RESULT_OK) {
            Bitmap bmp = SelectPicUtil.onActivityResult(this, requestCode, resultCode, intent, "1:1");
            if (bmp == null) {
                return;
            }
            // The path is read from SelectPicUtil's static field right after the call, so it
            // reflects the pick just handled.
            fileImgFileName = SelectPicUtil.filePath;
            mCivHeadGroup.setImageBitmap(bmp);
        } else if (intent != null) {
            String contents;
            if (requestCode == 202) {
                contents = intent.getStringExtra(AppConstants.ACTIVITY_CONTENT).trim();
                mTvNameGroup.setText(contents);
            } else if (requestCode == 203) {
                contents = intent.getStringExtra(AppConstants.ACTIVITY_CONTENT).trim();
                mTvIntroGroup.setText(contents);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the base teardown, matching the registration in initData.
        unregisterEventBus();
    }
}

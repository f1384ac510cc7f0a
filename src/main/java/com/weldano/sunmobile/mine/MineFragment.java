/*
 * Shows the current user's profile page and a menu of rows that open other screens. Profile data
 * comes from the shared AppConstants.loginUserEntity. initUser reads it in initData and again on
 * every onStart, so changes made on other screens appear on return. initData fills each menu row's
 * icon and label from two parallel resource arrays in row order. Every clickable view uses this
 * fragment as its listener, and onWidgetClick routes by view id.
 */
package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.content.res.TypedArray;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseFragment;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.schoolmate.SchoolmateShareActivity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * @describe 我的Fragment
 */

public class MineFragment extends BaseFragment {

    /**
     * These view fields are assigned by MineFragment_ViewBinding and set back to null by its
     * unbind.
     */
    ImageView mIvBackground;
    CircleImageView mCivMineHeadImg;
    TextView mTvNickSex;
    TextView mTvAutograph;
    TextView mTvDownload;
    TextView mTvCollect;
    TextView mTvNote;
    LinearLayout mLinearLayout;

    /**
     * Parallel arrays: index i holds the icon and the label of the i-th menu row in mLinearLayout.
     */
    private int[] mDrawableId;
    private String[] mNameId;
    private UserEntity mUserEntity;
    TextView mTvPraiseUser;
    private AppPopupWindow mCameraPopup;

    /**
     * 设置布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.main_frag_mine;
    }

    @Override
    public void initWidget() {
        showContent();
        // This fragment is the listener for each view registered here, so every id must have a
        // case in onWidgetClick; unmatched ids only reach the log.
        initEvent();
    }

    private void initEvent() {
        mCivMineHeadImg.setOnClickListener(this);
        mTvCollect.setOnClickListener(this);
        mTvDownload.setOnClickListener(this);
        mTvNote.setOnClickListener(this);
        mTvPraiseUser.setOnClickListener(this);
    }

    @Override
    public void initData() {
        initUser();
        // The array is read through TypedArray because getResourceId is needed to turn each item
        // into a drawable id.
        TypedArray mTypedArray = getResources().obtainTypedArray(R.array.mine_img_ll);
        int length = mTypedArray.length();
        mDrawableId = new int[length];
        for (int i = 0; i < length; i += 1) {
            mDrawableId[i] = mTypedArray.getResourceId(i, 0);
        }
        // recycle hands the TypedArray back to the framework; it must not be read after this.
        mTypedArray.recycle();

        mNameId = getResources().getStringArray(R.array.mine_string_ll);

        // Only LinearLayout children count as menu rows, and mImgPosition advances only for them.
        // Example: children [row, divider, row] take array entries 0 and 1.
        int childCount = mLinearLayout.getChildCount();
        int mImgPosition = 0;
        for (int i = 0; i < childCount; i += 1) {
            View view = mLinearLayout.getChildAt(i);
            if (view instanceof LinearLayout) {
                LinearLayout tempLl = (LinearLayout) view;
                // Each row must hold a LinearLayout whose child 0 is an ImageView and child 1 is a
                // TextView, or the casts throw. Both arrays need at least as many entries as there
                // are rows.
                LinearLayout tempLl2 = (LinearLayout) tempLl.getChildAt(0);
                ImageView imageView = (ImageView) tempLl2.getChildAt(0);
                imageView.setImageResource(mDrawableId[mImgPosition]);
                TextView textView = (TextView) tempLl2.getChildAt(1);
                textView.setText(mNameId[mImgPosition]);
                // The listener sits on the outer row, so onWidgetClick receives the row's own id,
                // such as mine_share_ll.
                tempLl.setOnClickListener(this);
                mImgPosition += 1;
            }
        }
    }

    private void initUser() {
        // A null login user leaves every profile view as the layout defines it.
        mUserEntity = AppConstants.loginUserEntity;
        if (mUserEntity == null) {
            return;
        }
        ViewUtils.setHeadImg(mCivMineHeadImg, mUserEntity.getUserImg());
        // The same mine_bj drawable is passed for both fallback image arguments.
        ImageLoad.getInstance().displayImage(getActivity().getApplicationContext(), mIvBackground,
                mUserEntity.getBgImg(), R.drawable.mine_bj, R.drawable.mine_bj);

        String nickNameSex;
        // With a sex value the name and sex go through the format string; otherwise only the
        // trimmed nickname is shown.
        if (!StrUtil.isEmpty(mUserEntity.getSex())) {
            nickNameSex = getString(R.string.mine_nickname_and_sex, mUserEntity.getNickName(), mUserEntity.getSex()).trim();
        } else {
            nickNameSex = mUserEntity.getNickName() == null ? "" : mUserEntity.getNickName().trim();
        }
        mTvNickSex.setText(nickNameSex);
        // String.valueOf turns the count into text, so setText treats it as text and not as a
        // string resource id.
        mTvPraiseUser.setText(String.valueOf(mUserEntity.getZanTotal()));
        mTvAutograph.setText(mUserEntity.getSign());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every return to this fragment, so a login user replaced elsewhere, for example
        // by MineInfoActivity, shows here.
        initUser();
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {

            //每一个条目的单击事件
            case R.id.mine_share_ll:
                // 分享
                if (AppConstants.loginUserEntity == null) {
                    return;
                }
                Intent intent = new Intent(getActivity().getApplicationContext(), SchoolmateShareActivity.class);
                intent.putExtra(AppConstants.ACTIVITY_TITLE, getString(R.string.schoolmate_share));
                // Like the head image case, this does nothing when no user is logged in.
                intent.putExtra(AppConstants.ACTIVITY_ID, AppConstants.loginUserEntity.getUserId());
                startActivity(intent);
                break;
            case R.id.mine_test_ll:
                //测试
                startActivity(new Intent(getActivity().getApplicationContext(), MineTestHistoryActivity.class));
                break;
            case R.id.mine_train_ll:
                //培训
                startActivity(new Intent(getActivity().getApplicationContext(), MineTrainHistoryActivity.class));
                break;
            case R.id.mine_study_ll:
                //学习
                startActivity(new Intent(getActivity().getApplicationContext(), MineStudyHistoryActivity.class));
                break;
            case R.id.mine_track_ll:
                // This row only shows the R.string.hint_stop toast and opens no screen.
                ToastUtil.showToast(getContext(),R.string.hint_stop);
                break;
            case R.id.mine_interpersonal_ll:
                //人际关系
                Intent intent2 = new Intent(getActivity().getApplicationContext(), MineAttentionActivity.class);
                intent2.putExtra(AppConstants.ACTIVITY_TITLE, getString(R.string.mine_interpersonal));
                startActivity(intent2);
                break;
            case R.id.mine_integral_ll:
                //积分
                startActivity(new Intent(getActivity().getApplicationContext(), MineIntegralActivity.class));
                break;
            case R.id.mine_set_ll:
                //设置
                startActivity(new Intent(getActivity().getApplicationContext(), MineSettingActivity.class));
                break;

            //顶部导航的单击事件
            case R.id.mine_download_tv:
                startActivity(new Intent(getActivity().getApplicationContext(), MineDownloadActivity.class));
                break;
            case R.id.mine_collect_tv:
                startActivity(new Intent(getActivity().getApplicationContext(), MineCollectActivity.class));
                break;
            case R.id.mine_note_tv:
                Intent intent3 = new Intent(getActivity().getApplicationContext(), MineNoteListActivity.class);
                intent3.putExtra(AppConstants.ACTIVITY_TITLE, getResources().getString(R.string.mine_note));
                startActivity(intent3);
                break;
            case R.id.mine_head_img_civ:
                // Uses the entity cached by the last initUser, so a tap before any login does
                // nothing.
                if (mUserEntity == null) {
                    return;
                }
                Intent intent4 = new Intent(getActivity().getApplicationContext(), MineInfoActivity.class);
                intent4.putExtra(AppConstants.ACTIVITY_ID, mUserEntity.getUserId());
                String title = getResources().getString(R.string.mine_person_info);
                intent4.putExtra(AppConstants.ACTIVITY_TITLE, title);
                startActivity(intent4);
                break;
            case R.id.tv_praise_user:
                startActivity(new Intent(getContext(), MineZanUserListActivity.class));
                break;
            default:
                // Any id without a case is only logged.
                Log.w("tag", v.getId() + "");
                break;
        }

    }

}

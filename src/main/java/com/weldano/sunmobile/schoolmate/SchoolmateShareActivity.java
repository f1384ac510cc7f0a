/*
 * Shows the share feed of one user, taken from the ACTIVITY_ID extra, as a paged list topped by a
 * profile header. isCurrentUser is set in setTitleView and must be ready before initEvent and
 * requestData read it, since it decides the title icon and the id sent to the server. requestData
 * is the one path to the server: onRefresh and onLoadMore only move the page counter on
 * mIActionImpl before calling it. Its callback fills mShareList, which the adapter shares.
 * addDynamic pushes new posts onto the same list, and background files picked in onActivityResult
 * are deleted in onDestroy.
 */
package com.weldano.sunmobile.schoolmate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.ListHeadView;
import com.weldano.sunmobile.core.schoolmate.ISchoolmateActionImpl;
import com.weldano.sunmobile.model.api.SchoolmateShareApiResponse;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.model.app.schoolmate.SchoolmateDynamicEntity;
import com.weldano.sunmobile.model.app.schoolmate.SchoolmateShareListEntity;
import com.weldano.sunmobile.photopicker.PhotoPreview;
import com.weldano.sunmobile.schoolmate.adapter.SchoolmateShareAdapter;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.SelectPicUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 同学圈
 */

public class SchoolmateShareActivity extends BaseRelativeListActivity {

    /**
     * Makes the network calls and holds the public page counter that the refresh, load-more and
     * failure paths change.
     */
    private ISchoolmateActionImpl mIActionImpl;

    //用户对象
    private UserEntity mUserEntity;
    //同学圈
    private List<SchoolmateShareListEntity> mShareList;
    //同学圈adapter
    private SchoolmateShareAdapter mAdapter;

    //传入的id
    private int mFriendId;
    //是否是当前用户
    private boolean isCurrentUser;

    //相册照相PopupWindow
    private AppPopupWindow mCameraPopup;

    /**
     * Local paths of background images picked during this screen's life. The list is created on
     * the first pick and is read only in onDestroy to delete those files.
     */
    private List<String> mFilePath;

    private ListHeadView mHeadView;


    @Override
    protected void setTitleView() {
        Intent intent = getIntent();
        mTVTitleName.setText(getIntent().getStringExtra(AppConstants.ACTIVITY_TITLE));
        // A missing extra gives -1, so isCurrentUser is false unless the login id is also -1.
        mFriendId = intent.getIntExtra(AppConstants.ACTIVITY_ID, -1);
        isCurrentUser = (AppConstants.loginUserEntity.getUserId() == mFriendId);
        mTVTitleBack.setText(getResources().getString(R.string.main_back));
    }

    @Override
    protected void initEvent() {
        mTVTitleBack.setOnClickListener(this);
        if (isCurrentUser) {
            mIVTitleImg.setVisibility(View.VISIBLE);
            mIVTitleImg.setImageResource(R.drawable.schoolmate_comment_in);
            mIVTitleImg.setOnClickListener(this);
        } else {
            mIVTitleImg.setVisibility(View.GONE);
        }

        mLoadMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SchoolmateShareActivity.this, SchoolmateDetailActivity.class);
                // Header rows count toward position. With the one profile header, a tap on
                // position 1 reads mShareList index 0.
                SchoolmateShareListEntity shareEntity = mShareList.get(position - mLoadMoreListView.getHeaderViewsCount());
                intent.putExtra(AppConstants.ACTIVITY_ID, shareEntity.getShareId());
                startActivity(intent);
            }
        });

    }

    @Override
    public void initData() {
        mShareList = new ArrayList<>();
        mLoadMoreListView.setDividerHeight(0);
        mIActionImpl = new ISchoolmateActionImpl(getApplicationContext());
        requestData();

    }

    //请求数据
    private void requestData() {
        //传入userId为0 是当前用户
        if (isCurrentUser) {
            // The server takes 0 to mean the logged-in user, so mFriendId is overwritten here.
            // onWidgetClick puts the real id back before it opens the profile.
            mFriendId = 0;
        }
        showProgressDialog(R.string.alert_load_ing);
        mIActionImpl.getShareList(mFriendId, new IApiCallbackListener<SchoolmateShareApiResponse>() {
            @Override
            public void onSuccess(SchoolmateShareApiResponse object) {
                refreshComplete(); //停止刷新
                int code = object.getCode();
                if (code == 0) {
                    // Page 1 means a first load or a pull-to-refresh, so the old rows are dropped
                    // and the header user is replaced before this page is appended.
                    if (mIActionImpl.page == 1) {
                        mShareList.clear();
                        mUserEntity = object.getUserEntity();
                        // The adapter and header are built once, on the first page-1 reply whose
                        // user id is nonzero. Until then mAdapter stays null and the
                        // notifyDataSetChanged helper does nothing.
                        if (mAdapter == null && mUserEntity.getUserId() != 0) {
                            mAdapter = new SchoolmateShareAdapter(SchoolmateShareActivity.this, mShareList);
                            mHeadView = new ListHeadView(SchoolmateShareActivity.this, SchoolmateShareActivity.this, mUserEntity, true);
                            // The header is added as not selectable and before setAdapter, because
                            // ListView on older platforms rejects headers added after an adapter
                            // is set.
                            mLoadMoreListView.addHeaderView(mHeadView.getHeadView(), null, false);
                            addHeadViewWithList(mHeadView.getHeadView(), mAdapter);
                        }
                        mLoadMoreListView.setAdapter(mAdapter);
                    }
                    List<SchoolmateShareListEntity> shareList = object.getShareList();
                    if (shareList != null && shareList.size() > 0) {
                        mShareList.addAll(shareList);
                    }
                    notifyDataSetChanged();
                }
                dismissDialog();
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                refreshComplete(); //停止刷新
                // A failed load-more gives back the page that onLoadMore added, so the next
                // attempt asks for the same page. Page 1 is never lowered.
                if (mIActionImpl.page > 1) {
                    mIActionImpl.page = mIActionImpl.page - 1;
                }
                dismissDialog();
            }
        });
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            //个人信息界面
            case R.id.civ_head_img:
                // requestData may have set mFriendId to 0 for the owner, so the login id is
                // restored before the profile screen opens.
                if (isCurrentUser) {
                    mFriendId = AppConstants.loginUserEntity.getUserId();
                }
                IntentJumpUtil.jumpPersonInfoIntent(getApplicationContext(), mFriendId);
                break;
            case R.id.include_title_back:
                finish();
                break;
            case R.id.include_title_iv:
                //包含评论界面
                if(isCurrentUser) {
                    Intent intent = new Intent(getApplicationContext(), SchoolmateCommentActivity.class);
                    intent.putExtra(AppConstants.ACTIVITY_TITLE, getResources().getString(R.string.schoolmate_comment));
                    startActivity(intent);
                }
                break;
            case R.id.iv_schoolmate_bj:
                //查看背景大图
                if (mUserEntity != null) {
                    ArrayList<String> photos = new ArrayList<>();
                    photos.add(mUserEntity.getBgImg());
                    PhotoPreview.builder()
                            .setShowDeleteButton(false)
                            .setPhotos(photos)
                            .setCurrentItem(0)
                            .start(this);
                }

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            final Bitmap bitmap = SelectPicUtil.onActivityResult(this, requestCode, resultCode, data, "16:9");
            // Without the header there is no background view to update, so the picked image is
            // ignored and its path is not recorded.
            if (bitmap != null && mHeadView != null) {
                if (mFilePath == null) {
                    mFilePath = new ArrayList<>();
                }
                // SelectPicUtil leaves the saved file's path in its static filePath field, which
                // is read right after it returns a bitmap.
                String backgroundImg = SelectPicUtil.filePath;
                mFilePath.add(backgroundImg);
                ViewUtils.saveBackgroundImg(mHeadView.getHeadViewHolder().getIvSchoolmateBj(), backgroundImg, bitmap);
            }
        }
    }

    /**
     * 添加新的发布信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addDynamic(SchoolmateDynamicEntity dynamicEntity) {
        // mShareList is null until initData runs, so an event that arrives earlier is dropped.
        // Otherwise the new post goes in at index 0 so it shows first.
        if (mShareList != null) {
            SchoolmateShareListEntity listEntity = new SchoolmateShareListEntity();
            listEntity.setShareId(dynamicEntity.getShareId());
            listEntity.setContent(dynamicEntity.getContent());
            listEntity.setShareImgList(dynamicEntity.getShareImgList());
            listEntity.setTargetType(dynamicEntity.getTargetType());
            listEntity.setCreateDate(dynamicEntity.getCreateDate());
            mShareList.add(0, listEntity);
            notifyDataSetChanged();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //遍历本地背景图片
        if (mFilePath != null) {
            for (String filePath : mFilePath) {
                FileUtils.delFile(filePath, getApplicationContext());
            }
        }
    }


    //刷新页面
    private void notifyDataSetChanged() {
        // Does nothing until requestData has built the adapter. An empty list calls showLoading,
        // and the adapter refresh is skipped.
        if (mAdapter != null) {
            if (mAdapter.getCount() > 0) {
                showContent();
                mAdapter.notifyDataSetChanged();
            } else {
                showLoading();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success handler clear the list instead of appending to it.
        mIActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // The page moves forward before the request is sent, and onFailure rolls it back.
        mIActionImpl.page = mIActionImpl.page + 1;
        requestData();
    }
}

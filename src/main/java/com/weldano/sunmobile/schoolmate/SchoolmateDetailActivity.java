/*
 * Shows one share from the schoolmate feed and lets the user reply to it or to its comments. The
 * share either arrives in the intent as a serialized entity or is fetched by id, and each
 * successful fetch replaces the single list entry. The adapter calls updateUI to open the reply
 * bar for a chosen comment or user, storing the parent id and the replied-to user. Publishing then
 * sends the reply and, on success, appends it to the first entry's reply list locally without
 * refetching.
 */
package com.weldano.sunmobile.schoolmate;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.CommentType;
import com.weldano.sunmobile.base.OnClickReplyCallback;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.core.schoolmate.ISchoolmateActionImpl;
import com.weldano.sunmobile.model.api.CommentApiResponse;
import com.weldano.sunmobile.model.api.SchoolmateDetailApiResponse;
import com.weldano.sunmobile.model.app.CommentReplyEntity;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.model.app.schoolmate.SchoolmateDynamicEntity;
import com.weldano.sunmobile.schoolmate.adapter.SchoolmateListAdapter;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.KeyBoardUtils;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.StringTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class SchoolmateDetailActivity extends BaseActivityWithTopList implements OnClickReplyCallback {

    @BindView(R.id.ll_reply)
    LinearLayout mLlReply;

    @BindView(R.id.et_content_reply)
    EditText mEtContentReply;

    @BindView(R.id.tv_publish_reply)
    TextView mTvPublishReply;

    @BindView(R.id.v_line_reply)
    View mVLineReply;

    private ISchoolmateActionImpl mActionImpl;

    /**
     * A mShareId of -1 means there is nothing to load or reply to. parentUserId starts as the
     * signed-in user's id and is replaced by updateUI, and updateUI also stores position for
     * saveCommentReply.
     */
    private int mShareId = -1, parentId = 0, parentUserId = AppConstants.loginUserEntity.getUserId(),
            position = 0;

    private List<SchoolmateDynamicEntity> mDynamicDataList;
    private SchoolmateListAdapter mAdapter;

    /**
     * The user whose name and id are recorded on a locally appended reply; it stays the signed-in
     * user until updateUI picks another.
     */
    private UserEntity mBeiReplyUser = AppConstants.loginUserEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the keyboard hidden on entry and resizes the layout when it opens, so the reply
        // bar stays visible above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.group_act_topic_detail;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }


    @Override
    public void initData() {
        setTopBarTitle(R.string.schoolmate_detail_title);

        // The reply bar stays hidden until updateUI shows it.
        mLlReply.setVisibility(View.GONE);
        mVLineReply.setVisibility(View.GONE);
        mLoadMoreListView.setCacheColorHint(0);
        mLoadMoreListView.setSelector(new ColorDrawable(0));
        mLoadMoreListView.setBackgroundResource(R.color.color_FFFFFF);
        mLoadMoreListView.setDividerHeight(0);
        mDynamicDataList = new ArrayList<>();
        mAdapter = new SchoolmateListAdapter(SchoolmateDetailActivity.this, mDynamicDataList, mActionImpl);
        mAdapter.setReplyCallback(this);
        mLoadMoreListView.setAdapter(mAdapter);
        Intent intent = getIntent();
        SchoolmateDynamicEntity mEntity = (SchoolmateDynamicEntity) intent.getSerializableExtra(AppConstants.ACTIVITY_CONTENT);
        // The intent id is only a fallback; a passed entity's own share id overrides it below.
        mShareId = intent.getIntExtra(AppConstants.ACTIVITY_ID, -1);
        // Is -1 when the caller supplies no "position" extra.
        int mPosition = intent.getIntExtra("position", -1);
        mAdapter.setPosition(mPosition);
        mActionImpl = new ISchoolmateActionImpl(getApplicationContext());
        // Only the share id is passed when opened from the comment list
        if (mEntity != null) {
            mShareId = mEntity.getShareId();
        }
        showContent();
        mLoadMoreListView.setDividerHeight(0);
        // Showing the passed entity at once avoids a blank list until the detail request returns
        // and replaces it.
        if (mEntity != null) {
            mDynamicDataList.add(mEntity);
        }
        requestData();
        mTvPublishReply.setOnClickListener(this);
        StringTextWatcher watcher = new StringTextWatcher(mEtContentReply,
                getResources().getInteger(R.integer.input_length_200));
        watcher.setHint(getResources().getString(R.string.hint_comment_reply_beyond));
        mEtContentReply.addTextChangedListener(watcher);
    }

    private void requestData() {
        // With no share id there is nothing to fetch, so the refresh is simply ended and the
        // indicator stops.
        if (mShareId == -1) {
            refreshComplete();
            return;
        }
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.getDynamicDetail(mShareId, new IApiCallbackListener<SchoolmateDetailApiResponse>() {
            @Override
            public void onSuccess(SchoolmateDetailApiResponse response) {
                // On code 0 the list is cleared first, so a response with no share or no author
                // leaves it empty.
                if (response.getCode() == 0) {
                    mDynamicDataList.clear();
                    mAdapter.notifyDataSetChanged();
                    SchoolmateDynamicEntity shareEntity = response.getShareEntity();
                    if (shareEntity != null && shareEntity.getUserEntity() != null) {
                        mDynamicDataList.add(shareEntity);
                        showContent();
                        mLoadMoreListView.setDividerHeight(0);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                refreshComplete();
                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                refreshComplete();
                dismissDialog();
            }
        });
    }


    private void saveCommentReply(final String content, final int position) {
        // Returns silently when there is no share id or no text.
        if (mShareId == -1 || StrUtil.isEmpty(content) || parentUserId == -1) {
            return;
        }
        // The bar is hidden and the field emptied before the request, so a second tap finds no
        // text to resend; onFailure restores both.
        mLlReply.setVisibility(View.GONE);
        mVLineReply.setVisibility(View.GONE);
        mEtContentReply.setText("");
        mEtContentReply.clearFocus();
        KeyBoardUtils.closeKeybord(mEtContentReply, getApplication());
        AppActionImpl mAppActionImpl = new AppActionImpl(getApplicationContext());
        // parentId and parentUserId carry the target chosen in updateUI. They keep their values
        // after a reply, so a later publish without another updateUI goes to the same target.
        mAppActionImpl.saveCommentReply(mShareId, 0, parentId, parentUserId, "D", content, new IApiCallbackListener<CommentApiResponse>() {
            @Override
            public void onSuccess(CommentApiResponse response) {

                // The reply is attached to the share at index 0, the only entry this screen keeps.
                SchoolmateDynamicEntity entity = mDynamicDataList.get(0);
                List<CommentReplyEntity> replyList = entity.getReplyList();
                // A share with no replies yet gets a new list, which setReplyList stores back
                // below.
                if(replyList == null) {
                    replyList = new ArrayList<>();
                }
                CommentReplyEntity commentReplyEntity = new CommentReplyEntity();
                // The count and the new row are built locally from the comment id and time the
                // server returns, without refetching.
                entity.setCommentTotal(entity.getCommentTotal() + 1);
                commentReplyEntity.setReplyId(response.getCommentId());
                commentReplyEntity.setReplyUserName(AppConstants.loginUserEntity.getUserName());
                commentReplyEntity.setReplyContent(content);
                commentReplyEntity.setIsAuthor(1);
                commentReplyEntity.setCreateDate(response.getCommentTime());
                commentReplyEntity.setBeReplyUserName(mBeiReplyUser.getUserName());
                commentReplyEntity.setBeReplyUserId(mBeiReplyUser.getUserId());
                replyList.add(commentReplyEntity);
                entity.setReplyList(replyList);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // Restoring the text lets the user retry without retyping.
                mLlReply.setVisibility(View.VISIBLE);
                mVLineReply.setVisibility(View.VISIBLE);
                mEtContentReply.setText(content);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void updateUI(String hintStr, int position, int parentId, UserEntity userEntity, CommentType type) {
        mLlReply.setVisibility(View.VISIBLE);
        mVLineReply.setVisibility(View.VISIBLE);
        mEtContentReply.setHint(hintStr);
        mEtContentReply.requestFocus();
        KeyBoardUtils.openKeybord(mEtContentReply, getApplication());
        // parentId resets to 0 and takes the given value only for COMMENT_REPLY or REPLY; any
        // other type keeps 0.
        this.parentId = 0;
        switch (type) {
            case COMMENT_REPLY:
                this.parentId = parentId;
                break;
            case REPLY:
                this.parentId = parentId;
                break;
            default:
                break;
        }
        int beReplyUserId = userEntity.getUserId();
        // Replying to oneself sends 0 as the parent user id. For example, if the signed-in id is
        // 42, tapping one's own comment gives 0, while tapping user 57 gives 57.
        this.parentUserId = beReplyUserId == AppConstants.loginUserEntity.getUserId() ? 0 : beReplyUserId;
        this.position = position;
        this.mBeiReplyUser = userEntity;
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.tv_publish_reply:
                // The text is trimmed, so whitespace-only input is never sent.
                String content = mEtContentReply.getText().toString().trim();
                if (!StrUtil.isEmpty(content)) {
                    saveCommentReply(content, position);
                }
                break;
            case R.id.include_title_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh and load-more both reload the same single share by id.
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        mActionImpl.page++;
        requestData();
    }
}

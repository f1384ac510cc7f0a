/*
 * Loads a paged comment list for one target and posts comments or replies from a single input bar.
 * updateUI sets the reply state when the adapter reports a tap, saveCommentReply reads it when
 * sending, and resetComment clears it after a successful post. Successful posts are added to mList
 * locally instead of reloading.
 */
package com.weldano.sunmobile.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.CommentType;
import com.weldano.sunmobile.base.OnClickReplyCallback;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.main.adapter.PublicCommentAdapter;
import com.weldano.sunmobile.model.api.CommentApiResponse;
import com.weldano.sunmobile.model.api.CommentListApiResponse;
import com.weldano.sunmobile.model.app.CommentReplyEntity;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.model.app.home.CommentEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.KeyBoardUtils;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.StringTextWatcher;
import com.weldano.sunmobile.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共评论页面：公告("I")、课程("C")等目标的评论与回复
 * 启动参数：ACTIVITY_ID 目标ID，ACTIVITY_TYPE 目标类型，ACTIVITY_TITLE 标题
 */
public class PublicCommentActivity extends BaseActivityWithTopList implements OnClickReplyCallback {

    private EditText mEtContentReply;
    private TextView mTvPublishReply;

    /**
     * Its page field is the paging cursor: onRefresh sets it to 1, onLoadMore raises it, and
     * requestData rolls it back on failure.
     */
    private AppActionImpl mAppActionImpl;
    private PublicCommentAdapter mAdapter;
    /**
     * Same instance the adapter shows, so changes here followed by notifyDataSetChanged update the
     * list.
     */
    private List<CommentEntity> mList;

    /**
     * -1 means no target id was passed; requestData and saveCommentReply then send nothing.
     */
    private int mTargetId = -1;
    private String mTargetType;
    private String mDefaultHint;

    /**
     * 回复状态：isComment 为评论目标本身；rootId 为所属评论，parentId 为被回复的评论或回复
     */
    private boolean isComment = true;
    /**
     * position indexes mList for the comment being replied to; all zeros is the state for
     * commenting the target itself, and those zeros are what is sent then.
     */
    private int position = 0, rootId = 0, parentId = 0, parentUserId = 0;
    /**
     * Starts as the logged-in user; holds the replied-to user whose name goes into a locally added
     * reply.
     */
    private UserEntity mBeReplyUser;

    @Override
    protected int getLayoutId() {
        return R.layout.group_act_topic_detail;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Resize lets the input bar stay above the keyboard; hidden keeps the keyboard closed on
        // entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // 输入框在内容视图中，没有评论时也要能发表第一条评论
        showContent();
        mEtContentReply = (EditText) mRootView.findViewById(R.id.et_content_reply);
        mTvPublishReply = (TextView) mRootView.findViewById(R.id.tv_publish_reply);
        mTvPublishReply.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mTargetId = intent.getIntExtra(AppConstants.ACTIVITY_ID, -1);
        mTargetType = intent.getStringExtra(AppConstants.ACTIVITY_TYPE);
        setTopBarTitle(intent.getStringExtra(AppConstants.ACTIVITY_TITLE));

        mDefaultHint = getString(R.string.hint_group_reply_content);
        mEtContentReply.setHint(mDefaultHint);
        StringTextWatcher textWatcher = new StringTextWatcher(mEtContentReply, getResources().getInteger(R.integer.input_length_200));
        textWatcher.setHint(getResources().getString(R.string.hint_comment_reply_beyond));
        mEtContentReply.addTextChangedListener(textWatcher);

        mAppActionImpl = new AppActionImpl(this);
        mList = new ArrayList<>();
        mAdapter = new PublicCommentAdapter(this, mList, mAppActionImpl, mTargetId, mTargetType);
        mAdapter.setCallback(this);
        setAdapter(mAdapter);
        mBeReplyUser = AppConstants.loginUserEntity;
        onRefresh();
    }

    private void requestData() {
        // Without id or type nothing is requested, but refreshComplete still runs, as on every
        // other path.
        if (mTargetId == -1 || StrUtil.isEmpty(mTargetType)) {
            refreshComplete();
            return;
        }
        mAppActionImpl.getCommentReplyList(mTargetId, mTargetType, new IApiCallbackListener<CommentListApiResponse>() {
            @Override
            public void onSuccess(CommentListApiResponse response) {
                refreshComplete();
                if (response.getCode() == 0) {
                    // Page 1 replaces the list; later pages append, e.g. load-more on page 2 keeps
                    // the page 1 rows.
                    if (mAppActionImpl.page == 1) {
                        mList.clear();
                    }
                    List<CommentEntity> list = response.getCommentList();
                    if (list != null && list.size() > 0) {
                        mList.addAll(list);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                refreshComplete();
                // Undoes the increment from onLoadMore so the same page is asked again; e.g. page
                // 3 failing drops back to 2 and the next load-more retries 3.
                if (mAppActionImpl.page > 1) {
                    mAppActionImpl.page--;
                }
            }
        });
    }

    @Override
    public void onWidgetClick(View view) {
        if (view.getId() == R.id.tv_publish_reply) {
            // Trimmed first, so whitespace-only input counts as empty.
            saveCommentReply(mEtContentReply.getText().toString().trim());
        }
    }

    /**
     * 发表评论或回复，成功后在本地列表追加，并回到评论目标的状态
     */
    private void saveCommentReply(final String content) {
        if (mTargetId == -1) {
            return;
        }
        if (StrUtil.isEmpty(content)) {
            ToastUtil.showToast(getApplicationContext(), R.string.hint_comment_null);
            return;
        }
        // Reply state is copied before the async call because updateUI or resetComment may change
        // the fields before the response arrives.
        final boolean comment = isComment;
        final int replyPosition = position;
        final UserEntity beReplyUser = mBeReplyUser;
        // The input is cleared at once; on failure it is restored only if still empty, so text
        // typed meanwhile is kept.
        mEtContentReply.setText("");
        mEtContentReply.clearFocus();
        KeyBoardUtils.closeKeybord(mEtContentReply, getApplicationContext());
        mAppActionImpl.saveCommentReply(mTargetId, rootId, parentId, parentUserId, mTargetType, content,
                new IApiCallbackListener<CommentApiResponse>() {
                    @Override
                    public void onSuccess(CommentApiResponse response) {
                        // A rejected post restores the text but keeps the reply state, so pressing
                        // send again retries the same target.
                        if (response.getCode() != 0) {
                            if (mEtContentReply.length() == 0) {
                                mEtContentReply.setText(content);
                            }
                            return;
                        }
                        UserEntity loginUser = AppConstants.loginUserEntity;
                        if (comment) {
                            // A new top-level comment goes to the end of the list with the id and
                            // time returned by the server and alreadyZan 0.
                            CommentEntity entity = new CommentEntity();
                            entity.setUserEntity(loginUser);
                            entity.setContent(content);
                            entity.setAlreadyZan(0);
                            entity.setCreateDate(response.getCommentTime());
                            entity.setCommentId(response.getCommentId());
                            mList.add(entity);
                        } else if (replyPosition < mList.size()) {
                            CommentEntity entity = mList.get(replyPosition);
                            entity.setReplyTotal(entity.getReplyTotal() + 1);
                            List<CommentReplyEntity> replyList = entity.getReplyList();
                            // A comment without replies gets a new list attached so later adds
                            // reach it.
                            if (replyList == null) {
                                replyList = new ArrayList<>();
                                entity.setReplyList(replyList);
                            }
                            CommentReplyEntity reply = new CommentReplyEntity();
                            reply.setReplyId(response.getCommentId());
                            reply.setReplyUserName(loginUser.getUserName());
                            reply.setReplyContent(content);
                            reply.setIsAuthor(1);
                            reply.setCreateDate(response.getCommentTime());
                            // beReplyUser is the comment author for COMMENT_REPLY or the user
                            // passed with REPLY, as set in updateUI.
                            reply.setBeReplyUserName(beReplyUser.getUserName());
                            reply.setBeReplyUserId(beReplyUser.getUserId());
                            replyList.add(reply);
                        }
                        showContent();
                        mAdapter.notifyDataSetChanged();
                        // Returns to commenting the target, so the next send is a top-level
                        // comment again.
                        resetComment();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        if (mEtContentReply.length() == 0) {
                            mEtContentReply.setText(content);
                        }
                        ToastUtil.showToast(getApplicationContext(), errorMsg);
                    }
                });
    }

    /**
     * Clears the reply state to its starting values and restores the default hint; called after a
     * successful post and for unknown callback types.
     */
    private void resetComment() {
        isComment = true;
        rootId = 0;
        parentId = 0;
        parentUserId = 0;
        position = 0;
        mBeReplyUser = AppConstants.loginUserEntity;
        mEtContentReply.setHint(mDefaultHint);
    }

    /**
     * 适配器回调：COMMENT_REPLY 回复评论（id 为评论ID），REPLY 回复某条回复（id 为回复ID，beUser 为回复人）
     */
    @Override
    public void updateUI(String hint, int position, int id, UserEntity beUser, CommentType type) {
        // An index outside mList is ignored and leaves the state and hint unchanged.
        if (position < 0 || position >= mList.size()) {
            return;
        }
        CommentEntity entity = mList.get(position);
        // Set before the switch; the default case overwrites it again through resetComment.
        mEtContentReply.setHint(hint);
        switch (type) {
            case COMMENT_REPLY:
                isComment = false;
                // id is the comment's own id, so it is both root and parent.
                rootId = id;
                parentId = id;
                // 被回复的是评论的作者
                beUser = entity.getUserEntity();
                break;
            case REPLY:
                isComment = false;
                // The root comes from the comment at position and the parent is the reply id;
                // beUser stays as the adapter gave it.
                rootId = entity.getCommentId();
                parentId = id;
                break;
            default:
                // Other types fall back to commenting the target and open no keyboard.
                resetComment();
                return;
        }
        parentUserId = beUser.getUserId();
        mBeReplyUser = beUser;
        this.position = position;
        showInputMethod();
    }

    private void showInputMethod() {
        mEtContentReply.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEtContentReply, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onRefresh() {
        mAppActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        mAppActionImpl.page++;
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 评论行本身不响应点击，回复从行内的评论按钮或他人的回复进入（见 updateUI）
    }
}

/*
 * Shows one group topic with its comments, and lets the user praise the topic, delete it if they
 * wrote it, and post comments or replies to comments. initData reads the group, topic and row
 * position from the intent and calls getData, which loads the topic detail for the current page of
 * mActionImpl. A page-1 load replaces the list and builds the adapter, and every successful page
 * appends its comments and refreshes the header. Taps on the header or callbacks from the adapter
 * go through updateUI, which stores the reply target in rootId, parentId, parentUserId, position
 * and isComment. saveCommentReply later reads those fields, so updateUI must run before a reply to
 * a comment is sent.
 */
package com.weldano.sunmobile.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.CommentType;
import com.weldano.sunmobile.base.OnClickReplyCallback;
import com.weldano.sunmobile.base.OnPraiseClickListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.group.adapter.GroupDetailTopicAdapter;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.CommentApiResponse;
import com.weldano.sunmobile.model.api.TopicDetailApiResponse;
import com.weldano.sunmobile.model.app.CommentReplyEntity;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.model.app.home.CommentEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.util.DisplayUtil;
import com.weldano.sunmobile.utils.util.KeyBoardUtils;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.StringTextWatcher;
import de.hdodenhof.circleimageview.CircleImageView;
import com.weldano.sunmobile.utils.widget.NoScrollGridView;
import com.weldano.sunmobile.utils.widget.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class GroupTopicDetailActivity extends BaseActivityWithTopList implements OnClickReplyCallback {
    @BindView(R.id.et_content_reply)
    EditText mEtContentReply;
    @BindView(R.id.tv_publish_reply)
    TextView mTvPublishReply;
    @BindView(R.id.include_loadmore_ptr)
    PtrClassicFrameLayout mPtrFrameLayout;
    @BindView(R.id.include_loadmore_lv)
    ListView mLoadMoreListView;
    private GroupActionImpl mActionImpl;
    private AppActionImpl mAppActionImpl;
    private GroupDetailTopicAdapter mAdapter;
    private List<CommentEntity> mList;
    /**
     * -1 marks a missing id: getData returns early while either is -1, and saveCommentReply
     * returns early while mTopicId is.
     */
    private int mGroupId = -1, mTopicId = -1;
    /**
     * True when the next publish adds a top-level comment to the topic, false when it adds a reply
     * inside the comment at position.
     */
    private boolean isComment = true;
    /**
     * Reply target set by updateUI: position indexes mList, rootId and parentId are sent with the
     * reply, and a parentUserId of -1 blocks publishing. mPosition is the row index from the
     * caller, returned when the topic is deleted.
     */
    private int position = 0, mPosition = -1, rootId = 0, parentId = 0, parentUserId = -1;
    /**
     * Inflated on the first successful load and added as the list header; its tag holds the
     * HeadViewHolder that later loads reuse.
     */
    private View mHeadView;
    private AppPopupWindow mDeletePopupWindow;
    /**
     * Topic from the latest page-1 load. The header tap, delete and comment-count update read it,
     * so they need a page-1 load to have succeeded.
     */
    private TopicDetailApiResponse mTopicDetail;
    /**
     * User named as the one being replied to when a reply is added to the list locally after
     * publishing.
     */
    private UserEntity mBeiReplyUser;

    /**
     * Holds the header views; ButterKnife.bind fills these fields through the matching binding
     * class.
     */
    static class HeadViewHolder {
        @BindView(R.id.rl_topic_head)
        RelativeLayout rlTopicHead;
        @BindView(R.id.civ_head_img)
        CircleImageView civHeadImg;
        @BindView(R.id.tv_name_topic)
        TextView tvNameTopic;
        @BindView(R.id.tv_date_topic)
        TextView tvDateTopic;
        @BindView(R.id.iv_delete_topic)
        ImageView ivDeleteTopic;
        @BindView(R.id.tv_content_topic)
        TextView tvContentTopic;
        @BindView(R.id.tv_praise_include)
        TextView tvPraiseInclude;
        @BindView(R.id.tv_comment_include)
        TextView tvCommentInclude;
        @BindView(R.id.gv_image_topic)
        NoScrollGridView gvImageTopic;

        HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.group_act_topic_detail;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    /**
     * Resizes the window when the soft keyboard opens and starts with the keyboard hidden, set
     * before super.onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
    }

    /**
     * Creates the header on the first call and fills it from topic on every call with a non-null
     * topic. The praise listener is attached only on that first call, so praise changes apply to
     * the topic object passed then.
     */
    private void initHeadView(final TopicDetailApiResponse topic) {
        if (mHeadView == null) {
            mHeadView = getLayoutInflater().inflate(R.layout.group_topic_head, null);
            HeadViewHolder viewHolder = new HeadViewHolder(mHeadView);
            mHeadView.setTag(viewHolder);
            mLoadMoreListView.addHeaderView(mHeadView);
            viewHolder.rlTopicHead.setOnClickListener(this);
            zanOperate(topic, viewHolder.tvPraiseInclude);

        }
        HeadViewHolder viewHolder = (HeadViewHolder) mHeadView.getTag();
        if (topic != null) {
            final UserEntity user = topic.getUserEntity();
            ViewUtils.setHeadImg(viewHolder.civHeadImg, user.getUserImg());
            viewHolder.civHeadImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentJumpUtil.jumpPersonInfoIntent(getApplication(), user.getUserId());
                }
            });
            viewHolder.tvNameTopic.setText(user.getUserName());

            viewHolder.tvDateTopic.setText(topic.getModifiedDate());
            viewHolder.tvContentTopic.setText(topic.getTopicContent());
            viewHolder.tvCommentInclude.setText(String.valueOf(topic.getCommentTotal()));
            viewHolder.tvPraiseInclude.setText(String.valueOf(topic.getZanTotal()));
            ViewUtils.updateLeftPraiseUI(viewHolder.tvPraiseInclude, topic.getAlreadyZan() == 1 ? true : false);
            // A top-level comment goes to the topic author until updateUI picks another target.
            parentUserId = user.getUserId();
            // The logged-in user is the default reply target user until a target is chosen.
            mBeiReplyUser = AppConstants.loginUserEntity;
            ArrayList<String> topicImgList = topic.getTopicImgList();
            if (topicImgList != null && topicImgList.size() > 0) {
                int screenWidth = DisplayUtil.getScreenWidth(this);
                // Gives three image columns across the screen width less the 24dp dimension. For
                // example, a 1080px screen with a 72px margin gives (1080 - 72) / 3 = 336px per
                // image.
                screenWidth = (screenWidth - getResources().getDimensionPixelSize(R.dimen.common_measure_24dp)) / 3;
                ViewUtils.showImages(this, viewHolder.gvImageTopic, topicImgList, screenWidth);
            }
            if (topic.getIsAuthor() == 1) {//1标识作者为本人
                viewHolder.ivDeleteTopic.setVisibility(View.VISIBLE);
                viewHolder.ivDeleteTopic.setOnClickListener(this);

            } else {
                viewHolder.ivDeleteTopic.setVisibility(View.GONE);
            }
        }
    }

    /**
     * In the zanSuccess callback from ViewUtils.praiseOperate, the praise is toggled locally. With
     * alreadyZan 1, a total of 5 becomes 4 and the flag becomes 0; otherwise 5 becomes 6 and the
     * flag becomes 1. The icon and count are then redrawn.
     */
    private void zanOperate(final TopicDetailApiResponse topic, final TextView tvPraiseInclude) {
        tvPraiseInclude.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.praiseOperate(tvPraiseInclude, topic.getTopicId(), 0, "T", new OnPraiseClickListener() {
                    @Override
                    public void zanSuccess(TextView tvPraise, int cNum, int zanType) {
                        int zanNum = topic.getZanTotal();
                        int alreadyZan = topic.getAlreadyZan();
                        if (alreadyZan == 1) {
                            topic.setZanTotal(--zanNum);
                            topic.setAlreadyZan(0);
                        } else {
                            topic.setZanTotal(zanNum + 1);
                            topic.setAlreadyZan(1);
                        }
                        ViewUtils.updateLeftPraiseUI(tvPraise, topic.getAlreadyZan() == 1 ? true : false);
                        tvPraise.setText(String.valueOf(topic.getZanTotal()));
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The group id comes under ACTIVITY_ID and the topic id under ACTIVITY_TYPE. A missing
        // group id becomes 0, while a missing topic id stays -1, which makes getData stop.
        mGroupId = intent.getIntExtra(AppConstants.ACTIVITY_ID, 0);
        mTopicId = intent.getIntExtra(AppConstants.ACTIVITY_TYPE, -1);
        mPosition = intent.getIntExtra("position", -1);
        mTvPublishReply.setOnClickListener(this);
        setTopBarTitle(R.string.group_topic_detail);
        mActionImpl = new GroupActionImpl(getApplicationContext());
        mAppActionImpl = new AppActionImpl(getApplicationContext());
        mList = new ArrayList<>();
        getData();

        // Watches the reply input with a length limit read from the integer resources.
        StringTextWatcher mTextWatcher = new StringTextWatcher(mEtContentReply, getResources().getInteger(R.integer.input_length_200));
        mTextWatcher.setHint(getResources().getString(R.string.hint_comment_reply_beyond));
        mEtContentReply.addTextChangedListener(mTextWatcher);
    }

    private void getData() {
        // With an id missing, the refresh indicator is stopped here, because no request callback
        // will stop it.
        if (mTopicId == -1 || mGroupId == -1) {
            mPtrFrameLayout.refreshComplete();
            return;
        }
        mActionImpl.getTopicDetail(mGroupId, mTopicId, new IApiCallbackListener<TopicDetailApiResponse>() {
            @Override
            public void onSuccess(TopicDetailApiResponse topicApiResponse) {
                // The indicator stops before the code is checked, so it also stops on a non-zero
                // code.
                refreshComplete();
                if (topicApiResponse.getCode() == 0) {
                    // Only page 1 replaces mTopicDetail and empties mList; later pages only
                    // append. The adapter is created once, on the first page-1 success, and
                    // notifyDataSetChanged below redraws it from mList.
                    if (mActionImpl.page == 1) {
                        mTopicDetail = topicApiResponse;
                        mList.clear();
                        if (mAdapter == null) {
                            mAdapter = new GroupDetailTopicAdapter(GroupTopicDetailActivity.this, mList, mAppActionImpl, mTopicId, "T");
                            mAdapter.setCallback(GroupTopicDetailActivity.this);
                            mLoadMoreListView.setAdapter(mAdapter);
                            showContent();
                        }
                    }
                    List<CommentEntity> list = topicApiResponse.getCommentList();
                    if (list != null && list.size() > 0) {
                        mList.addAll(list);
                    }
                    // The header is refreshed from every successful page, so counts and praise
                    // state follow the latest response.
                    initHeadView(topicApiResponse);
                    // mAdapter is set only by a page-1 load, so a later page must not arrive
                    // before page 1 has loaded.
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                refreshComplete();
                // Page 1 is left as it is, so a failed refresh never lowers the page below 1.
                if (mActionImpl.page > 1) {
                    mActionImpl.page--;
                }
            }
        });
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.tv_publish_reply:
                // Sends the trimmed input to the target chosen by the last updateUI call.
                saveCommentReply(mEtContentReply.getText().toString().trim(), isComment, position);
                break;
            case R.id.iv_delete_topic:
                deleteTopic();
                break;
            case R.id.rl_topic_head:
                // Tapping the header makes the next publish a top-level comment on the topic,
                // addressed to its author.
                updateUI(getString(R.string.hint_group_reply_content), 0, mTopicDetail.getTopicId(), mTopicDetail.getUserEntity(), CommentType.COMMENT);
                break;
        }
    }

    /**
     * The confirm popup and its listener are built once; later calls only show it again.
     */
    private void deleteTopic() {
        if (mDeletePopupWindow == null) {
            mDeletePopupWindow = new AppPopupWindow();
            mDeletePopupWindow.setListener(new AppPopupWindow.OnClickPopupListener() {
                @Override
                public void onCancelClick(View v) {
                    mDeletePopupWindow.dismiss();
                }

                @Override
                public void onSureClick(View v, String... content) {
                    // On success the screen closes with GroupDetailActivity.RESULT_STATE_CODE and the
                    // row position, so the caller can drop that row.
                    mActionImpl.deleteTopic(mTopicDetail.getTopicId(), new IApiCallbackListener<ApiResponse>() {
                        @Override
                        public void onSuccess(ApiResponse apiResponse) {
                            // A non-zero code or a failure leaves the screen open.
                            if (apiResponse.getCode() == 0) {
                                Intent intent = new Intent();
                                intent.putExtra("position", mPosition);
                                setResult(GroupDetailActivity.RESULT_STATE_CODE, intent);
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                        }
                    });
                }
            });
        }
        mDeletePopupWindow.showJudgePopupContent(getWindow(), R.string.dialog_delete_topic_title, R.string.dialog_delete_topic);
    }

    /**
     * Publishes the reply. The input is cleared before the request and put back if the call fails.
     */
    private void saveCommentReply(final String content, final boolean isComment, final int position) {
        // Nothing is sent for blank input, an unknown topic, or no target user (parentUserId -1).
        if (mTopicId == -1 || StrUtil.isEmpty(content) || parentUserId == -1) {
            return;
        }
        mEtContentReply.setText("");
        mEtContentReply.clearFocus();
        KeyBoardUtils.closeKeybord(mEtContentReply, getApplicationContext());
        // "T" is the type code also passed to the adapter and to the praise call. rootId and
        // parentId are 0 for a top-level comment.
        mAppActionImpl.saveCommentReply(mTopicId, rootId, parentId, parentUserId, "T", content, new IApiCallbackListener<CommentApiResponse>() {
            @Override
            public void onSuccess(CommentApiResponse commentApiResponse) {
                if (commentApiResponse.getCode() == 0) {
                    // For a top-level comment, the header count goes up by one and a local entry
                    // is appended, built from the logged-in user and the id and time from the
                    // server, so the list updates without reloading.
                    if (isComment) {
                        CommentEntity comment = new CommentEntity();
                        HeadViewHolder viewHolder = (HeadViewHolder) mHeadView.getTag();
                        int total = mTopicDetail.getCommentTotal() + 1;
                        mTopicDetail.setCommentTotal(total);
                        viewHolder.tvCommentInclude.setText(String.valueOf(total));
                        comment.setUserEntity(AppConstants.loginUserEntity);
                        comment.setContent(content);
                        comment.setAlreadyZan(0);
                        comment.setCreateDate(commentApiResponse.getCommentTime());
                        comment.setCommentId(commentApiResponse.getCommentId());
                        mList.add(comment);
                    } else {
                        // For a reply, position must index the comment in mList that updateUI
                        // chose. That comment's reply count goes up and the reply is appended to
                        // its reply list, which is created first if the comment had none.
                        CommentEntity commentEntity = mList.get(position);
                        commentEntity.setReplyTotal(commentEntity.getReplyTotal() + 1);
                        List<CommentReplyEntity> replyEntityList = commentEntity.getReplyList();
                        if (replyEntityList == null) {
                            replyEntityList = new ArrayList<>();
                            mList.get(position).setReplyList(replyEntityList);
                        }
                        CommentReplyEntity replyEntity = new CommentReplyEntity();
                        replyEntity.setReplyId(commentApiResponse.getCommentId());
                        replyEntity.setReplyUserName(AppConstants.loginUserEntity.getUserName());
                        replyEntity.setReplyContent(content);
                        // The sender is the logged-in user, so the reply is marked as their own.
                        replyEntity.setIsAuthor(1);
                        replyEntity.setCreateDate(commentApiResponse.getCommentTime());
                        replyEntity.setBeReplyUserName(mBeiReplyUser.getUserName());
                        replyEntity.setBeReplyUserId(mBeiReplyUser.getUserId());
                        replyEntityList.add(replyEntity);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    mEtContentReply.setText(content);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mEtContentReply.setText(content);
            }
        });
    }


    /**
     * Sets the reply target from an adapter callback or a header tap. Each call first resets
     * rootId, parentId and parentUserId, then the type fills them: COMMENT leaves both ids 0,
     * COMMENT_REPLY uses the rootId argument for both, and REPLY takes rootId from the comment at
     * position and parentId from the rootId argument. Whatever the type, parentUserId ends as
     * beUser's id, and position and mBeiReplyUser are kept for saveCommentReply.
     */
    @Override
    public void updateUI(String hint, int position, final int rootId, final UserEntity beUser, CommentType type) {
        mEtContentReply.setHint(hint);
        this.rootId = 0;
        parentId = 0;
        parentUserId = -1;
        switch (type) {
            case COMMENT://评论话题
                isComment = true;
                parentUserId = beUser.getUserId();
                break;
            case COMMENT_REPLY://评论的回复
                showInputMethod();
                isComment = false;
                this.rootId = rootId;
                this.parentId = rootId;
                break;
            case REPLY:
                isComment = false;
                showInputMethod();
                this.rootId = mList.get(position).getCommentId();
                this.parentId = rootId;
                parentUserId = beUser.getUserId();
                break;
        }
        parentUserId = beUser.getUserId();
        this.position = position;
        this.mBeiReplyUser = beUser;
    }

    /**
     * toggleSoftInput opens the keyboard when it is closed and closes it when it is open, so a
     * call while the keyboard is already showing hides it.
     */
    private void showInputMethod() {
        mEtContentReply.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh goes back to page 1, so getData replaces the topic and the list.
        mActionImpl.page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request and is rolled back when the request fails, so a
        // failed load retries that page next time.
        mActionImpl.page++;
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
    }
}

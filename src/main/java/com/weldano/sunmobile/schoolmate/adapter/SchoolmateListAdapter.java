/*
 * Binds each classmate-feed entry to a row that shows the author, the text, and either a shared
 * course, question or note card or an original post's image grid, followed by likes and replies.
 * initializeViews is the per-row entry point: it wires the click handlers, picks a layout branch
 * by target type, then hands the like and reply section to showCommentReply. Deleting a post,
 * deleting a reply and toggling a like each call the API, and on success change the entity or
 * mList and refresh an adapter so the rows redraw. Replying itself is delegated to the callback
 * given to setReplyCallback.
 */
package com.weldano.sunmobile.schoolmate.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.CommentType;
import com.weldano.sunmobile.base.OnClickReplyCallback;
import com.weldano.sunmobile.base.OnPraiseClickListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.core.schoolmate.ISchoolmateAction;
import com.weldano.sunmobile.main.adapter.publicReplyAdapter;
import com.weldano.sunmobile.mine.MineNoteDetailActivity;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.app.CommentReplyEntity;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.model.app.ask.KnowQuestionEntity;
import com.weldano.sunmobile.model.app.mine.MineNoteEntity;
import com.weldano.sunmobile.model.app.schoolmate.SchoolmateDynamicEntity;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.study.StudyInfoActivity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.JumpPermissionUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.eventbus.SchoolPositionMsgEvent;
import com.weldano.sunmobile.utils.util.DateUtil;
import com.weldano.sunmobile.utils.util.DisplayUtil;
import com.weldano.sunmobile.utils.util.StrUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.weldano.sunmobile.utils.widget.NoScrollGridView;
import com.weldano.sunmobile.utils.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Desc 同学汇adapter
 */

public class SchoolmateListAdapter extends BaseListAdapter<SchoolmateDynamicEntity> {
    /**
     * Stays -1 until setPosition is called; deleteShare posts a SchoolPositionMsgEvent carrying it
     * only when it has been set.
     */
    private int mPosition = -1;//点击的item位置
    /**
     * The three popups are created lazily on first use and then reused, with a fresh listener
     * installed before every show.
     */
    private AppPopupWindow mDeletePopupWindow;//删除分享pop
    private AppPopupWindow mDelReplyPopupWindow;//删除回复pop
    private AppPopupWindow mReplyPopupWindow;//回复pop
    private Activity activity;
    /**
     * Side length in pixels for each image in an original post's grid, fixed once in the
     * constructor and passed to ViewUtils.showImages.
     */
    private int wh;
    private ISchoolmateAction iSchoolmateAction;
    /**
     * May stay null, in which case tapping reply or a comment does nothing.
     */
    private OnClickReplyCallback replyCallback; //回复回调
    private OriginalImageAdapter mGridAdapter;

    /**
     * Row holder whose annotated fields are filled by ButterKnife from the row view, so every
     * field is ready before initializeViews reads it.
     */
    public static class ViewHolder extends BaseListAdapter.ViewHolder {
        @BindView(R.id.civ_head_img)
        CircleImageView civHeadImg;
        @BindView(R.id.tv_user_nickname)
        TextView tvUserNickname;
        @BindView(R.id.tv_share_type)
        TextView tvShareType;
        @BindView(R.id.tv_share_content)
        TextView tvShareContent;//分享文字
        @BindView(R.id.ll_share_content)
        LinearLayout llShareContent;
        @BindView(R.id.iv_share_content_img)
        ImageView ivShareContentImg;//分享内容图片
        @BindView(R.id.tv_share_content_title)
        TextView tvShareContentTitle;//分享内容标题
        @BindView(R.id.nsgd_share_img)
        NoScrollGridView nsgdShareImg;
        @BindView(R.id.tv_date_report)
        TextView tvDateReport;
        @BindView(R.id.tv_source_type)
        TextView tvSourceType;//分享来源类型
        @BindView(R.id.iv_share_delete)
        ImageView ivShareDelete;//删除分享
        @BindView(R.id.rl_comment_schoolmate)
        RelativeLayout rlCommentSchoolmate;//评论 赞布局
        @BindView(R.id.iv_praise_schoolmate)
        ImageView ivPraiseSchoolmate;
        @BindView(R.id.tv_praise_name)
        TextView tvPraiseName;
        @BindView(R.id.v_line_comment)
        View vLineComment;
        @BindView(R.id.lv_reply_comment)
        NoScrollListView lvReplyComment;
        @BindView(R.id.tv_praise_include)
        TextView tvPraiseInclude;//赞
        @BindView(R.id.tv_comment_include)
        TextView tvCommentInclude;//回复

        ViewHolder(View view) {
            // Must run in the constructor so the holder is complete when getViewHolder returns it.
            ButterKnife.bind(this, view);
        }
    }

    public SchoolmateListAdapter(Activity activity, List<SchoolmateDynamicEntity> mList, ISchoolmateAction iSchoolmateAction) {
        super(activity, mList);
        this.activity = activity;
        // Splits the screen width left after the 118dp dimension into three columns; for example,
        // with a 1080px screen and a 354px dimension, each image is (1080 - 354) / 3 = 242px.
        wh = (DisplayUtil.getScreenWidth(activity) -
                activity.getResources().getDimensionPixelSize(R.dimen.common_measure_118dp)) / 3;
        // This is the list that deleteShare removes entries from by position.
        this.mList = mList;
        this.iSchoolmateAction = iSchoolmateAction;
    }

    @Override
    protected BaseListAdapter.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayout() {
        return R.layout.schoolmate_adp_list;
    }

    @Override
    protected void initializeViews(final SchoolmateDynamicEntity dynamicEntity, BaseListAdapter.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final UserEntity user = dynamicEntity.getUserEntity();
        // One listener serves four views and tells them apart by id; it captures this bind's
        // entity and position, so a recycled row gets a new listener each time.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.civ_head_img:
                        // The user is read from the entity at bind time, so the entity must carry
                        // a non-null user entity.
                        IntentJumpUtil.jumpPersonInfoIntent(context, user.getUserId());
                        break;
                    case R.id.iv_share_delete:
                        //删除分享
                        deleteShare(dynamicEntity.getShareId(), position);
                        break;
                    case R.id.tv_praise_include:
                        //赞操作
                        saveOrCancelZan(viewHolder.tvPraiseInclude, dynamicEntity);
                        break;
                    case R.id.tv_comment_include:
                        //回复
                        onClickComment(position, dynamicEntity.getShareId(), AppConstants.loginUserEntity, CommentType.COMMENT);
                        break;
                }
            }
        };
        viewHolder.civHeadImg.setOnClickListener(listener);
        viewHolder.ivShareDelete.setOnClickListener(listener);
        viewHolder.tvPraiseInclude.setOnClickListener(listener);
        viewHolder.tvCommentInclude.setOnClickListener(listener);

        ViewUtils.setHeadImg(viewHolder.civHeadImg, user.getUserImg());
        viewHolder.tvUserNickname.setText(user.getUserName());
        viewHolder.tvCommentInclude.setText(String.valueOf(dynamicEntity.getCommentTotal()));
        viewHolder.tvDateReport.setText(DateUtil.getStringByFormat(dynamicEntity.getCreateDate(), "yyyy-MM-dd HH:mm"));
        //赞
        viewHolder.tvPraiseInclude.setText(String.valueOf(dynamicEntity.getZanTotal()));
        // An alreadyZan value of 1 marks the post as liked by the current user; any other value
        // shows the unliked state.
        ViewUtils.updateLeftPraiseUI(viewHolder.tvPraiseInclude, dynamicEntity.getAlreadyZan() == 1);
        //分享文字
        String shareContent = dynamicEntity.getContent();
        if (!StrUtil.isEmpty(shareContent)) {
            viewHolder.tvShareContent.setVisibility(View.VISIBLE);
            viewHolder.tvShareContent.setText(shareContent);
        } else {
            viewHolder.tvShareContent.setVisibility(View.GONE);
        }
        // Only the first shared image is used for the course, question or note card; with no
        // images the string stays empty and the card image is hidden.
        String shareContentImg = "";
        List<String> shareImgList = dynamicEntity.getShareImgList();
        if (shareImgList != null && shareImgList.size() > 0) {
            shareContentImg = shareImgList.get(0);
        }
        int shareTypeText = -1;
        // The target type must be non-null, because a switch on a null String throws a
        // NullPointerException; types other than the four handled leave the type label and the
        // card layout untouched.
        switch (dynamicEntity.getTargetType()) {
            case "C":
                //课程
                shareTypeText = R.string.schoolmate_share_course;
                handleShareCourse(shareContentImg, viewHolder);
                // The card click listener is only set for the C, Q and N types; for D the card
                // layout is hidden by handleOriginal.
                viewHolder.llShareContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds a course entity from the share's own fields, so the permission
                        // check and the detail screen work without fetching the course first.
                        CourseEntity courseEntity = new CourseEntity();
                        courseEntity.setCourseId(dynamicEntity.getTargetId());
                        courseEntity.setIsAllowLearn(dynamicEntity.getIsAllowLearn());
                        courseEntity.setIsDelete(dynamicEntity.getIsDelete());
                        courseEntity.setIsPublic(dynamicEntity.getIsPublic());
                        courseEntity.setCourseName(dynamicEntity.getTitle());
                        List<String> list = dynamicEntity.getShareImgList();
                        courseEntity.setCourseImg(list != null && list.size() > 0 ? list.get(0) : "");
                        // The activity opens only when the permission helper returns true.
                        boolean isReturn = JumpPermissionUtil.getCoursePermission(activity, courseEntity);
                        if (isReturn) {
                            Intent intent = new Intent(activity, StudyInfoActivity.class);
                            intent.putExtra("Course", courseEntity);
                            activity.startActivity(intent);
                        }
                    }
                });
                break;
            case "Q":
                //问题
                shareTypeText = R.string.schoolmate_share_question;
                handleShareCourse(shareContentImg, viewHolder);
                viewHolder.llShareContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KnowQuestionEntity knowQuestionEntity = new KnowQuestionEntity();
                        knowQuestionEntity.setKnowQuestionId(dynamicEntity.getTargetId());
                        knowQuestionEntity.setIsDelete(dynamicEntity.getIsDelete());
                        // As with courses, the question screen opens only when the permission
                        // helper returns true.
                        boolean isReturn = JumpPermissionUtil.getAskPermission(activity, knowQuestionEntity);
                        if (isReturn) {
                            IntentJumpUtil.jumpAskInfoIntent(context, knowQuestionEntity);
                        }
                    }
                });
                break;
            case "N":
                //笔记
                shareTypeText = R.string.schoolmate_share_note;
                handleShareCourse(shareContentImg, viewHolder);
                viewHolder.llShareContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MineNoteEntity mineNoteEntity = new MineNoteEntity();
                        mineNoteEntity.setTargetId(dynamicEntity.getTargetId());
                        mineNoteEntity.setIsDelete(dynamicEntity.getIsDelete());
                        mineNoteEntity.setIsAuthor(dynamicEntity.isIsAuthor());
                        boolean isReturn = JumpPermissionUtil.getNotePermission(activity, mineNoteEntity);
                        if (isReturn) {
                            Intent intent = new Intent(activity, MineNoteDetailActivity.class);
                            // The entity stores the author flag as an int; only the value 1
                            // becomes a true extra.
                            intent.putExtra("isAuthor", mineNoteEntity.getIsAuthor() == 1);
                            intent.putExtra("noteId", mineNoteEntity.getTargetId());
                            activity.startActivity(intent);
                        }
                    }
                });
                break;
            case "D":
                //原创
                viewHolder.tvShareType.setVisibility(View.GONE);
                handleOriginal(dynamicEntity, viewHolder);
                break;
        }
        String shareContentTitle = dynamicEntity.getTitle();
        if (StrUtil.isEmpty(shareContentTitle)) {
            viewHolder.tvShareContentTitle.setVisibility(View.GONE);
        } else {
            viewHolder.tvShareContentTitle.setVisibility(View.VISIBLE);
            viewHolder.tvShareContentTitle.setText(shareContentTitle);
        }
        // Set after the switch so that a label hidden for a D row is shown again when the same row
        // is reused for a shared item.
        if (shareTypeText != -1) {
            viewHolder.tvShareType.setVisibility(View.VISIBLE);
            viewHolder.tvShareType.setText(shareTypeText);
        }
        // Only the author sees the delete icon. The "original" source text is shown only for an
        // author's own "D" post.
        viewHolder.tvSourceType.setText("");
        // The source text is cleared just above first, so a recycled row never keeps the label
        // from an earlier original post.
        if (dynamicEntity.isIsAuthor() == 1) {
            if ("D".equals(dynamicEntity.getTargetType())) {
                viewHolder.tvSourceType.setText(R.string.schoolmate_type_original);
            }
            viewHolder.ivShareDelete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivShareDelete.setVisibility(View.GONE);
        }
        // Passes the entity's own lists, so later removals from them also change the entity.
        showCommentReply(dynamicEntity.getZanList(), dynamicEntity.getReplyList(), viewHolder, position);
    }

    /**
     * 原创
     */
    private void handleOriginal(SchoolmateDynamicEntity schoolmateDynamicEntity, ViewHolder viewHolder) {
        // Original posts show their images in the grid and hide the single-image card;
        // handleShareCourse does the reverse, so each row ends with exactly one of the two
        // visible.
        viewHolder.nsgdShareImg.setVisibility(View.VISIBLE);
        viewHolder.llShareContent.setVisibility(View.GONE);
        ArrayList<String> list = schoolmateDynamicEntity.getShareImgList();
        ViewUtils.showImages(activity, viewHolder.nsgdShareImg, list, this.wh);

    }

    /**
     * 分享课程、问题、笔记
     */
    private void handleShareCourse(String shareContentImg, ViewHolder viewHolder) {
        viewHolder.llShareContent.setVisibility(View.VISIBLE);
        viewHolder.nsgdShareImg.setVisibility(View.GONE);
        if (StrUtil.isEmpty(shareContentImg)) {
            viewHolder.ivShareContentImg.setVisibility(View.GONE);
        } else {
            viewHolder.ivShareContentImg.setVisibility(View.VISIBLE);
            // The same course placeholder drawable is used while loading and on error, for
            // questions and notes as well as courses.
            ImageLoad.getInstance().displayImage(context, viewHolder.ivShareContentImg, shareContentImg, R.drawable.include_course_default, R.drawable.include_course_default);
        }
    }

    /**
     * 点击回复 或点击评论列表中的item表示评论
     *
     * @param position 当前位置
     * @param diaryId  分享Id或回复Id
     */
    private void onClickComment(int position, int diaryId, UserEntity commentPerson, CommentType mCType) {
        // Without a callback the tap is ignored.
        if (replyCallback != null) {
            String hintInput;
            // Comparing against the logged-in user picks the hint: replying to oneself gets the
            // generic hint, otherwise the hint is formatted with the target's name.
            if (commentPerson.getUserId() == AppConstants.loginUserEntity.getUserId()) {
                hintInput = context.getString(R.string.hint_group_reply_content);
            } else {
                hintInput = context.getString(R.string.hint_comment_reply_input, commentPerson.getUserName());
            }
            // The callback receives the row position, the share or reply id and the comment type,
            // so it can tell a top-level comment from a reply to a reply.
            replyCallback.updateUI(hintInput, position, diaryId, commentPerson, mCType);
        }
    }

    public void setReplyCallback(OnClickReplyCallback replyCallback) {
        this.replyCallback = replyCallback;
    }

    /**
     * 点赞拼字符串
     *
     * @param list 赞
     * @return String
     */
    private String getPraiseText(List<UserEntity> list) {
        // Example: likers named A, B and C give six spaces followed by "A、B、C", with no separator
        // after the last name. The leading spaces are always added, even for an empty list, but
        // updatePraiseUI only calls this with a non-empty list.
        StringBuilder temp = new StringBuilder();
        temp.append("      ");
        int size = list.size();
        for (int i = 0; i < size; i++) {
            temp.append(list.get(i).getUserName());
            if (i != size - 1) {
                temp.append("、");
            }
        }
        return temp.toString();
    }

    /**
     * @param zanList 赞列表
     * @param holder  list中的viewHolder
     * @return 赞用户数量不为0返回true, 反之false
     * @see #getPraiseText(java.util.List)
     */
    private boolean updatePraiseUI(List<UserEntity> zanList, ViewHolder holder) {
        // A null list counts as empty, so the like icon and names are hidden in both cases.
        boolean zanListNoEmpty = zanList != null && zanList.size() > 0;
        if (zanListNoEmpty) {
            holder.ivPraiseSchoolmate.setVisibility(View.VISIBLE);
            holder.tvPraiseName.setVisibility(View.VISIBLE);
            holder.tvPraiseName.setText(getPraiseText(zanList));
        } else {
            holder.ivPraiseSchoolmate.setVisibility(View.GONE);
            holder.tvPraiseName.setVisibility(View.GONE);
        }
        return zanListNoEmpty;
    }

    /**
     * @param replyList 评论列表
     * @param holder    list中的viewHolder
     * @return 回复评论数量不为0返回true, 反之false
     */
    private boolean updateCommentReplyUI(final List<CommentReplyEntity> replyList, ViewHolder holder, final int position) {
        // A null list counts as empty here too; then only the reply list is hidden, and
        // showCommentReply decides whether the whole section shows.
        boolean replyNoEmpty = replyList != null && replyList.size() > 0;
        if (replyNoEmpty) {
            holder.rlCommentSchoolmate.setVisibility(View.VISIBLE);
            holder.lvReplyComment.setVisibility(View.VISIBLE);
            // A new reply adapter is built on every bind, over the entity's own reply list, with
            // the date column turned off.
            final publicReplyAdapter adapter = new publicReplyAdapter(activity, replyList, "D");
            adapter.setShowDate(false);
            holder.lvReplyComment.setAdapter(adapter);
            holder.lvReplyComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
                    // Reads the reply tapped in this bind's list, which is the same list the inner
                    // adapter shows.
                    final CommentReplyEntity commentReplyEntity = replyList.get(pos);
                    AppPopupWindow.OnClickPopupListener listener = new AppPopupWindow.OnClickPopupListener() {
                        @Override
                        public void onSureClick(View view, String... extra) {
                            // The author flag picks the action: the user's own replies are
                            // deleted, any other reply starts a reply to its writer.
                            if (commentReplyEntity.isIsAuthor() == 1) {
                                new AppActionImpl(context).deleteCommentReply(commentReplyEntity.getReplyId(), "D", new IApiCallbackListener<ApiResponse>() {
                                    @Override
                                    public void onSuccess(ApiResponse response) {
                                        // Only a response code of 0 removes the reply; other codes
                                        // and failures leave the list unchanged.
                                        if (response.getCode() == 0) {
                                            // Removing from replyList also removes the reply from
                                            // the entity, so the next bind of this row stays in
                                            // step.
                                            replyList.remove(pos);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onFailure(String code, String errorMsg) {

                                    }
                                });
                            } else {
                                //回复
                                UserEntity userEntity = new UserEntity();
                                // Builds a stand-alone user from the reply's writer name and id,
                                // just for the hint and reply target.
                                userEntity.setUserName(commentReplyEntity.getReplyUserName());
                                userEntity.setUserId(commentReplyEntity.getReplyUserId());
                                // Passes the reply id and the COMMENT_REPLY type, so the callback
                                // answers this reply rather than the post.
                                onClickComment(position, commentReplyEntity.getReplyId(), userEntity, CommentType.COMMENT_REPLY);
                            }
                        }

                        @Override
                        public void onCancelClick(View view) {

                        }
                    };
                    // Own replies and other replies use separate popups, shown with true and false
                    // flags respectively.
                    if (commentReplyEntity.isIsAuthor() == 1) {
                        if (mDelReplyPopupWindow == null) {
                            mDelReplyPopupWindow = new AppPopupWindow();
                        }
                        mDelReplyPopupWindow.setListener(listener);
                        mDelReplyPopupWindow.showCommentPopup(activity, true);
                    } else {
                        if (mReplyPopupWindow == null) {
                            mReplyPopupWindow = new AppPopupWindow();
                        }
                        mReplyPopupWindow.setListener(listener);
                        mReplyPopupWindow.showCommentPopup(activity, false);
                    }
                }

            });
        } else {
            holder.lvReplyComment.setVisibility(View.GONE);
        }
        return replyNoEmpty;
    }

    /**
     * 显示评论列表
     *
     * @param zanList     点赞列表
     * @param replyList   回复列表
     * @param viewHolder  viewHolder
     * @param position    当前位置
     */
    private void showCommentReply(List<UserEntity> zanList, List<CommentReplyEntity> replyList, ViewHolder viewHolder,
                                  int position) {
        // Starts visible, then the OR check below sets the final state; the section is hidden only
        // when there are neither likes nor replies.
        viewHolder.rlCommentSchoolmate.setVisibility(View.VISIBLE);
        boolean isShowPraise = updatePraiseUI(zanList, viewHolder);
        if (isShowPraise) {
            viewHolder.rlCommentSchoolmate.setVisibility(View.VISIBLE);
        }
        // Both helpers always run, so each inner view gets its own visibility set before the outer
        // decision.
        boolean isShowComment = updateCommentReplyUI(replyList, viewHolder, position);
        //有点赞赞或者回复有一个
        if (isShowPraise | isShowComment) {
            viewHolder.rlCommentSchoolmate.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rlCommentSchoolmate.setVisibility(View.GONE);
        }
        //点赞和回复显示有一个 分割线就不显示
        if (isShowPraise && isShowComment) {
            viewHolder.vLineComment.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vLineComment.setVisibility(View.GONE);
        }
    }

    /**
     * 删除分享
     */
    private void deleteShare(final int shareId, final int position) {
        if (mDeletePopupWindow == null) {
            mDeletePopupWindow = new AppPopupWindow();
        }
        // A new listener is set on every call, so the reused popup always acts on the share id and
        // position from the latest tap.
        mDeletePopupWindow.setListener(new AppPopupWindow.OnClickPopupListener() {
            @Override
            public void onSureClick(View view, String... extra) {
                new AppActionImpl(context).deleteShare(shareId, new IApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        if (response.getCode() == 0) {
                            // Removes by the position captured at bind time, then refreshes the
                            // whole list; a response code other than 0 leaves the list unchanged.
                            mList.remove(position);
                            if (mPosition != -1) {
                                // The event is posted only after setPosition has supplied a
                                // position other than -1.
                                EventBus.getDefault().post(new SchoolPositionMsgEvent(mPosition));
                            }
                            notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFailure(String code, String errorMsg) {

                    }
                });
            }

            @Override
            public void onCancelClick(View view) {
                // Only the cancel path dismisses the popup here.
                mDeletePopupWindow.dismiss();
            }
        });
        mDeletePopupWindow.showJudgePopupContent(activity.getWindow(), R.string.dialog_delete_dynamic_title, R.string.dialog_delete_dynamic);
    }


    /**
     * 分享列表赞操作
     */

    private void saveOrCancelZan(TextView praiseView, final SchoolmateDynamicEntity dynamicEntity) {
        // Passes the share id with a zero value and the "D" type to the shared like helper, which
        // calls back with the new like id.
        ViewUtils.praiseOperate(praiseView, dynamicEntity.getShareId(), 0, "D", new OnPraiseClickListener() {
            @Override
            public void zanSuccess(TextView tvPraiseInclude, int zanId, int id) {//zanId==0,取消赞
                // A null like list is replaced with a new one and stored back on the entity below,
                // so later toggles reuse it.
                ArrayList<UserEntity> zanList = dynamicEntity.getZanList();
                if (zanList == null) {
                    zanList = new ArrayList<>();
                }
                int zanTotal = dynamicEntity.getZanTotal();
                // Example: with a total of 3, cancelling sets it to 2 and clears alreadyZan;
                // liking sets it to 4 and sets alreadyZan to 1.
                if (zanId == 0) {//zanId==0,取消赞
                    dynamicEntity.setAlreadyZan(0);
                    zanTotal--;
                    dynamicEntity.setZanTotal(zanTotal);
                    // Removes only the first entry matching the logged-in user's id; the break
                    // stops the for-each right after the removal, so iteration never continues
                    // over the changed list.
                    for (UserEntity s : zanList) {
                        if (s.getUserId() == AppConstants.loginUserEntity.getUserId()) {
                            zanList.remove(s);
                            break;
                        }
                    }
                } else {
                    dynamicEntity.setAlreadyZan(1);
                    zanTotal++;
                    dynamicEntity.setZanTotal(zanTotal);
                    // The new like goes to the front, so the current user's name comes first in
                    // the like text.
                    zanList.add(0, AppConstants.loginUserEntity);
                }
                dynamicEntity.setZanId(zanId);
                dynamicEntity.setZanList(zanList);
                // Redraws every row, so the count, the liked state and the liker names all come
                // from the updated entity.
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Called from outside to set the position that deleteShare broadcasts after a successful
     * delete.
     */
    public void setPosition(int position) {
        mPosition = position;
    }

}

/*
 * Shows one note's detail, loaded by id through IMineActionImpl.getNoteDetail. The response is
 * kept as mNoteDetailEntity, which every action reads. Share, collect and praise each update its
 * flags and ids locally when their callbacks succeed, then redraw. Whether the user is the author
 * decides the top bar. The author gets share on the first right button, collect on the second, and
 * an edit button. Other users get collect on the first right button, and edit is hidden. When the
 * screen was opened with a list position, finish hands the current title, content, type and praise
 * count back to the caller.
 */
package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.IResultBackListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.OnPraiseClickListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.model.api.CollectApiResponse;
import com.weldano.sunmobile.model.api.MineNoteDetailApiResponse;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.study.StudyInfoActivity;
import com.weldano.sunmobile.utils.JumpPermissionUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.util.ToastUtil;

/**
 * @description 个人中心-笔记详情页面
 */

public class MineNoteDetailActivity extends BaseActivityWithTop {
    /**
     * Result code set in finish, so the caller can recognise data returned for a list position.
     */
    public static final int RESULT_STATE_CODE = 209;

    @Override
    public void initData() {
        setTopBarTitle(R.string.mine_note_info_title);
        Intent intent = getIntent();
        // noteId defaults to 0, which requestData treats as no note, so no request is made.
        mNoteId = intent.getIntExtra("noteId", 0);
        // -1 means the caller passed no position, and finish then sets no result.
        mPosition = intent.getIntExtra("position", -1);
        // Defaults to true until a successful response replaces it with the server's value.
        isAuthor=intent.getBooleanExtra("isAuthor",true);
        mActionImpl = new AppActionImpl(getApplicationContext());
        mIMineActionImpl = new IMineActionImpl(getApplicationContext());
        // Only the praise listener is set here; the edit and title listeners are set once the note
        // data is known.
        mTvNotePraise.setOnClickListener(this);
        requestData();
    }

    private void requestData() {
        if (mNoteId == 0) {
            return;
        }
        mIMineActionImpl.getNoteDetail(mNoteId, new IApiCallbackListener<MineNoteDetailApiResponse>() {
            @Override
            public void onSuccess(MineNoteDetailApiResponse response) {
                // Only code 0 fills the screen; any other code or a failure leaves
                // mNoteDetailEntity null, so every action handler returns early.
                if (response.getCode() == 0) {
                    mNoteDetailEntity = response;
                    // The server's isAuthor flag (1 means author) overrides the intent extra.
                    isAuthor = mNoteDetailEntity.getIsAuthor() == 1;
                    updateTitleUI();
                    setUiData();
                }
            }

            @Override
            public void onFailure(String errorEvent, String message) {

            }
        });
    }

    @Override
    public void initWidget() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.mine_act_note_detail;
    }

    private void setUiData() {
        if (mNoteDetailEntity == null) {
            return;
        }
        // Only "COURSE" notes show the type label and get a clickable title row; for other types
        // the title row has no listener, so that click case is never reached.
        if ("COURSE".equals(mNoteDetailEntity.getNoteType())) {
            //课程笔记可点击[课程名称]查看
            mTvNoteType.setVisibility(View.VISIBLE);
            mLlNoteTitle.setOnClickListener(this);
        } else {
            mTvNoteType.setVisibility(View.GONE);
        }
        mTvNotePraise.setText(String.valueOf(mNoteDetailEntity.getZanTotal()));
        // The praise icon's state follows alreadyZan, where 1 means already praised.
        ViewUtils.updateTopPraiseUI(mTvNotePraise, mNoteDetailEntity.getAlreadyZan() == 1);
        mTvNoteTitle.setText(mNoteDetailEntity.getTitle());
        mTvNoteContent.setText(mNoteDetailEntity.getContent());
    }

    private void updateTitleUI() {
        if (mNoteDetailEntity == null) {
            return;
        }
        // For the author, the edit listener is set, the first right icon shows the share state and
        // the second shows the collect state.
        if (isAuthor) {
            //编辑、分享、收藏
            mTvNoteEdit.setOnClickListener(this);

            // The _s drawables show the active state (shared or collected).
            if (mNoteDetailEntity.getAlreadyShare() == 1) {
                setTopRight1Img(R.drawable.include_share_s, R.dimen.common_measure_21dp, R.dimen.common_measure_21dp);
            } else {
                setTopRight1Img(R.drawable.include_share, R.dimen.common_measure_21dp, R.dimen.common_measure_21dp);
            }

            if (mNoteDetailEntity.getAlreadyCollect() == 1) {
                //已收藏
                setTopRight2Img(R.drawable.include_collect_s, R.dimen.common_measure_21dp, R.dimen.common_measure_21dp);
            } else {
                setTopRight2Img(R.drawable.include_collect, R.dimen.common_measure_21dp, R.dimen.common_measure_21dp);
            }
        } else {
            //编辑不可见，右上角第一个是收藏
            mTvNoteEdit.setVisibility(View.GONE);
            if (mNoteDetailEntity.getAlreadyCollect() == 1) {
                //已收藏
                setTopRight1Img(R.drawable.include_collect_s, R.dimen.common_measure_21dp, R.dimen.common_measure_21dp);
            } else {
                setTopRight1Img(R.drawable.include_collect, R.dimen.common_measure_21dp, R.dimen.common_measure_21dp);
            }
        }
    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // What the first right button does depends on isAuthor, matching the icon that
                // updateTitleUI put there.
                if (isAuthor) {
                    share();
                } else {
                    collect();
                }
            }
        };
    }

    /**
     * 分享操作:只有作者才能分享笔记
     */
    private void share() {
        if (this.mNoteDetailEntity == null) {
            return;
        }
        // The same listener serves both share and cancel: it flips alreadyShare, stores attachId
        // as shareId and redraws. For example, with alreadyShare 0 a completed share sets it to 1
        // and keeps the returned id for a later cancel.
        IResultBackListener listener = new IResultBackListener() {
            @Override
            public void resultBack(int attachId) {
                if (mNoteDetailEntity.getAlreadyShare() == 1) {
                    mNoteDetailEntity.setAlreadyShare(0);
                } else {
                    mNoteDetailEntity.setAlreadyShare(1);
                }
                mNoteDetailEntity.setShareId(attachId);
                updateTitleUI();
            }
        };

        if (mNoteDetailEntity.getAlreadyShare() == 1) {
            //已分享，则将其取消
            int shareId = mNoteDetailEntity.getShareId();
            ViewUtils.shareOperateCancel(getApplicationContext(), shareId, listener);
        } else {
            // Uses the same "N" type string that collect and praise pass for notes.
            ViewUtils.showShareWindow(getWindow(), mNoteDetailEntity.getNoteId(), 0, "N",
                    mNoteDetailEntity.getTitle(), null,listener);
        }
    }

    @Override
    protected ITopClickListener getTopRight2Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // For non-authors, collect sits on the first right button, so the second button
                // does nothing.
                if (isAuthor) {
                    collect();
                }
            }
        };
    }

    /**
     * 收藏操作
     */
    private void collect() {
        if (this.mNoteDetailEntity == null) {
            return;
        }
        // Cancelling needs the stored collectId, while collecting needs the note id; both report
        // to the shared listener field below.
        if (mNoteDetailEntity.getAlreadyCollect() == 1) {
            //已收藏，则将其取消
            mActionImpl.collectCancel(this.mNoteDetailEntity.getCollectId(), listener);
        } else {
            mActionImpl.collect("N", this.mNoteDetailEntity.getNoteId(), listener);
        }
    }

    /**
     * 编辑、课程标题、点赞
     */
    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.mine_note_edit_tv:
                if (mNoteDetailEntity == null) {
                    return;
                }
                // EDIT_MODIFIED_NOTE_CODE is the request code for the edit screen; onActivityResult
                // checks it as resultCode to pick up the edited title and content.
                MineNoteEditActivity.jumpNoteEdit(this, mNoteDetailEntity.getNoteId(),
                        mNoteDetailEntity.getTitle(), mNoteDetailEntity.getContent(),
                        mNoteDetailEntity.getTargetId(), mNoteDetailEntity.getNoteType(), MineNoteEditActivity.EDIT_MODIFIED_NOTE_CODE,getString(R.string.mine_edit_note_title));
                break;
            // Builds a CourseEntity from the note's target id and course flags; JumpPermissionUtil
            // decides whether StudyInfoActivity is opened.
            case R.id.mine_note_title_ll:
                //标题跳转
                CourseEntity entity = new CourseEntity();
                entity.setCourseId(mNoteDetailEntity.getTargetId());
                entity.setCourseName(mNoteDetailEntity.getTitle());
                entity.setIsDelete(mNoteDetailEntity.getIsDelete());
                entity.setIsPublic(mNoteDetailEntity.getIsPublic());
                entity.setIsAllowLearn(mNoteDetailEntity.getIsAllowLearn());
                if (JumpPermissionUtil.getCoursePermission(this, entity)) {
                    Intent intent = new Intent(getApplicationContext(), StudyInfoActivity.class);
                    intent.putExtra("Course", entity);
                    startActivity(intent);
                }
                break;
            case R.id.mine_note_praise_tv:
                praiseOperate();
                break;
        }
    }

    @Override
    public void finish() {
        // A result is returned only when the caller supplied a position and the note has loaded,
        // so the caller can update that row.
        if (mPosition != -1 && mNoteDetailEntity != null) {
            Intent intent = new Intent();
            intent.putExtra("noteTitle", mNoteDetailEntity.getTitle());
            intent.putExtra("noteId", mNoteDetailEntity.getNoteId());
            intent.putExtra("noteContent", mNoteDetailEntity.getContent());
            intent.putExtra("noteType", mNoteDetailEntity.getNoteType());
            intent.putExtra("zanTotal", mNoteDetailEntity.getZanTotal());
            intent.putExtra("position", mPosition);
            setResult(RESULT_STATE_CODE, intent);
        }
        // setResult has to run before super.finish, or the caller would not receive the data.
        super.finish();
    }

    private void praiseOperate() {
        if (mNoteDetailEntity == null) {
            return;
        }
        // On success the callback flips alreadyZan and moves the count by one. For example,
        // zanTotal 5 with alreadyZan 1 becomes 4 with alreadyZan 0, and the returned zanId is
        // stored.
        ViewUtils.praiseOperate(mTvNotePraise, mNoteDetailEntity.getNoteId(), 0, "N", new OnPraiseClickListener() {
            @Override
            public void zanSuccess(TextView view, int zanId, int position) {
                int totalZan = mNoteDetailEntity.getZanTotal();
                if (mNoteDetailEntity.getAlreadyZan() == 1) {
                    mNoteDetailEntity.setAlreadyZan(0);
                    mNoteDetailEntity.setZanTotal(totalZan - 1);
                } else {
                    mNoteDetailEntity.setAlreadyZan(1);
                    mNoteDetailEntity.setZanTotal(1 + totalZan);
                }
                mNoteDetailEntity.setZanId(zanId);
                mTvNotePraise.setText(String.valueOf(mNoteDetailEntity.getZanTotal()));
                ViewUtils.updateTopPraiseUI(mTvNotePraise, mNoteDetailEntity.getAlreadyZan() == 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks resultCode, not requestCode, for MineNoteEditActivity.EDIT_MODIFIED_NOTE_CODE, and
        // returns early if there is no result data.
        if (resultCode == MineNoteEditActivity.EDIT_MODIFIED_NOTE_CODE) {
            if (data == null) {
                return;
            }
            // The edited title and content replace the stored ones, so the screen and the data
            // returned by finish both show the edit.
            mNoteDetailEntity.setTitle(data.getStringExtra("noteTitle"));
            mNoteDetailEntity.setContent(data.getStringExtra("noteContent"));
            setUiData();
        }
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    /**
     * Shared by collect and cancel. alreadyCollect still holds the state from before the request,
     * so it decides between the cancel toast and the collect window before it is flipped. The
     * response's collectId is then stored for the next cancel.
     */
    private IActionCallbackListener listener = new IActionCallbackListener<CollectApiResponse>() {
        @Override
        public void onSuccess(CollectApiResponse response, Object... objs) {
            if (response.getCode() == 0) {
                if (mNoteDetailEntity.getAlreadyCollect() == 1) {
                    //已收藏，操作取消
                    mNoteDetailEntity.setAlreadyCollect(0);
                    ToastUtil.showToast(getApplicationContext(), R.string.hint_collect_cancel);
                } else {
                    //未收藏，操作收藏
                    mNoteDetailEntity.setAlreadyCollect(1);
                    ViewUtils.showCollectWindow(getWindow(), response.getCollectId());
                }
                mNoteDetailEntity.setCollectId(response.getCollectId());
                updateTitleUI();
            }
        }

        @Override
        public void onFailure(String errorEvent, String message) {

        }
    };

    @BindView(R.id.mine_note_type_tv)
    TextView mTvNoteType;

    @BindView(R.id.mine_note_title_tv)
    TextView mTvNoteTitle;

    @BindView(R.id.mine_note_title_ll)
    LinearLayout mLlNoteTitle;

    @BindView(R.id.mine_note_content_tv)
    TextView mTvNoteContent;

    @BindView(R.id.mine_note_praise_tv)
    TextView mTvNotePraise;

    @BindView(R.id.mine_note_edit_tv)
    TextView mTvNoteEdit;

    /**
     * mIMineActionImpl loads the note detail, while mActionImpl sends the collect and cancel
     * requests.
     */
    private IMineActionImpl mIMineActionImpl;
    private AppActionImpl mActionImpl;
    /**
     * Null until the first successful load; share, collect, praise and edit all check it before
     * acting.
     */
    private MineNoteDetailApiResponse mNoteDetailEntity;
    private boolean isAuthor;

    private int mNoteId;
    private int mPosition;//用于资源返回该页面的position，然后将该页面随后的操作数据带回对应的position，用于列表的状态更新
}

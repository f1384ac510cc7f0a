/*
 * Lets the user write or change a note with a title and body, saves it through IMineActionImpl and
 * hands the saved values back to the screen that opened it. jumpNoteEdit packs its arguments into
 * intent extras and starts this screen for a result; initData reads them back through
 * getIntentParam and fills the editors. The top-right confirm button checks that both fields are
 * non-empty, calls saveNote, and on code 0 finishes with the note in the result intent. The
 * request code passed in is echoed back as the result code, so the caller can tell which flow
 * finished.
 */
package com.weldano.sunmobile.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.model.api.MineNoteApiResponse;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.StringTextWatcher;
import com.weldano.sunmobile.utils.util.ToastUtil;

/**
 * 类描述: 课程/文章/详情/面对面/话题课程 的笔记
 */

public class MineNoteEditActivity extends BaseActivityWithTop {
    /**
     * 去创建自己独立的笔记
     */
    public static final int EDIT_ESSAY_NEW_NOTE_CODE = 206;
    /**
     * 相关引用课程去建立笔记
     */
    public static final int EDIT_COURSE_NEW_CODE = 207;
    /**
     * 跳转到修改笔记
     */
    public static final int EDIT_MODIFIED_NOTE_CODE = 208;

    /**
     * Both editors are assigned by MineNoteEditActivity_ViewBinding and stay null until that
     * binding has run.
     */
    EditText mEtTitleNote;
    EditText mEtContentNote;

    /**
     * 进入类型，如果是课程，笔记标题不可编辑。
     */
    private String mNoteType;
    /**
     * 课程/文章/详情/面对面 的主键id
     */
    private int mTargetId, mNoteId = 0;
    /**
     * 笔记title 和 内容赋值
     */
    private String mNoteTitle, mNoteContent, mTopTitle;
    /**
     * Request code read from the intent, reused as the result code in resultBack; 0 when the extra
     * is absent.
     */
    private int mRequestCode = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_act_note_edit;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    public void initWidget() {
        //笔记内容字数限制
        StringTextWatcher watcher = new StringTextWatcher(mEtContentNote, this.getResources().getInteger(R.integer.input_length_500));
        watcher.setHint(this.getResources().getString(R.string.hint_note_content_beyond));
        mEtContentNote.addTextChangedListener(watcher);
        //笔记标题字数限制
        StringTextWatcher watcher2 = new StringTextWatcher(mEtTitleNote, this.getResources().getInteger(R.integer.input_length_18));
        watcher2.setHint(this.getResources().getString(R.string.hint_note_title_beyond));
        mEtTitleNote.addTextChangedListener(watcher2);
    }

    @Override
    public void initData() {
        getIntentParam();
        // The confirm button is set up and made visible here only when a top title was passed in.
        if (!StrUtil.isEmpty(mTopTitle)) {
            setTopBarTitle(mTopTitle);
            setTopRight1Text(R.string.main_sure);
            setTopRight1Visible(true);
        }
        if (!StrUtil.isEmpty(mNoteTitle)) {
            mEtTitleNote.setText(mNoteTitle);
        }
        if (!StrUtil.isEmpty(mNoteContent)) {
            mEtContentNote.setText(mNoteContent);
        }
        // For "COURSE" notes the title is prefilled and made unfocusable so it cannot be typed
        // into; any other type, including null, leaves it editable.
        if ("COURSE".equals(mNoteType)) {
            mEtTitleNote.setFocusable(false);
            mEtTitleNote.setOnKeyListener(null);
        }
    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // Both values are trimmed before the emptiness checks, so whitespace-only input is
                // reduced to an empty string first, and the trimmed text is what gets saved and
                // returned.
                mNoteTitle = mEtTitleNote.getText().toString().trim();
                mNoteContent = mEtContentNote.getText().toString().trim();
                if (StrUtil.isEmpty(mNoteTitle)) {
                    ToastUtil.showToast(getApplicationContext(), R.string.hint_note_title_null);
                    return;
                }
                if (StrUtil.isEmpty(mNoteContent)) {
                    ToastUtil.showToast(getApplicationContext(), R.string.hint_note_content_null);
                    return;
                }
                // The same call is made for new and existing notes; the only difference shown here
                // is mNoteId, which stays 0 for a new note until the response supplies one.
                new IMineActionImpl(getApplicationContext()).saveNote(mNoteId, mNoteTitle, mNoteContent, mNoteType, mTargetId, new IApiCallbackListener<MineNoteApiResponse>() {
                    @Override
                    public void onSuccess(MineNoteApiResponse apiResponse) {
                        if (apiResponse.getCode() == 0) {
                            // Only a new note (id 0) takes its id from the response; an existing
                            // note keeps the id it arrived with.
                            if (mNoteId == 0) {
                                mNoteId = apiResponse.getNoteId();
                            }
                            resultBack(mRequestCode);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {

                    }
                });

            }
        };
    }

    /**
     * Returns the saved fields under the same extra keys jumpNoteEdit uses, with code as the
     * result code instead of RESULT_OK; for example a caller that started with 206 receives
     * resultCode 206.
     */
    private void resultBack(int code) {
        Intent intent = new Intent();
        intent.putExtra("noteTitle", mNoteTitle);
        intent.putExtra("noteId", mNoteId);
        intent.putExtra("noteContent", mNoteContent);
        intent.putExtra("noteType", mNoteType);
        setResult(code, intent);
        finish();
    }

    @Override
    public void onWidgetClick(View view) {

    }

    /**
     * Missing int extras fall back to 0, which for noteId marks a new note; missing string extras
     * stay null.
     */
    private void getIntentParam() {
        Intent intent = getIntent();
        mRequestCode = intent.getIntExtra("requestCode", 0);
        mTargetId = intent.getIntExtra("targetId", 0);
        mNoteId = intent.getIntExtra("noteId", 0);
        mNoteTitle = intent.getStringExtra("noteTitle");
        mNoteContent = intent.getStringExtra("noteContent");
        mTopTitle = intent.getStringExtra("topTitle");
        mNoteType = intent.getStringExtra("noteType");
    }

    /**
     * requestCode is sent both as the startActivityForResult request code and as an extra, because
     * this screen returns the extra as its result code.
     */
    public static void jumpNoteEdit(Activity activity, int noteId, String noteTitle, String noteContent, int targetId, String noteType, int requestCode, String topTitle) {
        Intent intent = new Intent(activity.getApplicationContext(), MineNoteEditActivity.class);
        intent.putExtra("noteTitle", noteTitle);
        intent.putExtra("noteId", noteId);
        intent.putExtra("noteContent", noteContent);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("topTitle", topTitle);
        intent.putExtra("targetId", targetId);
        intent.putExtra("noteType", noteType);
        activity.startActivityForResult(intent, requestCode);
    }
}

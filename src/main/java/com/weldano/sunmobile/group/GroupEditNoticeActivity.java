/*
 * Lets the user edit a group's notice and publish it. initData reads the group id and any existing
 * notice from the launching intent and prefills the text field. The top-right action trims the
 * text, rejects empty input with a toast, and sends it through GroupActionImpl.saveGroupNotice. On
 * a response code of 0, the published text goes back to the caller under ACTIVITY_CONTENT with
 * result code 903, and the screen closes.
 */
package com.weldano.sunmobile.group;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.StringTextWatcher;
import com.weldano.sunmobile.utils.util.ToastUtil;

/**
 * 编辑并发布群公告
 */
public class GroupEditNoticeActivity extends BaseActivityWithTop {

    @BindView(R.id.et_notice_group)
    EditText mEtNoticeGroup;

    //圈子id
    private int mGroupId = -1;
    //返回码
    public static final int RESULT_STATE_CODE = 903;

    /**
     * Notice text passed in by the caller; it is used only to prefill the edit field.
     */
    private String mNoticeContent;

    private GroupActionImpl mActiopnImpl;

    @Override
    public void initWidget() {
        // The watcher gets its length from the input_length_200 integer resource and a hint for
        // over-length input.
        mEtNoticeGroup.addTextChangedListener(new StringTextWatcher(mEtNoticeGroup, getResources().getInteger(R.integer.input_length_200))
                .setHint(getString(R.string.hint_notice_content_beyond)));
    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                //发布群公告
                final String announceContent = mEtNoticeGroup.getText().toString().trim();
                if (StrUtil.isEmpty(announceContent)) {
                    ToastUtil.showToast(getApplicationContext(), R.string.hint_include_null);
                } else {
                    // -1 is the default when the intent carries no ACTIVITY_ID; in that case a
                    // publish tap does nothing.
                    if (mGroupId != -1) {
                        mActiopnImpl.saveGroupNotice(mGroupId, announceContent, new IApiCallbackListener<ApiResponse>() {
                            @Override
                            public void onSuccess(ApiResponse response) {
                                // Only code 0 closes the screen; any other code leaves it open
                                // with no message.
                                if (response.getCode() == 0) {
                                    Intent intent = new Intent();
                                    intent.putExtra(AppConstants.ACTIVITY_CONTENT, announceContent);
                                    // 903 is passed as the resultCode, not RESULT_OK, so the
                                    // caller must match that value to read the new notice text.
                                    setResult(RESULT_STATE_CODE, intent);
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(String errCode, String errMsg) {

                            }
                        });
                    }
                }
            }
        };
    }

    @Override
    public void initData() {
        mGroupId = getIntent().getIntExtra(AppConstants.ACTIVITY_ID, -1);
        mNoticeContent = getIntent().getStringExtra(AppConstants.ACTIVITY_CONTENT);
        setTopBarTitle(R.string.group_edit_notice);
        setTopRight1Text(R.string.group_publish);
        mActiopnImpl = new GroupActionImpl(getApplicationContext());
        // Prefill is skipped when the passed text is null or empty, which leaves the field blank.
        if (!StrUtil.isEmpty(mNoticeContent)) {
            mEtNoticeGroup.setText(mNoticeContent);
        }
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.group_act_editnotice;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }
}

/*
 * A single-field editing screen serves five edits: feedback, group name, group intro, nickname and
 * signature. The mode comes from an int extra that the caller passes. initData copies the Intent
 * extras into fields, then uses them to set the title, hint, text, field height and a length
 * watcher. Tapping the top-right button trims the text, rejects empty input and sends it to a save
 * method chosen by mode. A save that completes ends in resultBack, which returns the trimmed text
 * with the mode code as result code and closes the screen. In the group modes, isNet decides
 * whether a server call happens first.
 */
package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.autolayout.utils.AutoUtils;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.DisplayUtil;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.StringTextWatcher;
import com.weldano.sunmobile.utils.util.ToastUtil;

/**
 * The five EDIT_* constants serve twice: a caller passes one in the AppConstants.ACTIVITY_TYPE
 * extra to pick the mode, and resultBack hands the same value to setResult as the result code.
 */
public class PublicEditActivity extends BaseActivityWithTop {
    /**
     * 反馈
     */
    public static final int EDIT_FEEDBACK_CODE = 0xc9;
    /**
     * 圈子名称
     */
    public static final int EDIT_GROUP_NAME_CODE = 0xca;
    /**
     * 圈子简介
     */
    public static final int EDIT_GROUP_INTRO_CODE = 0xcb;
    /**
     * 我的昵称
     */
    public static final int EDIT_MINE_NAME_CODE = 0xcc;
    /**
     * 我的签名
     */
    public static final int EDIT_MINE_AUTOGRAPH_CODE = 0xcd;

    /**
     * Activity显示模式
     */
    private int mCodeState = 0;
    /**
     * 编辑框
     */
    private EditText mEtInputPublic;
    /**
     * 跳转携带参数
     */
    private Bundle mBundleParam;

    /**
     * 是否调接口
     */
    private boolean isNet;
    /**
     * 编辑框内容
     */
    private String mEtContent;
    /**
     * 编辑框提示
     */
    private String mEtHint;
    /**
     * 标题名称
     */
    private String mTitle;
    /**
     * 输入框限制
     */
    private int mInputLength = 0;


    /**
     * 初始化布局
     *
     * @return 返回布局Id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.mine_act_edit;
    }

    /**
     * 初始化顶部布局
     *
     * @return 顶部布局
     */
    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    /**
     * initData dereferences mEtInputPublic, so the field has to be found before initData runs.
     */
    @Override
    public void initWidget() {
        mEtInputPublic = (EditText) findViewById(R.id.et_input_public);
    }

    @Override
    public void onWidgetClick(View v) {

    }


    /**
     * getIntentParam must come first, because every later step reads the fields it fills. A
     * missing title leaves the top bar title as it was, and a missing hint or content becomes an
     * empty string.
     */
    @Override
    public void initData() {
        // 获取页面跳转过来的数据
        getIntentParam();
        //顶部公共部分
        setTopBarBackText(R.string.main_back);
        if (mTitle != null) {
            setTopBarTitle(mTitle);
        }
        setTopRight1Visible(true);
        setTopRight1Text(getResources().getString(R.string.main_sure));

        if (mEtHint == null) {
            mEtHint = "";
        }
        mEtInputPublic.setHint(mEtHint);

        if (mEtContent == null) {
            mEtContent = "";
        }
        mEtInputPublic.setText(mEtContent);
        ViewGroup.LayoutParams linearParams = mEtInputPublic.getLayoutParams(); //取编辑框当前的布局参数
        // The two name modes get a 50dp field with vertically centred text. Every other mode,
        // including the default mode 0, gets an 88dp field.
        if (mCodeState == EDIT_GROUP_NAME_CODE || mCodeState == EDIT_MINE_NAME_CODE) {
            linearParams.height = DisplayUtil.dip2px(getApplicationContext(), 50);// 控件的高强制设成50
            AutoUtils.getPercentHeightSize(R.dimen.common_measure_46dp);
            mEtInputPublic.setLayoutParams(linearParams); //使设置好的布局参数应用到编辑框
            mEtInputPublic.setHeight(linearParams.height);
            mEtInputPublic.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            linearParams.height = DisplayUtil.dip2px(getApplicationContext(), 88);// 控件的高强制设成88
            mEtInputPublic.setLayoutParams(linearParams); //使设置好的布局参数应用到编辑框
        }
        // The watcher is attached after setText, so the prefilled content is not reported to it as
        // a change.
        initInputHint();
    }

    // 初始化输入框提示
    private void initInputHint() {
        // Mode 0, or any value outside the five codes, leaves strResId at 0, so no
        // StringTextWatcher is attached to the field.
        int strResId = 0;
        switch (mCodeState) {
            case EDIT_FEEDBACK_CODE:
                strResId = R.string.hint_feedback_beyond;
                break;
            case EDIT_GROUP_NAME_CODE:
                strResId = R.string.hint_group_name_beyond;
                break;
            case EDIT_GROUP_INTRO_CODE:
                strResId = R.string.hint_group_intro_beyond;
                break;
            case EDIT_MINE_NAME_CODE:
                strResId = R.string.hint_nickname_beyond;
                break;
            case EDIT_MINE_AUTOGRAPH_CODE:
                strResId = R.string.hint_autograph_beyond;
                break;
        }
        if (strResId == 0) {
            return;
        }
        // The watcher gets mInputLength, which is 10 when the caller omits "inputLength", together
        // with the mode's own message string.
        StringTextWatcher textWatcher = new StringTextWatcher(mEtInputPublic, mInputLength);
        textWatcher.setHint(getString(strResId));
        mEtInputPublic.addTextChangedListener(textWatcher);
    }

    /**
     * 获取页面跳转携带过来的数据
     */
    private void getIntentParam() {
        Intent intent = getIntent();
        // When ACTIVITY_TYPE is absent the mode is 0, which matches no EDIT_* code, so the confirm
        // button then does nothing after the empty check.
        this.mCodeState = intent.getIntExtra(AppConstants.ACTIVITY_TYPE, 0);
        // Callers must put at least one extra on the Intent: getExtras returns null for an Intent
        // without extras, and the getString and getInt calls below need a Bundle.
        mBundleParam = intent.getExtras();
        isNet = intent.getBooleanExtra(AppConstants.ACTIVITY_IS_NET, false);
        mEtContent = mBundleParam.getString(AppConstants.ACTIVITY_ET_CONTENT);
        mEtHint = mBundleParam.getString(AppConstants.ACTIVITY_ET_HINT);
        mTitle = mBundleParam.getString(AppConstants.ACTIVITY_TITLE);
        mInputLength = mBundleParam.getInt("inputLength", 10);
    }

    /**
     * 顶部右侧按钮监听事件
     *
     * @return ITopClickListener 顶部右侧监听器
     */
    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // The blank check here means every save path below receives non-blank trimmed
                // text. For blank input only a toast is shown.
                final String content = mEtInputPublic.getText().toString().trim();
                if (StrUtil.isEmpty(content)) {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.hint_include_null));
                    return;
                }
                switch (mCodeState) {
                    case EDIT_FEEDBACK_CODE:
                        saveFeedback();
                        break;
                    case EDIT_GROUP_NAME_CODE:
                        // 2 and 3 are the type codes passed on to GroupActionImpl. The name edit
                        // sends an empty intro, and the intro edit sends an empty name.
                        saveGroupInfo(2, content, "");
                        break;
                    case EDIT_GROUP_INTRO_CODE:
                        saveGroupInfo(3, "", content);
                        break;
                    case EDIT_MINE_NAME_CODE:
                        saveNicknameOrSign(content, true);
                        break;
                    case EDIT_MINE_AUTOGRAPH_CODE:
                        saveNicknameOrSign(content, false);
                        break;
                }

            }
        };
    }

    /**
     * 意见反馈
     */
    private void saveFeedback() {
        String content = mEtInputPublic.getText().toString().trim();
        // Without isNet the method returns without any call or result, so the screen stays open.
        if (StrUtil.isEmpty(content) || !isNet) {
            return;
        }
        IMineActionImpl actionImpl = new IMineActionImpl(getApplicationContext());
        //调接口
        actionImpl.saveFeedback(content, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse responseInfo) {
                // Only code 0 finishes the screen with the text. The server's codeDesc is toasted
                // whether or not the code is 0.
                if (responseInfo.getCode() == 0) {
                    MyLog.d(responseInfo.getCodeDesc());
                    //返回数据
                    resultBack(mCodeState);
                }
                ToastUtil.showToast(PublicEditActivity.this, responseInfo.getCodeDesc());
            }

            // A failed call leaves the screen open and shows no message.
            @Override
            public void onFailure(String errCode, String message) {
            }
        });
    }

    /**
     * 保存我的 详细信息
     *
     * @param content    输入框内容
     * @param isNickName 是否是昵称 true：昵称  false：签名
     */
    private void saveNicknameOrSign(final String content, final boolean isNickName) {
        if (StrUtil.isEmpty(content) && isNet) {
            return;
        }
        IApiCallbackListener<ApiResponse> callbackListener = new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse responseInfo) {
                // The shared login user object is updated in memory first, and then saved through
                // AppActionImpl.saveUserInfo. Later reads of AppConstants.loginUserEntity
                // therefore see the new nickname or signature.
                if (responseInfo.getCode() == 0) {
                    //刷新用户信息
                    if (isNickName) {
                        AppConstants.loginUserEntity.setNickName(content);
                    } else {
                        AppConstants.loginUserEntity.setSign(content);
                    }
                    AppActionImpl.saveUserInfo(getApplicationContext(), AppConstants.loginUserEntity);
                    //返回数据
                    resultBack(mCodeState);
                }
            }

            @Override
            public void onFailure(String errCode, String message) {

            }
        };

        //调接口
        IMineActionImpl actionImpl = new IMineActionImpl(getApplicationContext());
        // 昵称
        if (isNickName) {
            actionImpl.saveMineNickname(content, callbackListener);
        } else {
            // 签名
            actionImpl.saveMineSign(content, callbackListener);
        }
    }

    /**
     * 保存圈子信息
     *
     * @param codeType GroupActionImpl 中接口中的类型
     * @param name     圈子名称
     * @param content  圈子介绍
     */
    private void saveGroupInfo(int codeType, String name, String content) {
        // With isNet, the group id comes from the ACTIVITY_ID extra, and a missing id (read as 0)
        // stops before any call. Without isNet the text is returned at once.
        if (isNet) {
            // 群圈id
            int groupId = mBundleParam.getInt(AppConstants.ACTIVITY_ID, 0);
            if (groupId == 0) {
                return;
            }
            //调接口
            GroupActionImpl actionImpl = new GroupActionImpl(getApplicationContext());
            actionImpl.saveOrModifiedGroup(groupId, name, content, "", codeType, null, iApiCallbackListener);
        } else {
            resultBack(mCodeState);
        }
    }

    /***
     * 调接口回调
     *
     */
    private IApiCallbackListener<ApiResponse> iApiCallbackListener = new IApiCallbackListener<ApiResponse>() {
        // Both group modes share this callback. The screen finishes only on code 0, so a non-zero
        // code or a failure leaves it open with no message.
        @Override
        public void onSuccess(ApiResponse responseInfo) {
            if (responseInfo.getCode() == 0) {
                //返回数据
                resultBack(mCodeState);
            }
        }

        @Override
        public void onFailure(String errCode, String message) {
        }
    };

    /***
     * 返回数据
     *
     * @param resultCode 状态
     */
    private void resultBack(int resultCode) {
        // The text is read again from the field, and an empty field returns without setting a
        // result. Example: a nickname save in mode 0xcc finishes with result code 204, and the
        // ACTIVITY_CONTENT extra holds the trimmed text.
        String content = mEtInputPublic.getText().toString().trim();
        if (StrUtil.isEmpty(content)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(AppConstants.ACTIVITY_CONTENT, content);
        setResult(resultCode, intent);
        finish();
    }
}

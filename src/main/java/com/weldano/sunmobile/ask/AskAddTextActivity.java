/*
 * Screen for adding supplementary text to an existing question. It takes the target id from the
 * launching intent and caps input length with a StringTextWatcher. On confirm, it validates the
 * trimmed text, sends it through IAskAction.saveQuestionAddText, and on success broadcasts
 * AskInfoRefreshMsgEvent so listening screens reload, then closes.
 */
package com.weldano.sunmobile.ask;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.ask.AskActionImpl;
import com.weldano.sunmobile.core.ask.IAskAction;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.utils.eventbus.AskInfoRefreshMsgEvent;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.StringTextWatcher;
import com.weldano.sunmobile.utils.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 补充回答
 *
 */

public class AskAddTextActivity extends BaseActivityWithTop {

    @BindView(R.id.include_edit_desc)
    EditText includeEditDesc;

    /**
     * Read from the "id" extra, defaulting to 0 when absent. It is sent unchanged with the
     * supplementary text.
     */
    private int id = 0;

    private IAskAction mIAskAction;

    @Override
    protected int getLayoutId() {
        return R.layout.ask_act_add_text;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    public void initWidget() {
        setTopBarBackText(R.string.popup_cancel);
        setTopBarTitle(R.string.ask_addtext_title);
        setTopRight1Text(R.string.main_sure);

        includeEditDesc.setHint(R.string.hint_ask_add_content_input);
        // The limit comes from the input_length_500 integer resource. The watcher is given the
        // hint to show once input goes past it.
        StringTextWatcher watcher = new StringTextWatcher(includeEditDesc, getResources().getInteger(R.integer.input_length_500));
        watcher.setHint(getString(R.string.hint_ask_add_content_beyond));
        includeEditDesc.addTextChangedListener(watcher);
    }

    @Override
    public void initData() {
        id = getIntent().getIntExtra("id", 0);

        mIAskAction = new AskActionImpl(this);
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                //补充回答
                if (StrUtil.isEmpty(includeEditDesc.getText().toString().trim())) {
                    ToastUtil.showToast(getApplicationContext(), R.string.hint_include_null);
                } else {
                    showProgressDialog(R.string.alert_submit_ing);
                    mIAskAction.saveQuestionAddText(id, includeEditDesc.getText().toString().trim(), new IActionCallbackListener<ApiResponse>() {
                        @Override
                        public void onSuccess(ApiResponse data, Object... ext) {
                            // After success, AskInfoRefreshMsgEvent tells listening screens to
                            // reload, and this screen closes. On failure only an error dialog is
                            // shown, so the typed text stays for another try.
                            EventBus.getDefault().post(new AskInfoRefreshMsgEvent());
                            finish();
                        }

                        @Override
                        public void onFailure(String errorEvent, String message) {
                            showErrorDialog(R.string.alert_addtext_faile);
                        }
                    });
                }
            }
        };
    }

}

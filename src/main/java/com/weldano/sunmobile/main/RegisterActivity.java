/*
 * Registration screen: it collects a user name, mail address and a password typed twice, checks
 * them locally, and only then sends name, mail and password through AppActionImpl.register.
 * initWidget routes the two eye icons and the submit button to onWidgetClick, and mAppAction,
 * created in initData, is used only on submit. On success the server's code description is toasted
 * and the screen closes; on failure an error dialog shows the server message or a fixed fallback
 * text.
 */
package com.weldano.sunmobile.main;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;

public class RegisterActivity extends BaseActivityWithTop {

	@BindView(R.id.register_rl_main)
	RelativeLayout registerRlMain;
	@BindView(R.id.register_tv_username)
	TextView registerTvUsername;
	@BindView(R.id.register_et_username)
	EditText registerEtUsername;
	@BindView(R.id.register_tv_mail)
	TextView registerTvMail;
	@BindView(R.id.register_et_mail)
	EditText registerEtMail;
	@BindView(R.id.register_tv_pwd)
	TextView registerTvPwd;
	@BindView(R.id.register_et_pwd)
	EditText registerEtPwd;
	@BindView(R.id.register_iv_seepwd)
	ImageView registerIvSeepwd;
	@BindView(R.id.register_tv_pwdreply)
	TextView registerTvPwdreply;
	@BindView(R.id.register_et_pwdreply)
	EditText registerEtPwdreply;
	@BindView(R.id.register_iv_seepwdreply)
	ImageView registerIvSeepwdreply;
	@BindView(R.id.register_bt_toregister)
	Button registerBtToregister;

	/**
	 * Created in initData and used only by the submit branch of onWidgetClick to send the
	 * registration request.
	 */
	private AppActionImpl mAppAction;

	@Override
	protected int getLayoutId() {
		return R.layout.main_act_register;
	}

	@Override
	protected int getTopBarId() {
		return R.layout.include_topbar_left;
	}

	@Override
	public void initWidget() {
		setTopBarBackText(R.string.main_back);
		setTopBarTitle(R.string.main_register_title);
		// The activity is the listener for all three views, and onWidgetClick tells them apart by
		// view id.
		registerBtToregister.setOnClickListener(this);
		registerIvSeepwd.setOnClickListener(this);
		registerIvSeepwdreply.setOnClickListener(this);
	}

	private void showOrHidePassword(EditText editText) {
		// The toggle goes by identity: a field masked by the shared PasswordTransformationMethod
		// instance is switched to HideReturnsTransformationMethod, which shows the characters; any
		// other method, including none, gets masked.
		boolean isShowPassword = editText.getTransformationMethod() == PasswordTransformationMethod
				.getInstance();
		if (isShowPassword) {
			// 设置EditText的密码可见
			editText.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		} else {
			// 设置EditText的密码隐藏
			editText
					.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		// 切换后将EditText光标置于末尾
		editText.postInvalidate();
		CharSequence charSequence = editText.getText();
		if (charSequence != null) {
			// getText of an EditText returns an Editable, which is a Spannable, so the cast holds;
			// without moving the selection the cursor can jump after the transformation changes.
			Spannable spanText = (Spannable) charSequence;
			Selection.setSelection(spanText, charSequence.length());
		}
	}

	@Override
	public void initData() {
		mAppAction = new AppActionImpl(this);
	}

	@Override
	public void onWidgetClick(View view) {
		switch (view.getId()) {
		case R.id.register_iv_seepwd:
			showOrHidePassword(registerEtPwd);
			break;
		case R.id.register_iv_seepwdreply:
			showOrHidePassword(registerEtPwdreply);
			break;
		case R.id.register_bt_toregister:
			// All four inputs are trimmed, so surrounding spaces neither count toward the length
			// limits nor reach the server; a password made only of spaces becomes empty and fails
			// as missing.
			String name = registerEtUsername.getText().toString().trim();
			String mail = registerEtMail.getText().toString().trim();
			String pwd = registerEtPwd.getText().toString().trim();
			String pwdreply = registerEtPwdreply.getText().toString().trim();
			// check has already toasted the first failing rule, so on false nothing else happens
			// and no request is sent.
			if(check(name, mail, pwd, pwdreply)){
				//如果验证通过
				showProgressDialog(R.string.alert_register_ing);
				//注册
				mAppAction.register(name, mail, pwd, new IActionCallbackListener<ApiResponse>() {
					
					@Override
					public void onSuccess(ApiResponse res, Object... obj) {
						// The server's code description is the success message; finish then closes
						// the registration screen.
						ToastUtil.showToast(RegisterActivity.this, res.getCodeDesc());
						finish();
					}
					
					@Override
					public void onFailure(String errorEvent, String message) {
						//失败展示错误信息
						if(StrUtil.isEmpty(message)){
							// An empty message falls back to the fixed register-failed text, so
							// the user always sees some error.
							showErrorDialog(R.string.alert_register_faile);
						} else {
							showErrorDialog(message);
						}
					}
				});
			}
            break;
		default:
			break;
		}
	}
	
	/**
	 * Validates in a fixed order and stops at the first failure, with one toast per rule: name,
	 * then mail, then password, then the repeat. Returns true only when every rule passes.
	 */
	private boolean check(String name, String mail, String pwd, String pwdReply){
		int nameLen = StrUtil.strLength(name);
		// 验证用户名
		if (nameLen == 0) {
			ToastUtil.showToast(this, R.string.main_register_namehint);
			return false;
		}
		// Length as measured by StrUtil.strLength must be 3 to 20 inclusive and the name must pass
		// userNameFilter; for example length 2 or 21 fails, 3 and 20 pass.
		if (nameLen < 3 || nameLen > 20 || !StrUtil.userNameFilter(name)) {
			ToastUtil.showToast(this, R.string.main_register_nameerror);
			return false;
		}
		// 验证邮箱
		int mailLen = StrUtil.strLength(mail);
		if (mailLen == 0) {
			ToastUtil.showToast(this, R.string.main_register_mailhint);
			return false;
		}
		if (!StrUtil.isEmail(mail)) {
			ToastUtil.showToast(this, R.string.main_register_mailerror);
			return false;
		}
		// 验证密码
		int pwdLen = StrUtil.strLength(pwd);
		if (pwdLen == 0) {
			ToastUtil.showToast(this, R.string.main_register_pwdhint);
			return false;
		}
		// Same 3 to 20 bounds as the name; a 21-character password fails here while 20 passes.
		if (pwdLen < 3 || pwdLen > 20) {
			ToastUtil.showToast(this, R.string.main_register_pwderror);
			return false;
		}
		//验证密码重复
		int pwdReplyLen = StrUtil.strLength(pwdReply);
		if(pwdReplyLen == 0){
			ToastUtil.showToast(this, R.string.main_register_pwdreplyhint);
			return false;
		}
		// Both values were trimmed, so "abc " and "abc" count as equal; the repeat needs no length
		// check of its own because equality implies the same length.
		if(!pwd.equals(pwdReply)){
			ToastUtil.showToast(this, R.string.main_register_repwderror);
			return false;
		}
		return true;
	}
}

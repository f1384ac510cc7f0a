/*
 * Lets the user change their password. Eye icons switch each of the three fields between masked
 * and plain text, and the confirm button checks the input before calling updatePassword. If the
 * server answers with code 0, the session is ended: logout is sent, the login is cancelled
 * locally, every activity is finished, and LoginActivity starts in a new task. Views come from
 * ModifiedPasswordActivity_ViewBinding before initWidget attaches the listeners.
 */
package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.main.LoginActivity;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.utils.util.AppManager;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;

/**
 * Title: ModifiedPasswordActivity
 * Description:修改密码
 */
public class ModifiedPasswordActivity extends BaseActivityWithTop {

	EditText mEtInputOriginal;
	EditText mEtInputNew;
	EditText mEtInputAgainNew;
	TextView mTvModifiedOk;
	ImageView mIvInputOriginal;
	ImageView mIvInputNew;
	ImageView mIvInputAgainNew;

	/**
	 * True means masked. Each flag is flipped on its icon's tap and copied into that icon's
	 * selected state, so icon and field stay in step.
	 */
	private boolean isHiddenOriginal = true;
	private boolean isHiddenNew = true;
	private boolean isHiddenAgainNew = true;

	private IMineActionImpl mActionImpl;

	@Override
	protected int getLayoutId() {
		return R.layout.mine_act_modified_password;
	}

	@Override
	public void initWidget() {
		mIvInputOriginal.setOnClickListener(this);
		mIvInputNew.setOnClickListener(this);
		mIvInputAgainNew.setOnClickListener(this);
		mTvModifiedOk.setOnClickListener(this);
	}

	@Override
	public void initData() {
		setTopBarBackText(getResources().getString(R.string.main_back));
		setTopBarTitle(getResources().getString(R.string.mine_modified_password));
		// The activity itself is the context here, and the same object is later used for logout.
		mActionImpl = new IMineActionImpl(this);
	}

	/**
	 * isHidden is the state just after the toggle: true now masks the field and false shows plain
	 * text. The cursor is then moved to the end, because changing the transformation can reset
	 * the selection.
	 */
	private void showOrHidePassword(EditText editText, boolean isHidden) {
		if (!isHidden) {
			editText.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		} else {
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		// Requests a redraw so the new transformation shows at once.
		editText.postInvalidate();
		CharSequence text = editText.getText();
		if (text != null) {
			// An EditText's text is an Editable, which is Spannable, so this cast holds for these
			// fields.
			Spannable spText = (Spannable) text;
			Selection.setSelection(spText, text.length());
		}
	}

	@Override
	public void onWidgetClick(View view) {
		switch (view.getId()) {
			case R.id.iv_input_original:
				// Example: the first tap turns true into false, so the icon is deselected and the
				// old password shows as plain text.
				isHiddenOriginal = !isHiddenOriginal;
				mIvInputOriginal.setSelected(isHiddenOriginal);
				showOrHidePassword(mEtInputOriginal, isHiddenOriginal);
				break;
			case R.id.iv_input_new:
				isHiddenNew = !isHiddenNew;
				mIvInputNew.setSelected(isHiddenNew);
				showOrHidePassword(mEtInputNew, isHiddenNew);
				break;
			case R.id.iv_input_again_new:
				isHiddenAgainNew = !isHiddenAgainNew;
				mIvInputAgainNew.setSelected(isHiddenAgainNew);
				showOrHidePassword(mEtInputAgainNew, isHiddenAgainNew);
				break;
			case R.id.tv_modified_ok://确定修改
				submit();
				break;
		}
	}

	/** 提交修改密码, 成功后要退出重新登录 */
	private void submit(){
		// All three values are trimmed, and the trimmed strings are what gets checked and sent.
		String orgPw = mEtInputOriginal.getText().toString().trim();
		String newPw = mEtInputNew.getText().toString().trim();
		String newPw2 = mEtInputAgainNew.getText().toString().trim();
		if (StrUtil.isEmpty(orgPw)) {
			ToastUtil.showToast(getApplicationContext(), R.string.hint_input_password_null);
			return;
		}

		if (StrUtil.isEmpty(newPw)) {
			ToastUtil.showToast(getApplicationContext(), R.string.hint_input_new_password_null);
			return;
		}

		// The length rule counts characters after trimming and applies only to the new password.
		// Example: " abc1234 " trims to 7 characters and is rejected.
		if (newPw.length() < 8) {
			ToastUtil.showToast(getApplicationContext(), R.string.hint_input_new_password_length);
			return;
		}

		// The confirmation is compared last. An empty confirmation next to a valid new password
		// gets the mismatch toast.
		if(newPw.equals(newPw2)){
			mActionImpl.updatePassword(orgPw, newPw, new IApiCallbackListener<ApiResponse>() {
				@Override
				public void onSuccess(ApiResponse response) {
					// A nonzero code leaves the user on this screen with no message. An onFailure
					// call also shows nothing.
					if(response.getCode() == 0){
						// The toast uses the application context, so it can still show after
						// loginOut has finished all activities.
						loginOut();
						ToastUtil.showToast(getApplicationContext(), R.string.hint_modified_password_success);
					}
				}
				@Override
				public void onFailure(String code, String message) {}
			});
		}else {
			ToastUtil.showToast(getApplicationContext(), R.string.hint_input_sure_password);
		}
	}

	private void loginOut(){
		// Logout is sent without waiting for it. Its result is ignored, and the local sign-out
		// below runs right away.
		mActionImpl.logout(new IApiCallbackListener() {
			@Override public void onSuccess(Object result) {}
			@Override public void onFailure(String code, String message) {}
		});
		IMineActionImpl.cancelLogin(getApplicationContext());
		// Every activity is finished before the login screen starts, so Back from login has
		// nothing to return to.
		AppManager.getAppManager().finishAllActivity();
		Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is required because the start comes from the Application context,
		// not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("isShowWelcome", true);
		getApplication().startActivity(intent);
	}

	@Override
	protected int getTopBarId() {
		return R.layout.include_topbar_left;
	}

}

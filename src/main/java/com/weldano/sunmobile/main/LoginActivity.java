/*
 * Runs the launch and sign-in screen. After the welcome image, startRootView restores the saved
 * server address and starts push. It then sends a first-time user to GuideActivity, sends a user
 * returned by getloggedInUser to MainMenuActivity, or otherwise hides the welcome image to reveal
 * the login form; in the last two cases it also checks for a newer APK. The login button sends the
 * typed credentials together with push ids read from shared preferences. Success stores the user
 * and selected project in AppConstants statics and opens MainMenuActivity, and failure shows an
 * error dialog.
 */
package com.weldano.sunmobile.main;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.android.pushservice.PushManager;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivity;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.model.api.ApkVersionApiResponse;
import com.weldano.sunmobile.model.app.ApkVersion;
import com.weldano.sunmobile.model.app.ProjectEntity;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.update.AppUpdater;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.SharedpreferencesUtil;
import com.weldano.sunmobile.utils.util.StrUtil;

public class LoginActivity extends BaseActivity {

    ImageView mMainAppWelcome;
    LinearLayout loginLlIp;
    EditText loginEtIp;
    TextView loginTvSure;
    ImageView loginIvLogo;
    ImageView loginIvUser;
    EditText loginEtUsername;
    ImageView loginIvPassword;
    EditText loginEtPassword;
    RelativeLayout loginRlInput;
    Button loginBtLogin;
    TextView loginTvToregister;
    private AppPopupWindow mPopupWindow;
    /**
     * This is created only in startRootView, and the login click uses it, so login relies on
     * startRootView having run.
     */
    private AppActionImpl mAppAction;

    @Override
    protected void initContentView() {
        this.setContentView(this.getLayoutId());
        bind = ButterKnife.bind(this);
    }

    @Override
    public void showContent() {
        bind = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        loginBtLogin.setOnClickListener(this);
        loginTvToregister.setOnClickListener(this);
    }

    @Override
    public void initData() {
        boolean isShowWelcome = getIntent().getBooleanExtra("isShowWelcome", false);
        // With isShowWelcome set, the root view starts at once and hides the welcome image.
        // Otherwise the image stays up for 2000 ms, and the Handler posts back to the thread that
        // ran initData.
        if (isShowWelcome) {
            startRootView(true);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startRootView(false);
                }
            }, 2000);
        }
    }


    /**
     * 启动初始化首界面
     *
     */
    private void startRootView(boolean isShowWelcome) {
        if (isShowWelcome) {
            mMainAppWelcome.setVisibility(View.GONE);
        }
        // ApiConstants.API_URL is updated here, before any of the requests below are made.
        initSaveIp();
        PushManager.startWork(this, 0,
                "YOUR_BAIDU_PUSH_API_KEY");
        mAppAction = new AppActionImpl(this);
        AppConstants.isWifiUseDownload = IMineActionImpl.getWifiState(getApplicationContext());
        if (AppActionImpl.isFirstUser(getApplicationContext())) {//首次使用先显示引导页
            startActivity(new Intent(getApplicationContext(), GuideActivity.class));
            finish();
            // Returning skips the APK check for first-time users, since this activity is already
            // finishing.
            return;
        } else {

            mAppAction.getloggedInUser(new IActionCallbackListener<UserEntity>() {
                @Override
                public void onSuccess(UserEntity loginUserEntity, Object... objects) {
                    AppConstants.loginUserEntity = loginUserEntity;
                    // A null user keeps the login form visible. Otherwise an optional first extra
                    // is taken as the selected project, and when it is absent the previous
                    // selectProjectEntity is left as it was.
                    if (AppConstants.loginUserEntity != null) {
                        if (objects != null && objects.length > 0) {
                            AppConstants.selectProjectEntity = (ProjectEntity) objects[0];
                        }
                        startActivity(new Intent(LoginActivity.this, MainMenuActivity.class));
                        finish();
                    } else {
                        mMainAppWelcome.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    mMainAppWelcome.setVisibility(View.GONE);
                }
            });

        }
        getNewestApk();
    }

    private void getNewestApk() {
        mAppAction.getNewestAPK(new IActionCallbackListener<ApkVersionApiResponse>() {
            @Override
            public void onSuccess(ApkVersionApiResponse response, Object... objects) {
                ApkVersion version = response.getApkversion();
                String url = version.getUrl();
                // A url that does not start with http is treated as a path on the server, so
                // API_URL is put in front of it.
                if (!url.startsWith("http"))
                    url = ApiConstants.API_URL + url;
                // An isForces value of 1 turns force on; any other value leaves it off.
                new AppUpdater.Builder(getApplicationContext())
                        .url(url)
                        .title(version.getName())
                        .content(version.getMessage())
                        .app(getResources().getString(R.string.app_label))
                        .description(version.getMessage())
                        .force(version.getIsForces() == 1)
                        .build()
                        .update();
            }

            // A failed version check is ignored and the screen carries on.
            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }
        });
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.login_bt_login:
                showProgressDialog(R.string.alert_login_ing);
                String channelId = SharedpreferencesUtil.readString(
                        LoginActivity.this, "channelId", "channelIdkey");
                String userId = SharedpreferencesUtil.readString(
                        LoginActivity.this, "userId", "userIdkey");
                mAppAction.login(loginEtUsername.getText().toString(), loginEtPassword.getText().toString(),
                        channelId, userId, new IActionCallbackListener<UserEntity>() {
                    @Override
                    public void onSuccess(UserEntity loginUserEntity, Object... objects) {
                        AppConstants.loginUserEntity = loginUserEntity;
                        // As in startRootView, an optional first extra is taken as the selected
                        // project.
                        if (objects != null && objects.length > 0) {
                            AppConstants.selectProjectEntity = (ProjectEntity) objects[0];
                        }
                        dismissDialog();
                        startActivity(new Intent(LoginActivity.this,
                                MainMenuActivity.class));
                        LoginActivity.this.finish();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // A blank server message falls back to the generic login-failed text.
                        if (StrUtil.isEmpty(errorMessage)) {
                            LoginActivity.this.showErrorDialog(R.string.alert_login_faile);
                        } else {
                            LoginActivity.this.showErrorDialog(errorMessage);
                        }
                    }

                });
                break;

            case R.id.login_tv_toregister:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    private void initSaveIp() {
        String url = SharedpreferencesUtil.readString(this, "SP_SETTING", "SP_SETTING_IP");
        // A saved address overrides the built-in API_URL, and an empty one keeps the default. The
        // field then shows whichever address is in effect.
        if (!StrUtil.isEmpty(url)) {
            ApiConstants.API_URL = url;
        }
        loginEtIp.setText(ApiConstants.API_URL);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_act_login;
    }
}

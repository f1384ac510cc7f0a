/*
 * Settings screen: initWidget wires the click rows and the two switches, and initData fills the
 * account text and the switch states from stored values. The cache size is measured on a
 * background thread and posted as a sticky MineSettingEvent. The main-thread subscriber then
 * writes that value into mTvCacheSize. onWidgetClick clears the cache, opens the password, about
 * and feedback screens, or checks for an app update through AppActionImpl. It also handles logout:
 * it sends a logout request, pauses downloads, clears the login, finishes every activity and then
 * opens the login screen.
 */
package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.core.download.DownloadTaskManager;
import com.weldano.sunmobile.core.mine.IMineAction;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.main.LoginActivity;
import com.weldano.sunmobile.model.api.ApkVersionApiResponse;
import com.weldano.sunmobile.model.app.ApkVersion;
import com.weldano.sunmobile.update.AppUpdater;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.DataCleanManager;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.eventbus.MineSettingEvent;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.AppManager;
import com.weldano.sunmobile.utils.util.Network;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.kyleduo.switchbutton.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;

/**
 * 描  述：设置页面
 */

public class MineSettingActivity extends BaseActivityWithTop {
    //用户账户
    @BindView(R.id.tv_user_account)
    TextView mTvUserAccount;
    //修改密码
    @BindView(R.id.ll_modified_password)
    LinearLayout mLlModifiedPassword;
    //wifi设置按钮
    @BindView(R.id.btn_set_wifi)
    SwitchButton mBtnSetWifi;
    //清除缓存
    @BindView(R.id.ll_clear_cache)
    LinearLayout mLlClearCache;
    //缓存大小
    @BindView(R.id.tv_cache_size)
    TextView mTvCacheSize;
    //声音设置按钮
    @BindView(R.id.btn_set_voice)
    SwitchButton mBtnSetVoice;
    //关于应用
    @BindView(R.id.ll_set_with)
    LinearLayout mLlSetWith;
    //取消登录
    @BindView(R.id.tv_cancel_login)
    TextView mTvCancelLogin;
    //检查更新
    @BindView(R.id.ll_check_update)
    LinearLayout llCheckUpdate;
    //意见反馈
    @BindView(R.id.ll_feedback_with)
    LinearLayout llFeedbackWith;

    /**
     * Created in initData and used only by getNewestApk.
     */
    private AppActionImpl mAppAction;
    private AppPopupWindow mPopupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_act_setting;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {
        mLlClearCache.setOnClickListener(this);
        mLlModifiedPassword.setOnClickListener(this);
        mLlSetWith.setOnClickListener(this);
        mTvCancelLogin.setOnClickListener(this);
        llCheckUpdate.setOnClickListener(this);
        llFeedbackWith.setOnClickListener(this);

        //声音设置
        mBtnSetVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isVoiceOn) {
                //保存声音开关状态
                IMineActionImpl.setVoiceState(getApplicationContext(), isVoiceOn);
            }
        });
        //wifi设置
        mBtnSetWifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isWifiState) {
                //保存wifi开关状态
                IMineActionImpl.setWifiState(getApplicationContext(), isWifiState);
                // Also copied into the global AppConstants.isWifiUseDownload, so other code can
                // read the setting directly.
                AppConstants.isWifiUseDownload = isWifiState;

                //仅wifi下载开启且当前为移动网络时，暂停下载
                if (isWifiState) {
                    // Turning the switch on pauses every download when the connection type is 2 or
                    // 4; turning it off resumes nothing.
                    int connectedType = Network.getConnectedType(getApplicationContext());
                    if (connectedType == 2 ||
                            connectedType == 4) {
                        DownloadTaskManager.getImpl().pauseAllTask();
                        // The toast appears only while the download manager still reports tasks,
                        // so an empty queue gives no message.
                        if (DownloadTaskManager.getImpl().getAllTaskSize() > 0) {
                            ToastUtil.showToast(getApplicationContext(),
                                    R.string.alert_network_mobile_minedownload);
                        }

                    }
                }
            }
        });
    }

    /**
     * Sticky subscription: the last event posted is delivered on registering, even if it came
     * before registration, and MAIN mode moves the background thread's post onto the UI thread
     * before the view is touched.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MineSettingEvent event) {
        mTvCacheSize.setText(event.getCacheSize());
    }

    @Override
    public void initData() {
        setTopBarBackText(getResources().getString(R.string.main_back));
        setTopBarTitle(getResources().getString(R.string.mine_setting));

        mAppAction = new AppActionImpl(this);

        // Registration comes before the size is read; because the event is sticky, the result
        // still arrives if the thread posts first.
        registerEventBus();

        readCacheSize();
        // Requires AppConstants.loginUserEntity to be set already.
        mTvUserAccount.setText(AppConstants.loginUserEntity.getUserAccount());
        mBtnSetWifi.setChecked(IMineActionImpl.getWifiState(getApplicationContext()));
        mBtnSetVoice.setChecked(IMineActionImpl.getVoiceState(getApplicationContext()));
    }

    /**
     * 读取缓存大小
     */
    private void readCacheSize() {
        // Measuring runs off the UI thread; any exception is logged and the size text then stays
        // as it was.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String totalCacheSize = DataCleanManager.getTotalCacheSize(getApplicationContext());
                    EventBus.getDefault().postSticky(new MineSettingEvent(totalCacheSize));
                } catch (Exception e) {
                    MyLog.e("Exception:", e);
                }
            }
        }).start();
    }

    @Override
    public void onWidgetClick(View v) {
        Bundle jumpParam;
        Intent intent;
        switch (v.getId()) {
            //清除缓存
            case R.id.ll_clear_cache:
                //清除缓存
                DataCleanManager.clearAllCache(getApplicationContext());
                ToastUtil.showToast(this, R.string.mine_clear_cache_success);
                //更新缓存大小
                readCacheSize();
                break;
            case R.id.ll_modified_password://修改密码
                intent = new Intent(getApplicationContext(), ModifiedPasswordActivity.class);
                startActivity(intent);
                break;
            //关于应用
            case R.id.ll_set_with:
                intent = new Intent(getApplicationContext(), MineWithAppActivity.class);
                startActivity(intent);
                break;
            //注销登录
            case R.id.tv_cancel_login:
                //通知服务器注销
                logout();
                //暂停所有的下载
                DownloadTaskManager.getImpl().pauseAllTask();
                //取消登录，清除登录用户ID
                IMineActionImpl.cancelLogin(getApplicationContext());
                //关闭所有的Activity
                AppManager.getAppManager().finishAllActivity();

                // By this point the server logout has only been started, downloads are paused, the
                // stored login is cleared and all activities have been asked to finish; the login
                // screen then opens in a new task with isShowWelcome set to true.
                intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("isShowWelcome", true);
                startActivity(intent);
                break;
            case R.id.ll_check_update://应用检查更新
                getNewestApk();
                break;
            case R.id.ll_feedback_with://意见反馈
                // Edit-screen arguments: 0, the input_length_500 integer resource, the feedback
                // title, null, and the input hint.
                jumpParam = IntentJumpUtil.getJumpParam(0,
                        getResources().getInteger(R.integer.input_length_500),
                        getString(R.string.mine_feedback),
                        null,
                        getString(R.string.hint_feedback_input));

                // Opens the shared edit screen under the feedback request code.
                intent = IntentJumpUtil.getJumpEditIntent(getApplicationContext(),
                        PublicEditActivity.EDIT_FEEDBACK_CODE,
                        jumpParam, true);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取最新的apk
     */
    private void getNewestApk() {

        mAppAction.getNewestAPK(new IActionCallbackListener<ApkVersionApiResponse>() {
            @Override
            public void onSuccess(ApkVersionApiResponse data, Object... result) {

                //版本信息
                ApkVersion apkversion = data.getApkversion();
                //APK下载的URL
                String apkUrl = apkversion.getUrl();

                // Relative URLs are prefixed with API_URL, so "/apk/app.apk" becomes API_URL +
                // "/apk/app.apk", while a URL already starting with http is kept as is.
                if (!apkUrl.startsWith("http")) {
                    apkUrl = ApiConstants.API_URL + apkUrl;
                }

                // getMessage fills both content and description, and the update is forced only
                // when getIsForces is 1.
                new AppUpdater.Builder(getApplicationContext())
                        .url(apkUrl)
                        .title(apkversion.getName())
                        .content(apkversion.getMessage())
                        .app(getResources().getString(R.string.app_label))
                        .description(apkversion.getMessage())
                        .force(apkversion.getIsForces() == 1)
                        .build()
                        .update();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // Every failure shows the same no-new-version message, without the server's error
                // text.
                ToastUtil.showToast(MineSettingActivity.this, R.string.alert_apk_no);
            }
        });
    }

    /**
     * 注销登录
     */
    private void logout() {
        // A new action object is made for each logout, and the callback ignores both outcomes.
        IMineAction mActionImpl = new IMineActionImpl(getApplicationContext());
        mActionImpl.logout(new IApiCallbackListener() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

            }
        });
    }
}

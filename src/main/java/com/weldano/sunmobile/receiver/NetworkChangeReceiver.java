/*
 * Forwards connectivity broadcasts to whatever activity AppManager's topActivity() returns, as a
 * single code. Wi-Fi is checked before mobile, so a device reporting both counts as Wi-Fi, and
 * anything else counts as no network.
 */
package com.weldano.sunmobile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldano.sunmobile.base.app.BaseActivity;
import com.weldano.sunmobile.utils.util.AppManager;
import com.weldano.sunmobile.utils.util.Network;

/**
 * 当前网络变成时的回调.
 *
 */
public class NetworkChangeReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        BaseActivity baseActivity = null;
        try {
            // If the lookup throws or the top activity is not a BaseActivity, the exception is
            // swallowed and the broadcast is ignored.
            baseActivity = (BaseActivity)AppManager.getAppManager().topActivity();
        }catch (Exception e){

        }
        if(baseActivity == null){
            return;
        }
        // 3: wifi, 2: mobile, 1: no network
        if(Network.isWifiConnected(context)){
            baseActivity.onNetworkChange(3);
        }else if(Network.isMobileConnected(context)){
            baseActivity.onNetworkChange(2);
        }else{
            baseActivity.onNetworkChange(1);
        }
    }
}

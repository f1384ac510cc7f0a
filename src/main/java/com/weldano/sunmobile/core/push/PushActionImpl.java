/*
 * Forwards push-message requests to a PushApiImpl created in the constructor, adding the token
 * from getToken to each call. A null listener is logged and the method returns without sending
 * anything. Otherwise the caller's listener is handed to the API unchanged and receives its result
 * directly.
 */
package com.weldano.sunmobile.core.push;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.push.IPushApi;
import com.weldano.sunmobile.api.push.PushApiImpl;
import com.weldano.sunmobile.core.utils.CoreConstants;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.SharedpreferencesUtil;

public class PushActionImpl implements IPushAction {

    public int page = 1;
    public int rp = 10;
    private IPushApi mIPushApi;
    private Context mContext;

    public PushActionImpl(Activity activity) {
        // The application context is kept rather than the activity; getToken uses it only when the
        // cached token is empty.
        mContext = activity.getApplicationContext();
        mIPushApi = new PushApiImpl(activity.getClass().getSimpleName());
    }

    public PushActionImpl(Fragment fragment) {
        // getContext returns null for a fragment that is not attached, so a later preference read
        // in getToken would get a null context.
        mContext = fragment.getContext();
        mIPushApi = new PushApiImpl(fragment.getClass().getSimpleName());
    }

    public PushActionImpl(Context context) {
        mContext = context;
        mIPushApi = new PushApiImpl();
    }

    /**
     * Returns the static CoreConstants.TOKEN, which the other action classes share. When it is
     * null or empty, it is read from shared preferences and stored back, so later calls on any
     * instance skip the read.
     */
    private String getToken() {
        if (TextUtils.isEmpty(CoreConstants.TOKEN)) {
            CoreConstants.TOKEN = SharedpreferencesUtil.readString(mContext, "SP_TOKEN", "SP_TOKEN_NAME");
        }
        return CoreConstants.TOKEN;
    }

    @Override
    public void getPushList(IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mIPushApi.getPushList(getToken(), listener);
    }

    @Override
    public void getPushGroupList(String groupId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mIPushApi.getPushGroupList(getToken(), groupId, listener);

    }

    @Override
    public void readMessage(int messageId, String messageType, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mIPushApi.readMessage(getToken(), messageId, messageType, listener);

    }

}

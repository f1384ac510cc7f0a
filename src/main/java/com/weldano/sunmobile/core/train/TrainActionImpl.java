/*
 * Implements the training-class operations by forwarding each call to a TrainApiImpl along with a
 * login token. The token is read lazily from the shared CoreConstants.TOKEN, falling back to
 * shared preferences when it is empty. Every method first drops calls that have no listener,
 * logging an error, so no request is sent and nothing is called back.
 */
package com.weldano.sunmobile.core.train;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.train.TrainApiImpl;
import com.weldano.sunmobile.core.utils.CoreConstants;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.SharedpreferencesUtil;

/**
 * Train接口简单实现
 */
public class TrainActionImpl implements ITrainAction {

    /**
     * Used only to read the stored token; the Activity constructor keeps the application context
     * rather than the Activity itself.
     */
    private Context mContext;
    private TrainApiImpl mTrainApi;

    /**
     * Paging state sent only by getTrainClassList; callers change page directly before requesting
     * the next or first page, and rp is the page size.
     */
    public int page = 1;
    public int rp = 10;

    public TrainActionImpl(Activity activity) {
        this.mContext = activity.getApplicationContext();
        // The API object is labelled with the caller's simple class name, such as "MainActivity".
        this.mTrainApi = new TrainApiImpl(activity.getClass().getSimpleName());
    }

    public TrainActionImpl(Fragment fragment) {
        this.mContext = fragment.getContext();
        this.mTrainApi = new TrainApiImpl(fragment.getClass().getSimpleName());
    }

    public TrainActionImpl(Context mContext) {
        this.mContext = mContext;
        // No caller name is passed here, unlike the Activity and Fragment constructors.
        this.mTrainApi = new TrainApiImpl();
    }

    /**
     * Caches the preference value in the process-wide static, so later calls from any instance
     * skip the preference read until TOKEN is cleared or set empty again.
     */
    private String getToken() {
        if (TextUtils.isEmpty(CoreConstants.TOKEN)) {
            CoreConstants.TOKEN = SharedpreferencesUtil.readString(mContext, CoreConstants.SP_TOKEN, CoreConstants.SP_TOKEN_NAME);
        }
        return CoreConstants.TOKEN;
    }

    @Override
    public void getTrainClassList(String className, IApiCallbackListener listener) {
        // Without a listener nothing could receive the result, so the request is never sent.
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mTrainApi.getTrainClassList(getToken(), className, page, rp, listener);
    }

    @Override
    public void getTrainClassIntro(int classId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mTrainApi.getTrainClassIntro(getToken(), classId, listener);
    }

    @Override
    public void getTrainClassDetail(int classId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mTrainApi.getTrainClassDetail(getToken(), classId, listener);
    }

    @Override
    public void getTrainClassEnroll(int classId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mTrainApi.getTrainClassEnroll(getToken(), classId, listener);
    }

    @Override
    public void saveTrainClass(int classId, String mobilePhone, String remark, double lon, double lat, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // Arguments are handed on in this method's own parameter order: mobilePhone before remark.
        mTrainApi.saveTrainClass(getToken(), classId, mobilePhone, remark, lon, lat, listener);
    }
}

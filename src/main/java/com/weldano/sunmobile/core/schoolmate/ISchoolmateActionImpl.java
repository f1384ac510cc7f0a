/*
 * Sends schoolmate-circle requests to a SchoolmateApiImpl made in the constructor, adding the
 * token from getToken to each. Three of the four calls also send the current page and rp, so a
 * caller pages by setting the public page field before calling again. A null listener is logged
 * and no request is made. Otherwise the caller's listener is passed straight to the API, which
 * delivers the result to it.
 */
package com.weldano.sunmobile.core.schoolmate;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.schoolmate.ISchoolmateApi;
import com.weldano.sunmobile.api.schoolmate.SchoolmateApiImpl;
import com.weldano.sunmobile.core.utils.CoreConstants;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.SharedpreferencesUtil;

public class ISchoolmateActionImpl implements ISchoolmateAction {

    /**
     * Page number sent with the three list calls. It starts at 1 and nothing in this class changes
     * it, so the caller sets it to fetch a later page.
     */
    public int page = 1;
    /**
     * Page size, private and fixed at 10 here, unlike the public page.
     */
    private int rp = 10;
    private ISchoolmateApi mISchoolmateApi;
    private Context mContext;

    public ISchoolmateActionImpl(Activity activity) {
        mContext = activity.getApplicationContext();
        mISchoolmateApi = new SchoolmateApiImpl(activity.getClass().getSimpleName());
    }

    public ISchoolmateActionImpl(Fragment fragment) {
        mContext = fragment.getContext();
        mISchoolmateApi = new SchoolmateApiImpl(fragment.getClass().getSimpleName());
    }

    public ISchoolmateActionImpl(Context context) {
        mContext = context;
        mISchoolmateApi = new SchoolmateApiImpl();
    }

    /**
     * Reads the static token shared with the other action classes. When it is null or empty, the
     * token is loaded from shared preferences and cached in that static field for every later
     * call.
     */
    private String getToken() {
        if (TextUtils.isEmpty(CoreConstants.TOKEN)) {
            CoreConstants.TOKEN = SharedpreferencesUtil.readString(mContext, "SP_TOKEN", "SP_TOKEN_NAME");
        }
        return CoreConstants.TOKEN;
    }

    @Override
    public void getSchoolmateList(IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mISchoolmateApi.getSchoolmateList(getToken(), page, rp, listener);
    }

    @Override
    public void getDynamicDetail(int dynamicId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mISchoolmateApi.getDynamicDetail(getToken(), dynamicId, listener);
    }

    @Override
    public void getShareList(int friendId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mISchoolmateApi.getShareList(getToken(), friendId, page, rp, listener);
    }

    @Override
    public void getSelfCommentList(IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mISchoolmateApi.getSelfCommentList(getToken(), page, rp, listener);
    }

}

/*
 * Implements IMineAction as a thin layer over IMineApi. Each method checks that a listener was
 * given, prepends the session token, adds paging for list endpoints and forwards the call. The
 * token comes from getToken, which fills the shared static CoreConstants.TOKEN from shared
 * preferences on first use, so every instance sends the same token. Paging uses this instance's
 * page and rp fields, and callers move between pages by setting page before a list call. Static
 * helpers at the end read and write login and setting entries in shared preferences without
 * needing an instance.
 */
package com.weldano.sunmobile.core.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.mine.IMineApi;
import com.weldano.sunmobile.api.mine.MineApiImpl;
import com.weldano.sunmobile.core.utils.CoreConstants;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.MineCollectAskApiResponse;
import com.weldano.sunmobile.model.api.MineCollectCourseApiResponse;
import com.weldano.sunmobile.model.api.MineCollectNoteApiResponse;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.Des3;
import com.weldano.sunmobile.utils.util.SharedpreferencesUtil;

import java.io.File;
import java.util.List;

public class IMineActionImpl implements IMineAction {

    /**
     * Page number sent with every paged request. It starts at 1 and nothing here changes it, so a
     * caller sets it, for example to 2, before asking for the next page.
     */
    public int page = 1;
    /**
     * Page size, fixed at 10 for every paged request made by this instance.
     */
    private int rp = 10;

    /**
     * Read only by getToken, to load the stored token when the cached one is empty.
     */
    private Context mContext;

    /**
     * Every request goes through this object, and the constructor used decides how it is built.
     */
    private IMineApi mMineApi;

    /**
     * Keeps the application context rather than the activity itself, and gives MineApiImpl the
     * activity's simple class name.
     */
    public IMineActionImpl(Activity activity) {
        mContext = activity.getApplicationContext();
        mMineApi = new MineApiImpl(activity.getClass().getSimpleName());
    }

    /**
     * Stores the fragment's context as it is at construction time, and passes the fragment's
     * simple class name to MineApiImpl.
     */
    public IMineActionImpl(Fragment fragment) {
        mContext = fragment.getContext();
        mMineApi = new MineApiImpl(fragment.getClass().getSimpleName());
    }

    /**
     * Builds MineApiImpl with no name, for callers that have only a Context.
     */
    public IMineActionImpl(Context context){
        mContext = context;
        mMineApi = new MineApiImpl();
    }

    /**
     * Returns the token cached in the static CoreConstants.TOKEN. It reads the SP_TOKEN
     * preferences only when that cache is null or empty. Once the cache is filled, later calls
     * skip the read, so a token written to preferences afterwards is not seen while the cache
     * holds a value.
     */
    private String getToken() {
        if (TextUtils.isEmpty(CoreConstants.TOKEN)) {
            CoreConstants.TOKEN = SharedpreferencesUtil.readString(mContext, "SP_TOKEN", "SP_TOKEN_NAME");
        }
        return CoreConstants.TOKEN;
    }



    @Override
    public void getMineDetail(int userId,IApiCallbackListener listener) {
        // Guard used by almost every method: with no listener, nothing is sent and only an error
        // is logged.
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getMineDetail(getToken(), userId, listener);
    }

    @Override
    public void getAttentionList(String searchType, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // Paged calls on this API pass page first and then rp, after the token.
        mMineApi.getAttentionList(getToken(), page, rp, searchType, listener);
    }

    @Override
    public void getAttentionListForSearch(String type, String searchText, IApiCallbackListener listener) {
        mMineApi.getAttentionListForSearch(getToken(), page, rp, type, searchText, listener);
    }

    @Override
    public void attentionOrCancelUser(int userId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.attentionOrCancelUser(getToken(), userId, listener);
    }

    /**
     * All four discover lists go through getFindRelationList and differ only in the type string.
     * The department and post lists send an empty search text.
     */
    @Override
    public void getFindDepartList(IApiCallbackListener listener) {
        getFindRelationList("DEPART", "", listener);
    }

    @Override
    public void getFindExpertList(String searchText, IApiCallbackListener listener) {
        getFindRelationList("EXPERT", searchText, listener);
    }

    @Override
    public void getFindTalentList(String searchText, IApiCallbackListener listener) {
        getFindRelationList("TALENT", searchText, listener);
    }

    @Override
    public void getFindPostList(IApiCallbackListener listener) {
        getFindRelationList("POSIT", "", listener);
    }

    @Override
    public void getRecommendTalentList(IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getRecommendTalentList(getToken(), listener);
    }

    @Override
    public void getSearchTypeList(String type, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getSearchTypeList(getToken(), type, listener);
    }



    /**
     * Shared by the discover lists. Here the arguments go in the order rp, then page, whereas the
     * other paged calls pass page, then rp.
     */
    private void getFindRelationList(String type, String searchText, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getFindRelationList(getToken(), rp, page, type, searchText, listener);
    }

    @Override
    public void getNoteList(String searchText, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getNoteList(getToken(), page, rp, searchText, listener);
    }

    @Override
    public void getNoteDetail(int id, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getNoteDetail(getToken(), id, listener);
    }

    @Override
    public void saveNote(int id, String title, String content, String noteType, int targetId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.saveNote(getToken(), id, title, content, noteType, targetId, listener);
    }

    @Override
    public void deleteNote(int id, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.deleteNote(getToken(), id, listener);
    }

    @Override
    public void getIntegralList(IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getIntegralList(getToken(), page, rp, listener);
    }

    @Override
    public void saveMineHeadImg(List<File> files, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.saveMineHeadImg(getToken(), files, listener);
    }

    @Override
    public void saveMineBackgroundImg(List<File> files, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.saveMineBackgroundImg(getToken(), files, listener);
    }

    @Override
    public void saveMineNickname(String nickname, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.saveMineNickname(getToken(), nickname, listener);
    }

    @Override
    public void saveMineSign(String intr, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.saveMineSign(getToken(), intr, listener);
    }

    /**
     * The three collection lists share getMineCollectList. Each passes its own type code and the
     * ApiResponse subclass that goes to the API for that list.
     */
    @Override
    public void getCollectCourseList(int tagId, String searchText, IApiCallbackListener listener) {
        getMineCollectList("C", tagId, searchText, MineCollectCourseApiResponse.class, listener);
    }

    @Override
    public void getCollectAskList(int tagId, String searchText, IApiCallbackListener listener) {
        getMineCollectList("Q", tagId, searchText, MineCollectAskApiResponse.class, listener);
    }

    @Override
    public void getCollectNoteList(int tagId, String searchText, IApiCallbackListener<? extends ApiResponse> listener) {
        getMineCollectList("N", tagId, searchText, MineCollectNoteApiResponse.class, listener);
    }

    @Override
    public void saveFeedback(String content, IApiCallbackListener listener) {
        // Device details are read from android.os.Build, with BRAND sent as the manufacturer and
        // DISPLAY as the version. Any exception, whether in reading them or in the send, is logged
        // and swallowed, so this method then gives the listener nothing.
        try {
            String osVersion = Build.VERSION.RELEASE;
            String osModel = Build.MODEL;
            String osManufacturer = Build.BRAND;
            //获取版本信息
            String version = Build.DISPLAY;
            if (listener == null) {
                MyLog.e("IApiCallbackListener (listener) is null");
                return;
            }
            // The API receives, in this order: content, OS release, model, display build, brand.
            mMineApi.saveFeedback(getToken(), content, osVersion, osModel, version, osManufacturer, listener);
        }catch (Exception e){
            MyLog.e(e);
        }
    }

    @Override
    public void logout(IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.logout(getToken(), listener);
    }

    @Override
    public void updatePassword(String oldPwd, String newPwd, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // Both passwords are Des3-encoded before sending. If either encoding throws, the stack
        // trace is printed and no request is made, so the listener gets no callback.
        String encodedOldPwd;
        String encodedNewPwd;
        try {
            encodedOldPwd =  Des3.encode(oldPwd);
            encodedNewPwd =  Des3.encode(newPwd);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mMineApi.updatePassword(getToken(), encodedOldPwd,encodedNewPwd,listener);
    }

    @Override
    public void getZanUserList(IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getZanUserList(getToken(), page, rp, listener);
    }

    @Override
    public void getStudyHistoryList(IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getStudyHistoryList(getToken(), page, rp, listener);
    }

    @Override
    public void getTestHistoryList(IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getTestHistoryList(getToken(), page, rp, listener);
    }

    @Override
    public void getTrainHistoryList(IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getTrainHistoryList(getToken(), page, rp, listener);
    }


    /**
     * Common path for the collection lists. It forwards the type code, tag, search text, current
     * page, page size and response class to a single API call.
     */
    private void getMineCollectList(String type, int tagId, String searchText, Class<? extends ApiResponse> clazz, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getMineCollectList(getToken(), type, tagId, searchText, page, rp, clazz, listener);
    }

    /**
     * Removes the stored user, token and project entries. It does not clear CoreConstants.TOKEN,
     * which getToken keeps returning while that field is non-empty.
     */
    public static void cancelLogin(Context context) {
        SharedpreferencesUtil.remove(context, "SP_USER", "SP_USER_NAME");
        SharedpreferencesUtil.remove(context, "SP_TOKEN", "SP_TOKEN_NAME");
        SharedpreferencesUtil.remove(context, "SP_PROJECT", "SP_PROJECT_NAME");
    }

    /**
     * Voice and Wi-Fi flags are stored as booleans in the SP_SETTING file under separate keys.
     */
    public static void setVoiceState(Context context, boolean isAccept) {
        SharedpreferencesUtil.write(context, "SP_SETTING", "SP_SETTING_VOICE", isAccept);
    }
    public static void setWifiState(Context context, boolean isAccept) {
        SharedpreferencesUtil.write(context, "SP_SETTING", "SP_SETTING_WIFI", isAccept);
    }
    /**
     * No default is passed here, so a voice flag that was never written falls back to the
     * utility's own default.
     */
    public static boolean getVoiceState(Context context) {
        return SharedpreferencesUtil.readBoolean(context, "SP_SETTING", "SP_SETTING_VOICE");
    }
    /**
     * Defaults to true when the Wi-Fi flag has never been written.
     */
    public static boolean getWifiState(Context context) {
        return SharedpreferencesUtil.readBoolean(context, "SP_SETTING", "SP_SETTING_WIFI", true);
    }
}

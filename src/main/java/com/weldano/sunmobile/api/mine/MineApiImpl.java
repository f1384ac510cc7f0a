/*
 * Turns each profile-area request into a string parameter map and passes it, with an endpoint path
 * from IMineApi and a response type, to the HttpEngine held in mHttpEngine. Every map carries
 * "token" plus a fixed "vs" of "1.0.1", and paged lists send the page number as "page" and the
 * page size as "rp". Most calls go through postHandle tagged with requestTag, while the two image
 * uploads use postImageHandle, which takes no tag. No method returns a value; the caller learns
 * the outcome only through its IApiCallbackListener, parsed into the type each method chooses.
 */
package com.weldano.sunmobile.api.mine;

import com.google.gson.reflect.TypeToken;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.net.HttpEngine;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.IntegralApiResponse;
import com.weldano.sunmobile.model.api.MineAttentionApiResponse;
import com.weldano.sunmobile.model.api.MineDetailApiResponse;
import com.weldano.sunmobile.model.api.MineNoteApiResponse;
import com.weldano.sunmobile.model.api.MineNoteDetailApiResponse;
import com.weldano.sunmobile.model.api.MineStudyApiResponse;
import com.weldano.sunmobile.model.api.MineTestApiResponse;
import com.weldano.sunmobile.model.api.MineTrainApiResponse;
import com.weldano.sunmobile.model.api.MineTypeApiResponse;
import com.weldano.sunmobile.model.api.UpdateUserInfoApiResponse;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineApiImpl implements IMineApi {
    /**
     * Taken from HttpEngine.getInstance() when the object is created, so every request this
     * instance makes goes through that one engine.
     */
    private HttpEngine mHttpEngine = HttpEngine.getInstance();
    /**
     * Stays null when the no-argument constructor is used; it is passed to every postHandle call
     * but not to the image uploads.
     */
    private String requestTag;

    public MineApiImpl() {
    }

    public MineApiImpl(String tag) {
        // Chains to the empty constructor first, then records the tag that later postHandle calls
        // carry.
        this();
        requestTag = tag;
    }

    @Override
    public void getMineDetail(String token, int searchUserId, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // The version value is hard-coded in each method separately, so changing it means editing
        // every request builder in this class.
        params.put("vs", "1.0.1");
        // The user id is sent under the key "friendId" as a decimal string, e.g. 42 becomes "42".
        params.put("friendId", Integer.toString(searchUserId));

        // The anonymous TypeToken subclass captures MineDetailApiResponse as a Type so the engine
        // knows what to parse the reply into.
        Type responseType = new TypeToken<MineDetailApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_MINE_DETAIL, params, responseType, listener);
    }

    @Override
    public void getAttentionList(String token, int searchNumber, int pageSize, String type, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");
        params.put("page", Integer.toString(searchNumber));
        params.put("rp", Integer.toString(pageSize));
        // The key comes from MINE_SEARCH_TYPE, so it is "searchType", the same key the search and
        // find calls use.
        params.put(MINE_SEARCH_TYPE, type);

        Type responseType = new TypeToken<MineAttentionApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_MINE_ATTENTION, params, responseType, listener);
    }

    @Override
    public void getAttentionListForSearch(String token, int searchNumber, int pageSize, String searchType, String searchContent, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");
        // Same endpoint as getAttentionList, plus a "searchContent" key; unlike getNoteList, a
        // null searchContent is put into the map unchanged, which HashMap allows.
        params.put("searchContent", searchContent);
        params.put("page", Integer.toString(searchNumber));
        params.put("rp", Integer.toString(pageSize));
        params.put(MINE_SEARCH_TYPE, searchType);

        Type responseType = new TypeToken<MineAttentionApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_MINE_ATTENTION, params, responseType, listener);
    }

    @Override
    public void attentionOrCancelUser(String token, int targetUserId, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");
        params.put("targetUserId", Integer.toString(targetUserId));

        // The same call both follows and unfollows, and its reply is parsed as
        // MineAttentionApiResponse like the list calls.
        Type responseType = new TypeToken<MineAttentionApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_MINE_ATTENTION_CANCEL, params, responseType, listener);
    }

    @Override
    public void getFindRelationList(String token, int pageSize, int searchNumber, String type, String searchId, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");
        params.put("rp", Integer.toString(pageSize));
        params.put("page", Integer.toString(searchNumber));
        params.put(MINE_SEARCH_TYPE, type);
        // searchId is already a String and is sent as given, with no conversion.
        params.put("searchId", searchId);

        Type responseType = new TypeToken<MineAttentionApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_MINE_FIND, params, responseType, listener);
    }

    @Override
    public void getRecommendTalentList(String token, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");

        Type responseType = new TypeToken<MineAttentionApiResponse>() {
        }.getType();
        // Sends only the token and version, so the server picks the recommendations without any
        // paging.
        mHttpEngine.postHandle(requestTag, API_MINE_RECOMMEND_TALENT, params, responseType, listener);
    }

    @Override
    public void getSearchTypeList(String token, String searchType, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");
        params.put(MINE_SEARCH_TYPE, searchType);

        Type responseType = new TypeToken<MineTypeApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_MINE_TYPE, params, responseType, listener);
    }

    @Override
    public void getNoteList(String token, int searchNumber, int pageSize, String content, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");
        params.put("page", Integer.toString(searchNumber));
        params.put("rp", Integer.toString(pageSize));
        // A null search string is replaced with "" so the "searchContent" key is always present
        // with a value.
        params.put("searchContent", content == null ? "" : content);

        Type responseType = new TypeToken<MineNoteApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_MINE_NOTE, params, responseType, listener);
    }

    @Override
    public void deleteNote(String token, int noteId, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");
        params.put("noteId", Integer.toString(noteId));

        // The delete reply is parsed as MineAttentionApiResponse rather than a note-specific type.
        Type responseType = new TypeToken<MineAttentionApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_MINE_DELETE_NOTE, params, responseType, listener);
    }

    @Override
    public void getNoteDetail(String token, int noteId, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");
        params.put("noteId", Integer.toString(noteId));

        Type responseType = new TypeToken<MineNoteDetailApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_MINE_NOTE_DETAIL, params, responseType, listener);
    }

    @Override
    public void saveNote(String token, int noteId, String title, String content,
                         String noteType, int targetId, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");
        // Both ids are always sent as decimal strings, so a note with id 0 still sends
        // "noteId"="0".
        params.put("noteId", Integer.toString(noteId));
        params.put("targetId", Integer.toString(targetId));
        params.put("title", title);
        params.put("content", content);
        // When noteType is null the key is left out entirely instead of being sent empty.
        if (noteType != null) {
            params.put("noteType", noteType);
        }

        Type responseType = new TypeToken<MineNoteApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_MINE_SAVE_NOTE, params, responseType, listener);
    }

    @Override
    public void getIntegralList(String token, int searchNumber, int pageSize, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");
        params.put("page", Integer.toString(searchNumber));
        params.put("rp", Integer.toString(pageSize));

        // The points list uses the same "page"/"rp" paging keys as the other list calls.
        Type responseType = new TypeToken<IntegralApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_MINE_INTEGRAL_RANK, params, responseType, listener);
    }

    @Override
    public void saveMineHeadImg(String token, List<File> image, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");


        Type responseType = new TypeToken<UpdateUserInfoApiResponse>() {
        }.getType();
        // The file list travels separately from the string parameters, and no requestTag is given,
        // so this upload is not sent with the instance's tag.
        mHttpEngine.postImageHandle(API_MINE_HEAD_IMG, params, image, responseType, listener);
    }

    @Override
    public void saveMineBackgroundImg(String token, List<File> image, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");


        Type responseType = new TypeToken<UpdateUserInfoApiResponse>() {
        }.getType();
        // Same flow as the head-image upload, only the endpoint differs; both replies parse as
        // UpdateUserInfoApiResponse.
        mHttpEngine.postImageHandle(API_MINE_BACKGROUND_IMG, params, image, responseType, listener);
    }

    @Override
    public void saveMineNickname(String token, String name, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");
        // The name argument is sent under the key "nickName".
        params.put("nickName", name);

        Type responseType = new TypeToken<UpdateUserInfoApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_MINE_NICKNAME, params, responseType, listener);
    }

    @Override
    public void saveMineSign(String token, String name, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");
        // Although the argument is called name, it is sent as the signature under the key "sign".
        params.put("sign", name);

        Type responseType = new TypeToken<UpdateUserInfoApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_MINE_SIGN, params, responseType, listener);
    }

    @Override
    public void getMineCollectList(String token, String targetType, int mainTag, String searchContent,
                                   int searchNumber, int pageSize, Class<? extends ApiResponse> responseClass, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");
        params.put("targetType", targetType);
        // mainTag is sent under the key "tagId", e.g. 3 becomes "3".
        params.put("tagId", Integer.toString(mainTag));
        // As in getNoteList, a null search string becomes "" so the key is always sent.
        params.put("searchContent", searchContent == null ? "" : searchContent);
        params.put("page", Integer.toString(searchNumber));
        params.put("rp", Integer.toString(pageSize));

        // The caller supplies the response class directly instead of a TypeToken, so the parse
        // type is fixed by the caller.
        mHttpEngine.postHandle(requestTag, API_MINE_COLLECT, params, responseClass, listener);
    }

    @Override
    public void saveFeedback(String token, String content, String system, String models, String version, String brandsphoneDevice, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");
        params.put("content", content);
        params.put("system", system);
        params.put("models", models);
        params.put("version", version);
        params.put("brand", brandsphoneDevice);

        // Only the base ApiResponse is parsed, so no payload type is needed beyond the base
        // response.
        Type responseType = new TypeToken<ApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_MINE_FEEDBACK, params, responseType, listener);
    }

    @Override
    public void logout(String token, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");

        Type responseType = new TypeToken<ApiResponse>() {
        }.getType();
        // Sends only the token and version; the reply is parsed as a plain ApiResponse.
        mHttpEngine.postHandle(requestTag, API_MINE_LOGOUT, params, responseType, listener);
    }

    @Override
    public void updatePassword(String token, String oldPassword, String newPassword, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");
        params.put("oldPassword", oldPassword);
        // Both passwords are put into the map exactly as the caller gives them.
        params.put("newPassword", newPassword);

        Type responseType = new TypeToken<ApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_MINE_UPDATE_PASSWORD, params, responseType, listener);
    }

    @Override
    public void getZanUserList(String token, int searchNumber, int pageSize, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");
        // String.valueOf on an int gives the same text as Integer.toString, e.g. page 2 gives "2".
        params.put("page", String.valueOf(searchNumber));
        params.put("rp", String.valueOf(pageSize));

        Type responseType = new TypeToken<MineAttentionApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_MINE_ZANUSERLIST, params, responseType, listener);
    }

    @Override
    public void getStudyHistoryList(String token, int searchNumber, int pageSize, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");
        params.put("page", String.valueOf(searchNumber));
        params.put("rp", String.valueOf(pageSize));

        Type responseType = new TypeToken<MineStudyApiResponse>() {
        }.getType();
        // The study history reply is parsed as MineStudyApiResponse, paged with the same "page"
        // and "rp" keys.
        mHttpEngine.postHandle(requestTag, API_MINE_STUDY_HISTORY, params, responseType, listener);

    }

    @Override
    public void getTestHistoryList(String token, int searchNumber, int pageSize, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");
        params.put("page", String.valueOf(searchNumber));
        params.put("rp", String.valueOf(pageSize));

        Type responseType = new TypeToken<MineTestApiResponse>() {
        }.getType();
        // Same paging as the study list, but a different endpoint and a MineTestApiResponse reply.
        mHttpEngine.postHandle(requestTag, API_MINE_TEST_HISTORY, params, responseType, listener);
    }

    @Override
    public void getTrainHistoryList(String token, int searchNumber, int pageSize, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");
        params.put("page", String.valueOf(searchNumber));
        params.put("rp", String.valueOf(pageSize));

        Type responseType = new TypeToken<MineTrainApiResponse>() {
        }.getType();
        // Uses the class-list endpoint and parses into MineTrainApiResponse, otherwise matching
        // the other two history calls.
        mHttpEngine.postHandle(requestTag, API_MINE_TRAIN_HISTORY, params, responseType, listener);

    }
}

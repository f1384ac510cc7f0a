package com.weldano.sunmobile.api.mine;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.model.api.ApiResponse;

import java.io.File;
import java.util.List;

/**
 * Network contract for the "mine" screens: each method posts to one of the relative endpoint paths
 * below and delivers a parsed response to the listener rather than returning it.
 */
public interface IMineApi {

    //type常量
    String MINE_SEARCH_TYPE = "searchType";
    //api
    String API_MINE_DETAIL = "interfaceapi/userintmgt/user!getUserDetail.action?";
    /**
     * Every path ends in "?", so the engine is expected to append parameters or a body after it;
     * keep the trailing "?" when adding new paths.
     */
    String API_MINE_HEAD_IMG = "interfaceapi/userintmgt/user!updateHeadImg.action?";
    String API_MINE_BACKGROUND_IMG = "interfaceapi/userintmgt/user!updateBackgroundImg.action?";
    String API_MINE_NICKNAME = "interfaceapi/userintmgt/user!updateNickName.action?";
    String API_MINE_SIGN = "interfaceapi/userintmgt/user!updateSign.action?";
    String API_MINE_NOTE = "interfaceapi/noteintmgt/note!getNoteList.action?";
    String API_MINE_SAVE_NOTE = "interfaceapi/noteintmgt/note!saveOrUpdateNote.action?";
    String API_MINE_NOTE_DETAIL = "interfaceapi/noteintmgt/note!getNoteDetailById.action?";
    String API_MINE_DELETE_NOTE = "interfaceapi/noteintmgt/note!deleteNote.action?";
    String API_MINE_FEEDBACK = "interfaceapi/feedbackintmgt/feedback!save.action?";
    String API_MINE_LOGOUT = "interfaceapi/user/user!logout.action?";
    String API_MINE_UPDATE_PASSWORD = "interfaceapi/userintmgt/user!updatePassword.action?";
    //attention
    String API_MINE_ATTENTION = "interfaceapi/attention/attention!getRelationList.action?";
    /**
     * One endpoint both follows and unfollows; the server toggles the relation for the target
     * user, so calling it twice restores the original state.
     */
    String API_MINE_ATTENTION_CANCEL = "interfaceapi/attention/attention!attentionOrCancelUser.action?";
    String API_MINE_FIND = "interfaceapi/attention/attention!searchUserListByType.action?";
    String API_MINE_RECOMMEND_TALENT = "interfaceapi/attention/attention!getRecommendTalentList.action?";
    String API_MINE_TYPE = "interfaceapi/attention/attention!getSearchTypeList.action?";
    //integral
    String API_MINE_INTEGRAL_RANK = "interfaceapi/integral/integral!getMyIntegral.action?";
    //collect
    String API_MINE_COLLECT = "interfaceapi/collectintmgt/collect!getCollectList.action?";

    //点赞
    String API_MINE_ZANUSERLIST = "interfaceapi/userintmgt/user!getZanUserList.action?";

    /**
     * Study history and training history share the courseintmgt module but use different actions,
     * activity versus class.
     */
    String API_MINE_STUDY_HISTORY = "interfaceapi/courseintmgt/activity!getMyCourseList.action?";

    String API_MINE_TEST_HISTORY = "interfaceapi/testintmgt/test!getMyTestList.action?";

    String API_MINE_TRAIN_HISTORY = "interfaceapi/courseintmgt/class!getMyClassList.action?";

    /**
     * searchUserId is sent as "friendId", so the detail returned is for that user rather than
     * necessarily the caller.
     */
    void getMineDetail(String token, int searchUserId, IApiCallbackListener listener);

    /**
     * searchNumber is the page number and pageSize the rows per page; they are sent as "page" and
     * "rp".
     */
    void getAttentionList(String token, int searchNumber, int pageSize, String type, IApiCallbackListener listener);

    /**
     * Same endpoint as getAttentionList, with an added "searchContent" filter.
     */
    void getAttentionListForSearch(String token, int searchNumber, int pageSize, String searchType,
                                   String searchContent, IApiCallbackListener listener);

    /**
     * Toggles follow state for targetUserId; the response is parsed as MineAttentionApiResponse.
     */
    void attentionOrCancelUser(String token, int targetUserId, IApiCallbackListener listener);

    /**
     * Parameter order here is pageSize before searchNumber, unlike the other paged methods, so
     * callers must not swap them.
     */
    void getFindRelationList(String token, int pageSize, int searchNumber, String type, String searchId, IApiCallbackListener listener);

    void getRecommendTalentList(String token, IApiCallbackListener listener);

    /**
     * searchType selects which category list the server returns for the find screen.
     */
    void getSearchTypeList(String token, String searchType, IApiCallbackListener listener);

    /**
     * Paged integral ranking using the same page and rp convention as the other lists.
     */
    void getIntegralList(String token, int searchNumber, int pageSize, IApiCallbackListener listener);

    /**
     * @param token      token
     * @param searchNumber 页码
     * @param pageSize     一页显示笔记数量
     * @param content    string 搜索内容
     * @param listener   IApiCallbackListener
     * @return 查询笔记列表 MineNoteApiResponse
     */
    void getNoteList(String token, int searchNumber, int pageSize, String content, IApiCallbackListener listener);

    /**
     * @param token    token
     * @param noteId   int
     * @param listener IApiCallbackListener
     * @return 删除笔记 MineAttentionApiResponse
     */
    void deleteNote(String token, int noteId, IApiCallbackListener listener);

    /**
     * @param token    token
     * @param noteId   int
     * @param listener IApiCallbackListener
     * @return 查询笔记详情 MineNoteDetailApiResponse
     */
    void getNoteDetail(String token, int noteId, IApiCallbackListener listener);

    /**
     * @param token    token
     * @param noteType string
     * @param noteId   新增0，编辑id
     * @param title    笔记标题
     * @param content  笔记内容
     * @param targetId int
     * @param listener IApiCallbackListener
     * @return 保存/编辑笔记 MineNoteApiResponse
     */
    void saveNote(String token, int noteId, String title, String content,
                  String noteType, int targetId, IApiCallbackListener listener);

    /**
     * @param token      token
     * @param image      头像图片
     * @param listener   IApiCallbackListener
     * @return 头像 UpdateUserInfoApiResponse
     */
    void saveMineHeadImg(String token, List<File> image, IApiCallbackListener listener);

    /**
     * @param token      token
     * @param image      背景图片
     * @param listener   IApiCallbackListener
     * @return 背景图 UpdateUserInfoApiResponse
     */
    void saveMineBackgroundImg(String token, List<File> image, IApiCallbackListener listener);

    /**
     * @param token       token
     * @param name        用户姓名
     * @param listener    IApiCallbackListener
     * @return 昵称 UpdateUserInfoApiResponse
     */
    void saveMineNickname(String token, String name, IApiCallbackListener listener);

    /**
     * @param token       token
     * @param name        签名
     * @param listener    IApiCallbackListener
     * @return 签名 UpdateUserInfoApiResponse
     */
    void saveMineSign(String token, String name, IApiCallbackListener listener);

    /**
     * @param token      token
     * @param targetType string
     * @param mainTag    标签id
     * @param searchContent 搜索条件
     * @param searchNumber   当前分页页码
     * @param pageSize       当前分页大小
     * @return 我的收藏
     */
    void getMineCollectList(String token, String targetType, int mainTag, String searchContent, int searchNumber, int pageSize,
                            Class<? extends ApiResponse> responseClass, IApiCallbackListener listener);


    /**
     * @param token             token
     * @param content           反馈信息
     * @param System            系统版本
     * @param Models            设备型号
     * @param version           app版本
     * @param brandsphoneDevice 设备品牌
     * @return 用户反馈 ApiResponse
     */
    public void saveFeedback(String token, String content,
                             String System, String Models, String version,
                             String brandsphoneDevice, IApiCallbackListener listener);

    /**
     * @param token    token
     * @param listener IApiCallbackListener
     * @return 用户退出登录 ApiResponse
     */
    void logout(String token, IApiCallbackListener listener);

    /**
     * @param token         token
     * @param oldPassword   旧密码
     * @param newPassword   新密码
     * @param listener   IApiCallbackListener
     * @return 修改密码 ApiResponse
     */
    void updatePassword(String token, String oldPassword, String newPassword, IApiCallbackListener listener);

    /**
     * @param token       token
     * @param searchNumber 当前分页页码
     * @param pageSize     当前分页大小
     * @param listener    IApiCallbackListener
     * @return 我的点赞列表 MineAttentionApiResponse
     */
    void getZanUserList(String token, int searchNumber, int pageSize, IApiCallbackListener listener);



    /**
     * @param token 
     * @param searchNumber 当前分页页码
     * @param pageSize 当前分页大小
     * @param listener    IApiCallbackListener
     * @return 获取学习列表 MineStudyApiResponse
     */
    void getStudyHistoryList(String token, int searchNumber, int pageSize,IApiCallbackListener listener);
    /**
     * @param token 
     * @param searchNumber 当前分页页码
     * @param pageSize  当前分页大小
     * @param listener    IApiCallbackListener
     * @return 获取考试列表 MineTestApiResponse
     */
    void getTestHistoryList(String token, int searchNumber, int pageSize, IApiCallbackListener listener);
    /**
     * @param token 
     * @param searchNumber 当前分页页码
     * @param pageSize 当前分页大小
     * @param listener    IApiCallbackListener
     * @return 获取培训列表 MineTrainApiResponse
     */
    void getTrainHistoryList(String token, int searchNumber, int pageSize,IApiCallbackListener listener);

}

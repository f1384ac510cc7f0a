/*
 * Declares the personal-centre operations the app calls: the profile, follows, discover lists,
 * notes, points, profile edits, collections, feedback, account actions and learning histories. No
 * method returns a value. Each one reports its outcome only through the IApiCallbackListener
 * passed as its last argument. Callers pass only business arguments such as ids, search text or
 * files. The implementation adds the session token and paging. Paged list methods take no page
 * number, so the page to fetch must be set on the implementing object before the call.
 */
package com.weldano.sunmobile.core.mine;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.model.api.ApiResponse;

import java.io.File;
import java.util.List;

/**
 * Most methods take a raw listener. The three collection-list methods declare a listener bounded
 * to ApiResponse subtypes, which lets an implementation pair each list with its own response
 * class.
 */
public interface IMineAction {

    /**
     * 获取个人中心 信息
     * @param listener 回调
     */
    void getMineDetail(int userId, IApiCallbackListener listener);

    /**
     * 获取个人中心-关注tab 信息
     * @param listener 回调
     */
    void getAttentionList(String searchType, IApiCallbackListener listener);

    /**
     * 获取个人中心-关注tab 信息
     * @param listener 回调
     */
    void getAttentionListForSearch(String type, String searchText, IApiCallbackListener listener);
    /**
     * 关注 或 取消关注
     * @param listener 回调
     */
    void attentionOrCancelUser(int userId, IApiCallbackListener listener);

    /**
     * 获取发现-更多部门
     * @param listener 回调
     */
    void getFindDepartList(IApiCallbackListener listener);

    /**
     * 获取发现-更多专家
     * @param listener 回调
     */
    void getFindExpertList(String searchText, IApiCallbackListener listener);

    /**
     * 获取发现-更多人才
     * @param listener 回调
     */
    void getFindTalentList(String searchText, IApiCallbackListener listener);

    /**
     * 获取发现-更多岗位
     * @param listener 回调
     */
    void getFindPostList(IApiCallbackListener listener);

    /**
     * 获取个人中心-笔记tab 信息
     * @param listener 回调
     */
    void getNoteList(String searchText, IApiCallbackListener listener);

    /**
     * 获取个人中心-笔记-查看笔记
     * @param listener 回调
     */
    void getNoteDetail(int id, IApiCallbackListener listener);
    /**
     * 获取个人中心-笔记-编辑-保存笔记
     * @param listener 回调
     */
    void saveNote(int id, String title, String content, String noteType, int targetId, IApiCallbackListener listener);
    /**
     * 获取个人中心-笔记-编辑-删除笔记
     * @param listener 回调
     */
    void deleteNote(int id, IApiCallbackListener listener);

    /**
     * 获取积分 信息
     * @param listener 回调
     */
    void getIntegralList(IApiCallbackListener listener);

    /**
     * 修改头像
     * @param listener 回调
     */
    void saveMineHeadImg(List<File> files, IApiCallbackListener listener);
    /**
     * 修改背景
     * @param listener 回调
     */
    void saveMineBackgroundImg(List<File> files, IApiCallbackListener listener);

    /**
     * 修改昵称
     * @param listener 回调
     */
    void saveMineNickname(String nickname, IApiCallbackListener listener);
    /**
     * 修改个性签名
     * @param listener 回调
     */
    void saveMineSign(String intr, IApiCallbackListener listener);

    /**
     * 获取个人中心 收藏课程列表
     * @param listener 回调
     */
    void getCollectCourseList(int tagId, String searchText, IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 获取个人中心-问答列表
     * @param listener 回调
     */
    void getCollectAskList(int tagId, String searchText, IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 获取个人中心-笔记列表
     * @param listener 回调
     */
    void getCollectNoteList(int tagId, String searchText, IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 个人中心-反馈提交
     * @param listener 回调
     */
    void saveFeedback(String content, IApiCallbackListener listener);
    /**
     * 退出登录
     * @param listener 回调
     */
    void logout(IApiCallbackListener listener);

    //修改用户密码
    void updatePassword(String oldPwd, String newPwd,IApiCallbackListener listener);


    /**  已赞的用户列表
     * @param listener 回调
     */
    void getZanUserList(IApiCallbackListener listener);

    /**
     * 获取学习记录
     * @param listener 回调
     */
    void getStudyHistoryList(IApiCallbackListener listener);

    /**
     * 我参加的考试列表
     * @param listener 回调
     */
    void getTestHistoryList(IApiCallbackListener listener);


    /**
     * 关注-人才-搜索分类
     * @param listener 回调
     */
    void getSearchTypeList(String type, IApiCallbackListener listener);

    /**
     * 获取推荐人才
     * @param listener 回调
     */
    void getRecommendTalentList(IApiCallbackListener listener);

    /**
     * 获取培训记录
     * @param listener 回调
     */
    void getTrainHistoryList(IApiCallbackListener listener);
}

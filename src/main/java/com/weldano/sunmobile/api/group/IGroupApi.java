package com.weldano.sunmobile.api.group;

import com.weldano.sunmobile.api.IApiCallbackListener;

import java.io.File;
import java.util.List;

/**
 * Contract for the learning-circle server calls. Each method only starts a request; the outcome
 * arrives later through the supplied IApiCallbackListener, not through a return value.
 */
public interface IGroupApi {

    /**
     * 我的学习圈列表
     *
     * @param token
     * @param searchContent
     * @param callbackListener
     */
    void getGroupList(String token, String searchContent, IApiCallbackListener callbackListener);

    /**
     * 学习圈待审核列表
     *
     * @param token
     * @param callbackListener
     */
    void getGroupPendingList(String token, IApiCallbackListener callbackListener);

    /**
     * 学习圈待审核通过或拒绝
     *
     * @param token
     * @param groupId
     * @param memberId
     * @param status
     * @param remark
     * @param callbackListener
     */
    void approvalGroup(String token, int groupId, int memberId, int status, String remark, IApiCallbackListener callbackListener);

    /**
     * 学习圈发现列表
     *
     * @param token
     * @param page
     * @param rp
     * @param searchName
     * @param callbackListener
     */
    void getDiscoverList(String token, int page, int rp, String searchName, IApiCallbackListener callbackListener);

    /**
     * 获取学习圈信息（公告+话题）
     *
     * @param token
     * @param groupId
     * @param page
     * @param rp
     * @param callbackListener
     */
    void getGroupDetail(String token, int groupId, int page, int rp, IApiCallbackListener callbackListener);

    /**
     * 获取学习圈信息（详情/编辑）
     *
     * @param token
     * @param groupId
     * @param callbackListener
     */
    void getGroupInfo(String token, int groupId, IApiCallbackListener callbackListener);

    /**
     * 创建学习圈/保存学习圈
     *
     * @param token
     * @param groupId
     * @param groupName
     * @param introduction
     * @param tags
     * @param type
     * @param mAvatarForUpload
     * @param callbackListener
     */
    void saveOrModifiedGroup(String token, int groupId, String groupName, String introduction, String tags, int type,
                             List<File> mAvatarForUpload, IApiCallbackListener callbackListener);

    /**
     * 加入学习圈
     *
     * @param token
     * @param groupId
     * @param remark
     * @param callbackListener
     */
    void joinGroup(String token, int groupId, String remark, IApiCallbackListener callbackListener);

    /**
     * 学习圈操作（退出/解散等）
     *
     * @param token
     * @param groupId
     * @param operation
     * @param callbackListener
     */
    void operateGroup(String token, int groupId, int operation, IApiCallbackListener callbackListener);

    /**
     * 获取公告/话题详情
     *
     * @param token
     * @param groupId
     * @param id
     * @param page
     * @param rp
     * @param callbackListener
     */
    void getTopicDetail(String token, int groupId, int id, int page, int rp, IApiCallbackListener callbackListener);

    /**
     * 获取学习圈成员列表
     *
     * @param token
     * @param groupId
     * @param callbackListener
     */
    void getMemberList(String token, int groupId, IApiCallbackListener callbackListener);

    /**
     * 修改用户在该学习圈角色
     *
     * @param token
     * @param groupId
     * @param memberUserId
     * @param callbackListener
     */
    void setGroupAdmin(String token, int groupId, int memberUserId, IApiCallbackListener callbackListener);

    /**
     * 删除或拒绝学习圈成员
     *
     * @param token
     * @param groupId
     * @param memberIds
     * @param callbackListener
     */
    void deleteGroupMember(String token, int groupId, String memberIds, IApiCallbackListener callbackListener);

    /**
     * 获取添加成员列表（非学习圈成员）
     *
     * @param token
     * @param groupId
     * @param callbackListener
     */
    void getAddMemberList(String token, int groupId, IApiCallbackListener callbackListener);

    /**
     * 保存学习圈成员
     *
     * @param token
     * @param groupId
     * @param memberIds
     * @param callbackListener
     */
    void saveMember(String token, int groupId, String memberIds, IApiCallbackListener callbackListener);

    /**
     * 发布话题
     *
     * @param token
     * @param groupId
     * @param title
     * @param content
     * @param mImageForUpload
     * @param callbackListener
     */
    void saveTopic(String token, int groupId, String title, String content, List<File> mImageForUpload, IApiCallbackListener callbackListener);

    /**
     * 删除话题
     *
     * @param token
     * @param topicId
     * @param callbackListener
     */
    void deleteTopic(String token, int topicId, IApiCallbackListener callbackListener);

    /**
     * 保存学习圈公告（学习圈管理员操作）
     *
     * @param token
     * @param groupId
     * @param content
     * @param callbackListener
     */
    void saveGroupNotice(String token, int groupId, String content, IApiCallbackListener callbackListener);

    //接口地址
    String API_GROUP_LIST = "interfaceapi/groupintmgt/group!getMyGroupList.action?";//学习圈列表
    /**
     * Every path here is relative and ends in "?", so the HTTP layer must prepend the server base
     * URL. The trailing "?" must be kept so query parameters can be appended directly.
     */
    String API_GROUP_PENDING_LIST = "interfaceapi/groupintmgt/group!getGroupPendingList.action?";//待审核列表
    /**
     * Backs approvalGroup: the same endpoint both approves and rejects a pending member, chosen by
     * the status value sent with it.
     */
    String API_GROUP_APPROVAL = "interfaceapi/groupintmgt/group!updateGroupMemberStatus.action?";//待审核审核
    String API_GROUP_DISCOVER = "interfaceapi/groupintmgt/group!searchGroupList.action?";//发现学习圈
    /**
     * Backs getGroupDetail, which takes page and rp because announcements and topics come back as
     * one paged list.
     */
    String API_GROUP_DETAIL = "interfaceapi/groupintmgt/group!getGroupAnnounceAndTopicList.action?";//获取学习圈信息(公告+话题)
    /**
     * Backs getGroupInfo; despite its name this is the detail/edit endpoint, while getGroupDetail
     * uses API_GROUP_DETAIL.
     */
    String API_GROUP_INFO = "interfaceapi/groupintmgt/group!getGroupDetail.action?";//获取学习圈信息（详情/编辑）
    /**
     * One endpoint serves both create and update, selected by the groupId passed to
     * saveOrModifiedGroup.
     */
    String API_GROUP_CREATE_SAVE = "interfaceapi/groupintmgt/group!saveOrUpdateGroup.action?";//创建/保存学习圈
    String API_GROUP_JOIN = "interfaceapi/groupintmgt/group!joinGroup.action?";//申请加入学习圈
    /**
     * Leave, dissolve and similar actions all share this endpoint and are told apart only by the
     * operation code.
     */
    String API_GROUP_OPERATE = "interfaceapi/groupintmgt/group!operateGroup.action?";//学习圈操作（退出，删除等）
    String API_GROUP_TOPIC_DETAIL = "interfaceapi/groupintmgt/group!getTopicDetail.action?";//获取公告，话题详情
    String API_GROUP_MEMBER = "interfaceapi/groupintmgt/group!getGroupMemberList.action?";//获取成员列表
    /**
     * Both granting and revoking admin go through this path; the role argument decides which.
     */
    String API_GROUP_SET_ADMIN = "interfaceapi/groupintmgt/group!updateGroupAdminRole.action?";//设置学习圈管理员/取消执行圈管理员
    /**
     * Used for both removing a member and rejecting an applicant; memberIds is a single string, so
     * several ids travel in one field.
     */
    String API_GROUP_DELETE_MEMBER = "interfaceapi/groupintmgt/group!deleteGroupMemberList.action?";//移除/拒绝成员
    /**
     * Returns friends who are not yet members, which is why getAddMemberList needs only the group
     * id.
     */
    String API_GROUP_ADD_MEMBER = "interfaceapi/groupintmgt/group!getFriendListForGroup.action?";//获取学习圈添加成员列表
    String API_GROUP_SAVE_MEMBER = "interfaceapi/groupintmgt/group!saveGroupMemberList.action?";//保存学习圈成员列表
    /**
     * Backs saveTopic, which is the only group call besides saveOrModifiedGroup that carries
     * files.
     */
    String API_GROUP_SAVE_TOPIC = "interfaceapi/groupintmgt/group!saveOrUpdateTopic.action?";//保存话题
    String API_GROUP_DELETE_TOPIC = "interfaceapi/groupintmgt/group!deleteTopic.action?";//删除话题
    String API_GROUP_SAVE_NOTICE = "interfaceapi/groupintmgt/group!saveOrUpdateAnnounce.action?";//保存公告


}

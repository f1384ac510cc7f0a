/*
 * Declares the group operations that GroupActionImpl carries out, each reporting through a
 * callback listener. Most take a raw IApiCallbackListener. operateGroup alone takes
 * IApiCallbackListener<ApiResponse> and declares throws Exception; the implementation's
 * raw-listener version still overrides it, because its parameters match the erasure of these.
 */
package com.weldano.sunmobile.core.group;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.model.api.ApiResponse;

import java.io.File;
import java.util.List;

public interface IGroupAction {

    void getGroupList(IApiCallbackListener listener);

    /**
     * approvalFlag lines up with the implementation's applyFlag, where 0 means no approval needed
     * and 1 means approval needed.
     */
    void saveOrModifiedGroup(int groupId, String groupName, String groupDesc, String groupKeyid, int approvalFlag,
                             List<File> images, IApiCallbackListener listener);

    void getGroupPendingList(IApiCallbackListener listener);

    /**
     * Callers holding this interface type must catch or declare Exception; GroupActionImpl's
     * version declares no exception.
     */
    void operateGroup(int groupId, int type, IApiCallbackListener<ApiResponse> listener) throws Exception;

    /**
     * applyId is passed on as approvalGroup's member argument.
     */
    void approvalRefuse(int groupId, int applyId, String refuseReason, IApiCallbackListener listener);

    void approvalAgree(int groupId, int applyId, IApiCallbackListener listener);

    void joinGroup(int groupId, String applyMsg, IApiCallbackListener listener);

    void getGroupInfo(int groupId, IApiCallbackListener listener);

    void getDiscoverList(String s, IApiCallbackListener listener);

    void getMemberList(int groupId, IApiCallbackListener listener);

    void getGroupDetail(int groupId, IApiCallbackListener listener);

    void deleteTopic(int topicId, IApiCallbackListener listener);

    void setGroupAdmin(int groupId, int targetUserId, IApiCallbackListener listener);

    void deleteGroupMember(int groupId, String memberIds, IApiCallbackListener listener);

    void saveTopic(int groupId, String topicName, String content, List<File> images, IApiCallbackListener listener);

    void getAddMemberList(int groupId, IApiCallbackListener listener);

    void saveMember(int groupId, String userId, IApiCallbackListener listener);

    void getTopicDetail(int groupId, int topicId, IApiCallbackListener listener);

    void saveGroupNotice(int groupId, String groupNotice, IApiCallbackListener listener);
}

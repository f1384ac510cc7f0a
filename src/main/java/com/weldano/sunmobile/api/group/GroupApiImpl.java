/*
 * Turns each group, member, topic and announcement action into a map of string parameters and
 * hands it to HttpEngine with a hard-coded endpoint path and a Gson Type for the response class.
 * Most calls go through postHandle under the instance's request tag. The two calls that upload
 * files, group save and topic save, go through postImageHandle with the file list and no tag.
 * Actions that only report success or failure are typed as the base ApiResponse, while queries use
 * a specific response subclass, and unlike the examine API no vs field is ever sent.
 */
package com.weldano.sunmobile.api.group;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.net.HttpEngine;
import com.weldano.sunmobile.model.api.AddMemberApiResponse;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.GroupCreateApiResponse;
import com.weldano.sunmobile.model.api.GroupDetailApiResponse;
import com.weldano.sunmobile.model.api.GroupDiscoverApiResponse;
import com.weldano.sunmobile.model.api.GroupInfoAipResponse;
import com.weldano.sunmobile.model.api.GroupListApiResponse;
import com.weldano.sunmobile.model.api.GroupPendingApiResponse;
import com.weldano.sunmobile.model.api.GroupTopicApiResponse;
import com.weldano.sunmobile.model.api.MemberApiResponse;
import com.weldano.sunmobile.model.api.TopicDetailApiResponse;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listener parameters use the raw IApiCallbackListener type, so any listener is accepted without
 * generic checks.
 */
public class GroupApiImpl implements IGroupApi {


    /**
     * Obtained from HttpEngine.getInstance() at construction and used by every method.
     */
    private HttpEngine mHttpEngine = HttpEngine.getInstance();
    /**
     * Given only to postHandle calls; it stays null with the no-argument constructor, and
     * postImageHandle calls never receive it.
     */
    private String requestTag;

    public GroupApiImpl(String requestTag) {
        this();
        this.requestTag = requestTag;
    }
    public GroupApiImpl() {

    }

    /**
     * TextUtils.isEmpty is true for both null and "", so in those cases searchContent is left out
     * of the map entirely, while a value such as "abc" is sent as is; getDiscoverList, by
     * contrast, always sends the key.
     */
    @Override
    public void getGroupList(String token, String searchContent, IApiCallbackListener listener) {

        Map<String, String> params = new HashMap<>();
        params.put("token", token);

        if (!TextUtils.isEmpty(searchContent))
            params.put("searchContent", searchContent);

        Type type = new TypeToken<GroupListApiResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/group!getMyGroupList.action?", params, type, listener);
    }

    /**
     * operateType is forwarded as a decimal string with no checking here, and the reply is read
     * only as the base ApiResponse.
     */
    @Override
    public void operateGroup(String token, int groupId, int operateType, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("groupId", Integer.toString(groupId));
        params.put("operateType", Integer.toString(operateType));

        Type type = new TypeToken<ApiResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/group!operateGroup.action?", params, type, listener);
    }

    /**
     * Null title, groupDesc and openingDegree are each replaced by an empty string, so the map
     * never holds null for them; a null openingDegree, for example, is sent as "". groupId and
     * modifiedType are sent as decimal strings without checks.
     */
    @Override
    public void saveOrModifiedGroup(String token, int groupId, String title, String groupDesc, String openingDegree, int modifiedType, List<File> files, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();

        params.put("token",token);
        params.put("groupId",Integer.toString(groupId));
        title =title ==null?"":title;
        params.put("title",title);
        groupDesc = groupDesc ==null?"":groupDesc;
        params.put("groupDesc",groupDesc);
        openingDegree = openingDegree!=null?openingDegree:"";
        params.put("openingDegree",openingDegree);
        params.put("modifiedType",Integer.toString(modifiedType));

        Type type = new TypeToken<GroupCreateApiResponse>() {
        }.getType();

        // Sent through postImageHandle with the files list; this call takes no request tag, unlike
        // postHandle.
        mHttpEngine.postImageHandle("interfaceapi/groupintmgt/group!saveOrUpdateGroup.action?",params,files,type,listener);//保存或者修改群组信息
    }

    @Override
    public void getGroupPendingList(String token, IApiCallbackListener listener) {

        Map<String, String> params = new HashMap<>();
        params.put("token", token);

        Type type = new TypeToken<GroupPendingApiResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/group!getGroupPendingList.action?", params, type, listener);
    }

    /**
     * A null reason is replaced by "" before sending, and approvalType and the two ids go as
     * decimal strings to the updateGroupMemberStatus endpoint.
     */
    @Override
    public void approvalGroup(String token, int groupId, int memberUserId, int approvalType, String reason, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("groupId", Integer.toString(groupId));
        params.put("memberUserId", Integer.toString(memberUserId));
        params.put("approvalType", Integer.toString(approvalType));
        params.put("reason", reason == null ? "" : reason);

        Type type = new TypeToken<ApiResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/group!updateGroupMemberStatus.action?", params, type, listener);
    }

    @Override
    public void getGroupInfo(String token, int groupId, IApiCallbackListener listener) {

        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("groupId", Integer.toString(groupId));

        Type type = new TypeToken<GroupInfoAipResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/group!getGroupDetail.action?", params, type, listener);
    }

    /**
     * reason is stored as given, so a null reason stays null in the map, unlike in approvalGroup;
     * the reply is typed as GroupDiscoverApiResponse.
     */
    @Override
    public void joinGroup(String token, int groupId, String reason, IApiCallbackListener listener) {

        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("groupId", Integer.toString(groupId));
        params.put("reason", reason);

        Type type = new TypeToken<GroupDiscoverApiResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/group!joinGroup.action?", params, type, listener);
    }

    /**
     * searchContent is always present, as "" when null, alongside page and rp.
     */
    @Override
    public void getDiscoverList(String token, int page, int rp, String searchContent, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("page", Integer.toString(page));
        params.put("rp", Integer.toString(rp));
        params.put("searchContent", searchContent == null ? "" : searchContent);

        Type type = new TypeToken<GroupDiscoverApiResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/group!searchGroupList.action?", params, type, listener);
    }

    @Override
    public void getMemberList(String token, int groupId, IApiCallbackListener listener) {

        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("groupId", Integer.toString(groupId));

        Type type = new TypeToken<MemberApiResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/group!getGroupMemberList.action?", params, type, listener);
    }

    /**
     * Calls the endpoint that lists announcements and topics together, and parses one
     * GroupDetailApiResponse for the requested page.
     */
    @Override
    public void getGroupDetail(String token, int groupId, int page, int rp, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("groupId", Integer.toString(groupId));
        params.put("page", Integer.toString(page));
        params.put("rp", Integer.toString(rp));

        Type type = new TypeToken<GroupDetailApiResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/group!getGroupAnnounceAndTopicList.action?", params, type, listener);
    }

    @Override
    public void deleteTopic(String token, int topicId, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("topicId", Integer.toString(topicId));

        Type type = new TypeToken<ApiResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/group!deleteTopic.action?", params, type, listener);
    }

    /**
     * Only the group id and member id are sent; no role value is part of the request.
     */
    @Override
    public void setGroupAdmin(String token, int groupId, int memberUserId, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("groupId", Integer.toString(groupId));
        params.put("memberUserId", Integer.toString(memberUserId));

        Type type = new TypeToken<ApiResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/group!updateGroupAdminRole.action?", params, type, listener);
    }

    /**
     * memberList is sent exactly as the caller built it, with no formatting or null substitution
     * here; saveMember below does the same against the save endpoint.
     */
    @Override
    public void deleteGroupMember(String token, int groupId, String memberList, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("groupId", Integer.toString(groupId));
        params.put("memberList", memberList);

        Type type = new TypeToken<ApiResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/group!deleteGroupMemberList.action?", params, type, listener);
    }

    /**
     * topicTitle and topicContent are stored without null substitution, and the files go through
     * postImageHandle with no request tag.
     */
    @Override
    public void saveTopic(String token, int groupId, String topicTitle, String topicContent, List<File> files, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("groupId", Integer.toString(groupId));
        params.put("topicTitle", topicTitle);
        params.put("topicContent", topicContent);

        Type type = new TypeToken<GroupTopicApiResponse>() {
        }.getType();

        mHttpEngine.postImageHandle("interfaceapi/groupintmgt/group!saveOrUpdateTopic.action?", params, files, type, listener);
    }

    /**
     * Uses the getFriendListForGroup endpoint and parses the reply as AddMemberApiResponse.
     */
    @Override
    public void getAddMemberList(String token, int groupId, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("groupId", Integer.toString(groupId));

        Type type = new TypeToken<AddMemberApiResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/group!getFriendListForGroup.action?", params, type, listener);
    }

    @Override
    public void saveMember(String token, int groupId, String memberList, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("groupId", Integer.toString(groupId));
        params.put("memberList", memberList);

        Type type = new TypeToken<ApiResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/group!saveGroupMemberList.action?", params, type, listener);
    }

    /**
     * Needs both the group id and the topic id as well as the paging values, and parses
     * TopicDetailApiResponse.
     */
    @Override
    public void getTopicDetail(String token, int groupId, int topicId, int page, int rp, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("groupId", Integer.toString(groupId));
        params.put("topicId", Integer.toString(topicId));
        params.put("page", Integer.toString(page));
        params.put("rp", Integer.toString(rp));

        Type type = new TypeToken<TopicDetailApiResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/group!getTopicDetail.action?", params, type, listener);
    }

    /**
     * announceContent is passed without null substitution, and only the base ApiResponse is parsed
     * from the reply.
     */
    @Override
    public void saveGroupNotice(String token, int groupId, String announceContent, IApiCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("groupId", Integer.toString(groupId));
        params.put("announceContent", announceContent);

        Type type = new TypeToken<ApiResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, "interfaceapi/groupintmgt/group!saveOrUpdateAnnounce.action?", params, type, listener);
    }
}

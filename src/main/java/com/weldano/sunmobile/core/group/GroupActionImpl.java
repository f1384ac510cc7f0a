/*
 * Forwards each group request to an IGroupApi, prefixing the session token from getToken and, for
 * the paged calls, the public page and rp fields. Every public method first checks the listener;
 * when it is null it logs an error and returns without calling the Api, so no request is made and
 * no callback will ever fire. The token is cached in the static CoreConstants.TOKEN, which every
 * instance shares with ExamineActionImpl, and it is loaded from shared preferences only while that
 * field is empty. Refusing and agreeing to a member both go through the single Api call
 * approvalGroup and differ only in the flag and reason they pass.
 */
package com.weldano.sunmobile.core.group;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.group.GroupApiImpl;
import com.weldano.sunmobile.api.group.IGroupApi;
import com.weldano.sunmobile.core.utils.CoreConstants;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.SharedpreferencesUtil;

import java.io.File;
import java.util.List;

public class GroupActionImpl implements IGroupAction {
    /**
     * Only getToken reads mContext, and only to reach shared preferences when the cached token is
     * empty.
     */
    private Context mContext;
    /**
     * Built by the constructor; the Activity and Fragment forms hand GroupApiImpl the caller's
     * simple class name, the Context form hands it nothing.
     */
    private IGroupApi mGroupApi;

    /**
     * page and rp are public and never changed here; a caller sets them before getDiscoverList,
     * getGroupDetail or getTopicDetail, which send them as page number and page size. With the
     * defaults the first call asks for page 1 of 10 items; to load the next page set page to 2 and
     * call again.
     */
    public int page = 1;
    public int rp = 10;


    /**
     * Keeps the application context, not the activity, so mContext stays usable after the activity
     * is gone.
     */
    public GroupActionImpl(Activity activity) {
        mContext = activity.getApplicationContext();
        mGroupApi = new GroupApiImpl(activity.getClass().getSimpleName());
    }

    public GroupActionImpl(Fragment fragment) {
        // The fragment's context is read once, here; a later change of the fragment's host is not
        // seen by getToken.
        mContext = fragment.getContext();
        mGroupApi = new GroupApiImpl(fragment.getClass().getSimpleName());
    }

    public GroupActionImpl(Context context) {
        // The context is stored as given; passing an Activity here keeps that activity itself in
        // mContext.
        mContext = context;
        mGroupApi = new GroupApiImpl();
    }

    /**
     * 获取token
     *
     * @return String
     */
    private String getToken() {
        // TextUtils.isEmpty is true for null and for "", so a missing or blank token triggers a
        // read. Once a non-empty token is cached, later calls skip shared preferences, so a newly
        // stored token is not seen until CoreConstants.TOKEN is cleared.
        if (TextUtils.isEmpty(CoreConstants.TOKEN)) {
            // If the stored value is also empty, the field stays empty and the next call reads
            // shared preferences again.
            CoreConstants.TOKEN = SharedpreferencesUtil.readString(mContext, "SP_TOKEN", "SP_TOKEN_NAME");
        }

        return CoreConstants.TOKEN;
    }

    /**
     * 圈子列表
     *
     * @param listener IApiCallbackListener类型
     */
    @Override
    public void getGroupList(IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        // The second Api argument is always null here, as this method takes no value to fill it.
        mGroupApi.getGroupList(getToken(), null, listener);
    }

    /**
     * 保存修改的圈子信息
     *
     * @param groupId       圈子id，新建圈子 为 0 ，修改圈子为对应圈子信息
     * @param name          圈子名称
     * @param description   圈子介绍
     * @param membershipTag 成员标识
     * @param applyFlag     是否需要审批 0为不需要，1为需要
     * @param files         圈子图标
     * @param listener      回调接口
     */
    @Override
    public void saveOrModifiedGroup(int groupId, String name, String description, String membershipTag,
                                    int applyFlag, List<File> files, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // All values pass through unchanged; groupId 0 asks for a new group, and files may hold
        // the group icon.
        mGroupApi.saveOrModifiedGroup(getToken(), groupId, name, description, membershipTag,
                applyFlag, files, listener);
    }

    /**
     * 获取待加入成员圈子列表
     *
     * @param listener 回调接口
     */
    @Override
    public void getGroupPendingList(IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        mGroupApi.getGroupPendingList(getToken(), listener);
    }

    /**
     * 成员加入群，退出群接口
     *
     * @param type     0 加入,1退出
     * @param groupId  圈子ID
     * @param listener
     */
    @Override
    public void operateGroup(int groupId, int type, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // type is passed as given; per the doc above, 0 joins and 1 leaves, and no other value is
        // rejected here.
        mGroupApi.operateGroup(getToken(), groupId, type, listener);
    }

    /**
     * 成员审批，拒绝
     *
     * @param groupId      圈子ID
     * @param memberId     成员ID
     * @param refuseReason 拒绝理由
     * @param listener
     */
    @Override
    public void approvalRefuse(int groupId, int memberId, String refuseReason, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // Flag 0 marks a refusal. For example, approvalRefuse(5, 12, "full") calls approvalGroup
        // with group 5, member 12, flag 0 and reason "full".
        mGroupApi.approvalGroup(getToken(), groupId, memberId, 0, refuseReason, listener);
    }

    /**
     * 成员审批，同意
     *
     * @param groupId     圈子ID
     * @param applyId     成员ID
     * @param listener
     */
    @Override
    public void approvalAgree(int groupId, int applyId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // Flag 1 marks approval, sent with an empty reason; applyId takes the same Api slot that
        // memberId takes in approvalRefuse.
        mGroupApi.approvalGroup(getToken(), groupId, applyId, 1, "", listener);
    }

    /**
     * 申请加入圈子
     *
     * @param groupId  圈子ID
     * @param applyMsg 申请理由
     * @param listener
     */
    @Override
    public void joinGroup(int groupId, String applyMsg, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mGroupApi.joinGroup(getToken(), groupId, applyMsg, listener);
    }

    /**
     * 圈子基本信息
     *
     * @param groupId  圈子ID
     * @param listener
     */
    @Override
    public void getGroupInfo(int groupId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mGroupApi.getGroupInfo(getToken(), groupId, listener);
    }

    /**
     * 发现圈子列表
     * 管理员和增加成员的时候查找也使用本接口
     *
     * @param groupName 查找关键字
     * @param listener
     */
    @Override
    public void getDiscoverList(String groupName, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // The Api receives page and rp before groupName, so the same search keyword can be paged
        // by changing page between calls.
        mGroupApi.getDiscoverList(getToken(), page, rp, groupName, listener);
    }

    /**
     * 获取一个圈子的成员列表
     *
     * @param groupId
     * @param listener
     */
    @Override
    public void getMemberList(int groupId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mGroupApi.getMemberList(getToken(), groupId, listener);
    }

    /**
     * 圈子帖子列表
     *
     * @param groupId  圈子ID
     * @param listener
     */
    @Override
    public void getGroupDetail(int groupId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // Posts are fetched one page at a time using the current page and rp values.
        mGroupApi.getGroupDetail(getToken(), groupId, page, rp, listener);
    }

    /**
     * 删除一个主贴
     *
     * @param topicId
     * @param listener
     */
    @Override
    public void deleteTopic(int topicId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mGroupApi.deleteTopic(getToken(), topicId, listener);
    }

    /**
     * 设置群管理员
     *
     * @param groupId
     * @param targetUserId
     * @param listener
     */
    @Override
    public void setGroupAdmin(int groupId, int targetUserId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mGroupApi.setGroupAdmin(getToken(), groupId, targetUserId, listener);
    }

    /**
     * 删除群成员接口
     *
     * @param groupId
     * @param memberIds
     * @param listener
     */
    @Override
    public void deleteGroupMember(int groupId, String memberIds, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // memberIds is one String sent unchanged; how several ids are joined in it is left to the
        // caller and the Api.
        mGroupApi.deleteGroupMember(getToken(), groupId, memberIds, listener);
    }

    /**
     * 发个新帖
     *
     * @param groupId
     * @param topicName
     * @param topicBody
     * @param listener
     */
    @Override
    public void saveTopic(int groupId, String topicName, String topicBody, List<File> files, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // files is forwarded as given, and no check is made on topicName or topicBody.
        mGroupApi.saveTopic(getToken(), groupId, topicName, topicBody, files , listener);
    }

    /**
     * 新增成员的列表数据
     *
     * @param groupId
     * @param listener
     */
    @Override
    public void getAddMemberList(int groupId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mGroupApi.getAddMemberList(getToken(), groupId, listener);
    }

    /**
     * 保存新增成员
     *
     * @param groupId      圈子Id
     * @param userId   新增成员列表
     * @param listener
     */
    @Override
    public void saveMember(int groupId, String userId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // userId is a String and is sent unchanged; no parsing or splitting is done here.
        mGroupApi.saveMember(getToken(), groupId, userId, listener);
    }

    /**
     * 帖子详情
     *
     * @param groupId  圈子ID
     * @param topicId  帖子ID
     * @param listener
     */
    @Override
    public void getTopicDetail(int groupId, int topicId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // Both ids are sent along with page and rp, so a topic's contents are paged like the group
        // list.
        mGroupApi.getTopicDetail(getToken(), groupId, topicId, page, rp, listener);
    }

    /**
     * 修改圈子公告
     *
     * @param groupId
     * @param groupNote
     * @param listener
     */
    @Override
    public void saveGroupNotice(int groupId, String groupNote, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mGroupApi.saveGroupNotice(getToken(), groupId, groupNote, listener);
    }

}

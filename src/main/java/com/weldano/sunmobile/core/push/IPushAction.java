/*
 * Declares the push-message operations: fetching the message list, fetching one group's messages,
 * and marking a message as read.
 */
package com.weldano.sunmobile.core.push;

import com.weldano.sunmobile.api.IApiCallbackListener;

public interface IPushAction {

    /**
     * 获取消息列表
     */
    void getPushList(IApiCallbackListener listener);

    /**
     * 获取消息详情
     */
    void getPushGroupList(String groupId, IApiCallbackListener listener);

    /**
     * 标记已阅
     */
    void readMessage(int messageId, String messageType, IApiCallbackListener listener);

}

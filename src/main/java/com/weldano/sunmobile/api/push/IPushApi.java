package com.weldano.sunmobile.api.push;

import com.weldano.sunmobile.api.IApiCallbackListener;

/**
 * FileName: IPushApi
 */

public interface IPushApi {
    /**
     * 推送信息接口
     */
    String API_PUSH_LIST = "interfaceapi/messageintmgt/message!getMessageList.action?";

    /**
     * 推送分组接口
     */
    String API_PUSH_GROUP_LIST = "interfaceapi/messageintmgt/message!getMessageListByGroup.action?";

    /**
     * 阅读推送消息接口
     */
    String API_PUSH_READ_MESSAGE = "interfaceapi/messageintmgt/message!readMessage.action?";

    /**
     * 获取推送列表
     *
     * @param token
     * @param listener
     */
    void getPushList(String token, IApiCallbackListener listener);

    /**
     * 获取推送分组消息列表
     *
     * @param token
     * @param messageGroup
     * @param listener
     */
    void getPushGroupList(String token, String messageGroup, IApiCallbackListener listener);

    /**
     * 阅读推送消息
     *
     * @param token
     * @param messageId
     * @param messageType
     * @param listener
     */
    void readMessage(String token, int messageId, String messageType, IApiCallbackListener listener);
}

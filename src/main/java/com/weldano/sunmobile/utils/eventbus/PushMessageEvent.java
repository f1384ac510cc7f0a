package com.weldano.sunmobile.utils.eventbus;

/**
 * 收到新推送消息事件
 */
public class PushMessageEvent {
}

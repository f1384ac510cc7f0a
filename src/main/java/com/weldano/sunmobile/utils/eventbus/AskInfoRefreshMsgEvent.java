package com.weldano.sunmobile.utils.eventbus;

/**
 * 问题详情刷新事件
 */
public class AskInfoRefreshMsgEvent {
}

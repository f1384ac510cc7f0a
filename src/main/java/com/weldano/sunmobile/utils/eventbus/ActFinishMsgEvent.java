package com.weldano.sunmobile.utils.eventbus;

/**
 * 关闭页面事件
 */
public class ActFinishMsgEvent {
}

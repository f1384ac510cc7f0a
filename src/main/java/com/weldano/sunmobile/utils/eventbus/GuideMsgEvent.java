package com.weldano.sunmobile.utils.eventbus;

/**
 * 引导页结束事件
 */
public class GuideMsgEvent {
}

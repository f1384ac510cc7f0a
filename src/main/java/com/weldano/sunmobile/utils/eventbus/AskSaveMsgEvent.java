package com.weldano.sunmobile.utils.eventbus;

/**
 * 提问保存成功事件
 */
public class AskSaveMsgEvent {
}

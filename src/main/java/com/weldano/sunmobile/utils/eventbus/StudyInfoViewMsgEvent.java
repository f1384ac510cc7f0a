package com.weldano.sunmobile.utils.eventbus;

/**
 * 学习详情页刷新浏览事件
 */
public class StudyInfoViewMsgEvent {
}

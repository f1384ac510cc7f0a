/*
 * Carries the share type string after a successful share, fixed at construction.
 */
package com.weldano.sunmobile.utils.eventbus;

/**
 * 分享成功事件
 */
public class ShareMsgEvent {
    private String shareType;

    public ShareMsgEvent(String shareType) {
        this.shareType = shareType;
    }

    public String getShareType() {
        return shareType;
    }
}

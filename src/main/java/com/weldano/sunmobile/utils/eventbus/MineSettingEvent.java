/*
 * Carries a cache size as display text, fixed at construction.
 */
package com.weldano.sunmobile.utils.eventbus;

/**
 * 缓存大小事件
 */
public class MineSettingEvent {
    private String cacheSize;

    public MineSettingEvent(String cacheSize) {
        this.cacheSize = cacheSize;
    }

    public String getCacheSize() {
        return cacheSize;
    }
}

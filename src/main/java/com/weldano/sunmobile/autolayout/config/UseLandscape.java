package com.weldano.sunmobile.autolayout.config;

/**
 * 是否使用横向的参考
 */
public interface UseLandscape {
}

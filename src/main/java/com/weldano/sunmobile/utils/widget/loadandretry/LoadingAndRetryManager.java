package com.weldano.sunmobile.utils.widget.loadandretry;

/**
 * 加载中 / 重试 视图的全局配置
 */
public class LoadingAndRetryManager {

    /** 默认的加载中布局，由 Application 设置 */
    public static int BASE_LOADING_LAYOUT_ID;
}

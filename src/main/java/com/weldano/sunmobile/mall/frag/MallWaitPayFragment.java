package com.weldano.sunmobile.mall.frag;

/**
 * 商城 待付款
 */
public interface MallWaitPayFragment{
}

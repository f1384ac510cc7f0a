package com.weldano.sunmobile.mall.frag;

/**
 * 商城 待收货
 *
 */
public class MallWaitReciveFragment{
}

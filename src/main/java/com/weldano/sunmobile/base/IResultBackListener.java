package com.weldano.sunmobile.base;

/**
 * 数据返回回掉处理
 */
public interface IResultBackListener {

    /**
     * 刷新数据
     *
     * @param show 刷新标志
     */
    void resultBack(int show);
}

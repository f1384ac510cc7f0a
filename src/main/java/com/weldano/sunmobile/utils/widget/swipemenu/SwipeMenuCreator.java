package com.weldano.sunmobile.utils.widget.swipemenu;

/**
 * 为每一行创建侧滑菜单；不添加任何项则该行不能侧滑
 */
public interface SwipeMenuCreator {
    /**
     * @param menu     要填充的菜单
     * @param data     该行的数据（adapter.getItem）
     * @param position 该行位置
     */
    void create(SwipeMenu menu, Object data, int position);
}

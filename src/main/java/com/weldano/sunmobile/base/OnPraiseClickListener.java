package com.weldano.sunmobile.base;

import android.widget.TextView;

/**
 * 点赞完成后，处理ui界面
 */
public interface OnPraiseClickListener {

    /**
     * ui界面，完成后按钮处理
     *
     * @param cardStyle 点击切换文字
     * @param cardType cardType
     * @param position 标志位置
     */
    void zanSuccess(TextView cardStyle, int cardType, int position);
}

package com.weldano.sunmobile.base;

import com.weldano.sunmobile.model.app.UserEntity;

/**
 * 回复 回调
 */
public interface OnClickReplyCallback {

    /**
     * @param action 回调处理
     *
     */
    void updateUI(String action, int commentId, int commentChildId, UserEntity replyChildEntity, CommentType type);
}

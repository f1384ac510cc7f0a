/*
 * Base for list screens of people. Each row uses MineAttentionAdapter with the subclass's search
 * type, and a tap opens that user's page by user id. relationCallback supplies a list callback
 * that pulls the relation list out of a MineAttentionApiResponse. Subclasses provide getSearchType
 * and make the request themselves.
 */
package com.weldano.sunmobile.mine.frag;

import android.widget.BaseAdapter;

import com.weldano.sunmobile.mine.adapter.MineAttentionAdapter;
import com.weldano.sunmobile.model.api.MineAttentionApiResponse;
import com.weldano.sunmobile.model.app.mine.MineRelationEntity;
import com.weldano.sunmobile.utils.IntentJumpUtil;

import java.util.List;

/**
 * 人员列表（关注、找专家/人才/部门/岗位）：行为 MineAttentionAdapter，点击进入个人主页
 */
public abstract class MineRelationFragment extends MineListFragment<MineRelationEntity> {

    /**
     * 列表类型，决定取消关注后是否从列表移除（见 MineAttentionAdapter）
     */
    protected abstract String getSearchType();

    @Override
    protected BaseAdapter createAdapter(List<MineRelationEntity> list) {
        // mActionImpl is not declared here, so it comes from the parent list fragment; the search
        // type is read once, when the adapter is created.
        return new MineAttentionAdapter(mActionImpl, getContext(), list, getSearchType());
    }

    @Override
    protected void openItem(MineRelationEntity item, int position) {
        IntentJumpUtil.jumpPersonInfoIntent(getContext(), item.getUserId());
    }

    protected ListCallback<MineAttentionApiResponse> relationCallback() {
        return new ListCallback<MineAttentionApiResponse>() {
            @Override
            protected List<MineRelationEntity> getList(MineAttentionApiResponse response) {
                // The list is passed on as the reply holds it, so a missing relationList reaches
                // ListCallback as null.
                return response.getRelationList();
            }
        };
    }
}

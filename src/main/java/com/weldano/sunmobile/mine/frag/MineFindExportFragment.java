/*
 * Lists experts in one category: the tag id from newInstance is sent as text, and the search type
 * is EXPERT.
 */
package com.weldano.sunmobile.mine.frag;

import com.weldano.sunmobile.model.app.TagEntity;

/**
 * 找专家：某一分类（标签）下的专家列表
 */
public class MineFindExportFragment extends MineRelationFragment {

    public static MineFindExportFragment newInstance(TagEntity tag) {
        MineFindExportFragment fragment = new MineFindExportFragment();
        // A null tag gives id 0, which is sent as "0".
        fragment.setArguments(tagArguments(tag));
        return fragment;
    }

    @Override
    protected String getSearchType() {
        return "EXPERT";
    }

    @Override
    protected void requestData() {
        // 分类ID作为 searchId 发送
        mActionImpl.getFindExpertList(String.valueOf(getTagId()), relationCallback());
    }
}

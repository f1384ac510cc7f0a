/*
 * Lists talent in one category: the tag id from newInstance is sent as text, and the search type
 * is TALENT.
 */
package com.weldano.sunmobile.mine.frag;

import com.weldano.sunmobile.model.app.TagEntity;

/**
 * 找人才：某一分类（标签）下的人才列表
 */
public class MineFindTalentFragment extends MineRelationFragment {

    public static MineFindTalentFragment newInstance(TagEntity tag) {
        MineFindTalentFragment fragment = new MineFindTalentFragment();
        // A null tag gives id 0, which is sent as "0".
        fragment.setArguments(tagArguments(tag));
        return fragment;
    }

    @Override
    protected String getSearchType() {
        return "TALENT";
    }

    @Override
    protected void requestData() {
        // 分类ID作为 searchId 发送
        mActionImpl.getFindTalentList(String.valueOf(getTagId()), relationCallback());
    }
}

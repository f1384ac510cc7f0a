/*
 * Shows collected questions for one tag using the MineListFragment paging. requestData asks for
 * the tag's current page with an empty second argument, the callback pulls the question list from
 * the response, and a tapped question opens its detail only when JumpPermissionUtil allows it.
 */
package com.weldano.sunmobile.mine.frag;

import android.widget.BaseAdapter;

import com.weldano.sunmobile.ask.adapter.AskListAdapter;
import com.weldano.sunmobile.model.api.MineCollectAskApiResponse;
import com.weldano.sunmobile.model.app.TagEntity;
import com.weldano.sunmobile.model.app.ask.KnowQuestionEntity;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.JumpPermissionUtil;

import java.util.List;

/**
 * 我的收藏-问答：某一标签（0 为全部）下收藏的问题
 */
public class MineCollectAskFragment extends MineListFragment<KnowQuestionEntity> {

    public static MineCollectAskFragment newInstance(TagEntity tag) {
        MineCollectAskFragment fragment = new MineCollectAskFragment();
        fragment.setArguments(tagArguments(tag));
        return fragment;
    }

    @Override
    protected BaseAdapter createAdapter(List<KnowQuestionEntity> list) {
        return new AskListAdapter(getContext(), list);
    }

    @Override
    protected void requestData() {
        // getTagId is 0 when the fragment was built with a null tag, which requests all tags.
        mActionImpl.getCollectAskList(getTagId(), "", new ListCallback<MineCollectAskApiResponse>() {
            @Override
            protected List<KnowQuestionEntity> getList(MineCollectAskApiResponse response) {
                return response.getKnowQuestionList();
            }
        });
    }

    @Override
    protected void openItem(KnowQuestionEntity item, int position) {
        // When permission is refused, nothing opens from here.
        if (JumpPermissionUtil.getAskPermission(getContext(), item)) {
            IntentJumpUtil.jumpAskInfoIntent(getContext(), item);
        }
    }
}

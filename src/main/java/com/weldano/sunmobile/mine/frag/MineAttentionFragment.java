/*
 * Lists the users of one relation type, fetched either as a plain list or through the search
 * request. newInstance stores the search text and type in the arguments. setSearch marks an
 * instance as part of a search page, which forces the search request and lets MainSearchMsgEvent
 * replace the text and reload.
 */
package com.weldano.sunmobile.mine.frag;

import android.os.Bundle;

import com.weldano.sunmobile.utils.eventbus.MainSearchMsgEvent;
import com.weldano.sunmobile.utils.util.StrUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 人脉列表：按关系类型（ALL/CARE/ATTENTION/FRIEND/STRANGE）列出用户，带搜索内容时按姓名搜索
 */
public class MineAttentionFragment extends MineRelationFragment {

    private static final String ARG_SEARCH_CONTENT = "searchContent";
    private static final String ARG_TYPE = "type";
    private static final String ARG_IS_SEARCH = "isSearch";

    private String mSearchContent;

    public static MineAttentionFragment newInstance(String searchContent, String type) {
        MineAttentionFragment fragment = new MineAttentionFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_SEARCH_CONTENT, searchContent);
        bundle.putString(ARG_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 搜索页中的实例才响应后续的搜索事件
     */
    public MineAttentionFragment setSearch(boolean search) {
        // Writes into the arguments Bundle, so the instance must come from newInstance; otherwise
        // getArguments is null.
        getArguments().putBoolean(ARG_IS_SEARCH, search);
        return this;
    }

    private boolean isSearch() {
        return getArguments().getBoolean(ARG_IS_SEARCH, false);
    }

    @Override
    protected String getSearchType() {
        return getArguments().getString(ARG_TYPE);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Registers for events so search updates can reach this fragment; onUpdateSearch ignores
        // them on instances that are not in a search page.
        registerEventBus();
    }

    @Override
    public void initData() {
        mSearchContent = getArguments().getString(ARG_SEARCH_CONTENT);
        super.initData();
    }

    @Override
    protected void requestData() {
        // Search-page instances always take the search path, sending "" when there is no text yet;
        // other instances search only when they were created with text.
        if (isSearch() || !StrUtil.isEmpty(mSearchContent)) {
            mActionImpl.getAttentionListForSearch(getSearchType(), mSearchContent == null ? "" : mSearchContent, relationCallback());
        } else {
            // IMineActionImpl 把该参数作为 searchType 发送
            mActionImpl.getAttentionList(getSearchType(), relationCallback());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSearch(MainSearchMsgEvent event) {
        // A null mActionImpl means no request object exists yet, so the event is dropped.
        if (!isSearch() || mActionImpl == null) {
            return;
        }
        mSearchContent = event.getSearchContent();
        onRefresh();
    }
}

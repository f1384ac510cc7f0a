/*
 * Shows the user's notes filtered by search text, using the MineListFragment paging. The first
 * text comes from the newInstance arguments; each later MainSearchMsgEvent replaces it and reloads
 * from page 1. A tapped note opens MineNoteDetailActivity with its list position.
 */
package com.weldano.sunmobile.mine.frag;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.weldano.sunmobile.mine.MineNoteDetailActivity;
import com.weldano.sunmobile.mine.adapter.MineNoteAdapter;
import com.weldano.sunmobile.model.api.MineNoteApiResponse;
import com.weldano.sunmobile.model.app.mine.MineNoteEntity;
import com.weldano.sunmobile.utils.eventbus.MainSearchMsgEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 笔记搜索结果：我的笔记中按内容搜索，后续搜索由 MainSearchMsgEvent 带入
 */
public class MineNoteListFragment extends MineListFragment<MineNoteEntity> {

    private static final String ARG_SEARCH_CONTENT = "searchContent";

    private String mSearchContent;

    public static MineNoteListFragment newInstance(String searchContent) {
        MineNoteListFragment fragment = new MineNoteListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_SEARCH_CONTENT, searchContent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Registers for events so later search texts reach this fragment.
        registerEventBus();
    }

    @Override
    public void initData() {
        // Must be read before super.initData, which calls onRefresh and sends the first request.
        // In the other order, that request would carry null, which is sent as "".
        mSearchContent = getArguments().getString(ARG_SEARCH_CONTENT);
        super.initData();
    }

    @Override
    protected BaseAdapter createAdapter(List<MineNoteEntity> list) {
        return new MineNoteAdapter(getContext(), list);
    }

    @Override
    protected void requestData() {
        mActionImpl.getNoteList(mSearchContent == null ? "" : mSearchContent, new ListCallback<MineNoteApiResponse>() {
            @Override
            protected List<MineNoteEntity> getList(MineNoteApiResponse response) {
                return response.getNoteList();
            }
        });
    }

    @Override
    protected void openItem(MineNoteEntity item, int position) {
        Intent intent = new Intent(getContext(), MineNoteDetailActivity.class);
        intent.putExtra("noteId", item.getNoteId());
        intent.putExtra("position", position);
        // Every note in this list is opened as its author.
        intent.putExtra("isAuthor", true);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSearch(MainSearchMsgEvent event) {
        // The event is dropped until initData has created mActionImpl.
        if (mActionImpl == null) {
            return;
        }
        mSearchContent = event.getSearchContent();
        onRefresh();
    }
}

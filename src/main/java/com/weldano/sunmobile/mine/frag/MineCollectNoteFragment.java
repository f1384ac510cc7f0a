/*
 * Shows collected notes for one tag using the MineListFragment paging. requestData asks for the
 * tag's current page, the callback takes the note list from the response, and a tapped note opens
 * MineNoteDetailActivity only when JumpPermissionUtil allows it.
 */
package com.weldano.sunmobile.mine.frag;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.weldano.sunmobile.mine.MineNoteDetailActivity;
import com.weldano.sunmobile.mine.adapter.MineNoteAdapter;
import com.weldano.sunmobile.model.api.MineCollectNoteApiResponse;
import com.weldano.sunmobile.model.app.TagEntity;
import com.weldano.sunmobile.model.app.mine.MineNoteEntity;
import com.weldano.sunmobile.utils.JumpPermissionUtil;

import java.util.List;

/**
 * 我的收藏-笔记：某一标签（0 为全部）下收藏的笔记
 */
public class MineCollectNoteFragment extends MineListFragment<MineNoteEntity> {

    public static MineCollectNoteFragment newInstance(TagEntity tag) {
        MineCollectNoteFragment fragment = new MineCollectNoteFragment();
        fragment.setArguments(tagArguments(tag));
        return fragment;
    }

    @Override
    protected BaseAdapter createAdapter(List<MineNoteEntity> list) {
        return new MineNoteAdapter(getContext(), list);
    }

    @Override
    protected void requestData() {
        mActionImpl.getCollectNoteList(getTagId(), "", new ListCallback<MineCollectNoteApiResponse>() {
            @Override
            protected List<MineNoteEntity> getList(MineCollectNoteApiResponse response) {
                return response.getNoteList();
            }
        });
    }

    @Override
    protected void openItem(MineNoteEntity item, int position) {
        if (JumpPermissionUtil.getNotePermission(getContext(), item)) {
            Intent intent = new Intent(getContext(), MineNoteDetailActivity.class);
            // The detail screen receives only the note id, not the entity, so it loads the note
            // itself.
            intent.putExtra("noteId", item.getNoteId());
            // isAuthor is true only when the note's author flag is exactly 1.
            intent.putExtra("isAuthor", item.getIsAuthor() == 1);
            startActivity(intent);
        }
    }
}

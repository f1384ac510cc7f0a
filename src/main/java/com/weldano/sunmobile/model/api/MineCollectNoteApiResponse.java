/*
 * Read-only page of collected notes, sharing MineNoteEntity with the user's own note list.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.mine.MineNoteEntity;

import java.util.List;

/**
 * One page of the user's collected notes.
 */
public class MineCollectNoteApiResponse extends ApiResponse {

  private List<MineNoteEntity> noteList; //收藏的笔记列表

  public List<MineNoteEntity> getNoteList() {
    return noteList;
  }
}

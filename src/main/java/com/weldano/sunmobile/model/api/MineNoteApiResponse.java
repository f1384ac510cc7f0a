/*
 * One reply type serves two calls: listing fills noteList and saving fills noteId. noteId stays 0
 * when the reply has none.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.mine.MineNoteEntity;

import java.util.List;

/**
 * One page of the user's notes, or the id of a note just saved.
 */
public class MineNoteApiResponse extends ApiResponse {

  private List<MineNoteEntity> noteList; //笔记列表
  private int noteId; //保存的笔记ID

  public List<MineNoteEntity> getNoteList() {
    return noteList;
  }

  public int getNoteId() {
    return noteId;
  }
}

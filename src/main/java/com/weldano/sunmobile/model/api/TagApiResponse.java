/*
 * Read-only tag list of the same TagEntity type that TabTagFragment turns into pages.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.TagEntity;

import java.util.List;

/**
 * The user's collect tags.
 */
public class TagApiResponse extends ApiResponse {

  private List<TagEntity> tagList; //标签列表

  public List<TagEntity> getTagList() {
    return tagList;
  }
}

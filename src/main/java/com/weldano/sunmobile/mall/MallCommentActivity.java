/*
 * Shows the comments for one goods item, whose id arrives as the goodsId intent extra, in a paged
 * list with pull-to-refresh and load-more. requestData fetches the page held in
 * MallActionImpl.page. The callback clears the list on page 1, appends on later pages, and then
 * refreshes the adapter.
 */
package com.weldano.sunmobile.mall;

import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.mall.MallActionImpl;
import com.weldano.sunmobile.mall.adapter.MallCommentAdapter;
import com.weldano.sunmobile.model.api.MallGoodsCommentApiResponse;
import com.weldano.sunmobile.model.app.mall.GoodsCommentsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城评论详情
 */
public class MallCommentActivity extends BaseActivityWithTopList {
  private MallActionImpl mActionImpl;
  private MallCommentAdapter mAdapter;
  private List<GoodsCommentsEntity> mCommentList;
  private int mGoodsId;

  @Override protected int getTopBarId() {return R.layout.include_topbar_left;}

  @Override public void initData() {
    // 0 is the default when the extra is absent; requestData treats it as no goods item.
    mGoodsId = getIntent().getIntExtra("goodsId", 0);
    setTopBarTitle(R.string.mall_comment_title);
    mActionImpl = new MallActionImpl(this);

    mCommentList = new ArrayList<>();
    mAdapter = new MallCommentAdapter(this, mCommentList);
    mAdapter.setShowAll(true);
    setAdapter(mAdapter);

    requestData();
  }

  private void requestData() {
    // No request is sent for id 0, so the list stays empty.
    if(mGoodsId == 0) return;
    mActionImpl.getGoodsCommentList(mGoodsId, new IActionCallbackListener<MallGoodsCommentApiResponse>() {
      @Override public void onSuccess(MallGoodsCommentApiResponse result, Object... values) {
        refreshComplete();
        // A page 1 result replaces the old comments, while later pages are appended after them.
        if(mActionImpl.page == 1){
          mCommentList.clear();
        }
        List<GoodsCommentsEntity> itemResList = result.getGoodsComments();
        if(itemResList != null && itemResList.size() > 0){
          mCommentList.addAll(itemResList);
        }
        notifyDataSetChanged();
      }

      // On failure the refresh indicator is stopped.
      @Override public void onFailure(String errorCode, String message) {
        refreshComplete();
        // Only pages above 1 are rolled back, so the counter never goes below 1.
        if (mActionImpl.page > 1) {
          mActionImpl.page--;
        }
      }
    });
  }

  @Override public void onWidgetClick(View v) {

  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {

  }

  /**
   * 下拉刷新
   */
  @Override
  public void onRefresh() {
    // Starting again from page 1 makes the success callback clear the existing comments.
    mActionImpl.page = 1;
    requestData();
  }

  /**
   * 上拉加载更多
   */
  @Override
  public void onLoadMore() {
    // The page counter advances before the request and is rolled back on failure, so a failed
    // load retries that page next time.
    mActionImpl.page ++;
    requestData();
  }
}

/*
 * Lists the goods the user follows in a paged list. requestData asks MallActionImpl for the page
 * held in its page field. The callback replaces the rows on page 1, appends them on later pages,
 * and then refreshes the adapter. Pull-to-refresh resets page to 1, load-more increments it, and
 * tapping a row opens MallGoodsInfoActivity with that row's goods id.
 */
package com.weldano.sunmobile.mall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.mall.MallActionImpl;
import com.weldano.sunmobile.mall.adapter.MallGoodsAdapter;
import com.weldano.sunmobile.model.api.MallGoodsApiResponse;
import com.weldano.sunmobile.model.app.mall.GoodsEntity;
import com.weldano.sunmobile.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城我的关注列表
 */
public class MallAttentionActivity extends BaseActivityWithTopList {

  private MallActionImpl mActionImpl;
  private List<GoodsEntity> mGoodsList;
  private MallGoodsAdapter mAdapter;

  @Override protected int getTopBarId() {return R.layout.include_topbar_left;}

  @Override public void initData() {
    setTopBarTitle(R.string.mall_attention_title);
    mActionImpl = new MallActionImpl(this);

    mGoodsList = new ArrayList<>();
    mAdapter = new MallGoodsAdapter(this, mGoodsList);
    mAdapter.setShowNum(false);
    mLoadMoreListView.setDividerHeight(0);
    setAdapter(mAdapter);

    requestData();
  }

  private void requestData() {
    mActionImpl.getGoodsAttentionList(new IActionCallbackListener<MallGoodsApiResponse>() {
      @Override public void onSuccess(MallGoodsApiResponse result, Object... values) {
        refreshComplete();
        // Page 1 means a refresh, so the old rows are dropped first; a null or empty result then
        // leaves the list empty.
        if(mActionImpl.page == 1){
          mGoodsList.clear();
        }
        List<GoodsEntity> itemResList = result.getGoods();
        if(itemResList != null && itemResList.size() > 0){
          mGoodsList.addAll(itemResList);
        }
        notifyDataSetChanged();
      }

      @Override public void onFailure(String errorCode, String message) {
        refreshComplete();
        // Only later pages are rolled back, so page never drops below 1.
        if (mActionImpl.page > 1) {
          mActionImpl.page--;
        }
      }
    });
  }

  @Override public void onWidgetClick(View v) {

  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Any exception, such as a position outside mGoodsList, is caught, and the tap then does
    // nothing.
    try {
      Intent intent = new Intent();
      intent.setClass(OkHttpUtils.getContext(), MallGoodsInfoActivity.class);
      intent.putExtra("goodsId", mGoodsList.get(position).getGoodsId());
      startActivity(intent);
    } catch (Exception e) {}
  }

  /**
   * 下拉刷新
   */
  @Override
  public void onRefresh() {
    // Resetting page before the request makes the success callback clear the old rows.
    mActionImpl.page = 1;
    requestData();
  }

  /**
   * 上拉加载更多
   */
  @Override
  public void onLoadMore() {
    // Load more advances the page before requesting and is rolled back on failure, so a failed
    // load retries that page next time.
    mActionImpl.page ++;
    requestData();
  }
}

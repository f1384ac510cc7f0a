/*
 * Shows the mall list screen: a title bar, a tab strip and a ViewPager whose pages come from
 * MallPagerFragmentAdapter, built from two string arrays. initData reads the view fields, so they
 * must already be bound when it runs. Clicks from the title bar and from the popup menu all arrive
 * in onWidgetClick. The right-hand title icon opens the popup, which is built once on first use
 * and then reused. Each popup entry starts another mall activity and then dismisses the popup.
 */
package com.weldano.sunmobile.mall;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivity;
import com.weldano.sunmobile.mall.adapter.MallPagerFragmentAdapter;
import com.astuetz.PagerSlidingTabStrip;

/**
 * 商城全部列表页
 */
public class MallActivity extends BaseActivity {

  PagerSlidingTabStrip mPagerTabs;
  ViewPager mVpContext;
  RelativeLayout mRlTitle;
  TextView mTvTitleBack;
  TextView mTvTitleName;
  ImageView mIvTitleRight;

  private PopupWindow mPopupWindow;

  @Override protected int getLayoutId() {
    return R.layout.mall_act_list;
  }

  @Override public void initWidget() {

  }

  @Override public void initData() {
    mTvTitleBack.setText(getString(R.string.main_back));
    mTvTitleName.setText(getString(R.string.mall_title));

    mIvTitleRight.setVisibility(View.VISIBLE);
    mIvTitleRight.setImageResource(R.drawable.group_top_more);

    mTvTitleBack.setOnClickListener(this);
    mIvTitleRight.setOnClickListener(this);

    String[] tabArr = getResources().getStringArray(R.array.mall_frag_arr);
    String[] tabTypes = getResources().getStringArray(R.array.mall_frag_type);

    MallPagerFragmentAdapter mFragmentAdapter = new MallPagerFragmentAdapter(getSupportFragmentManager(), tabArr, tabTypes);
    mVpContext.setAdapter(mFragmentAdapter);
    // The offscreen limit equals the tab count, so every page stays alive once it is created; with
    // 4 tabs, 4 pages on each side are kept, which covers all of them.
    mVpContext.setOffscreenPageLimit(tabArr.length);
    mPagerTabs.setViewPager(mVpContext);
  }

  @Override public void onWidgetClick(View v) {
    switch (v.getId()) {
      case R.id.include_title_back:
        finish();
        break;
      case R.id.include_title_iv:
        showPopupWindow();
        break;
      // The popup entries reach this switch because ViewHolder registers this activity as their
      // click listener.
      case R.id.tv_popup_shopping:
        startActivity(new Intent(getApplicationContext(), MallGoodsCartActivity.class));
        dismissPopup();
        break;
      case R.id.tv_popup_attention:
        startActivity(new Intent(getApplicationContext(), MallAttentionActivity.class));
        dismissPopup();
        break;
      case R.id.tv_popup_gift:
        startActivity(new Intent(getApplicationContext(), MallGiftActivity.class));
        dismissPopup();
        break;
    }
  }

  /**
   * Does nothing if the popup was never created or is already hidden.
   */
  private void dismissPopup() {
    if (mPopupWindow != null && mPopupWindow.isShowing()) mPopupWindow.dismiss();
  }

  /**
   * 展示弹框
   */
  private void showPopupWindow() {
    // The popup and its views are created only on the first show and kept for every later show.
    if (mPopupWindow == null) {
      View popupView = getLayoutInflater().inflate(R.layout.mall_list_popup, null);
      // The ViewHolder instance is not stored; it only binds the popup's views and wires their
      // clicks to this activity.
      new ViewHolder(popupView, this);
      mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT, true);
      mPopupWindow.setFocusable(true);
      // A background drawable is set so the focusable popup can be closed by an outside touch or
      // the back key.
      mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    Rect frame = new Rect();
    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
    // The top of the visible display frame is taken as the status bar height.
    int statusBarHeight = frame.top;

    // With TOP|END gravity, x is an inset from the right edge and y is the status bar plus the
    // title bar height, so the popup sits just under the title bar; for example, a 63px status bar
    // and a 144px title bar put it 207px from the top.
    mPopupWindow.showAtLocation(mIvTitleRight, Gravity.TOP | Gravity.END,
        getResources().getDimensionPixelOffset(R.dimen.common_measure_12dp),
        statusBarHeight + mRlTitle.getHeight());
  }

  /**
   * Holds the popup's three entries; MallActivity$ViewHolder_ViewBinding fills its fields when
   * ButterKnife.bind runs.
   */
  static class ViewHolder {
    TextView tvPopupAttention;
    TextView tvPopupGift;
    TextView tvPopupShopping;

    public ViewHolder(View view, View.OnClickListener listener) {
      // bind must run before the listeners are set, because it fills the fields used below.
      ButterKnife.bind(this, view);
      tvPopupAttention.setOnClickListener(listener);
      tvPopupGift.setOnClickListener(listener);
      tvPopupShopping.setOnClickListener(listener);
    }
  }
}

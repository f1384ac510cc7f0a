/*
 * Shows the candidate helpers in six tabbed pages, one per search type, with the last page listing
 * the current selection. The selection lives in AskQuestionActivity.mAlreadyMap. On open a copy of
 * it is saved in mOpenedMap, and finish puts that copy back unless the top-right submit set
 * isSelect first. The ask_tv_already indicator is highlighted when the last page is selected or
 * requested, and plain on any other page.
 */
package com.weldano.sunmobile.ask;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.ask.adapter.AskUserPagerAdapter;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.model.app.mine.MineRelationEntity;
import com.weldano.sunmobile.utils.util.DrawableUtil;
import com.astuetz.PagerSlidingTabStrip;

import java.util.HashMap;
import java.util.Map;

/**
 * @descrip:选择求助人
 */

public class AskUserActivity extends BaseActivityWithTop {

    PagerSlidingTabStrip mAskPagerTabs;
    TextView mAskTvAlready;
    ViewPager mAskVpContext;

    private AskUserPagerAdapter mAdapter;
    /**
     * Set only by the submit button, just before finish. finish reads it to decide whether the
     * edited selection is kept.
     */
    private boolean isSelect = false;
    /** The selection this screen opened with, put back when it is left without submit. */
    private Map<Integer, MineRelationEntity> mOpenedMap;

    @Override
    protected int getLayoutId() {
        return R.layout.ask_act_user;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    public void initWidget() {
        mAskTvAlready.setOnClickListener(this);
    }

    @Override
    public void initData() {
        setTopBarTitle(R.string.ask_question_chooseuser);
        setTopRight1Text(R.string.ask_quesiton_submit);
        // A copy rather than a reference, so edits to the shared map during this visit leave the
        // snapshot unchanged. It requires AskQuestionActivity.initData to have created the map.
        mOpenedMap = new HashMap<>(AskQuestionActivity.mAlreadyMap);
        String[] titles = getResources().getStringArray(R.array.ask_user_title);
        // Types pair with the titles by index. The last one, ALREADY, makes its fragment skip the
        // server request.
        String[] types = new String[]{"ALL", "FRIEND", "EXPERT", "TALENT", "DEPART", "ALREADY"};
        mAdapter = new AskUserPagerAdapter(getSupportFragmentManager(), titles, types);
        mAskVpContext.setAdapter(mAdapter);
        // Keeping every page alive means each fragment loads once and is not recreated while
        // switching tabs.
        mAskVpContext.setOffscreenPageLimit(titles.length);
        mAskPagerTabs.setViewPager(mAskVpContext);

        mAskVpContext.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                boolean flag = false;
                // Reaching the last page asks the adapter to refresh that page's selection list;
                // any other page clears the highlight.
                if (position == mAdapter.getCount() - 1) {
                    flag = true;
                    mAdapter.updateAlreadyData(position);
                }
                upAlreadyStatus(flag);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onWidgetClick(View v) {
        if (v.getId() == R.id.ask_tv_already) {
            // Jumps to the last page and highlights the indicator.
            mAskVpContext.setCurrentItem(mAdapter.getCount() - 1);
            upAlreadyStatus(true);
        }
    }

    private void upAlreadyStatus(boolean flag) {
        mAskTvAlready.setSelected(flag);
        // The selected state and the drawable switch together, using the pressed image when
        // highlighted.
        int resId = flag ? R.drawable.ask_choice_press : R.drawable.ask_choice_default;
        int padding = getResources().getDimensionPixelSize(R.dimen.common_measure_3dp);
        DrawableUtil.setControlsDrawable(getApplicationContext(), mAskTvAlready, resId, 3, padding);
    }

    /**
     * 完成提交
     */
    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // 注意处理数据，回到提交的页面中
                isSelect = true;
                // isSelect must be set before this call, because the overridden finish checks it.
                finish();
            }
        };
    }

    /**
     * 未提交时清除已选择的数据
     */
    @Override
    public void finish() {
        // Any exit without submit puts back the selection this screen opened with, so
        // AskQuestionActivity keeps its earlier selection in onRestart.
        if(!isSelect && AskQuestionActivity.mAlreadyMap != null) {
            AskQuestionActivity.mAlreadyMap.clear();
            AskQuestionActivity.mAlreadyMap.putAll(mOpenedMap);
        }
        super.finish();
    }
}

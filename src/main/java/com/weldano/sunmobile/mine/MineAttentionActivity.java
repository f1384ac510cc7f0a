/*
 * Shows the user's relationship lists on a four-page ViewPager with a sliding tab strip, plus four
 * text shortcuts that open MineFindPersonActivity for one kind of person. The view fields must be
 * filled by MineAttentionActivity_ViewBinding before initWidget runs, or attaching the listeners
 * fails on null. initData then builds the pager from two parallel lists, fragment tags and tab
 * titles, and selects the page held in mChecked. onWidgetClick dispatches clicks by view id, and
 * the top-right search icon opens SearchModuleActivity for person search.
 */
package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.main.SearchModuleActivity;
import com.weldano.sunmobile.mine.adapter.MineFragmentPagerAdapter;
import com.weldano.sunmobile.utils.AppConstants;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;

public class MineAttentionActivity extends BaseActivityWithTop {

    TextView mTvExpert;
    TextView mTvTalent;
    TextView mTvDepartment;
    TextView mTvJob;
    ViewPager mViewPager;
    PagerSlidingTabStrip pagerTabs;

    /**
     * Index of the page opened first; 0 selects the first tab, the one titled with
     * R.string.mine_all.
     */
    private int mChecked = 0;
    private MineFragmentPagerAdapter mAdapter;
    private ArrayList<String> mFragmentTags;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_act_relation;
    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        // Opens the search screen; the extra tells SearchModuleActivity to run a person search.
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                startActivity(new Intent(MineAttentionActivity.this, SearchModuleActivity.class)
                        .putExtra(AppConstants.INTENT_SEARCH_TYPE, AppConstants.INTENT_SEARCH_PERSON));
            }
        };
    }

    @Override
    public void initWidget() {
        // The activity itself is the click listener for all four shortcuts; onWidgetClick tells
        // them apart by view id.
        mTvExpert.setOnClickListener(this);
        mTvTalent.setOnClickListener(this);
        mTvDepartment.setOnClickListener(this);
        mTvJob.setOnClickListener(this);
    }

    @Override
    public void initData() {
        setTopBarTitle(getIntent().getStringExtra(AppConstants.ACTIVITY_TITLE));
        setTopRight1Img(R.drawable.main_search_gray, R.dimen.common_measure_21dp, R.dimen.common_measure_21dp);

        // Tags and titles are parallel, so pager position i uses tag i and title[i]; both must
        // keep the same four-item order.
        mFragmentTags = new ArrayList<>(Arrays.asList("ALL", "CARE", "ATTENTION", "FRIEND"));
        String[] title = new String[]{getResources().getString(R.string.mine_all),
                getResources().getString(R.string.mine_attention),
                getResources().getString(R.string.mine_attention_me),
                getResources().getString(R.string.mine_friend)};

        mAdapter = new MineFragmentPagerAdapter(getSupportFragmentManager(), title, mFragmentTags);
        mViewPager.setAdapter(mAdapter);
        // A limit equal to the page count (4) keeps every page alive while swiping, so no page is
        // rebuilt when the user comes back to it.
        mViewPager.setOffscreenPageLimit(title.length);
        pagerTabs.setViewPager(mViewPager);

        // Runs after the adapter and tab strip are set; with mChecked at 0 it smoothly shows the
        // first page.
        changeView(mChecked);
    }

    private void changeView(int index) {
        mViewPager.setCurrentItem(index, true);
    }

    @Override
    public void onWidgetClick(View view) {
        // Both stay null for the back button and for any unlisted id, which skips the launch
        // below.
        String type = null, title = null;
        switch (view.getId()) {
            case R.id.include_title_back:
                finish();
                break;
            case R.id.mine_expert_tv:
                type = "EXPERT";
                title = this.getResources().getString(R.string.mine_find_expert);
                break;
            case R.id.mine_talent_tv:
                type = "TALENT";
                title = this.getResources().getString(R.string.mine_find_talent);
                break;
            case R.id.mine_department_tv:
                type = "DEPART";
                title = this.getResources().getString(R.string.mine_find_department);
                break;
            case R.id.mine_job_tv:
                type = "POSIT";
                title = this.getResources().getString(R.string.mine_find_job);
                break;
        }
        // Each shortcut passes its type key, for example "TALENT", and the matching localized
        // title to MineFindPersonActivity.
        if (type != null) {
            Intent intent = new Intent(getApplicationContext(), MineFindPersonActivity.class);
            intent.putExtra(AppConstants.ACTIVITY_TYPE, type);
            intent.putExtra(AppConstants.ACTIVITY_TITLE, title);
            startActivity(intent);
        }
    }
}

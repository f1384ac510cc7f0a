/*
 * Runs a keyword search inside one module, chosen by the caller through the INTENT_SEARCH_TYPE
 * extra. initData reads that type, and initWidget wires the back button, the search button and the
 * keyboard search key. Both search paths send non-empty text to changeShowFragment. The first
 * search builds that module's list fragment with the query and places it in include_content_fl.
 * Every search, the first included, then posts a MainSearchMsgEvent carrying the query on the
 * default EventBus. The views are bound in showContent, so that must run before initWidget touches
 * them.
 */
package com.weldano.sunmobile.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.ask.AskListFragment;
import com.weldano.sunmobile.autolayout.utils.AutoUtils;
import com.weldano.sunmobile.base.app.BaseActivity;
import com.weldano.sunmobile.mine.frag.MineAttentionFragment;
import com.weldano.sunmobile.mine.frag.MineNoteListFragment;
import com.weldano.sunmobile.study.StudyCourseListFragment;
import com.weldano.sunmobile.train.TrainClassListFragment;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.MainSearchMsgEvent;
import com.weldano.sunmobile.utils.util.DrawableUtil;
import com.weldano.sunmobile.utils.util.StrUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 模块内搜索.
 */
public class SearchModuleActivity extends BaseActivity {
    @BindView(R.id.topbar_tv_left)
    TextView topbarTvLeft;
    @BindView(R.id.topbar_tv_search)
    TextView topbarTvSearch;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.include_content_fl)
    FrameLayout includeContentFl;

    /**
     * 入参 搜索类型
     */
    private int searchType = 0;
    /**
     * 模块 Fragment.
     */
    private Fragment mContentFragment;

    @Override
    protected void initContentView() {
        // The layout comes from getLayoutId, so the ids bound in showContent must exist in
        // main_act_searchmodule.
        setContentView(getLayoutId());
    }

    @Override
    public void showContent() {
        // Fills the four @BindView fields; initWidget dereferences them, so it must not run before
        // this bind.
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        //搜索框放大镜布置
        DrawableUtil.setControlsDrawable(this, searchEt, R.drawable.main_search_gray,
                AutoUtils.getPercentHeightSize((int) getResources().getDimension(R.dimen.common_measure_18dp)),
                AutoUtils.getPercentHeightSize((int) getResources().getDimension(R.dimen.common_measure_18dp)),
                3, AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_8dp)));
        // Both top-bar views use the activity as their click listener, and onWidgetClick tells
        // them apart by view id.
        topbarTvLeft.setOnClickListener(this);
        topbarTvSearch.setOnClickListener(this);
        // Handles the soft keyboard's search key. It hides the keyboard, searches when the box has
        // text, and returns true so the action is consumed. Any other action returns false and
        // keeps its default handling.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //修改搜索键功能
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden only while an input method is active.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Empty text starts no search, but the key press is still consumed below.
                    if (!StrUtil.isEmpty(v.getText().toString())) {
                        changeShowFragment(v.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        // This defaults to INTENT_SEARCH_STUDY, the course search, when the caller passes no type.
        searchType = getIntent().getIntExtra(AppConstants.INTENT_SEARCH_TYPE, AppConstants.INTENT_SEARCH_STUDY);
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_tv_left://返回
                finish();
                break;
            // Runs the same search as the keyboard key, except that the keyboard is not hidden
            // here.
            case R.id.topbar_tv_search://检索
                if (!StrUtil.isEmpty(searchEt.getText().toString())) {
                    changeShowFragment(searchEt.getText().toString());
                }
                break;
        }
    }

    /**
     * 选择显示内容.
     */
    private void changeShowFragment(String query) {
        // The fragment is created only on the first search that yields one. Later searches skip
        // this block and keep the same fragment, which gets the new query only through the event
        // posted below. searchType is not read again after that.
        if (mContentFragment == null) {
            // Each INTENT_SEARCH_* type picks one module list. Any other value leaves
            // mContentFragment null, so nothing is shown and no event is posted.
            switch (searchType) {
                case AppConstants.INTENT_SEARCH_STUDY:
                    mContentFragment = StudyCourseListFragment.
                            newInstance(AppConstants.INTENT_STUDY_SEARCH, query, true).setSearch(true);//课程
                    break;
                case AppConstants.INTENT_SEARCH_ASK:
                    mContentFragment = AskListFragment.newInstance("ASK_TYPE_SEARCH", query);//问答
                    break;
                case AppConstants.INTENT_SEARCH_PERSON:
                    mContentFragment = MineAttentionFragment.newInstance(query, "ALL").setSearch(true);//关注
                    break;
                case AppConstants.INTENT_SEARCH_TRAIN:
                    mContentFragment = TrainClassListFragment.newInstance(query);//培训
                    break;
                case AppConstants.INTENT_SEARCH_NOTE:
                    mContentFragment = MineNoteListFragment.newInstance(query);//笔记
                    break;
            }
            if (mContentFragment != null) {
                // replace removes whatever else sits in include_content_fl before adding the
                // fragment. commit schedules the change rather than applying it at once.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.include_content_fl, mContentFragment);
                ft.show(mContentFragment);
                ft.commit();
            }
        }
        // Posted on every search once a fragment exists, including the first. For example, a first
        // query of "java" builds the fragment with "java" and also sends
        // MainSearchMsgEvent("java").
        if (mContentFragment != null) {
            EventBus.getDefault().post(new MainSearchMsgEvent(query));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_act_searchmodule;
    }
}

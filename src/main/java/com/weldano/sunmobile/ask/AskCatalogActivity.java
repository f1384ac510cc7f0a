/*
 * Lets the user pick one question catalog from a single list and returns the choice by event. The
 * current choice starts from the intent extras and is highlighted through the adapter's selectId.
 * The list is filled once from getQuestionCatalog in initData. Tapping a row changes the choice,
 * and confirm posts AskCatalogMsgEvent with the chosen id and name before closing.
 */
package com.weldano.sunmobile.ask;

import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.ask.adapter.AskCatalogAdapter;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.ask.AskActionImpl;
import com.weldano.sunmobile.core.ask.IAskAction;
import com.weldano.sunmobile.model.api.AskCatalogApiResponse;
import com.weldano.sunmobile.model.app.ask.QuestionCatalogEntity;
import com.weldano.sunmobile.utils.eventbus.AskCatalogMsgEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 问答分类
 *
 */

public class AskCatalogActivity extends BaseActivityWithTopList {

    private List<QuestionCatalogEntity> mList;
    private AskCatalogAdapter mAskCatalogAdapter;

    private IAskAction mIAskAction;

    /**
     * 0 means nothing is selected. Confirm does nothing while it stays 0.
     */
    private int catalogId = 0;
    private String catalogName;

    @Override
    protected int getLayoutId() {
        return R.layout.include_ptr_list;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    public void initWidget() {
        super.initWidget();

        setTopBarTitle(R.string.ask_catalog_title);
        setTopRight1Text(R.string.main_sure);

        mList = new ArrayList<>();
        mAskCatalogAdapter = new AskCatalogAdapter(this, mList);
        setAdapter(mAskCatalogAdapter);
    }

    @Override
    public void initData() {
        catalogId = getIntent().getIntExtra("catalogId",0);
        catalogName = getIntent().getStringExtra("catalogName");
        mAskCatalogAdapter.setSelectId(catalogId);

        mIAskAction = new AskActionImpl(this);
        requestData();
    }

    @Override
    public void onWidgetClick(View view) {

    }

    private void requestData() {
        // The children of the catalog requested with 0 are appended to mList. Because this runs
        // only once from initData, the list is not cleared first. On failure the list stays empty
        // with no message.
        mIAskAction.getQuestionCatalog(0, new IActionCallbackListener<AskCatalogApiResponse>() {
            @Override
            public void onSuccess(AskCatalogApiResponse data, Object... ext) {
                mList.addAll(data.getChildCatalogList());
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorEvent, String message) {

            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and load-more only stop the indicator. The list is never reloaded after
        // the first request.
        refreshComplete();
    }

    @Override
    public void onLoadMore() {
        refreshComplete();
    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // When the user has made no choice and no catalogId came in the intent, confirm
                // leaves the screen open and posts nothing.
                if (catalogId != 0){
                    EventBus.getDefault().post(new AskCatalogMsgEvent(catalogId, catalogName));
                    finish();
                }
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each tap replaces the choice with that row's id and name. The whole adapter is then
        // redrawn to move the highlight.
        catalogId = mList.get(position).getCatelogId();
        catalogName = mList.get(position).getCatelogName();
        mAskCatalogAdapter.setSelectId(catalogId);

        mAskCatalogAdapter.notifyDataSetChanged();
    }
}

/*
 * Shows a grid of question results taken from an intent extra and, when a cell is tapped, returns
 * that question's position to the calling activity and closes. The grid and its adapter share
 * mResultList, which is filled once from the extra. If the extra is absent or has another type,
 * the grid stays empty and no tap listener is attached.
 */
package com.weldano.sunmobile.examine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.examine.adapter.ExamineTestSearchAdapter;
import com.weldano.sunmobile.model.api.ExamineQuestionResultApiResponse;
import com.weldano.sunmobile.model.app.examine.ExamineQuestionResultEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExamineTestSearchActivity extends BaseActivityWithTop {

    /**
     * Assigned by ExamineTestSearchActivity_ViewBinding from the layout before initData uses it.
     */
    @BindView(R.id.gv_test_search)
    GridView mGvTestSearch;

    private ExamineTestSearchAdapter mAdapter;
    private List<ExamineQuestionResultEntity> mResultList;

    /**
     * Holds the extra that filled the grid; the tap handler returns a result only while it is set.
     */
    private ExamineQuestionResultApiResponse mTestCountQuestion;


    @Override
    public void initWidget() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.examine_act_search;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void onWidgetClick(View v) {


    }

    @Override
    public void initData() {

        setTopBarTitle(R.string.examine_search_title);
        mResultList = new ArrayList<>();
        // The adapter reads mResultList directly, so the addAll below only appears after
        // notifyDataSetChanged.
        mAdapter = new ExamineTestSearchAdapter(this, mResultList);
        mGvTestSearch.setAdapter(mAdapter);

        final Serializable extra = getIntent().getSerializableExtra("ExamineQuestionResultApiResponse");
        // An absent or wrongly typed extra returns early, leaving the grid empty and without a
        // click listener.
        if (extra == null || (!(extra instanceof ExamineQuestionResultApiResponse)))
            return;
        mTestCountQuestion = (ExamineQuestionResultApiResponse) extra;
        // Copies all result entries from the response into the list shared with the adapter.
        mResultList.addAll(mTestCountQuestion.getQuestionResultList());

        mAdapter.notifyDataSetChanged();

        mGvTestSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mTestCountQuestion != null) {
                    Intent intent = new Intent();
                    // The index is one-based: position 0 returns testIndex 1. The caller reads it
                    // under result code RESULT_STATE_CODE.
                    intent.putExtra("testIndex", position + 1);
                    // Replies with the answer activity's own result code instead of RESULT_OK,
                    // then closes this screen.
                    setResult(ExamineTestAnswerActivity.RESULT_STATE_CODE, intent);
                    finish();
                }
            }
        });

    }





}

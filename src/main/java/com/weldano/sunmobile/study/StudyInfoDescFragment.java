/*
 * Shows a course's details as a vertical list of text rows. setCourseDetailEntity turns a
 * CourseEntity into six strings in mDescList through initDetailData. updateListView then attaches
 * a StudyInfoDescAdapter built over that list and the study_info_label string array, but only the
 * first time. initWidget must already have run, since the layout manager and adapter are both set
 * on recyclerview, which the matching view binding fills. When its activity is created, the
 * fragment posts a StudyInfoDownloadMsgEvent with value 1 on the default EventBus.
 */
package com.weldano.sunmobile.study;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseFragment;
import com.weldano.sunmobile.model.app.study.CompletedConditionEntity;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.study.adapter.StudyInfoDescAdapter;
import com.weldano.sunmobile.utils.eventbus.StudyInfoDownloadMsgEvent;
import com.weldano.sunmobile.utils.util.DateUtil;
import com.weldano.sunmobile.utils.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StudyInfoDescFragment extends BaseFragment {
    RecyclerView recyclerview;

    private StudyInfoDescAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private CourseEntity courseDetailEntity;
    /**
     * Cleared and refilled in place by initDetailData and never reassigned, so the list object
     * handed to the adapter stays the same one across calls.
     */
    private List<String> mDescList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.study_frag_infores1;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initWidget() {
        showContent();
        // Vertical and not reversed; recyclerview must already be bound when this runs.
        mLayoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posts 1, where StudyInfoResFragment posts 0 from the same callback.
        EventBus.getDefault().post(new StudyInfoDownloadMsgEvent(1));
    }

    /**
     * A null entity is still stored, but the current rows and adapter are left as they were.
     */
    public void setCourseDetailEntity(CourseEntity entity) {
        this.courseDetailEntity = entity;
        if (entity != null) {
            initDetailData(entity);
            updateListView();
        }
    }

    /**
     * Builds exactly six entries, one per step: date range, credit hours, knowledge points,
     * completion conditions, objective and description. It also writes the joined knowledge and
     * condition strings back onto the entity, where a later call reuses them if the source lists
     * are null.
     */
    private void initDetailData(CourseEntity detailEntity) {
        if (detailEntity == null) {
            return;
        }

        mDescList.clear();
        String startDate = DateUtil.getStringByFormat(detailEntity.getStartDate(), "yyyy-MM-dd");
        String endDate = DateUtil.getStringByFormat(detailEntity.getEndDate(), "yyyy-MM-dd");
        // A date that formats to an empty string is shown as "--"; a missing end date, for
        // example, makes "--" the second value of the range text.
        if (StrUtil.isEmpty(startDate))
            startDate = "--";
        if (StrUtil.isEmpty(endDate))
            endDate = "--";

        String trainDuration = getResources().getString(R.string.train_detail_date, startDate,
                endDate);
        mDescList.add(trainDuration);

        String hours = getResources().getString(R.string.study_info_hours, detailEntity.getCreditHours());
        mDescList.add(hours);

        if (detailEntity.getKnowledgeList() != null) {
            StringBuilder knowldgeStr = new StringBuilder();
            // Each point is followed by two tabs, so ["A", "B"] builds "A\t\tB\t\t". The entity
            // stores the trimmed "A\t\tB", while the list takes the untrimmed text.
            for (String strKnowledge : detailEntity.getKnowledgeList()) {
                knowldgeStr.append(strKnowledge + "\t\t");
            }
            detailEntity.setKnowldgeStr(knowldgeStr.toString().trim());
            mDescList.add(knowldgeStr.toString());

        } else {
            // Without a list, a string saved on the entity earlier is used. Failing that, an empty
            // row keeps the count at six.
            if (!StrUtil.isEmpty(detailEntity.getKnowldgeStr())) {
                mDescList.add(detailEntity.getKnowldgeStr());
            } else {
                mDescList.add("");
            }
        }

        List<CompletedConditionEntity> conditionList = detailEntity.getCompletedConditionList();
        if (conditionList != null && conditionList.size() > 0) {
            StringBuilder completedConditionStr = new StringBuilder();
            for (CompletedConditionEntity conditionEntity : conditionList) {
                String conditionStr = conditionEntity.toString().trim();
                // A condition with a positive completed period is wrapped in the
                // examine_test_duration format. Lines are joined with \r\n, and the final trim
                // drops the last separator, so conditions "X" and "Y" give "X\r\nY".
                if (conditionEntity.getCompletedPeriod() > 0) {
                    conditionStr = getResources().getString(R.string.examine_test_duration, conditionStr);
                }
                completedConditionStr.append(conditionStr);
                completedConditionStr.append("\r\n");
            }

            detailEntity.setCompletedConditionStr(completedConditionStr.toString().trim());
            mDescList.add(completedConditionStr.toString().trim());

        } else {
            if (!StrUtil.isEmpty(detailEntity.getCompletedConditionStr())) {
                mDescList.add(detailEntity.getCompletedConditionStr());
            } else {
                mDescList.add("");
            }
        }

        // Objective and description are added as returned, without the empty-string fallback used
        // for the rows above.
        mDescList.add(detailEntity.getObjective());
        mDescList.add(detailEntity.getCourseDesc());
    }

    private void updateListView() {
        // The adapter is created only once; later calls rely on mDescList having been refilled in
        // place.
        if (mAdapter == null) {
            String[] labels = getResources().getStringArray(R.array.study_info_label);
            mAdapter = new StudyInfoDescAdapter(getActivity(), mDescList, labels);
            recyclerview.setAdapter(mAdapter);
        }
    }

    @Override
    public void onWidgetClick(View view) {

    }
}

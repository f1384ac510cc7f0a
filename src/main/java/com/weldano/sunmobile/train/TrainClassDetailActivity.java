/*
 * Shows an enrolled training class: a header with name, date range and image above a tabbed
 * ViewPager filled by TrainClassDetailAdapter. initWidget sets up the pages and tabs, then
 * initData reads the class id and requests the detail. On success the header is filled and the
 * response is both cached and handed to the adapter. A courseware page created after the response
 * arrives posts StudyInfoDownloadMsgEvent with index 0, and onResPageCreated gives it the cached
 * response. Clicks open the class intro or the comment screen with the same id.
 */
package com.weldano.sunmobile.train;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.train.TrainActionImpl;
import com.weldano.sunmobile.main.PublicCommentActivity;
import com.weldano.sunmobile.model.api.TrainClassDetailApiResponse;
import com.weldano.sunmobile.train.adapter.TrainClassDetailAdapter;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.StudyInfoDownloadMsgEvent;
import com.weldano.sunmobile.utils.util.DateUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已报名培训班详情：头部为班级信息，下方两页为课件内容（含调查/考试）和培训安排
 * 启动参数：ACTIVITY_ID 培训班(课程)ID
 */
public class TrainClassDetailActivity extends BaseActivityWithTop {

    // 由 TrainClassDetailActivity_ViewBinding 绑定
    RelativeLayout mRlParentTrain;
    CoordinatorLayout mCoordinatorlayout;
    AppBarLayout mAppbarlayout;
    TextView mTvNameTrain;
    TextView mTvDateTrain;
    TextView mTvSelectIntroTrain;
    ImageView mIvTrainImg;
    PagerSlidingTabStrip mTabPagerTrain;
    ViewPager mVpContentTrain;
    Button studyBtComment;

    private TrainActionImpl mActionImpl;
    private TrainClassDetailAdapter mAdapter;
    /**
     * -1 means no id was passed; requestData then returns at once, and the click handlers pass -1
     * on.
     */
    private int mCourseId = -1;
    // 详情数据，课件页创建晚于数据返回时由其请求(StudyInfoDownloadMsgEvent 0)再交给它
    private TrainClassDetailApiResponse mDetailResponse;

    @Override
    protected int getLayoutId() {
        return R.layout.train_act_detail;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.train_intro_title);
        mAdapter = new TrainClassDetailAdapter(getSupportFragmentManager(),
                getResources().getStringArray(R.array.train_detail_titles));
        mVpContentTrain.setAdapter(mAdapter);
        // The limit equals the page count, so once created no page is destroyed while swiping
        // between tabs.
        mVpContentTrain.setOffscreenPageLimit(mAdapter.getCount());
        mTabPagerTrain.setViewPager(mVpContentTrain);
        mTvSelectIntroTrain.setOnClickListener(this);
        studyBtComment.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A missing extra leaves the id at -1.
        mCourseId = getIntent().getIntExtra(AppConstants.ACTIVITY_ID, -1);
        mActionImpl = new TrainActionImpl(this);
        requestData();
    }

    private void requestData() {
        if (mCourseId == -1) {
            return;
        }
        // Both callbacks dismiss this dialog.
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.getTrainClassDetail(mCourseId, new IApiCallbackListener<TrainClassDetailApiResponse>() {
            @Override
            public void onSuccess(TrainClassDetailApiResponse response) {
                dismissDialog();
                // A non-zero code leaves the header empty and caches nothing, so onResPageCreated
                // then has nothing to deliver.
                if (response.getCode() == 0) {
                    mTvNameTrain.setText(response.getCourseName());
                    String startDate = DateUtil.getStringByFormat(response.getStartDate(), "yyyy-MM-dd");
                    String endDate = DateUtil.getStringByFormat(response.getEndDate(), "yyyy-MM-dd");
                    // Both dates are formatted as yyyy-MM-dd and filled into the train_detail_date
                    // string as its two arguments.
                    mTvDateTrain.setText(getString(R.string.train_detail_date, startDate, endDate));
                    ImageLoad.getInstance().displayImage(getApplicationContext(), mIvTrainImg, response.getCourseImg(),
                            R.drawable.include_course_default, R.drawable.include_course_default);
                    // Cached before the adapter call, so a page created later can still get the
                    // data through onResPageCreated.
                    mDetailResponse = response;
                    mAdapter.setCourseDetailEntity(response);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                dismissDialog();
            }
        });
    }

    /**
     * 课件页创建完成后请求数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResPageCreated(StudyInfoDownloadMsgEvent event) {
        // Covers the other order of events. If the page exists when the response arrives,
        // onSuccess feeds it. If the response arrives first and the page is created later, this
        // event does. Other indexes, or an event that comes before the response, are ignored.
        if (event.getIndex() == 0 && mDetailResponse != null) {
            mAdapter.setCourseDetailEntity(mDetailResponse);
        }
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_intro_train: {
                Intent intent = new Intent(getApplicationContext(), TrainClassIntroActivity.class);
                // The id is passed as-is, including -1.
                intent.putExtra(AppConstants.ACTIVITY_ID, mCourseId);
                startActivity(intent);
                break;
            }
            case R.id.study_bt_comment: {
                // 培训班即一种课程，评论类型同课程 "C"
                Intent intent = new Intent(getApplicationContext(), PublicCommentActivity.class);
                intent.putExtra(AppConstants.ACTIVITY_ID, mCourseId);
                intent.putExtra(AppConstants.ACTIVITY_TYPE, "C");
                // The comment screen also receives its title.
                intent.putExtra(AppConstants.ACTIVITY_TITLE, getString(R.string.study_course_comment));
                startActivity(intent);
                break;
            }
        }
    }
}

/*
 * Builds the home screen: a pull-to-refresh list whose header holds a poster banner, four shortcut
 * buttons, a rotating announcement line and two course rows (new and hot), plus a top bar whose
 * background fades as the list scrolls. initWidget wires the top bar, the push-message dot and the
 * header; initData sets the adapter and calls requestData. requestData's success callback fills
 * the banner, announcements and course rows and stores the returned user. Pull-to-refresh calls
 * requestData again, and the PtrUIHandler callbacks share the isUIRefresh flag with onScroll so
 * the bar stays hidden while the list is pulled. Clicks from the header and bar all go through
 * onWidgetClick by view id.
 */
package com.weldano.sunmobile.main;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.autolayout.utils.AutoUtils;
import com.weldano.sunmobile.base.app.BaseFragmentWithList;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.core.app.IAppAction;
import com.weldano.sunmobile.group.GroupListActivity;
import com.weldano.sunmobile.main.adapter.HomeBannerHolderView;
import com.weldano.sunmobile.main.adapter.HomeFragmentAdapter;
import com.weldano.sunmobile.mall.MallActivity;
import com.weldano.sunmobile.model.api.HomeApiResponse;
import com.weldano.sunmobile.model.app.home.AnnounceEntity;
import com.weldano.sunmobile.model.app.home.PosterEntity;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.push.PushMessageCenterActivity;
import com.weldano.sunmobile.push.PushUtils;
import com.weldano.sunmobile.schoolmate.SchoolmateListActivity;
import com.weldano.sunmobile.study.StudyInfoActivity;
import com.weldano.sunmobile.train.TrainClassListActivity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.eventbus.PushMessageEvent;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.DrawableUtil;
import com.weldano.sunmobile.utils.widget.AutoTextView;
import com.weldano.sunmobile.utils.widget.convenientbanner.ConvenientBanner;
import com.weldano.sunmobile.utils.widget.convenientbanner.holder.CBViewHolderCreator;
import com.weldano.sunmobile.utils.widget.convenientbanner.listener.OnItemClickListener;
import com.weldano.sunmobile.utils.widget.ptr.PtrFrameLayout;
import com.weldano.sunmobile.utils.widget.ptr.PtrUIHandler;
import com.weldano.sunmobile.utils.widget.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeFragment extends BaseFragmentWithList implements PtrUIHandler, AbsListView.OnScrollListener {
    /**
     * True from onUIRefreshPrepare or onUIRefreshBegin until onUIReset. While it is set, onScroll
     * leaves the top bar alone and onUIPositionChange hides it.
     */
    private boolean isUIRefresh = false;


    private HomeFragmentAdapter mHomeFragmentAdapter;

    /**
     * Posters from the last response, kept so a banner click position can be mapped back to its
     * entity.
     */
    private List<PosterEntity> mBannerEntityList;

    /**
     * Announcements from the last response, in the same order as the titles given to homeAtvInfo,
     * so its current index selects the entry to open.
     */
    private List<AnnounceEntity> mAnnounceList;

    /**
     * One image URL per poster, in mBannerEntityList order; these are what the banner pages show.
     */
    private List<String> mBannerUrlList;

    private IAppAction mIAppAction;

    // 头布局
    private View mHeadView;
    /**
     * Header views. This is null until initHeadView runs, which is why the visibility callbacks
     * check it.
     */
    private ViewHolder mHeadHolder;

    /**
     * Top-bar views. rlTop's background switches between the app_home_top drawable and a fading
     * solid color in the scroll and pull callbacks; ivDot marks unread push messages.
     */
    TextView tvSearchTitle;
    ImageView ivDot;
    ImageView ivHistory;
    RelativeLayout rlTop;

    @Override
    public void initWidget() {
        super.initWidget();
        // 显示内容
        showContent();
        loadMoreFinish(false);

        // Registers for EventBus so onPushMessageEvent can show the dot; the starting dot state
        // comes from PushUtils.
        registerEventBus();
        updateUiDot(PushUtils.isHasMessage(getContext()));

        // Makes this fragment receive the onUI* pull callbacks that drive isUIRefresh and the top
        // bar.
        mPtrFrameLayout.setPtrClassicUIHandler(this);
        //横向滑动时禁用下拉刷新
        mPtrFrameLayout.disableWhenHorizontalMove(true);

        tvSearchTitle.setOnClickListener(this);
        ivHistory.setOnClickListener(this);

        DrawableUtil.setControlsDrawable(getContext(),tvSearchTitle ,
                R.drawable.main_search_gray,
                AutoUtils.getPercentHeightSize((int)getResources().getDimension(R.dimen.common_measure_18dp)),
                AutoUtils.getPercentHeightSize((int)getResources().getDimension(R.dimen.common_measure_18dp)),
                3,
                AutoUtils.getPercentWidthSize((int)getResources().getDimension(R.dimen.common_measure_8dp)));
        // initHeadView runs last and adds the header with addHeaderView. This must come before the
        // setAdapter call in initData, because ListView before API 19 rejects headers added after
        // an adapter is set.
        initHeadView();
    }
    /**
     * Binds the header layout's views by id; construction fails if any bound id is absent.
     */
    static class ViewHolder {
        @BindView(R.id.home_bl_banner)
        ConvenientBanner homeBlBanner;
        @BindView(R.id.home_bt_class)
        Button homeBtClass;
        @BindView(R.id.home_bt_training)
        Button homeBtTraining;
        @BindView(R.id.home_bt_group)
        Button homeBtGroup;
        @BindView(R.id.home_bt_mall)
        Button homeBtMall;
        @BindView(R.id.home_iv_newinfo)
        ImageView homeIvNewinfo;
        @BindView(R.id.home_iv_rednew)
        ImageView homeIvRednew;
        @BindView(R.id.home_atv_info)
        AutoTextView homeAtvInfo;
        @BindView(R.id.home_iv_more)
        TextView homeIvMore;
        @BindView(R.id.home_tv_new_more)
        TextView homeTvNewMore;
        @BindView(R.id.home_ll_new_course)
        LinearLayout homeLlNewCourse;
        @BindView(R.id.home_tv_hot_more)
        TextView homeTvHotMore;
        @BindView(R.id.home_ll_hot_course)
        LinearLayout homeLlHotCourse;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Binds one course row with two slots, each holding a clickable container, a name, an image, a
     * praise count and a comment count.
     */
    static class CourseViewHolder {
        @BindView(R.id.tv_course_root)
        LinearLayout linearLayout;
        @BindView(R.id.rl_course1)
        RelativeLayout rlCourse1;
        @BindView(R.id.tv_course_name1)
        TextView tvCourseName1;
        @BindView(R.id.iv_course_img1)
        ImageView ivCourseImg1;
        @BindView(R.id.tv_praise_include1)
        TextView tvPraiseInclude1;
        @BindView(R.id.tv_comment_include1)
        TextView tvCommentInclude1;
        @BindView(R.id.rl_course2)
        RelativeLayout rlCourse2;
        @BindView(R.id.tv_course_name2)
        TextView tvCourseName2;
        @BindView(R.id.iv_course_img2)
        ImageView ivCourseImg2;
        @BindView(R.id.tv_praise_include2)
        TextView tvPraiseInclude2;
        @BindView(R.id.tv_comment_include2)
        TextView tvCommentInclude2;

        CourseViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    private void initHeadView() {
        // Inflated with no parent, so the list view supplies the layout params when it adds this
        // as a header below.
        mHeadView = mInflater.inflate(R.layout.main_home_head, null);
        mHeadHolder = new ViewHolder(mHeadView);
        // Each shortcut button gets its icon placed with Gravity.TOP, sized from the 40dp
        // dimension scaled by AutoUtils.
        DrawableUtil.setControlsDrawable(getContext(),mHeadHolder.homeBtClass , R.drawable.main_home_classmates,
                AutoUtils.getPercentHeightSize((int)getResources().getDimension(R.dimen.common_measure_40dp)),
                AutoUtils.getPercentHeightSize((int)getResources().getDimension(R.dimen.common_measure_40dp)),
                Gravity.TOP,
                AutoUtils.getPercentWidthSize((int)getResources().getDimension(R.dimen.common_measure_8dp)));
        DrawableUtil.setControlsDrawable(getContext(),mHeadHolder.homeBtTraining , R.drawable.main_home_training,
                AutoUtils.getPercentHeightSize((int)getResources().getDimension(R.dimen.common_measure_40dp)),
                AutoUtils.getPercentHeightSize((int)getResources().getDimension(R.dimen.common_measure_40dp)),
                Gravity.TOP,
                AutoUtils.getPercentWidthSize((int)getResources().getDimension(R.dimen.common_measure_8dp)));

        DrawableUtil.setControlsDrawable(getContext(),mHeadHolder.homeBtGroup  , R.drawable.main_home_group,
                AutoUtils.getPercentHeightSize((int)getResources().getDimension(R.dimen.common_measure_40dp)),
                AutoUtils.getPercentHeightSize((int)getResources().getDimension(R.dimen.common_measure_40dp)),
                Gravity.TOP,
                AutoUtils.getPercentWidthSize((int)getResources().getDimension(R.dimen.common_measure_8dp)));

        DrawableUtil.setControlsDrawable(getContext(),mHeadHolder.homeBtMall  , R.drawable.main_home_mall,
                AutoUtils.getPercentHeightSize((int)getResources().getDimension(R.dimen.common_measure_40dp)),
                AutoUtils.getPercentHeightSize((int)getResources().getDimension(R.dimen.common_measure_40dp)),
                Gravity.TOP,
                AutoUtils.getPercentWidthSize((int)getResources().getDimension(R.dimen.common_measure_8dp)));
        mLoadMoreListView.addHeaderView(mHeadView);
        // Every listener is this fragment; onWidgetClick tells the sources apart by view id.
        mHeadHolder.homeBtClass.setOnClickListener(this);
        mHeadHolder.homeBtGroup.setOnClickListener(this);
        mHeadHolder.homeBtTraining.setOnClickListener(this);
        mHeadHolder.homeBtMall.setOnClickListener(this);
        mHeadHolder.homeIvMore.setOnClickListener(this);
        mHeadHolder.homeAtvInfo.setOnClickListener(this);

    }

    /**
     * Builds one two-slot course row from the first two entries and returns null for a null or
     * empty list, which makes requestData leave that section as it was. With three courses, i=0
     * fills slot 1, i=1 fills slot 2, and i=2 hits the break, so any further courses are dropped.
     */
    private View getCourseView(List<CourseEntity> courseEntity) {
        View view = null;
        if (courseEntity != null && courseEntity.size() > 0) {
            view = View.inflate(getContext(), R.layout.main_item_course_home, null);
            final CourseViewHolder holder = new CourseViewHolder(view);
            int i = 0;
            for (final CourseEntity course : courseEntity) {
                // A null entry stops filling and returns the row built so far; with [A, null, B],
                // only slot 1 shows A.
                if (course == null) {
                    return view;
                }
                if (i == 0) {
                    // A filled slot is made visible; an unfilled slot keeps whatever visibility
                    // the layout gives it.
                    holder.rlCourse1.setVisibility(View.VISIBLE);
                    holder.tvCourseName1.setText(course.getCourseName());
                    holder.tvCommentInclude1.setText(String.valueOf(course.getCommentTotal()));
                    holder.tvPraiseInclude1.setText(String.valueOf(course.getZanTotal()));
                    ImageLoad.getInstance().displayImage(getContext(), holder.ivCourseImg1,
                            course.getCourseImg(), R.drawable.include_course_default, R.drawable.include_course_default);

                    // The listener captures this iteration's final course, so each slot opens its
                    // own course.
                    holder.rlCourse1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpCourseInfo(course);
                        }
                    });


                } else if (i == 1) {
                    holder.rlCourse2.setVisibility(View.VISIBLE);
                    holder.tvCourseName2.setText(course.getCourseName());
                    holder.tvCommentInclude2.setText(String.valueOf(course.getCommentTotal()));
                    holder.tvPraiseInclude2.setText(String.valueOf(course.getZanTotal()));
                    ImageLoad.getInstance().displayImage(getContext(), holder.ivCourseImg2,
                            course.getCourseImg(), R.drawable.include_course_default, R.drawable.include_course_default);
                    holder.rlCourse2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpCourseInfo(course);
                        }
                    });

                } else {
                    break;
                }
                i++;
            }
        }
        return view;
    }


    /**
     * Opens StudyInfoActivity with the course under the "Course" extra; a null course does
     * nothing.
     */
    private void jumpCourseInfo(CourseEntity courseEntity) {
        if (courseEntity == null) {
            return;
        }
        Intent intent = new Intent(getContext(), StudyInfoActivity.class);
        intent.putExtra("Course", courseEntity);
        startActivity(intent);

    }

    /**
     * Replaces the banner content with bannerList, while null leaves the current banner untouched.
     * Both lists are cleared and refilled rather than recreated, and they are built in the same
     * order, so the click position indexes mBannerEntityList directly.
     */
    private void initBannerView(List<PosterEntity> bannerList) {
        if (bannerList == null) {
            return;
        }
        if (mBannerEntityList == null) {
            mBannerEntityList = new ArrayList<>();
        } else {
            mBannerEntityList.clear();
        }
        mBannerEntityList.addAll(bannerList);

        if (mBannerUrlList == null) {
            mBannerUrlList = new ArrayList<>();
        } else {
            mBannerUrlList.clear();
        }

        for (PosterEntity bannerEntity : mBannerEntityList) {
            mBannerUrlList.add(bannerEntity.getBannerImg());
        }
        // setPages, setPageIndicator and setOnItemClickListener chain on the banner; the two
        // indicator drawables are the normal and focused dot.
        mHeadHolder.homeBlBanner.setPages(new CBViewHolderCreator<HomeBannerHolderView>() {
            @Override
            public HomeBannerHolderView createHolder() {
                return new HomeBannerHolderView();
            }
        }, mBannerUrlList).setPageIndicator(new int[]{
                R.drawable.home_banner_indicator, R.drawable.home_banner_indicator_focused
        }).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                IntentJumpUtil.jumpBanner(getActivity(), mBannerEntityList.get(position));
            }
        });

    }

    /**
     * Feeds the announcement titles to the rotating text in list order; null leaves it unchanged.
     */
    private void initAnnounView(List<AnnounceEntity> newInfoList) {
        if (newInfoList == null) {
            return;
        }
        List<String> newInfoContext = new ArrayList<>();
        for (AnnounceEntity announce : newInfoList) {
            newInfoContext.add(announce.getTitle());
        }
        mHeadHolder.homeAtvInfo.startTurning(newInfoContext, 3000);
    }


    @Override
    protected void onVisible() {
        // Banner paging runs only while the fragment is visible; the null check covers calls that
        // arrive before the header exists.
        super.onVisible();
        if (null != mHeadHolder) {
            mHeadHolder.homeBlBanner.startTurning(3000);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (null != mHeadHolder) {
            mHeadHolder.homeBlBanner.stopTurning();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Does the same for show and hide transactions: shown restarts paging, hidden stops it,
        // and nothing happens without a header.
        if (!hidden && mHeadHolder != null) {
            mHeadHolder.homeBlBanner.startTurning(3000);
        } else if (hidden && mHeadHolder != null) {
            mHeadHolder.homeBlBanner.stopTurning();
        }
    }

    @Override
    public void initData() {
        mHomeFragmentAdapter = new HomeFragmentAdapter();
        mLoadMoreListView.setAdapter(mHomeFragmentAdapter);
        mLoadMoreListView.setOnScrollListener(this);
        // mIAppAction must exist before requestData, which uses it without a check.
        mIAppAction = new AppActionImpl(getContext());
        requestData();
    }

    /**
     * Loads home data and fills the header; it also serves as the pull-to-refresh handler. The
     * progress dialog and the refresh indicator end on both success and failure.
     */
    private void requestData() {
        showProgressDialog(R.string.alert_load_ing);
        mIAppAction.getHome(new IActionCallbackListener<HomeApiResponse>() {
            @Override
            public void onSuccess(HomeApiResponse resultResponse, Object... ext) {

                // initBannerView and initAnnounView use mHeadHolder without a null check, so the
                // header must already exist when a response arrives.
                initBannerView(resultResponse.getPosterList());

                mAnnounceList = resultResponse.getAnnounceList();
                initAnnounView(mAnnounceList);

                //新课
                if (mHeadHolder != null) {
                    View view = getCourseView(resultResponse.getNewCourseList());
                    if (view != null) {
                        // The old row is removed before the new one is added, so repeated
                        // refreshes replace rows instead of stacking them; a null row keeps the
                        // previous content.
                        mHeadHolder.homeLlNewCourse.removeAllViews();
                        mHeadHolder.homeLlNewCourse.setVisibility(View.VISIBLE);
                        mHeadHolder.homeLlNewCourse.addView(view);
                    }

                    //热课
                    View viewHost = getCourseView(resultResponse.getHostCourseList());
                    if (viewHost != null) {
                        mHeadHolder.homeLlHotCourse.removeAllViews();
                        mHeadHolder.homeLlHotCourse.setVisibility(View.VISIBLE);
                        mHeadHolder.homeLlHotCourse.addView(viewHost);
                    }
                }

                // The user is saved through AppActionImpl.saveUserInfo and put in the shared
                // AppConstants field only when it has a nonzero id.
                if (resultResponse.getUserEntity() != null && resultResponse.getUserEntity().getUserId() != 0) {
                    AppActionImpl.saveUserInfo(getContext(), resultResponse.getUserEntity());
                    AppConstants.loginUserEntity = resultResponse.getUserEntity();
                }


                refreshComplete();
                dismissDialog();
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                // On failure the refresh indicator ends and the progress dialog is dismissed.
                refreshComplete();
                dismissDialog();
            }
        });
    }

    /**
     * Left empty, so taps on list rows do nothing; the screen's content lives in the header.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onWidgetClick(View view) {
        // Dispatches on the clicked view's id; ids without a case are ignored.
        switch (view.getId()) {
            case R.id.home_bt_class:
                startActivity(new Intent(getContext(), SchoolmateListActivity.class));
                break;
            case R.id.home_bt_group:
                startActivity(new Intent(getContext(), GroupListActivity.class));
                break;
            case R.id.home_bt_training:
                startActivity(new Intent(getContext(), TrainClassListActivity.class));
                break;
            case R.id.home_bt_mall:
                startActivity(new Intent(getContext(), MallActivity.class));
                break;
            case R.id.home_iv_more:
                startActivity(new Intent(getContext(), AnnounceListActivity.class));
                break;
            case R.id.home_atv_info:
                // Opens the announcement currently shown, using the rotating view's index into
                // mAnnounceList; an empty list or an out-of-range index does nothing.
                if (null != mAnnounceList && mAnnounceList.size() > 0) {
                    int position = mHeadHolder.homeAtvInfo.getCurrIndex();
                    if (position >= 0 && position < mAnnounceList.size()) {
                        Intent intent = new Intent(getContext(), AnnounceDetailActivity.class);
                        intent.putExtra("announceId", mAnnounceList.get(position).getAnnounceId());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_search_title:
                startActivity(new Intent(getContext(), SearchAllActivity.class));
                break;
            case R.id.iv_history:
                startActivity(new Intent(getContext(), PushMessageCenterActivity.class));
                // Opening the message center hides the unread dot until the next push event.
                updateUiDot(false);
                break;
            default:
                break;
        }
    }


    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Runs when the pull view returns to rest: it clears isUIRefresh and restores the opaque
        // drawable bar. Any exception here, for example from a null rlTop, is logged and the bar
        // is left as it was.
        try {
            isUIRefresh = false;
            rlTop.setBackgroundResource(R.drawable.app_home_top);
            rlTop.getBackground().setAlpha(255);
            rlTop.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            MyLog.e("zh", "exception:" + e.getMessage());
            return;
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        isUIRefresh = true;
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        isUIRefresh = true;
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        try {
            // Shows the opaque bar only at rest (0 percent) and outside a refresh; any pull
            // distance or active refresh hides it.
            if (ptrIndicator.getCurrentPercent() == 0 && !isUIRefresh) {
                rlTop.setBackgroundResource(R.drawable.app_home_top);
                rlTop.getBackground().setAlpha(255);
                rlTop.setVisibility(View.VISIBLE);
            } else {
                rlTop.setBackgroundResource(R.drawable.app_home_top);
                rlTop.getBackground().setAlpha(255);
                rlTop.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MyLog.e("zh", "exception:" + e.getMessage());
            return;
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //do nothing
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // While the header is the first visible item and no refresh is active, scrolling past 20
        // px turns the bar into the solid color with alpha from getTopAlpha, and 20 px or less
        // reverts it to the opaque drawable. Once the header scrolls off, the bar keeps its last
        // state.
        try {
            int y = getTopScrollY();
            if (!isUIRefresh && firstVisibleItem == 0 && y > 20) {
                int alpha = getTopAlpha(y);
                rlTop.setBackgroundColor(getResources().getColor(R.color.color_46BC62));
                rlTop.getBackground().setAlpha(alpha);
                rlTop.setVisibility(View.VISIBLE);
            } else {
                if (!isUIRefresh && firstVisibleItem == 0) {
                    rlTop.setBackgroundResource(R.drawable.app_home_top);
                    rlTop.getBackground().setAlpha(255);
                    rlTop.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            MyLog.e("zh", "exception:" + e.getMessage());
            return;
        }

    }

    /**
     * Returns how far the list has scrolled, from the first child's top and position, or 0 when
     * the list has no children. onScroll calls it only at position 0, where the result is just
     * -top; a header whose top is at -150 gives 150.
     */
    public int getTopScrollY() {
        View c = mLoadMoreListView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = mLoadMoreListView.getFirstVisiblePosition();
        int top = c.getTop();
        int height = c.getHeight();
        return -top + firstVisiblePosition * height;
    }

    /**
     * Maps scroll distance to bar alpha, rising linearly up to the 270dp dimension and capped
     * there. With that dimension at 540 px and y = 270, 0.5 × 229.5 = 114.75 truncates to 114;
     * from 540 px on the result is 229.
     */
    private int getTopAlpha(int y) {
        int currentAlpha = 0;
        if (y < (int) getResources().getDimension(R.dimen.common_measure_270dp)) {
            //最大透明度约为 230
            currentAlpha = (int) ((y / getResources().getDimension(R.dimen.common_measure_270dp)) * 229.5);
        } else {
            currentAlpha = (int) 229.5;
        }
        return currentAlpha;
    }
    /**
     * Runs on the main thread because it touches views; it is delivered once initWidget has
     * registered the fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushMessageEvent(PushMessageEvent messageEvent) {
        updateUiDot(true);
    }

    /**
     * Shows ivDot when hasNew is true and removes it from layout otherwise.
     */
    public void updateUiDot(boolean hasNew){
        if (hasNew){
            ivDot.setVisibility(View.VISIBLE);
        }else {
            ivDot.setVisibility(View.GONE);
        }
    }


    @Override
    protected int getLayoutId() {
        // Layout resource for this fragment's content, handed to the base class.
        return R.layout.main_frag_home;
    }
}

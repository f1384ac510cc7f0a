/*
 * Shows one course's detail screen: a header with title, image and a blurred copy of it, a tabbed
 * pager of course resources and description, top-bar share and collect icons, and a bottom bar for
 * like, comment and note. The "isDownload" intent extra picks the mode. In online mode, initData
 * fetches details by course id, then fills the header, the adapter pages and the counters. In
 * download mode, the bottom bar is hidden, the header comes from the passed entity, and pages are
 * filled when a StudyInfoDownloadMsgEvent arrives. mCourseEntity is the shared state: the server
 * copy replaces it, then like, collect, share and note callbacks change it and icons are redrawn
 * from its fields. initWidget sets isDownload and the adapter that initData reads, so it must run
 * first.
 */
package com.weldano.sunmobile.study;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.autolayout.utils.AutoUtils;
import com.weldano.sunmobile.base.IResultBackListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.core.study.IStudyAction;
import com.weldano.sunmobile.core.study.StudyActionImpl;
import com.weldano.sunmobile.main.PublicCommentActivity;
import com.weldano.sunmobile.mine.MineNoteEditActivity;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.CollectApiResponse;
import com.weldano.sunmobile.model.api.StudyCourseDetailApiesponse;
import com.weldano.sunmobile.model.api.ZanApiResponse;
import com.weldano.sunmobile.model.app.mine.MineNoteEntity;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.share.ShareActivity;
import com.weldano.sunmobile.study.adapter.StudyInfoAdapter;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.eventbus.ShareMsgEvent;
import com.weldano.sunmobile.utils.eventbus.StudyInfoDownloadMsgEvent;
import com.weldano.sunmobile.utils.util.DrawableUtil;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.BlurView;
import com.astuetz.PagerSlidingTabStrip;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情页面
 */
public class StudyInfoActivity extends BaseActivityWithTop {

    /**
     * Each bound field is filled from the layout by StudyInfoActivity_ViewBinding and set back to
     * null on unbind, so views are only usable between the two.
     */
    @BindView(R.id.study_iv_img)
    ImageView studyIvImg;
    /**
     * Shows a blurred copy of studyIvImg, wired up in initCourseInfo once the course bitmap has
     * loaded.
     */
    @BindView(R.id.study_bv_img)
    BlurView studyBvImg;
    @BindView(R.id.pager_tabs)
    PagerSlidingTabStrip pagerTabs;
    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    @BindView(R.id.vp_context)
    ViewPager vpContext;
    @BindView(R.id.coordinatorlayout)
    CoordinatorLayout coordinatorlayout;
    @BindView(R.id.study_bt_zan)
    Button studyBtZan;
    @BindView(R.id.study_bt_comment)
    Button studyBtComment;
    @BindView(R.id.study_bt_note)
    Button studyBtNote;
    /**
     * Holds the like, comment and note buttons; hidden in download mode.
     */
    @BindView(R.id.study_ll_bottom)
    LinearLayout studyLlBottom;
    @BindView(R.id.study_tv_title)
    TextView studyTvTitle;
    @BindView(R.id.study_tv_author)
    TextView studyTvAuthor;
    //当前页的课程实体
    private CourseEntity mCourseEntity;
    //应用业务对象
    private AppActionImpl mIAppAction;
    //学习业务对象
    private IStudyAction mIStudyAction;
    //学习的详情适配器
    private StudyInfoAdapter mStudyInfoAdapter;
    //是否为本地学习
    private boolean isDownload = false;

    /**
     * Liked (true) picks the gray drawable and not-liked the normal one; the icon is drawn above
     * the text at 20x19 with a 5dp gap, each size scaled through AutoUtils by screen width.
     */
    private void changeZanDrawable(boolean isZan) {
        int drawable = isZan ? R.drawable.study_bottom_zan_gray : R.drawable.study_bottom_zan;
        DrawableUtil.setControlsDrawable(this, studyBtZan, drawable,
                AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_20dp)),
                AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_19dp)),
                Gravity.TOP, AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_5dp)));
    }

    /**
     * The share icon is redrawn from the server flag (alreadyShare == 1) and the collect icon from
     * collectId > 0. This does nothing until a course is loaded.
     */
    private void updateTitleUI() {
        if (mCourseEntity == null) {
            return;
        }
        // Both branches use 21dp, so after details load the share icon is larger than the 18dp one
        // set in initWidget.
        if (mCourseEntity.getAlreadyShare() == 1) {
            setTopRight1Img(R.drawable.include_share_s, R.dimen.common_measure_21dp, R.dimen.common_measure_21dp);
        } else {
            setTopRight1Img(R.drawable.include_share, R.dimen.common_measure_21dp, R.dimen.common_measure_21dp);
        }
        //设置收藏
        changeCollectDrawable(mCourseEntity.getCollectId() > 0);
    }

    /**
     * 设置收藏绘图
     *
     * @param isCollect 是否为收藏
     */
    private void changeCollectDrawable(boolean isCollect) {
        if (isCollect) {
            setTopRight2Img(R.drawable.include_collect_s, R.dimen.common_measure_21dp, R.dimen.common_measure_21dp);
        } else {
            setTopRight2Img(R.drawable.include_collect, R.dimen.common_measure_21dp, R.dimen.common_measure_21dp);
        }
    }

    /**
     * 点击分享内容
     *
     * @return 分享点击对象
     */
    @Override
    protected ITopClickListener getTopRight1Listener() {
        // Opens ShareActivity tagged "share_course", the same tag onShareEventMain matches. The
        // image URL is ApiConstants.API_URL with the course image path appended, and the share
        // link comes from the study action, which exists only in online mode.
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                if (mCourseEntity != null) {
                    ShareActivity.jumpIntentShare(getApplicationContext(), "share_course",
                            ApiConstants.API_URL + mCourseEntity.getCourseImg(),
                            mCourseEntity.getCourseName(),
                            mIStudyAction.getShareUrl(mCourseEntity.getCourseId()),
                            mCourseEntity.getCourseDesc());
                }
            }
        };
    }

    /**
     * 点击收藏内容
     *
     * @return 收藏点击对象
     */
    @Override
    protected ITopClickListener getTopRight2Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // A collectId above zero means collected. Cancelling sends that id and resets it
                // to 0, so the next click collects again. Failures are ignored in both branches,
                // so the icon keeps its old state.
                if (mCourseEntity.getCollectId() > 0) {
                    //取消收藏
                    mIAppAction.collectCancel(mCourseEntity.getCollectId(), new IActionCallbackListener<ApiResponse>() {
                        @Override
                        public void onSuccess(ApiResponse apiEntity, Object... objects) {
                            mCourseEntity.setCollectId(0);
                            //改变收藏图标
                            changeCollectDrawable(false);
                            ToastUtil.showToast(getApplicationContext(), R.string.hint_collect_cancel);
                        }

                        @Override
                        public void onFailure(String reason, String result) {
                        }
                    });
                } else {
                    //根据课程id收藏课程
                    mIAppAction.collectCourse(mCourseEntity.getCourseId(), new IActionCallbackListener<CollectApiResponse>() {
                        @Override
                        public void onSuccess(CollectApiResponse collectApiResponse, Object... objects) {
                            // Only a positive id counts as success. A zero or negative id leaves
                            // the icon and the entity unchanged.
                            int collectId = collectApiResponse.getCollectId();
                            if (collectId > 0) {
                                //显示收藏成功
                                changeCollectDrawable(true);
                                // The stored id is what a later click sends to collectCancel.
                                mCourseEntity.setCollectId(collectId);
                                ViewUtils.showCollectWindow(getWindow(), collectId);
                            }
                        }

                        @Override
                        public void onFailure(String reason, String result) {
                        }
                    });
                }
            }
        };
    }

    /**
     * 初始化内容
     */
    @Override
    public void initWidget() {
        //注册事件总线
        registerEventBus();
        //获取传递过来的参数
        isDownload = getIntent().getBooleanExtra("isDownload", false);
        //设置左边返回文字
        setTopBarBackText(R.string.main_back);
        //设置主体头部标题内容
        setTopBarTitle(R.string.study_course_info);
        // Share, collect and bottom-bar setup happen only online. mIAppAction is created only in
        // that mode, and hiding the bottom bar in download mode keeps its click handlers from
        // running without it.
        if (!isDownload) {
            //设置右边分享图片
            setTopRight1Img(R.drawable.include_share, R.dimen.common_measure_18dp, R.dimen.common_measure_18dp);
            //设置收藏
            changeCollectDrawable(false);
            //课程表的底部内容
            initBottomMenu();
        } else {
            // GONE removes the bar from layout as well as hiding it.
            studyLlBottom.setVisibility(View.GONE);
        }
        //初始化主体View
        initMainView();
    }

    /**
     * 课程表的底部内容
     */
    private void initBottomMenu() {
        //设置底部按钮图标
        changeZanDrawable(false);
        // The comment icon is 21x19 and the note icon 19x19, both top-aligned with a 5dp gap like
        // the like button.
        DrawableUtil.setControlsDrawable(this, studyBtComment, R.drawable.study_bottom_comments,
                AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_21dp)),
                AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_19dp)),
                Gravity.TOP, AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_5dp)));
        DrawableUtil.setControlsDrawable(this, studyBtNote, R.drawable.study_bottom_notes,
                AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_19dp)),
                AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_19dp)),
                Gravity.TOP, AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_5dp)));
        //添加点击事件
        studyBtZan.setOnClickListener(this);
        // The three ids given this listener are the cases handled in onWidgetClick.
        studyBtNote.setOnClickListener(this);
        studyBtComment.setOnClickListener(this);
    }

    /**
     * 初始化主体View
     */
    private void initMainView() {
        //定义标题内容
        String[] titles = getResources().getStringArray(R.array.study_infotitle);
        // The adapter gets the tab titles from study_infotitle and the mode flag; its pages stay
        // empty until setCourseResEntity and setCourseDescEntity are called.
        mStudyInfoAdapter = new StudyInfoAdapter(getSupportFragmentManager(), titles, isDownload);
        vpContext.setAdapter(mStudyInfoAdapter);
        // Keeps up to two pages on each side of the current one alive, so their fragments keep
        // their data when the user switches between nearby tabs.
        vpContext.setOffscreenPageLimit(2);
        //设置tab标签页联动
        pagerTabs.setViewPager(vpContext);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        //获取传递过来的对象
        mCourseEntity = (CourseEntity) getIntent().getSerializableExtra("Course");
        // Without a "Course" extra nothing loads, and the header and pages stay empty.
        if (mCourseEntity == null) {
            return;
        }
        // The action objects are created only here, so they stay null in download mode.
        if (!isDownload) {
            mIAppAction = new AppActionImpl(this);
            mIStudyAction = new StudyActionImpl(this);
            // The detail request uses the id of the passed entity; on success the whole entity is
            // replaced by the server copy.
            mIStudyAction.getCourseDetailById(mCourseEntity.getCourseId(), new IActionCallbackListener<StudyCourseDetailApiesponse>() {
                @Override
                public void onSuccess(StudyCourseDetailApiesponse studyCourseDetailApiesponse, Object... objects) {
                    // A null response or entity is ignored, and the header and pages stay
                    // unfilled.
                    if (studyCourseDetailApiesponse != null && studyCourseDetailApiesponse.getCourseEntity() != null) {
                        //设置实体对象
                        mCourseEntity = studyCourseDetailApiesponse.getCourseEntity();
                        //显示课程头部信息
                        initCourseInfo();
                        // Runs after the entity swap, so the share and collect icons reflect the
                        // server's alreadyShare and collectId, not the intent's.
                        updateTitleUI();
                        //设置学习资源
                        mStudyInfoAdapter.setCourseResEntity(mCourseEntity, studyCourseDetailApiesponse.getResourceList(),
                                studyCourseDetailApiesponse.getPreCourseEntity(), studyCourseDetailApiesponse.getAfterCourseEntity());
                        //设置课程简介
                        mStudyInfoAdapter.setCourseDescEntity(mCourseEntity);
                        //根据对象显示内容
                        fillCourseDetail();
                    }
                }

                // Load errors are silent; the screen stays unfilled.
                @Override
                public void onFailure(String reason, String result) {
                }
            });
        } else {
            //显示课程头部信息
            initCourseInfo();
        }

    }

    /**
     * 显示课程头部信息
     */
    private void initCourseInfo() {
        //设置标题
        studyTvTitle.setText(mCourseEntity.getCourseName());
        //加载课程图片
        ImageLoad.getInstance().displayImage(this, new SimpleTarget<Bitmap>() {
            // Points the blur view at the image view only after the bitmap is set, then posts a
            // redraw so the blurred copy picks up the new image. include_course_default is passed
            // for both the placeholder and the error image.
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                studyIvImg.setImageBitmap(bitmap);
                studyBvImg.setBlurredView(studyIvImg);
                studyBvImg.postInvalidate();
            }
        }, mCourseEntity.getCourseImg(), R.mipmap.include_course_default, R.mipmap.include_course_default);
    }

    /**
     * 根据对象显示内容
     */
    private void fillCourseDetail() {
        //设置作者显示内容
        studyTvAuthor.setText(getResources().getString(R.string.study_info_author) + mCourseEntity.getCreator());
        // Counts are shown as bare numbers; the like count is later changed locally in
        // onWidgetClick.
        studyBtZan.setText(String.valueOf(mCourseEntity.getZanTotal()));
        studyBtComment.setText(String.valueOf(mCourseEntity.getCommentTotal()));
        // A zanId above zero means the user has liked the course.
        if (mCourseEntity.getZanId() > 0) {
            //设置为赞图标
            changeZanDrawable(true);
        } else {
            //设置为未赞图标
            changeZanDrawable(false);
        }
        //设置收藏
        if (!isDownload) {
            // The collect icon is touched only online, because download mode never sets up the
            // top-right icons.
            if (mCourseEntity.getCollectId() > 0) {
                //设置为已经收藏
                changeCollectDrawable(true);
            } else {
                //设置为未收藏
                changeCollectDrawable(false);
            }
        }
    }

    /**
     * 点击事件
     *
     * @param view View组建
     */
    @Override
    public void onWidgetClick(View view) {
        // Dispatches the bottom-bar buttons, which exist only in online mode.
        switch (view.getId()) {
            case R.id.study_bt_zan: {
                // The server toggles the like. A positive zanId means now liked and adds one to
                // the total; zero or less means unliked and subtracts one. For example, total 5
                // with returned zanId 12 stores 12 and shows "6"; the next click returning 0 shows
                // "5". The total is kept locally and not reloaded.
                mIAppAction.zanCourse(mCourseEntity.getCourseId(), new IActionCallbackListener<ZanApiResponse>() {
                    @Override
                    public void onSuccess(ZanApiResponse zanApiResponse, Object... objects) {
                        //判断是点赞还是取消点赞
                        if (zanApiResponse.getZanId() > 0) {
                            //点赞
                            mCourseEntity.setZanId(zanApiResponse.getZanId());
                            mCourseEntity.setZanTotal(mCourseEntity.getZanTotal() + 1);
                            //改变点赞颜色
                            changeZanDrawable(true);
                            ToastUtil.showToast(getApplicationContext(), R.string.hint_zan_already);
                        } else {
                            //取消点赞
                            mCourseEntity.setZanId(zanApiResponse.getZanId());
                            mCourseEntity.setZanTotal(mCourseEntity.getZanTotal() - 1);
                            //改变取消颜色
                            changeZanDrawable(false);
                            ToastUtil.showToast(getApplicationContext(), R.string.hint_zan_cancel);
                        }
                        //改变显示内容
                        studyBtZan.setText(String.valueOf(mCourseEntity.getZanTotal()));
                    }

                    // Shows the server's result text only when it is not empty.
                    @Override
                    public void onFailure(String reason, String result) {
                        if (!StrUtil.isEmpty(result)) {
                            ToastUtil.showToast(getApplicationContext(), result);
                        }
                    }
                });
                break;
            }
            case R.id.study_bt_note: {
                //判断课程对象是否存在
                if (mCourseEntity != null) {
                    //获取已存在的笔记对象
                    MineNoteEntity mineNoteEntity = mCourseEntity.getNoteEntity();
                    // A course without a note opens the editor with id 0 and empty content. The
                    // EDIT_COURSE_NEW_CODE passed here must match the resultCode checked in
                    // onActivityResult.
                    int noteId = (mineNoteEntity == null) ? 0 : mineNoteEntity.getNoteId();
                    // An empty string, not null, is passed as content when no note exists.
                    String content = (mineNoteEntity == null) ? "" : mineNoteEntity.getContent();
                    MineNoteEditActivity.jumpNoteEdit(this, noteId, mCourseEntity.getCourseName(), content, mCourseEntity.getCourseId(),
                            "COURSE", MineNoteEditActivity.EDIT_COURSE_NEW_CODE, getString(R.string.mine_edit_note_title));
                }
                break;
            }
            // The comment screen gets the course id, type "C" and its title through the
            // AppConstants keys.
            case R.id.study_bt_comment: {
                //判断当前对象课程对象
                if (mCourseEntity != null) {
                    Intent intent = new Intent(getApplicationContext(), PublicCommentActivity.class);
                    intent.putExtra(AppConstants.ACTIVITY_ID, mCourseEntity.getCourseId());
                    intent.putExtra(AppConstants.ACTIVITY_TYPE, "C");
                    intent.putExtra(AppConstants.ACTIVITY_TITLE, getString(R.string.study_course_comment));
                    startActivity(intent);
                }
                break;
            }
        }
    }

    /**
     * 分享事件
     *
     * @param shareMsgEvent 分享实体
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEventMain(ShareMsgEvent shareMsgEvent) {
        // Share events are broadcast on the bus, so only the "share_course" tag set in
        // getTopRight1Listener is handled here.
        if ("share_course".equals(shareMsgEvent.getShareType())) {
            //点击分享内容
            shareSchoolmate();
        }
    }

    /**
     * 点击分享内容
     */
    private void shareSchoolmate() {
        // Nothing is shared until a course has been loaded or passed in.
        if (mCourseEntity == null) {
            return;
        }
        //分享对象回调方法
        IResultBackListener iResultBackListener = new IResultBackListener() {
            // The same callback serves sharing and cancelling. It flips alreadyShare between 0 and
            // 1, stores the returned id and redraws the icons. For example, alreadyShare 0 with
            // shareId 7 returned becomes alreadyShare 1, shareId 7 and icon include_share_s; the
            // next share event cancels using id 7.
            @Override
            public void resultBack(int shareId) {
                //设置分享标志
                if (mCourseEntity.getAlreadyShare() == 1) {
                    mCourseEntity.setAlreadyShare(0);
                } else {
                    mCourseEntity.setAlreadyShare(1);
                }
                mCourseEntity.setShareId(shareId);
                updateTitleUI();
            }
        };
        // Cancelling needs the shareId stored by the earlier share callback or sent by the server.
        if (mCourseEntity.getAlreadyShare() == 1) {
            //取消分享
            int shareId = mCourseEntity.getShareId();
            ViewUtils.shareOperateCancel(getApplicationContext(), shareId, iResultBackListener);
        } else {
            //分享
            ViewUtils.showShareWindow(getWindow(), mCourseEntity.getCourseId(), 0, "C",
                    mCourseEntity.getCourseName(), mCourseEntity.getCourseImg(), iResultBackListener);
        }
    }

    /**
     * 下载事件
     *
     * @param studyInfoDownloadMsgEvent 下载实体
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStudyInfoDownloadEventMain(StudyInfoDownloadMsgEvent studyInfoDownloadMsgEvent) {
        // Online mode gets its pages from initData, so these events are used only for downloaded
        // courses.
        if (!isDownload) {
            return;
        }
        // Index 0 fills the resource page from the downloaded list with no previous or next
        // course. Index 1 fills the description. Any other index only refreshes the counters.
        if (studyInfoDownloadMsgEvent.getIndex() == 0) {
            //设置学习资源
            mStudyInfoAdapter.setCourseResEntity(mCourseEntity, mCourseEntity.getDownloadResList(), null, null);
        } else if (studyInfoDownloadMsgEvent.getIndex() == 1) {
            //设置课程简介
            mStudyInfoAdapter.setCourseDescEntity(mCourseEntity);
        }
        //根据对象显示内容
        fillCourseDetail();
    }

    /**
     * Activity返回调用方法
     *
     * @param requestCode 请求代码
     * @param resultCode  接收代码
     * @param data        数据参数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first; the note update below depends only on
        // resultCode and data.
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode EDIT_COURSE_NEW_CODE from the note editor with data updates the cached
        // note; a course without a note gets a new one.
        if (resultCode == MineNoteEditActivity.EDIT_COURSE_NEW_CODE && data != null) {
            // Updating the cached note means the next note click opens the editor with the saved
            // id and content instead of an empty new note.
            MineNoteEntity mineNoteEntity = mCourseEntity.getNoteEntity();
            if (mineNoteEntity == null) {
                mineNoteEntity = new MineNoteEntity();
                mCourseEntity.setNoteEntity(mineNoteEntity);
            }
            // Missing int extras default to 0, so a result without "noteId" leaves the note
            // looking unsaved to the next edit.
            mineNoteEntity.setNoteId(data.getIntExtra("noteId", 0));
            mineNoteEntity.setTitle(data.getStringExtra("noteTitle"));
            mineNoteEntity.setContent(data.getStringExtra("noteContent"));
            mineNoteEntity.setNoteType(data.getStringExtra("noteType"));
            mineNoteEntity.setZanTotal(data.getIntExtra("zanTotal", 0));
        }
    }

    /**
     * 主体销毁方法
     */
    @Override
    protected void onDestroy() {
        // Only delegates to the base class.
        super.onDestroy();
    }

    /**
     * 返回主体布局ID
     *
     * @return 布局文件ID
     */
    @Override
    protected int getLayoutId() {
        // This layout must contain every id bound above, because the binding treats each view as
        // required.
        return R.layout.study_act_courseinfo1;
    }

    /**
     * 返回头部边框布局ID
     *
     * @return 头部边框布局ID
     */
    @Override
    protected int getTopBarId() {
        // Top-bar layout for this screen; setTopRight1Img and setTopRight2Img set the share and
        // collect icons.
        return R.layout.include_topbar_right;
    }
}

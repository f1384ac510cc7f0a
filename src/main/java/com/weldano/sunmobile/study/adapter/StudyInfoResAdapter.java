/*
 * Builds a mixed list of course or survey material from a flat list of StudyInfoEntity items. Each
 * item's mType, one of the six TYPE_ constants, picks the row layout (header or content) and how
 * the row is filled. Test rows show a module name. VIDEO resource rows can also show a download
 * ring driven by DownloadTaskManager, but only when the adapter was built for a course. Row clicks
 * reach the caller through the AdapterView listener with the row position, while ring clicks check
 * the network before a download starts.
 */
package com.weldano.sunmobile.study.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.core.download.DownloadItemViewHolder;
import com.weldano.sunmobile.core.download.DownloadTaskListener;
import com.weldano.sunmobile.core.download.DownloadTaskManager;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.model.app.study.CourseExamEntity;
import com.weldano.sunmobile.model.app.study.CourseResEntity;
import com.weldano.sunmobile.model.app.train.TrainSurveyEntity;
import com.weldano.sunmobile.utils.JumpPermissionUtil;
import com.weldano.sunmobile.utils.util.Network;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.RingProgressBar;

import java.util.List;

/**
 * 课程资料适配器.
 * <p/>
 * 包括课前测，课后测，课程视频，阅读资料
 *
 */

public class StudyInfoResAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the view-type codes, and each entity's mType must hold one of them:
     * getItemViewType returns mType unchanged, and onCreateViewHolder builds a holder only for
     * these six values.
     */
    public static final int TYPE_PREXAM_TITLE = 0;
    public static final int TYPE_PREXAM_CONTENT = 1;
    public static final int TYPE_AFEXAM_TITLE = 2;
    public static final int TYPE_AFEXAM_CONTENT = 3;
    public static final int TYPE_RES_TITLE = 4;
    public static final int TYPE_RES_CONENT = 5;

    /**
     * 资料组装列表.
     */
    private List<StudyInfoEntity> mStudyInfoList;
    /**
     * Video resources of the course, passed whole to DownloadTaskManager both when a download
     * starts and when listeners are removed; the survey constructor leaves this null.
     */
    private List<CourseResEntity> mVideoResList;
    private CourseEntity mCourseEntity;
    private TrainSurveyEntity mSurveyEntity;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * True for the course constructor and false for the survey one; false hides the download ring
     * on every video row.
     */
    private boolean mIsCourse = true;

    /**
     * One row of the list. mType picks the row kind; mCourseExamEntity is read for the two exam
     * content types and mCourseResEntity for TYPE_RES_CONENT, while header rows need neither.
     */
    public static class StudyInfoEntity {

        public StudyInfoEntity(int type) {
            mType = type;
        }

        public int mType;
        /**
         * 测试信息.
         */
        public CourseExamEntity mCourseExamEntity;
        /**
         * 资料信息.
         */
        public CourseResEntity mCourseResEntity;
    }

    /**
     * Course mode: video rows may offer downloads, using courseEntity and videoResList.
     */
    public StudyInfoResAdapter(Context context,
                               CourseEntity courseEntity,
                               List<StudyInfoEntity> studyInfoList,
                               List<CourseResEntity> videoResList) {
        mContext = context;
        mCourseEntity = courseEntity;
        mLayoutInflater = LayoutInflater.from(mContext);
        mStudyInfoList = studyInfoList;
        mVideoResList = videoResList;
        mIsCourse = true;
    }

    /**
     * Survey mode: no course or video list is kept, so download rings stay hidden.
     */
    public StudyInfoResAdapter(Context context,
                               TrainSurveyEntity surveyEntity,
                               List<StudyInfoEntity> studyInfoList) {
        mContext = context;
        mSurveyEntity = surveyEntity;
        mLayoutInflater = LayoutInflater.from(mContext);
        mStudyInfoList = studyInfoList;
        mIsCourse = false;
    }

    private AdapterView.OnItemClickListener mOnItemClickListener;

    /**
     * Set this before any content row can be clicked, because itemOnClickListener calls it without
     * a null check.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemAddListener) {
        this.mOnItemClickListener = onItemAddListener;
    }

    /**
     * The three header types share the top-title layout and TitleViewHolder. The three content
     * types share the resource row layout and ViewHolder, so one holder class serves both tests
     * and resources.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_AFEXAM_TITLE:
            case TYPE_PREXAM_TITLE:
            case TYPE_RES_TITLE:
                view = mLayoutInflater.inflate(R.layout.study_adp_inforestop, null);
                return new TitleViewHolder(view);
            case TYPE_AFEXAM_CONTENT:
            case TYPE_PREXAM_CONTENT:
            case TYPE_RES_CONENT:
                view = mLayoutInflater.inflate(R.layout.study_adp_infores, null);
                return new ViewHolder(view);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder mViewHolder = (ViewHolder) viewHolder;
            // The position and the holder are stored on the row container, so itemOnClickListener
            // can recover the position from the clicked view's tag.
            mViewHolder.position = position;
            mViewHolder.studyRl.setTag(mViewHolder);
            mViewHolder.studyRl.setOnClickListener(itemOnClickListener);
            // Exam types read mCourseExamEntity and TYPE_RES_CONENT reads mCourseResEntity, so
            // each entry must carry the object that matches its type.
            switch (mStudyInfoList.get(position).mType) {
                case TYPE_AFEXAM_CONTENT:
                case TYPE_PREXAM_CONTENT:
                    fillViewByTest(mViewHolder, mStudyInfoList.get(position).mCourseExamEntity);
                    break;
                case TYPE_RES_CONENT:
                    fillViewByRes(mViewHolder, mStudyInfoList.get(position).mCourseResEntity,position);
                    break;
                default:
                    break;
            }
        } else if (viewHolder instanceof TitleViewHolder) {
            TitleViewHolder mTitleViewHolder = (TitleViewHolder) viewHolder;
            // Both exam headers use the same test icon and differ only in their title string; the
            // resource header has its own icon.
            switch (mStudyInfoList.get(position).mType) {
                case TYPE_AFEXAM_TITLE:
                    fillTitleView(mTitleViewHolder,
                            R.drawable.study_info_test,
                            R.string.study_info_aftitle);
                    break;
                case TYPE_PREXAM_TITLE:
                    fillTitleView(mTitleViewHolder,
                            R.drawable.study_info_test,
                            R.string.study_info_prtitle);
                    break;
                case TYPE_RES_TITLE:
                    fillTitleView(mTitleViewHolder,
                            R.drawable.study_info_res,
                            R.string.study_info_restitle);
                    break;
                default:
                    break;
            }
        }
    }

    private void fillTitleView(TitleViewHolder viewHolder, int topImgId, int topTitleId) {
        viewHolder.studyIvTopimg.setBackgroundResource(topImgId);
        viewHolder.studyTvToptitle.setText(topTitleId);
    }

    private void fillViewByTest(ViewHolder holder, CourseExamEntity courseExamEntity) {
        holder.studyIvImg.setBackgroundResource(R.drawable.study_info_test_res);
        holder.studyTvTitle.setText(courseExamEntity.getModuleName());
        // Holders are recycled, so the ring is set to GONE here, as on every path without a
        // download. This clears a ring left visible when the holder last showed a downloadable
        // video.
        holder.studyPbDownload.setVisibility(View.GONE);
    }

    /**
     * Only VIDEO resources can get a ring. It appears when the adapter is in course mode,
     * mCourseEntity is present and JumpPermissionUtil.getStudyResDownloadPermission returns false
     * for the course's allow-download value; in every other case it is hidden.
     */
    private void fillViewByRes(ViewHolder viewHolder, CourseResEntity courseResEntity, int position) {
        viewHolder.studyTvTitle.setText(courseResEntity.getModuleName());
        if ("VIDEO".equals(courseResEntity.getResType())) {
            viewHolder.studyIvImg
                    .setBackgroundResource(R.drawable.study_info_res_video);
            if (!mIsCourse) {
                viewHolder.studyPbDownload.setVisibility(View.GONE);
                return;
            }
            if (mCourseEntity == null || JumpPermissionUtil.getStudyResDownloadPermission(mCourseEntity.getAllowDownload())) {
                viewHolder.studyPbDownload.setVisibility(View.GONE);
                return;
            } else {
                viewHolder.studyPbDownload.setVisibility(View.VISIBLE);
                viewHolder.studyPbDownload.setOnClickListener(taskActionOnClickListener);
                // The holder becomes the ring's tag, so taskActionOnClickListener and
                // startDownLoad can get its position and pass it to the download manager as the
                // progress target.
                viewHolder.studyPbDownload.setTag(viewHolder);
                // A new DownloadTaskListener is attached on each bind. Then the info
                // DownloadTaskManager returns for this course and resource is handed to the
                // holder.
                viewHolder.setDownloadListener(new DownloadTaskListener());
                viewHolder.setDownloadInfo(DownloadTaskManager.getImpl()
                        .getResDownloadInfo(mCourseEntity, courseResEntity));
            }
        } else {
            viewHolder.studyPbDownload.setVisibility(View.GONE);
            viewHolder.studyIvImg
                    .setBackgroundResource(R.drawable.study_info_res_test);
        }
    }

    @Override
    public int getItemCount() {
        return mStudyInfoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mStudyInfoList.get(position).mType;
    }

    /**
     * Holder for content rows. As a DownloadItemViewHolder it receives download callbacks and
     * shows each state with the ring icon: pause while downloading, continue while paused,
     * completed when done.
     */
    static class ViewHolder extends DownloadItemViewHolder {

        RelativeLayout studyRl;
        ImageView studyIvImg;
        RingProgressBar studyPbDownload;
        TextView studyTvTitle;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Negative progress is drawn as 0, and the maximum is fixed at 100. For example, -1 gives
         * an empty ring and 45 fills 45 of 100.
         */
        private void updateProgress(int progress) {
            int pro = progress < 0 ? 0 : progress;

            studyPbDownload.setMax(100);
            studyPbDownload.setProgress(pro);
        }

        @Override
        public void updateDownloadProgress(int progress) {
            updateProgress(progress);
            studyPbDownload.setRingDrawable(R.drawable.study_down_pause);
        }

        @Override
        public void updateDownloadPaused(int progress) {
            updateProgress(progress);
            studyPbDownload.setRingDrawable(R.drawable.study_down_continue);
        }

        @Override
        public void onFinish() {
            // Progress is left as last reported; only the icon changes.
            studyPbDownload.setRingDrawable(R.drawable.study_down_completed);
        }

        @Override
        public void onError() {
        }

    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {

        ImageView studyIvTopimg;
        TextView studyTvToptitle;

        TitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Opens a test or resource. The tag set in onBindViewHolder gives the holder, whose position
     * goes to the caller's listener with a null parent, a null view and id 0.
     */
    private View.OnClickListener itemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() == null) {
                return;
            }
            ViewHolder holder = (ViewHolder) v.getTag();
            mOnItemClickListener.onItemClick(null, null, holder.position, 0);
        }
    };

    private View.OnClickListener taskActionOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getTag() == null) {
                return;
            }
            // The result of Network.getConnectedType decides what happens. For codes 2 and 4 it
            // depends on IMineActionImpl.getWifiState, code 3 downloads at once, and any other
            // code shows the no-network toast.
            int networkType = Network.getConnectedType(mContext);
            switch (networkType) {
                // mobile connection: download only if not restricted to wifi
                case 2:
                case 4:
                    boolean wifiOnly = IMineActionImpl.getWifiState(mContext);
                    if (wifiOnly) {
                        ToastUtil.showToast(mContext, R.string.alert_network_mobile_pd);
                    } else {
                        startDownLoad(v);
                    }
                    break;
                case 3:
                    startDownLoad(v);
                    break;
                default:
                    ToastUtil.showToast(mContext, R.string.alert_network_none);
                    break;
            }
        }
    };

    /**
     * The tag is the holder set in fillViewByRes, and its position picks the resource. The whole
     * video list and the holder go to DownloadTaskManager, so progress reaches this row.
     */
    private void startDownLoad(View v) {
        DownloadItemViewHolder holder = (DownloadItemViewHolder) v.getTag();
        DownloadTaskManager.getImpl().download(mCourseEntity,
                mStudyInfoList.get(holder.position).mCourseResEntity, mVideoResList, holder);
    }

    /**
     * Hands the same video list that startDownLoad passes to download over to
     * DownloadTaskManager.removeResListener.
     */
    public void removeResListener() {
        DownloadTaskManager.getImpl().removeResListener(mVideoResList);
    }
}

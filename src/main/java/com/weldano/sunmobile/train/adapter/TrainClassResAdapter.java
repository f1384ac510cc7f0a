/*
 * Shows a course's courseware items and survey items together in one RecyclerView list. Each
 * StudyInfoEntity carries a type flag that chooses which of its two payloads is read: type 0 reads
 * the courseware entity and type 1 the survey entity. Both types share one row layout, and binding
 * sets the icon and title and hides the ring progress bar. A tap reports the row position to the
 * listener given to setOnItemClickListener, and the view holder also takes download callbacks that
 * update the ring's value and icon.
 */
package com.weldano.sunmobile.train.adapter;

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
import com.weldano.sunmobile.model.app.study.CourseResEntity;
import com.weldano.sunmobile.model.app.train.TrainSurveyEntity;
import com.weldano.sunmobile.utils.widget.RingProgressBar;

import java.util.List;

/**
 * Description：内训详情adapter
 */

public class TrainClassResAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * item 课件类型
     */
    public static final int TYPE_RES_RES = 0;

    /**
     * 调查问卷类型
     */
    public static final int TYPE_RES_SURVEY = 1;

    /**
     * 课件和调查问卷列表数据
     */
    private List<StudyInfoEntity> mStudyInfoList;

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 用于inflate layout布局
     */
    private LayoutInflater mLayoutInflater;

    /**
     * 每个item的点击事件
     */
    private AdapterView.OnItemClickListener mOnItemClickListener;

    /**
     * The listener must be set before any row is tapped, because the click handler calls it
     * directly.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public TrainClassResAdapter(Context context, List<StudyInfoEntity> studyInfoList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mStudyInfoList = studyInfoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout params on the row's root are not applied relative to the
        // RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.study_adp_infores, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The position and the holder tag are stored so the single shared click listener can
            // tell which row was tapped.
            viewHolder.position = position;
            viewHolder.studyRl.setTag(viewHolder);
            viewHolder.studyRl.setOnClickListener(itemOnClickListener);
            // A type other than 0 or 1 binds nothing, so the recycled row keeps its earlier
            // content.
            switch (mStudyInfoList.get(position).mType) {
                case TYPE_RES_RES:
                    // 课件
                    fillViewByRes(viewHolder, mStudyInfoList.get(position).mCourseResEntity, position);
                    break;
                case TYPE_RES_SURVEY:
                    // 课后调查
                    fillViewBySurvey(viewHolder, mStudyInfoList.get(position).mSurveyEntity);
                    break;
            }
        }
    }

    /**
     * inflate布局view视图
     * 课后调查
     *
     * @param trainSurveyEntity 调查问卷
     */
    private void fillViewBySurvey(ViewHolder holder, TrainSurveyEntity trainSurveyEntity) {
        holder.studyIvImg.setBackgroundResource(R.drawable.study_info_test_res);
        holder.studyTvTitle.setText(trainSurveyEntity.getModuleName());
        holder.studyPbDownload.setVisibility(View.GONE);
    }

    /**
     * inflate布局view视图
     *
     * @param entity 课件
     */
    private void fillViewByRes(ViewHolder holder, CourseResEntity entity, int position) {
        holder.studyTvTitle.setText(entity.getModuleName());
        holder.studyPbDownload.setVisibility(View.GONE);
        // Only resource type "VIDEO" gets the video icon; any other type, including null, gets the
        // other icon.
        if ("VIDEO".equals(entity.getResType())) {
            holder.studyIvImg.setBackgroundResource(R.drawable.study_info_res_video);
        } else {
            holder.studyPbDownload.setVisibility(View.GONE);
            holder.studyIvImg.setBackgroundResource(R.drawable.study_info_res_test);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the entity's type flag, but onCreateViewHolder builds the same holder
        // for every type.
        return mStudyInfoList.get(position).mType;
    }

    @Override
    public int getItemCount() {
        return mStudyInfoList.size();
    }

    private View.OnClickListener itemOnClickListener = new View.OnClickListener() {  //每个item的点击事件
        @Override
        public void onClick(View v) {
            // Views without a holder tag are ignored. The parent, view and id passed on are null,
            // null and 0, so the listener can rely only on the position.
            if (v.getTag() == null) {
                return;
            }
            ViewHolder holder = (ViewHolder) v.getTag();
            mOnItemClickListener.onItemClick(null, null, holder.position, 0);
        }
    };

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
         * Negative progress is clamped to 0 against a maximum of 100, so -5 shows 0 and 40 shows
         * 40 of 100. Values above 100 are passed through unchanged.
         */
        private void updateProgress(int progress) {
            if (progress < 0) {
                progress = 0;
            }
            studyPbDownload.setMax(100);
            studyPbDownload.setProgress(progress);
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
            // Finishing changes only the ring's icon and leaves the progress value as it was last
            // set.
            studyPbDownload.setRingDrawable(R.drawable.study_down_completed);
        }

        @Override
        public void onError() {

        }


    }

    /**
     * Binding reads only the payload that matches mType, so the other payload may stay null.
     */
    static public class StudyInfoEntity {
        public int mType;
        public CourseResEntity mCourseResEntity;
        public TrainSurveyEntity mSurveyEntity;

        public StudyInfoEntity(int type) {
            mType = type;
        }
    }
}

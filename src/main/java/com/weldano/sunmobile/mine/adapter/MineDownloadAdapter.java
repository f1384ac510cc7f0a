/*
 * The adapter shows a ListView of courses: each row has the course image, name and description,
 * plus three counts of its download resources (not downloaded, in progress and completed). getView
 * recycles rows through a ButterKnife-bound ViewHolder kept in the view tag. It tallies the
 * resource states and writes each count through setTextColorStr, which colours the label and the
 * number with two separate spans. removeItem deletes one position, ignores positions out of range,
 * and redraws the list.
 */
package com.weldano.sunmobile.mine.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.model.app.study.CourseResEntity;
import com.weldano.sunmobile.okhttp.server.download.DownloadInfo;
import com.weldano.sunmobile.utils.ColorArgbConstants;

import java.util.List;

/**
 * 课程适配器
 */
public class MineDownloadAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    private Context mContext;
    /**
     * LayoutInflater布局
     */
    private LayoutInflater mInflater;

    /**
     * 课程数据集合
     */
    private List<CourseEntity> mCourseEntityList;
    /**
     * 布局管理
     */
    private ViewHolder mViewHolder = null;

    public MineDownloadAdapter(Context mContext, List<CourseEntity> courseEntityList) {
        this.mContext = mContext;
        this.mCourseEntityList = courseEntityList;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        // Unlike getItem and removeItem, getCount has no null guard, so the list passed to the
        // constructor must not be null.
        return mCourseEntityList.size();
    }

    @Override
    public CourseEntity getItem(int position) {
        if (mCourseEntityList == null) {
            return null;
        }
        return mCourseEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    /**
     * 删除指定条目
     *
     * @param pos 条目位置
     */
    public void removeItem(int pos) {
        if (mCourseEntityList == null) {
            return;
        }
        int size = mCourseEntityList.size();
        if (pos < 0 || pos >= size) {
            return;
        }
        mCourseEntityList.remove(pos);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mine_adp_download, null);
            //初始化布局
            mViewHolder = new ViewHolder(convertView);
            //关联控件
            convertView.setTag(mViewHolder);
        } else {
            // A recycled row reuses the holder stored in its tag. The mViewHolder field only
            // refers to the holder of the row bound most recently.
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        CourseEntity courseEntity = mCourseEntityList.get(position);
        mViewHolder.studyTvTitle.setText(courseEntity.getCourseName());
        mViewHolder.studyTvSubtitle.setText(courseEntity.getCourseDesc());
        ImageLoad.getInstance().displayImage(mContext, mViewHolder.studyIvImg, courseEntity.getCourseImg(), R.mipmap.include_course_default, R.mipmap.include_course_default);

        // 未下载
        int resNotCount = 0;
        // 完成
        int resCompleted = 0;
        if (courseEntity.getDownloadResList() != null) {
            // FINISH counts as completed and NONE and ERROR as not downloaded; every other state
            // counts as in progress. For example, 6 resources with 2 in FINISH and 1 in NONE
            // show 3 in progress.
            for (int i = 0; i < courseEntity.getDownloadResList().size(); i++) {
                CourseResEntity courseResEntity = courseEntity.getDownloadResList().get(i);
                if (courseResEntity.getState() == DownloadInfo.FINISH) {
                    //完成
                    resCompleted += 1;
                } else if (courseResEntity.getState() == DownloadInfo.NONE ||
                        courseResEntity.getState() == DownloadInfo.ERROR) {
                    //未下载
                    resNotCount += 1;
                }
            }
            // 加载中
            setTextColorStr(mViewHolder.studyTvLoading, R.string.mine_downlaod_loading
                    , courseEntity.getDownloadResList().size() - resCompleted - resNotCount);
        } else {
            // A course with no resource list shows 0 in all three counts.
            setTextColorStr(mViewHolder.studyTvLoading, R.string.mine_downlaod_loading, 0);
        }
        // resNotCount and resCompleted stay at 0 when the list is null, so these two calls also
        // show 0 in that case.
        setTextColorStr(mViewHolder.studyTvNot, R.string.mine_downlaod_not, resNotCount);
        setTextColorStr(mViewHolder.studyTvCompleted, R.string.mine_downlaod_completed, resCompleted);
        return convertView;
    }


    /**
     * ButterKnife.bind fills the annotated fields through
     * MineDownloadAdapter$ViewHolder_ViewBinding, so the fields must not be private.
     */
    static class ViewHolder {
        @BindView(R.id.study_iv_img)
        ImageView studyIvImg;
        @BindView(R.id.study_tv_title)
        TextView studyTvTitle;
        @BindView(R.id.study_tv_subtitle)
        TextView studyTvSubtitle;
        @BindView(R.id.study_tv_not)
        TextView studyTvNot;
        @BindView(R.id.study_tv_loading)
        TextView studyTvLoading;
        @BindView(R.id.study_tv_completed)
        TextView studyTvCompleted;
        @BindView(R.id.study_rl_state)
        LinearLayout studyRlState;

        ViewHolder(View view) {
            //初始化控件
            ButterKnife.bind(this, view);
        }

    }

    /**
     * 属性字符串填充TextView
     */
    private ForegroundColorSpan mCurrentColorSpan = new ForegroundColorSpan(ColorArgbConstants.COLOR_46BC62);
    /**
     * Both span objects are created once per adapter and reused for every TextView that
     * setTextColorStr fills.
     */
    private ForegroundColorSpan mTotalColorSpan = new ForegroundColorSpan(ColorArgbConstants.COLOR_999999);

    /**
     * 设置字符颜色
     *
     * @param textView 要设置的控件
     * @param resId    字符串资源id
     * @param number   后面的数字
     */
    private void setTextColorStr(TextView textView, int resId, int number) {
        // The number is appended right after the label. The first span, COLOR_999999, covers the
        // label and the second, COLOR_46BC62, covers the digits. Example: a 4-character label with
        // number 12 gives a 6-character text, with spans over 0 to 4 and 4 to 6.
        String content = mContext.getResources().getString(resId);
        SpannableString mSpannableStr = new SpannableString(content + number);
        mSpannableStr.setSpan(mTotalColorSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mSpannableStr.setSpan(mCurrentColorSpan, content.length(), mSpannableStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(mSpannableStr);
    }

}

/*
 * Shows one list that can begin with catalog rows and continue with course rows. The
 * three-argument constructor turns on catalog mode. getCount then stores the catalog count in
 * catalogSize, and getView uses that stored count to decide whether a position is a catalog or a
 * course and to shift the course index. Rows are recycled across both kinds. Each branch therefore
 * sets every view it uses, including visibility: catalog rows show the forward arrow and hide the
 * view counter, and course rows do the reverse.
 */
package com.weldano.sunmobile.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.model.app.study.CatalogEntity;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.utils.util.DateUtil;

import java.util.List;

public class StudyCourseListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<CourseEntity> mCourseEntityList;
    private List<CatalogEntity> mCatalogEntityList;
    /**
     * Written only by getCount and stays 0 until getCount has run. getCatalogSize exposes it so
     * callers can map a position to one of the two lists.
     */
    private int catalogSize;
    private ViewHolder mViewHolder;
    /**
     * True only when the adapter is built with a catalog list.
     */
    private boolean hasCatalog;

    public StudyCourseListAdapter(Context mContext, List<CourseEntity> mCourseEntityList) {
        this.mContext = mContext;
        this.mCourseEntityList = mCourseEntityList;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    public StudyCourseListAdapter(Context mContext, List<CourseEntity> mCourseEntityList, List<CatalogEntity> catalogEntityList) {
        this.mCatalogEntityList = catalogEntityList;
        this.hasCatalog = true;
        this.mContext = mContext;
        this.mCourseEntityList = mCourseEntityList;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    public int getCatalogSize() {
        return catalogSize;
    }

    public boolean isHasCatalog() {
        return hasCatalog;
    }

    @Override
    public int getCount() {
        if (this.hasCatalog) {
            // getView reads the count stored here, so its split is current only once getCount has
            // run since the catalog list last changed.
            catalogSize = mCatalogEntityList.size();
            return mCatalogEntityList.size() + mCourseEntityList.size();
        } else {
            return mCourseEntityList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers must index the two lists themselves, using getCatalogSize and
        // isHasCatalog.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mViewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.study_adp_course, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        CourseEntity courseEntity;

        // catalogs are listed first, followed by the courses
        if (this.hasCatalog && position < catalogSize) {
            CatalogEntity catalogEntity = mCatalogEntityList.get(position);
            mViewHolder.studyIvGo.setVisibility(View.VISIBLE);
            mViewHolder.studyIvViews.setVisibility(View.GONE);
            mViewHolder.studyTvViews.setVisibility(View.GONE);

            mViewHolder.studyTvTitle.setText(catalogEntity.getCatalogName());
            // The subtitle is cleared because a recycled row may still hold a course description.
            mViewHolder.studyTvSubtitle.setText("");
            mViewHolder.studyTvDate.setText(catalogEntity.getCatalogCreateDate());

            ImageLoad.getInstance().displayImage(mContext, mViewHolder.studyIvImg, catalogEntity.getCatalogImg(), R.mipmap.include_course_default, R.mipmap.include_course_default);
        } else {
            // Continuing the example, position 3 minus a catalogSize of 2 gives course index 1.
            // Without catalogs the position is used unchanged.
            courseEntity = mCourseEntityList.get(position - (hasCatalog ? catalogSize : 0));
            mViewHolder.studyTvTitle.setText(courseEntity.getCourseName());
            mViewHolder.studyTvSubtitle.setText(courseEntity.getCourseDesc());
            String time = courseEntity.getModifiedDate();
            mViewHolder.studyTvDate.setText(DateUtil.getStringByFormat(time, "yyyy-MM-dd HH:mm"));
            // The count is turned into a String first. TextView.setText with an int argument would
            // look the number up as a string resource id.
            mViewHolder.studyTvViews.setText(String.valueOf(courseEntity.getViewTotal()));

            ImageLoad.getInstance().displayImage(mContext, mViewHolder.studyIvImg, courseEntity.getCourseImg(), R.mipmap.include_course_default, R.mipmap.include_course_default);
            // These reset the visibility that a catalog row may have left on this recycled view.
            mViewHolder.studyIvGo.setVisibility(View.GONE);
            mViewHolder.studyIvViews.setVisibility(View.VISIBLE);
            mViewHolder.studyTvViews.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.study_iv_img)
        ImageView studyIvImg;
        @BindView(R.id.study_tv_title)
        TextView studyTvTitle;
        @BindView(R.id.study_tv_subtitle)
        TextView studyTvSubtitle;
        @BindView(R.id.study_tv_date)
        TextView studyTvDate;
        @BindView(R.id.study_tv_views)
        TextView studyTvViews;
        @BindView(R.id.study_iv_views)
        ImageView studyIvViews;
        @BindView(R.id.study_iv_go)
        ImageView studyIvGo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

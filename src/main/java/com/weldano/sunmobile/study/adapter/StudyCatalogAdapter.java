/*
 * Feeds a list of catalogs to an AdapterView, with one row per entry showing the catalog name and
 * a round image. Each inflated row stores a ViewHolder as its tag. A recycled row reuses that
 * holder and skips both inflation and the id lookups. The adapter keeps the caller's list
 * reference, so later changes to that list are seen by the next getCount and getView.
 */
package com.weldano.sunmobile.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.model.app.study.CatalogEntity;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StudyCatalogAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<CatalogEntity> mCatalogEntityList;
    /**
     * Holds the holder of whichever row getView handled last; it is reassigned at the start of
     * every getView call.
     */
    private ViewHolder mViewHolder;

    public StudyCatalogAdapter(Context mContext, List<CatalogEntity> mCatalogEntityList) {
        this.mContext = mContext;
        this.mCatalogEntityList = mCatalogEntityList;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return mCatalogEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCatalogEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mViewHolder = null;
        if (convertView == null) {
            // Inflating with a null parent drops the layout_* attributes of the row layout's root.
            convertView = mInflater.inflate(R.layout.study_adp_catalog, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        CatalogEntity catalogEntity = (CatalogEntity) getItem(position);

        mViewHolder.studyTvTitle.setText(catalogEntity.getCatalogName());
        // The same default drawable fills both fallback arguments of the image load.
        ImageLoad.getInstance().displayImage(mContext, mViewHolder.studyIvCiv, catalogEntity.getCatalogImg(), R.drawable.default_course_270, R.drawable.default_course_270);
        return convertView;
    }

    /**
     * One holder is created per inflated row. ButterKnife.bind fills its fields through
     * StudyCatalogAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.study_iv_civ)
        CircleImageView studyIvCiv;
        @BindView(R.id.study_rl_bgtop)
        RelativeLayout studyRlBgtop;
        @BindView(R.id.study_tv_title)
        TextView studyTvTitle;
        @BindView(R.id.study_rl_bgbottom)
        RelativeLayout studyRlBgbottom;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

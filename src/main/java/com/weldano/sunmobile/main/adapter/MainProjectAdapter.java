/*
 * Shows ProjectEntity items on top of BaseDynamicGridAdapter, as cells that each hold a round
 * image and the app name. getView recycles cells through the view tag. A new cell gets a
 * ViewHolder stored as its tag, and a reused cell gets its holder back from that tag. Either way,
 * the current item's image and name are then written into the holder.
 */
package com.weldano.sunmobile.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.model.app.ProjectEntity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.weldano.sunmobile.utils.widget.dynamicgrid.BaseDynamicGridAdapter;

import java.util.List;

public class MainProjectAdapter extends BaseDynamicGridAdapter {

    private LayoutInflater mLayoutInflater;
    /**
     * Serves only as a scratch reference for the current getView call, and is reset at the start
     * of each call.
     */
    private ViewHolder mViewHolder;
    private Context mContext;

    public MainProjectAdapter(Context context, List<ProjectEntity> mList) {
        super(context, mList, 3);
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mViewHolder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the layout parameters of the XML root are not
            // applied at this point.
            convertView = mLayoutInflater.inflate(R.layout.main_pw_adp_project, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // getItem's result is cast, so the list must hold ProjectEntity objects, as the
        // constructor's parameter type requires.
        ProjectEntity projectEntity = (ProjectEntity) getItem(position);
        // Resource id 0 clears any background left on a reused cell before the new image is
        // loaded.
        mViewHolder.civProjectImg.setBackgroundResource(0);
        ImageLoad.getInstance().displayImage(mContext, mViewHolder.civProjectImg, projectEntity.getImg(),
                R.drawable.default_course_270, R.drawable.default_course_270);
        mViewHolder.tvProjectName.setText(projectEntity.getAppName());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.civ_project_img)
        CircleImageView civProjectImg;
        @BindView(R.id.tv_project_name)
        TextView tvProjectName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Fills each row of a training-course list from a CourseListEntity: cover image, date, address,
 * name, like count, like state and an enrollment-status icon. BaseListAdapter handles row creation
 * and recycling through getLayout, getViewHolder and initializeViews. Tapping a row's like area
 * sends a like request for the course with type "C". On a success code of 0, the entity's like
 * flag and count are toggled locally and the list is redrawn, so no reload is needed.
 */
package com.weldano.sunmobile.train.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.model.api.ZanApiResponse;
import com.weldano.sunmobile.model.app.train.CourseListEntity;

import java.util.List;

public class TrainClassListAdapter extends BaseListAdapter<CourseListEntity> {

    /**
     * Created on the first like tap and then shared by every row of this adapter.
     */
    private AppActionImpl mActionImpl;

    public TrainClassListAdapter(Context context, List<CourseListEntity> list) {
        super(context, list);
    }

    @Override
    protected ViewHolder getViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    @Override
    protected int getLayout() {
        return R.layout.train_adp_list;
    }

    @Override
    protected void initializeViews(CourseListEntity course, BaseListAdapter.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ImageLoad.getInstance().displayImage(context, viewHolder.ivTrainImg, course.getCourseImg(), R.drawable.include_course_default, R.drawable.include_course_default);
        // Only the text before the first space is shown. A date made only of spaces splits into an
        // empty array, and the length check then skips it, leaving the recycled row's earlier date
        // on screen.
        String startTime[] = course.getStartDate().split(" ");
        if (startTime.length > 0) {
            viewHolder.tvDateTrain.setText(startTime[0]);
        }
        viewHolder.tvAddressTrain.setText(course.getCourseAddress());
        viewHolder.tvNameTrain.setText(course.getCourseName());
        viewHolder.tvPraiseTrain.setText(String.valueOf(course.getZanTotal()));
        // The like icon shows as selected only when alreadyZan is 1; any other value counts as not
        // liked.
        viewHolder.ivPraiseTrain.setSelected(course.getAlreadyZan() == 1 ? true : false);

        // The status maps to one of four icons, and null or any value not listed here gets the
        // last, fallback icon.
        String enrollStatus = course.getEnrollStatus();
        if ("ENROLLED".equals(enrollStatus)) {
            viewHolder.ivStateTrain.setImageResource(R.drawable.train_enroll_pass);
        } else if ("APPROVING".equals(enrollStatus)) {
            viewHolder.ivStateTrain.setImageResource(R.drawable.train_enroll_reply);
        } else if ("REJECTED".equals(enrollStatus)) {
            viewHolder.ivStateTrain.setImageResource(R.drawable.train_enroll_refused);
        } else {
            viewHolder.ivStateTrain.setImageResource(R.drawable.train_enroll_fall);
        }

        // A new listener is set on each bind and replaces the one from the row's previous course,
        // so a tap acts on the course currently shown.
        viewHolder.llPraiseTrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActionImpl == null) {
                    mActionImpl = new AppActionImpl(context);
                }
                mActionImpl.zan("C", course.getCourseId(), new IActionCallbackListener<ZanApiResponse>() {
                    @Override
                    public void onSuccess(ZanApiResponse response, Object... args) {
                        // Only code 0 changes local state. For example, a liked course with a
                        // total of 5 becomes not liked with 4, and the reverse goes from 4 to 5.
                        // Other codes and failures leave the row unchanged.
                        if (response.getCode() == 0) {
                            if (course.getAlreadyZan() == 1) {
                                course.setAlreadyZan(0);
                                course.setZanTotal(course.getZanTotal() - 1);
                            } else {
                                course.setAlreadyZan(1);
                                course.setZanTotal(course.getZanTotal() + 1);
                            }
                            // Redraws the rows so the toggled icon and count appear.
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(String errorEvent, String message) {

                    }
                });
            }
        });
    }

    /**
     * Its fields are filled by the generated binding when ButterKnife.bind runs in the
     * constructor.
     */
    static class ViewHolder extends BaseListAdapter.ViewHolder {
        ImageView ivPraiseTrain;
        TextView tvPraiseTrain;
        ImageView ivTrainImg;
        ImageView ivStateTrain;
        TextView tvNameTrain;
        LinearLayout llPraiseTrain;
        TextView tvDateTrain;
        TextView tvAddressTrain;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

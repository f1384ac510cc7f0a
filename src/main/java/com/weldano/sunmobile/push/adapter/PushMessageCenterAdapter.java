/*
 * Shows one row per push-message group on top of BaseListAdapter, which receives the layout, the
 * holder factory and the per-row binding from here. A one-letter group code picks the row's title
 * string and icon. The entity supplies the date and content text, and its message total drives a
 * count badge capped at "9+". The nested ViewHolder is package-visible and static, so
 * PushMessageDetailAdapter builds it for its own content rows.
 */
package com.weldano.sunmobile.push.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.model.app.push.PushMessageEntity;

import java.util.List;

public class PushMessageCenterAdapter extends BaseListAdapter<PushMessageEntity> {


    public PushMessageCenterAdapter(Context context, List<PushMessageEntity> mDataList) {
        super(context, mDataList);
    }

    /**
     * initializeViews casts the holder back to this subclass, so this must keep returning the
     * nested ViewHolder.
     */
    @Override
    protected ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void initializeViews(PushMessageEntity rcd, BaseListAdapter.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        String messageGroup = rcd.getMessageGroup();
        int title = 0;
        int pic = 0;
        // A string switch throws NullPointerException if getMessageGroup returns null.
        switch (messageGroup) {
            case "I":
                title = R.string.push_announce_title;
                pic = R.drawable.push_announce;
                break;
            case "T":
                title = R.string.push_test_title;
                pic = R.drawable.push_test;
                break;
            case "C":
                title = R.string.push_study_title;
                pic = R.drawable.push_study;
                break;
            case "Q":
                title = R.string.push_survey_title;
                pic = R.drawable.push_survey;
                break;
            case "S":
                title = R.string.push_mall_title;
                pic = R.drawable.push_integral_mall;
                break;
            case "M":
                title = R.string.push_circle_title;
                pic = R.drawable.push_circle;
                break;
            case "A":
                title = R.string.push_ask_title;
                pic = R.drawable.push_ask;
                break;
            // Unlisted codes leave title and pic at zero.
            default:
                break;
        }
        // Zero means the code matched no case, so the title and icon views are left as they are.
        if (title != 0) {
            holder1.tvPushTitle.setText(title);
            holder1.ivPushImg.setImageResource(pic);
        }
        holder1.tvPushDate.setText(rcd.getCreateTime());
        holder1.tvPushContent.setText(rcd.getTitle());

        // For example, 3 shows "3" and 12 shows "9+". Zero or a negative total hides the badge
        // with GONE, so it takes no space.
        int messageTotal = rcd.getMessageTotal();
        if (messageTotal > 0) {
            holder1.tvPushNumber.setVisibility(View.VISIBLE);
            holder1.tvPushNumber.setText(messageTotal > 9 ? "9+" : Integer.toString(messageTotal));
        } else {
            holder1.tvPushNumber.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayout() {
        // The same layout is inflated for content rows in PushMessageDetailAdapter.
        return R.layout.push_adp_center;
    }

    /**
     * Seven views bound by ButterKnife; any missing id makes construction throw.
     */
    static class ViewHolder extends BaseListAdapter.ViewHolder {
        @BindView(R.id.iv_push_img)
        ImageView ivPushImg;
        @BindView(R.id.tv_push_date)
        TextView tvPushDate;
        @BindView(R.id.tv_push_title)
        TextView tvPushTitle;
        @BindView(R.id.tv_push_content)
        TextView tvPushContent;
        @BindView(R.id.tv_push_number)
        TextView tvPushNumber;
        @BindView(R.id.rl_push_img)
        RelativeLayout rlPushImg;
        @BindView(R.id.rl_Push_item)
        RelativeLayout rlPusItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}

/*
 * Binds comment rows for the schoolmate circle: the comment text, the linked share shown as its
 * image or else its title, and a date label. Each call to initializeViews sets the text,
 * visibility or date of all four views, so a reused row keeps nothing from its previous item.
 * getDateFormat turns the creation time into a count of local calendar days, and that count
 * selects the label.
 */
package com.weldano.sunmobile.schoolmate.adapter;

import android.content.Context;
import android.text.ParcelableSpan;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.model.app.schoolmate.SchoolmateCommentEntity;
import com.weldano.sunmobile.model.app.schoolmate.SchoolmateShareEntity;
import com.weldano.sunmobile.utils.util.DateUtil;
import com.weldano.sunmobile.utils.util.StrUtil;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 同学圈 评论listView适配器
 */

public class SchoolmateCommentAdapter extends BaseListAdapter<SchoolmateCommentEntity> {

    public SchoolmateCommentAdapter(Context context, List<SchoolmateCommentEntity> mListData) {
        super(context, mListData);
    }

    @Override
    protected int getLayout() {
        return R.layout.schoolmate_adp_comment;
    }

    @Override
    protected ViewHolder getViewHolder(View convertView) {
        return new SchoolmateCommentAdapter.ViewHolder(convertView);
    }

    @Override
    protected void initializeViews(SchoolmateCommentEntity object, BaseListAdapter.ViewHolder holder, int position) {
        SchoolmateCommentAdapter.ViewHolder mHolder = (SchoolmateCommentAdapter.ViewHolder) holder;
        //评论内容
        String commentContent = object.getCommentContent();
        // An empty comment clears whatever text the reused row showed before.
        if (!StrUtil.isEmpty(commentContent)) {
            mHolder.tvContentComment.setText(commentContent);
        } else {
            mHolder.tvContentComment.setText("");
        }
        //关联的图文动态实体类
        SchoolmateShareEntity schoolmateShareEntity = object.getShareEntity();
        // With no linked share, the image and title views are hidden.
        if (schoolmateShareEntity != null) {
            //有图片显示图片，没有图片显示标题
            String shareImg = schoolmateShareEntity.getShareImg();
            if (!StrUtil.isEmpty(shareImg)) {
                mHolder.ivImgComment.setVisibility(View.VISIBLE);
                mHolder.tvTitleComment.setVisibility(View.GONE);
                // The same default drawable is passed for both fallback images of this load.
                ImageLoad.getInstance().displayImage(context, mHolder.ivImgComment, shareImg, R.drawable.include_course_default, R.drawable.include_course_default);
            } else {
                mHolder.ivImgComment.setVisibility(View.GONE);
                mHolder.tvTitleComment.setVisibility(View.VISIBLE);
                mHolder.tvTitleComment.setText(schoolmateShareEntity.getShareTitle());
            }
        } else {
            mHolder.ivImgComment.setVisibility(View.GONE);
            mHolder.tvTitleComment.setVisibility(View.GONE);
        }
        //创建日期
        String strTimes = object.getCreateDate();
        long date = getDateFormat(strTimes);
        // 0 shows the today string and 1 the yesterday string. Any other count, including a
        // negative one for a creation time later than now, falls through to the dated label.
        if (date == 0) {
            mHolder.tvDateComment.setText(context.getResources().getString(R.string.today));
        } else if (date == 1) {
            mHolder.tvDateComment.setText(context.getResources().getString(R.string.yesterday));
        } else {
            // The creation date is formatted as ddMM and placed into the schoolmate_share_date
            // string. Characters 0 and 1 of the result get the 20sp style and the rest get the
            // 14sp style, with exclusive bounds so the spans do not stretch.
            String string = DateUtil.getStringByFormat(DateUtil.getMillis(strTimes), "ddMM");
            String strDate = context.getResources().getString(R.string.schoolmate_share_date, string);
            SpannableString spanString = new SpannableString(strDate);
            ParcelableSpan styleSpan = new TextAppearanceSpan(context, R.style.style_text_size_20sp);
            spanString.setSpan(styleSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ParcelableSpan styleSpan2 = new TextAppearanceSpan(context, R.style.style_text_size_14sp);
            spanString.setSpan(styleSpan2, 2, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mHolder.tvDateComment.setText(spanString, TextView.BufferType.SPANNABLE);
        }


    }

    /**
     * 计算字符串时间距今的天数（0为今天、1为昨天）
     *
     * @param create
     */
    private long getDateFormat(String create) {
        Calendar cal = Calendar.getInstance();
        long createTime = DateUtil.getMillis(create);
        long currentTime = cal.getTimeInMillis();
        // Calendar days between the two local dates, so a post from late last evening reads as 1.
        TimeZone tz = TimeZone.getDefault();
        long day = 24 * 60 * 60 * 1000L;
        // Each term shifts a UTC instant into local time and divides by the length of a day to get
        // a local day number. At offset +8 h, a creation time of 15:30 UTC is 23:30 local on day
        // N. A current time of 16:10 UTC is 00:10 local on day N+1, so the result is 1 after only
        // 40 minutes.
        return (currentTime + tz.getOffset(currentTime)) / day - (createTime + tz.getOffset(createTime)) / day;
    }


    protected static class ViewHolder extends BaseListAdapter.ViewHolder {

        //评论内容
        private TextView tvContentComment;
        //图片
        private ImageView ivImgComment;
        //标题
        private TextView tvTitleComment;
        //时间
        private TextView tvDateComment;

        public ViewHolder(View view) {
            tvDateComment = (TextView) view.findViewById(R.id.tv_date_comment);
            tvContentComment = (TextView) view.findViewById(R.id.tv_content_comment);
            ivImgComment = (ImageView) view.findViewById(R.id.iv_img_comment);
            tvTitleComment = (TextView) view.findViewById(R.id.tv_title_comment);
        }

    }
}

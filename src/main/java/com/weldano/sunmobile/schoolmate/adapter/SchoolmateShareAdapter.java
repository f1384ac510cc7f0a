/*
 * Binds one share row per SchoolmateShareListEntity: optional text, the share's first image, a
 * title that is hidden for target type D, and a date label. The date code matches
 * SchoolmateCommentAdapter: the number of local calendar days since creation picks today,
 * yesterday or a styled ddMM date.
 */
package com.weldano.sunmobile.schoolmate.adapter;

import android.content.Context;
import android.text.ParcelableSpan;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.model.app.schoolmate.SchoolmateShareListEntity;
import com.weldano.sunmobile.utils.util.DateUtil;
import com.weldano.sunmobile.utils.util.StrUtil;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 同学圈 分享listView适配器
 */

public class SchoolmateShareAdapter extends BaseListAdapter<SchoolmateShareListEntity> {

    public SchoolmateShareAdapter(Context context, List<SchoolmateShareListEntity> mListData) {
        super(context, mListData);
    }

    @Override
    protected int getLayout() {
        return R.layout.schoolmate_adp_share;
    }

    @Override
    protected ViewHolder getViewHolder(View convertView) {
        return new SchoolmateShareAdapter.ViewHolder(convertView);
    }

    @Override
    protected void initializeViews(SchoolmateShareListEntity object, BaseListAdapter.ViewHolder holder, int position) {
        SchoolmateShareAdapter.ViewHolder mHolder = (SchoolmateShareAdapter.ViewHolder) holder;
        //内容
        String content = object.getContent();
        // Empty text hides the text view instead of leaving it blank. Non-empty text makes the
        // view visible again on a reused row.
        if (StrUtil.isEmpty(content)) {
            mHolder.tvContentShare.setVisibility(View.GONE);
        } else {
            mHolder.tvContentShare.setVisibility(View.VISIBLE);
            mHolder.tvContentShare.setText(content);
        }
        //图片
        String url = null;
        List<String> imgList = object.getShareImgList();
        // Only the first URL in the list is shown. A null or empty list leaves url null, which
        // hides the image view.
        if (imgList != null && imgList.size() > 0) {
            url = imgList.get(0);
        }
        if (StrUtil.isEmpty(url)) {
            mHolder.ivImgShare.setVisibility(View.GONE);
        } else {
            mHolder.ivImgShare.setVisibility(View.VISIBLE);
            // setImage repeats the empty check, using TextUtils, before it loads.
            setImage(url, mHolder.ivImgShare);
        }

        //targetType 为 D 时不显示标题
        if ("D".equals(object.getTargetType())) {
            mHolder.tvTitleShare.setVisibility(View.GONE);
        } else {
            mHolder.tvTitleShare.setVisibility(View.VISIBLE);
            mHolder.tvTitleShare.setText(object.getTitle());
        }
        //创建日期
        String strTimes = object.getCreateDate();
        // A count of 0 shows today and 1 shows yesterday. Any other value, negative for a future
        // time, gets the dated label.
        long date = getDateFormat(strTimes);
        if (date == 0) {
            mHolder.tvDateShare.setText(context.getResources().getString(R.string.today));
        } else if (date == 1) {
            mHolder.tvDateShare.setText(context.getResources().getString(R.string.yesterday));
        } else {
            // The ddMM date is placed into the schoolmate_share_date string. Characters 0 and 1 of
            // the result get 20sp and the rest of the string gets 14sp.
            String string = DateUtil.getStringByFormat(DateUtil.getMillis(strTimes), "ddMM");
            String strDate = context.getResources().getString(R.string.schoolmate_share_date, string);
            SpannableString spanString = new SpannableString(strDate);
            ParcelableSpan styleSpan = new TextAppearanceSpan(context, R.style.style_text_size_20sp);
            spanString.setSpan(styleSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ParcelableSpan styleSpan2 = new TextAppearanceSpan(context, R.style.style_text_size_14sp);
            spanString.setSpan(styleSpan2, 2, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mHolder.tvDateShare.setText(spanString, TextView.BufferType.SPANNABLE);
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
        // Example at offset 0: a post created at 86,399,000 ms (day 0, 23:59:59) and read at
        // 86,401,000 ms (day 1, 00:00:01) gives 1 - 0 = 1. Two times on the same local day give 0.
        return (currentTime + tz.getOffset(currentTime)) / day - (createTime + tz.getOffset(createTime)) / day;
    }

    /**
     * 给imageview设置图片
     *
     * @param url
     * @param ivImage
     */
    private void setImage(String url, ImageView ivImage) {
        // Hides the view for an empty URL. Otherwise it loads the URL, passing the same default
        // drawable for both fallback images.
        if (TextUtils.isEmpty(url)) {
            ivImage.setVisibility(View.GONE);
        } else {
            ImageLoad.getInstance().displayImage(context, ivImage, url, R.drawable.include_course_default, R.drawable.include_course_default);
        }
    }

    protected static class ViewHolder extends BaseListAdapter.ViewHolder {

        //内容
        private TextView tvContentShare;
        //时间
        private TextView tvDateShare;
        //图片 第一张图片
        private ImageView ivImgShare;
        //标题
        private TextView tvTitleShare;

        public ViewHolder(View view) {
            tvDateShare = (TextView) view.findViewById(R.id.tv_date_share);
            ivImgShare = (ImageView) view.findViewById(R.id.iv_img_share);
            tvContentShare = (TextView) view.findViewById(R.id.tv_content_share);
            tvTitleShare = (TextView) view.findViewById(R.id.tv_title_share);
        }

    }
}

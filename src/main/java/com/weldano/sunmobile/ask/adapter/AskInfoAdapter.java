/*
 * Fills each row of an answer list for one question: the author's avatar and name, post time, like
 * count and likers, answer text and images, plus best-answer, set-best and delete controls. Rows
 * are recycled through a ViewHolder kept in the row's tag, so each bind sets visibility and
 * listeners again. Like, delete and set-best taps are not handled here; they pass the row position
 * to the three IResultBackListener callbacks given at construction. The isAuthur and
 * isQuestionSolved flags, with the logged-in user's id, decide which controls appear, and a change
 * takes effect on the next getView.
 */
package com.weldano.sunmobile.ask.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.autolayout.utils.AutoUtils;
import com.weldano.sunmobile.base.IResultBackListener;
import com.weldano.sunmobile.model.app.ask.KnowAnswerEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.util.DateUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.weldano.sunmobile.utils.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc：问答的回答实体的Adapter
 */
public class AskInfoAdapter extends BaseAdapter {
    /**
     * An Activity rather than a plain Context; it inflates rows and starts the personal-page jump
     * from the avatar.
     */
    private Activity mContext;
    private LayoutInflater mInflater;
    /**
     * Scratch field overwritten on every getView; it holds only the holder of the row currently
     * being bound.
     */
    private ViewHolder mViewHolder;
    /**
     * Held by reference and read on every call, so it must be non-null, and changes show only when
     * the list view next asks for rows.
     */
    private List<KnowAnswerEntity> knowAnswerList;
    private boolean isAuthur = false;   //是否为提问者(是的话会有设置最佳答案的按钮)
    private boolean isQuestionSolved = false;//问题是否已解决
    /**
     * Each callback receives the tapped row's position; a null callback makes that tap do nothing.
     */
    private IResultBackListener mIZanResultBackListener;
    private IResultBackListener mIDeleteResultBackListener;
    private IResultBackListener mIBestResultBackListener;

    public AskInfoAdapter(Activity context, List<KnowAnswerEntity> knowAnswerList,
                          IResultBackListener mIZanResultBackListener,
                          IResultBackListener mIDeleteResultBackListener,
                          IResultBackListener mIBestResultBackListener) {
        this.mContext = context;
        this.knowAnswerList = knowAnswerList;
        this.mIZanResultBackListener = mIZanResultBackListener;
        this.mIDeleteResultBackListener = mIDeleteResultBackListener;
        this.mIBestResultBackListener = mIBestResultBackListener;
        // Built once from the activity and reused for every row inflated below.
        mInflater = LayoutInflater.from(mContext);

    }

    /** 是否问题已解决 */
    public boolean isQuestionSolved() {
        return isQuestionSolved;
    }

    public void setQuestionSolved(boolean isQuestionSolved) {
        this.isQuestionSolved = isQuestionSolved;
    }

    /** 是否提问者 */
    public boolean isAuthur() {
        return isAuthur;
    }

    public void setAuthur(boolean authur) {
        isAuthur = authur;
    }

    @Override
    public int getCount() {
        return knowAnswerList.size();
    }

    @Override
    public Object getItem(int position) {
        return knowAnswerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //view复用
        mViewHolder = null;
        if (convertView == null) {
            // Inflated without a parent, so the row is not attached here; the list view attaches
            // the returned view itself.
            convertView = mInflater.inflate(R.layout.ask_adp_info, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        }else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the first row shows the divider; the else branch is needed because a recycled first
        // row can come back at a later position.
        if(position == 0){//第一条时，分割线显示
            mViewHolder.askViewLine.setVisibility(View.VISIBLE);
        }else{
            mViewHolder.askViewLine.setVisibility(View.GONE);
        }

        // Declared final so the click listeners below can capture it, as with position.
        final KnowAnswerEntity knowAnswerEntity = (KnowAnswerEntity) getItem(position);

        ViewUtils.setHeadImg(mViewHolder.askCivHead, knowAnswerEntity.getUserEntity().getUserImg());
        mViewHolder.askCivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到个人主页
                IntentJumpUtil.jumpPersonInfoIntent(mContext, knowAnswerEntity.getUserEntity().getUserId());
            }
        });

        mViewHolder.askTvName.setText(knowAnswerEntity.getUserEntity().getUserName());

        String dateStr = DateUtil.getStringByFormat(knowAnswerEntity.getCreateDate(), "yyyy-MM-dd HH:mm");
        mViewHolder.askTvTime.setText(dateStr);

        mViewHolder.askTvZannum.setText(String.valueOf(knowAnswerEntity.getZanTotal()));

        mViewHolder.askTvContext.setText(knowAnswerEntity.getAnswerText());

        // A positive zan id means this answer counts as liked, e.g. 12 shows the green icon and 0
        // the gray one.
        if(knowAnswerEntity.getZanId() > 0){//点赞过，显示绿色
            mViewHolder.askIvZan.setBackgroundResource(R.drawable.include_zan_green);
        }else{
            mViewHolder.askIvZan.setBackgroundResource(R.drawable.include_zan_gray);
        }

        //点赞按钮
        mViewHolder.askLlZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each bind attaches a fresh listener capturing this row's position, so a recycled
                // row does not report the position it had before.
                if (mIZanResultBackListener != null) {
                    mIZanResultBackListener.resultBack(position);
                }
            }
        });

        //最佳答案按钮
        if (isAuthur && !isQuestionSolved) {//自己的提问，并且问题未解决才显示
            // Reached only for the question's author while the question is unsolved; otherwise the
            // button is hidden, though a listener set on an earlier bind stays attached.
            mViewHolder.askBtSetbest.setVisibility(View.VISIBLE);
            mViewHolder.askBtSetbest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mIBestResultBackListener != null) {
                        mIBestResultBackListener.resultBack(position);
                    }
                }
            });
        } else {
            mViewHolder.askBtSetbest.setVisibility(View.GONE);
        }

        //删除按钮
        if (knowAnswerEntity.getUserEntity().getUserId() == AppConstants.loginUserEntity.getUserId() && !isQuestionSolved) {
            // Reached only for the logged-in user's own answer while the question is unsolved.
            mViewHolder.askIvDel.setVisibility(View.VISIBLE);
            //删除按钮
            mViewHolder.askIvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mIDeleteResultBackListener != null) {
                        mIDeleteResultBackListener.resultBack(position);
                    }
                }
            });
        } else {
            mViewHolder.askIvDel.setVisibility(View.GONE);
        }

        // Runs after the delete check and overrides it, so a best answer never shows delete, even
        // to its own author.
        if(knowAnswerEntity.isBestAnswer()){//最佳答案显示
            mViewHolder.askIvBest.setVisibility(View.VISIBLE);
            mViewHolder.askIvDel.setVisibility(View.GONE);
        }else{
            mViewHolder.askIvBest.setVisibility(View.GONE);
        }

        // Names are joined with a full-width comma and none after the last, e.g. likers A, B and C
        // give A，B，C.
        if (knowAnswerEntity.getZanList() != null && knowAnswerEntity.getZanList().size() > 0) {//显示赞的用户列表
            mViewHolder.askLlZanlist.setVisibility(View.VISIBLE);
            StringBuffer sbIds = new StringBuffer();
            for (int i = 0; i < knowAnswerEntity.getZanList().size(); i++) {
                sbIds.append(knowAnswerEntity.getZanList().get(i).getUserName());
                if (i < knowAnswerEntity.getZanList().size() - 1) {//最后一个不显示逗号
                    sbIds.append("，");
                }
            }
            mViewHolder.askTvZanlist.setText(sbIds.toString());
        } else {
            mViewHolder.askLlZanlist.setVisibility(View.GONE);
        }

        // The grid is shown only when there is at least one image; 180 is passed through
        // AutoUtils.getPercentWidthSize to give the image size.
        if (knowAnswerEntity.getAnswerImgList() != null && knowAnswerEntity.getAnswerImgList().size() > 0) {//图片显示
            ViewUtils.showImages(mContext, mViewHolder.askNsgvImg, (ArrayList) knowAnswerEntity.getAnswerImgList(), AutoUtils.getPercentWidthSize(180));
            mViewHolder.askNsgvImg.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.askNsgvImg.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * viewHolder
     */
    static class ViewHolder {
        @BindView(R.id.ask_view_line)
        View askViewLine;

        @BindView(R.id.ask_civ_head)
        CircleImageView askCivHead;
        @BindView(R.id.ask_tv_name)
        TextView askTvName;
        @BindView(R.id.ask_tv_time)
        TextView askTvTime;
        @BindView(R.id.ask_tv_zannum)
        TextView askTvZannum;
        @BindView(R.id.ask_iv_zan)
        ImageView askIvZan;
        @BindView(R.id.ask_ll_zan)
        LinearLayout askLlZan;
        @BindView(R.id.ask_iv_best)
        ImageView askIvBest;
        @BindView(R.id.ask_bt_setbest)
        Button askBtSetbest;
        @BindView(R.id.ask_tv_context)
        TextView askTvContext;
        @BindView(R.id.ask_nsgv_img)
        NoScrollGridView askNsgvImg;
        @BindView(R.id.ask_ll_content)
        LinearLayout askLlContent;
        @BindView(R.id.ask_tv_zanlist)
        TextView askTvZanlist;
        @BindView(R.id.ask_ll_zanlist)
        LinearLayout askLlZanlist;
        @BindView(R.id.ask_iv_del)
        ImageView askIvDel;

        /**
         * Fills every BindView field from the row view, so each id must exist in the ask_adp_info
         * layout or binding throws.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

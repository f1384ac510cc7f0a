/*
 * Fills each row of a question list with the asker's avatar and name, post time, title, coin
 * reward, answer count and a solved or pending label. Rows are recycled through a ViewHolder
 * stored as the row's tag, and a tap on the avatar opens the asker's personal page. The label
 * texts are read once at construction from the ask_maintitle string array, and when setType is
 * given FAQ, the reward and answer-count views are hidden.
 */
package com.weldano.sunmobile.ask.adapter;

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
import com.weldano.sunmobile.model.app.ask.KnowQuestionEntity;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.util.DateUtil;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Desc：问答的问题实体的Adapter
 */
public class AskListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ViewHolder mViewHolder;
    private List<KnowQuestionEntity> mKnowQuestionList;
    /**
     * Status labels shown in the state view, read once in the constructor.
     */
    private String solvedStr, pendingStr;
    /**
     * Read on each getView, so a change applies to rows bound afterwards; null counts as not FAQ.
     */
    private String type;

    /**
     * 设置类型
     */
    public void setType(String type) {
        this.type = type;
    }

    public AskListAdapter(Context mContext, List<KnowQuestionEntity> mKnowQuestionList) {
        this.mContext = mContext;
        this.mKnowQuestionList = mKnowQuestionList;
        mInflater = LayoutInflater.from(mContext);
        // Entries 3 and 4 give the solved and pending labels, so the array needs at least five
        // entries or construction throws.
        String[] stateStr = this.mContext.getResources().getStringArray(R.array.ask_maintitle);
        solvedStr = stateStr[3];
        pendingStr = stateStr[4];

    }

    @Override
    public int getCount() {
        return mKnowQuestionList.size();
    }

    @Override
    public Object getItem(int position) {
        return mKnowQuestionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mViewHolder = null;
        if (convertView == null) {
            // Inflated without a parent; the list view attaches the returned row itself.
            convertView = mInflater.inflate(R.layout.ask_adp_asklist, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        }else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the avatar click listener can capture it.
        final KnowQuestionEntity knowQuestion = (KnowQuestionEntity) getItem(position);

        //头像
        ViewUtils.setHeadImg(mViewHolder.askCivHead, knowQuestion.getUserEntity().getUserImg());

        mViewHolder.askCivHead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //跳转到个人主页
                IntentJumpUtil.jumpPersonInfoIntent(mContext, knowQuestion.getUserEntity().getUserId());
            }
        });

        mViewHolder.askTvName.setText(knowQuestion.getUserEntity().getUserName());
        mViewHolder.askTvTime.setText(DateUtil.getStringByFormat(knowQuestion.getCreateDate(), "yyyy-MM-dd HH:mm"));
        mViewHolder.askTvTitle.setText(knowQuestion.getTitle());
        // The numbers are turned into strings first so setText treats them as text rather than as
        // a resource id.
        mViewHolder.askTvRewardnum.setText(String.valueOf(knowQuestion.getGoldCoins()));
        mViewHolder.askTvAnswernum.setText(String.valueOf(knowQuestion.getAnswerTotal()));
        // A status other than SOLVED or PENDING leaves whatever label text and colour the recycled
        // row had before.
        if ("SOLVED".equals(knowQuestion.getKnowStatus())) {
            mViewHolder.askTvState.setTextColor(mContext.getResources().getColor(R.color.color_BBBAB5));
            mViewHolder.askTvState.setText(solvedStr);
        } else if ("PENDING".equals(knowQuestion.getKnowStatus())) {
            mViewHolder.askTvState.setTextColor(mContext.getResources().getColor(R.color.color_EE524D));
            mViewHolder.askTvState.setText(pendingStr);
        }
        //FAQ类型时隐藏金币和回答数
        if ("FAQ".equals(type)) {
            // Only the FAQ type changes these views, and nothing in this method makes them visible
            // again.
            mViewHolder.askTvReward.setVisibility(View.INVISIBLE);
            mViewHolder.askTvRewardnum.setVisibility(View.INVISIBLE);
            mViewHolder.askIvCoin.setVisibility(View.INVISIBLE);
            mViewHolder.askTvAnswer.setVisibility(View.INVISIBLE);
            mViewHolder.askTvAnswernum.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * viewHolder
     */
    static class ViewHolder {
        @BindView(R.id.ask_civ_head)
        CircleImageView askCivHead;
        @BindView(R.id.ask_tv_name)
        TextView askTvName;
        @BindView(R.id.ask_tv_time)
        TextView askTvTime;
        @BindView(R.id.ask_tv_title)
        TextView askTvTitle;
        @BindView(R.id.ask_tv_reward)
        TextView askTvReward;
        @BindView(R.id.ask_tv_rewardnum)
        TextView askTvRewardnum;
        @BindView(R.id.ask_tv_answer)
        TextView askTvAnswer;
        @BindView(R.id.ask_tv_answernum)
        TextView askTvAnswernum;
        @BindView(R.id.ask_tv_state)
        TextView askTvState;
        @BindView(R.id.ask_iv_coin)
        ImageView askIvCoin;

        /**
         * Fills every BindView field from the row view, so each id must exist in the
         * ask_adp_asklist layout.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

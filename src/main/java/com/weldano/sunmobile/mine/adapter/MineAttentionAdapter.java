/*
 * The adapter fills rows for users in a relation list. Each row shows the avatar, the name, the
 * department and position, and a follow button whose label and selected state come from
 * attentionStatus. Tapping the avatar opens that user's profile through IntentJumpUtil. Tapping
 * the button calls IMineActionImpl.attentionOrCancelUser, and on response code 0 the returned
 * status is written into the same entity and the list is redrawn. mSearchType, set by the
 * constructor, decides whether the row is also removed after a toggle.
 */
package com.weldano.sunmobile.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivity;
import com.weldano.sunmobile.base.app.BaseFragment;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.model.api.MineAttentionApiResponse;
import com.weldano.sunmobile.model.app.mine.MineRelationEntity;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 我的关注
 */
public class MineAttentionAdapter extends BaseListAdapter<MineRelationEntity> {

    /**
     * 操作接口
     */
    private IMineActionImpl mActionImpl;

    /**
     * 参数
     */
    private String mSearchType;

    private BaseActivity mBaseActivity;
    private BaseFragment mBaseFragment;

    /**
     * mActionImpl may be null, and then button taps do nothing. A null searchType makes a
     * successful toggle change neither the row nor its status.
     */
    public MineAttentionAdapter(IMineActionImpl mActionImpl, Context context, List<MineRelationEntity> mList , String searchType) {
        super(context, mList);
        this.mActionImpl = mActionImpl;
        mSearchType = searchType;
    }

    @Override
    protected MineAttentionAdapter.ViewHolder getViewHolder(View view) {
        return new MineAttentionAdapter.ViewHolder(view);
    }

    @Override
    protected void initializeViews(final MineRelationEntity attentionEntity, BaseListAdapter.ViewHolder holder, final int position) {
        MineAttentionAdapter.ViewHolder holder_inner = (MineAttentionAdapter.ViewHolder) holder;
        ViewUtils.setHeadImg(holder_inner.civHeadImg, attentionEntity.getUserImg());
        holder_inner.tvNameMine.setText(attentionEntity.getUserName());
        holder_inner.tvUserInfo.setText(attentionEntity.getDepartPosition());
        // 关注状态
        int resourceId = 0;
        // Statuses 0, 1 and 2 each pick a label string. Any other value leaves resourceId at 0.
        int attentStatus = attentionEntity.getAttentionStatus();
        switch (attentStatus) {
            case 0:
                resourceId = R.string.mine_no_attention;
                break;
            case 1:
                resourceId = R.string.mine_already_attention;
                break;
            case 2:
                resourceId = R.string.mine_friend;
                break;
        }
        // The button is selected for every nonzero status, including values that have no label.
        holder_inner.tvAttentionMine.setSelected(attentStatus == 0 ? false : true);

        // With an unknown status the text is not set, so a recycled row keeps the label it showed
        // before.
        if (resourceId != 0) {
            holder_inner.tvAttentionMine.setText(resourceId);
        }
        // 关注按钮监听
        holder_inner.tvAttentionMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关注或取消关注
                attentionOrCancelUser(position, attentionEntity);
            }
        });
        // 跳转到个人主页监听
        holder_inner.civHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentJumpUtil.jumpPersonInfoIntent(context, attentionEntity.getUserId());
            }
        });
    }

    /**
     * 关注/取消关注
     *
     * @param position         适配器 position
     * @param attentionEntity 关注
     */
    private void attentionOrCancelUser(final int position , final MineRelationEntity attentionEntity) {
        if (mActionImpl == null) {
            return;
        }
        mActionImpl.attentionOrCancelUser(attentionEntity.getUserId(),new IApiCallbackListener<MineAttentionApiResponse>() {
            @Override
            public void onSuccess(MineAttentionApiResponse responseInfo) {
                // Each of the six listed search-type strings maps to a value from 0 to 5. Any
                // other string leaves searchType at -1.
                if (responseInfo.getCode() == 0 && mSearchType != null) {
                    int searchType = -1;
                    switch (mSearchType){
                        case "ALL":
                            searchType = 0;
                            break;
                        case "EXPERT":
                            searchType = 1;
                            break;
                        case "DEPART":
                            searchType = 2;
                            break;
                        case "TALENT":
                            searchType = 3;
                            break;
                        case "POSIT":
                            searchType = 4;
                            break;
                        case "STRANGE":
                            searchType = 5;
                            break;
                    }
                    // 未知的查询类型时从列表移除
                    if (searchType != 0 && searchType != 1 && searchType != 2 && searchType != 3&& searchType != 4&&searchType != 5) {
                        // The row is removed by the position captured at bind time. This happens
                        // only when mSearchType is none of the six listed strings.
                        mList.remove(position);
                    }
                    // 当前关注状态
                    attentionEntity.setAttentionStatus(responseInfo.getAttentionStatus());
                    // notifyDataSetChanged redraws the whole list, so the new status is shown
                    // whether or not a row was removed.
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String errCode, String message) {

            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.mine_adp_attention;
    }

    /**
     * Each holder looks up its four views once, in the constructor.
     */
    protected class ViewHolder extends BaseListAdapter.ViewHolder {
        private CircleImageView civHeadImg;
        private TextView tvAttentionMine;
        private TextView tvNameMine;
        private TextView tvUserInfo;

        public ViewHolder(View view) {
            civHeadImg = (CircleImageView) view.findViewById(R.id.civ_head_img);
            tvAttentionMine = (TextView) view.findViewById(R.id.tv_attention_mine);
            tvNameMine = (TextView) view.findViewById(R.id.tv_name_mine);
            tvUserInfo = (TextView) view.findViewById(R.id.tv_user_info);
        }
    }
}

/*
 * Fills each row of a list of MineRelationEntity people with an avatar, name and department
 * position, and lets rows add that person to, or remove them from, the shared
 * AskQuestionActivity.mAlreadyMap. The searchType given at construction sets the mode for every
 * row. In "ALREADY" mode a delete icon drops the person from the map and from this list. In any
 * other mode the icon is hidden and tapping the row adds the person. Tapping an avatar opens that
 * person's info in either mode.
 */
package com.weldano.sunmobile.ask.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.ask.AskQuestionActivity;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.model.app.mine.MineRelationEntity;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.util.ToastUtil;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 提问对象列表适配器
 */
public class AskUserAdapter extends BaseListAdapter<MineRelationEntity> {

	/**
	 * Fixed for the adapter's whole life; only the exact string "ALREADY" selects delete mode, and
	 * null or any other value selects add mode.
	 */
	private String searchType;

	public AskUserAdapter(Context context, List<MineRelationEntity> dataList, String searchType) {
		super(context, dataList);
		this.searchType = searchType;
	}

	@Override
	protected AskUserAdapter.ViewHolder getViewHolder(View convertView) {
		return new AskUserAdapter.ViewHolder(convertView);
	}

	@Override
	protected void initializeViews(final MineRelationEntity attentionEntity, BaseListAdapter.ViewHolder baseHolder, final int position) {
		AskUserAdapter.ViewHolder holder = (AskUserAdapter.ViewHolder) baseHolder;
		try {
			ViewUtils.setHeadImg(holder.civHeadImg, attentionEntity.getUserImg());
			holder.tvNameMine.setText(attentionEntity.getUserName());
			holder.civHeadImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentJumpUtil.jumpPersonInfoIntent(context, attentionEntity.getUserId());
				}
			});
			holder.tvUserInfo.setText(attentionEntity.getDepartPosition());
			if ("ALREADY".equals(searchType)) {
				holder.ivChoiceSelect.setImageResource(R.drawable.ask_user_delete);
				holder.ivChoiceSelect.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The person leaves both the shared map and this list, and the full
						// refresh rebinds every row, so each listener again captures its current
						// position.
						AskQuestionActivity.mAlreadyMap.remove(Integer.valueOf(attentionEntity.getUserId()));
						mList.remove(position);
						notifyDataSetChanged();
					}
				});
			} else {
				holder.ivChoiceSelect.setVisibility(View.GONE);
				holder.askRlUser.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The map is keyed by user id, so choosing the same person twice just
						// replaces the entry.
						AskQuestionActivity.mAlreadyMap.put(attentionEntity.getUserId(), attentionEntity);
						ToastUtil.showToast(context, R.string.ask_already_choice);
					}
				});
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected int getLayout() {
		return R.layout.ask_adp_user;
	}

	protected class ViewHolder extends BaseListAdapter.ViewHolder {

		@BindView(R.id.ask_rl_user)
		RelativeLayout askRlUser;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@BindView(R.id.civ_head_img)
		CircleImageView civHeadImg;
		@BindView(R.id.iv_choice_select)
		ImageView ivChoiceSelect;
		@BindView(R.id.tv_name_mine)
		TextView tvNameMine;
		@BindView(R.id.tv_user_info)
		TextView tvUserInfo;
	}
}

/*
 * Supplies title and member rows to an IndexableAdapter and, in choice mode, lets the user tick
 * members. Each ContactMemberEntity wraps a MemberListEntity whose name and image fill the row.
 * The tick state lives on that entity, and the adapter also keeps the ticked entities in a list
 * that callers read through getMemberIdList. setIsBtnChoice decides whether rows bound afterwards
 * show the tick icon and respond to taps.
 */
package com.weldano.sunmobile.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.model.app.group.ContactMemberEntity;
import com.weldano.sunmobile.model.app.group.MemberListEntity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.weldano.sunmobile.utils.widget.indexablelistview.IndexableAdapter;

import java.util.ArrayList;

/**
 * 功能描述:群组成员列表适配器
 */
public class GroupMemberAdapter extends IndexableAdapter<ContactMemberEntity> {
    private Context mContext;
    private boolean mIsBtnChoice = false;//是否显示选择按钮
    /**
     * The list holds entities in tap order. Callers get this same list, so later taps change what
     * they already hold.
     */
    private ArrayList<MemberListEntity> mMemberIdList = new ArrayList<>();//被选中成员对象集合

    public GroupMemberAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    protected TextView onCreateTitleViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // With attachToRoot set to false, the view gets the parent's layout params but is left for
        // the list to add.
        View view = inflater.inflate(R.layout.item_member_title, parent, false);
        return (TextView) view.findViewById(R.id.tv_title_member);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_member_list, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, ContactMemberEntity entity) {
        final ContactViewHolder viewHolder = (ContactViewHolder) holder;
        final MemberListEntity listEntity = entity.getMemberListEntity();
        // Rows whose ContactMemberEntity has no MemberListEntity are left unfilled.
        if (listEntity != null) {
            /*设置成员名称*/
            viewHolder.tvNameMember.setText(listEntity.getUserName());
            //加载图片
            ImageLoad.getInstance().displayImage(mContext, viewHolder.civHeadImg,
                    listEntity.getUserImg(),
                    R.drawable.head_img,
                    R.drawable.head_img);
            //是否按钮操作
            if (mIsBtnChoice) {
                viewHolder.ivChoiceSelect.setVisibility(View.VISIBLE);
                // The icon takes its state from the entity, so a rebound row shows the member's
                // current tick.
                viewHolder.ivChoiceSelect.setSelected(listEntity.isSelect());
                viewHolder.llMemberGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entity is flipped first, then the icon and the list follow it: a
                        // tick adds the entity and an untick removes it by equals. Example: two
                        // taps on one member add it and then remove it, leaving the list as it
                        // was.
                        listEntity.setSelect(!listEntity.isSelect());
                        viewHolder.ivChoiceSelect.setSelected(listEntity.isSelect());
                        //保存被选中数据
                        if (listEntity.isSelect()) {
                            mMemberIdList.add(listEntity);
                        } else {
                            mMemberIdList.remove(listEntity);
                        }
                    }
                });
            }
        }
    }

    /**
     * 构造Contact的ViewHolder
     */
    class ContactViewHolder extends ViewHolder {
        @BindView(R.id.civ_head_img)
        CircleImageView civHeadImg;
        @BindView(R.id.tv_name_member)
        TextView tvNameMember;
        @BindView(R.id.iv_choice_select)
        ImageView ivChoiceSelect;
        @BindView(R.id.ll_member_group)
        LinearLayout llMemberGroup;

        public ContactViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public ArrayList<MemberListEntity> getMemberIdList() {
        return mMemberIdList;
    }

    public void setIsBtnChoice(boolean isBtnChoice) {
        // Only rows bound after this call change; nothing here refreshes rows already on screen.
        mIsBtnChoice = isBtnChoice;
    }
}

/*
 * Flattens a list of GroupMemberCategory into one ListView sequence of category header rows and
 * member rows, and tracks which members the user has checked for deletion. getCount, getItem,
 * getItemViewType and getTypeCategoryItem each walk the categories, adding up getItemCount so that
 * a flat position maps to a category and an offset inside it. getView asks getItemViewType for the
 * row kind and fills a header or a member layout. Member row clicks flip the entity's select flag
 * and add it to or remove it from mMemberIdList, which getMemberIdList hands out.
 */
package com.weldano.sunmobile.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.model.app.group.ContactMemberEntity;
import com.weldano.sunmobile.model.app.group.GroupMemberCategory;
import com.weldano.sunmobile.model.app.group.MemberListEntity;
import com.weldano.sunmobile.utils.util.DisplayUtil;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupDelMemberAdapter extends BaseAdapter {
    /**
     * Returned by getItemViewType to mark member rows and category header rows.
     */
    public static final int        TYPE_ITEM = -100;
    public static final int        TYPE_CATEGORY_ITEM = -99;
    private List<GroupMemberCategory> mListData;
    private LayoutInflater         mInflater;
    /**
     * Checked members in click order; only the row click handler adds to or removes from it.
     */
    private ArrayList<ContactMemberEntity> mMemberIdList = new ArrayList<>();
    private int heightHeadImg;
    private int padding;
    /**
     * The viewer's role; "ADMIN" hides the checkbox on other admins.
     */
    private String mRole;

    public GroupDelMemberAdapter(Context context, List<GroupMemberCategory> list, String role) {
        this.mListData = list;
        mInflater = LayoutInflater.from(context);
        heightHeadImg = DisplayUtil.dip2px(context, 46f);
        padding = DisplayUtil.dip2px(context, 12f);
        mRole = role;
    }

    /**
     * Sum of each category's item count, header included; categories of 3 and 5 items give 8.
     */
    @Override public int getCount() {
        int count = 0;
        if (mListData == null)   return count;
        for (GroupMemberCategory category : mListData) {
            count += category.getItemCount();
        }
        return count;
    }

    @Override public Object getItem(int position) {
        // Position == getCount() passes this check, but the loop then finds no category and null
        // is returned.
        if (mListData == null || position < 0 || position > getCount()) return null;

        int count = 0;
        for (GroupMemberCategory category : mListData) {
            int itemCount = category.getItemCount();
            // Categories of 3 and 5 items, position 4: 4 - 0 < 3 fails, count becomes 3, then 4 -
            // 3 = 1 < 5, so item 1 of the second category.
            if ((position - count) < itemCount) {
                return category.getItem(position - count);
            }
            count += itemCount;
        }
        return null;
    }

    @Override public int getViewTypeCount() {
        return 2;
    }

    @Override public int getItemViewType(int position) {
        if (mListData == null || position < 0 || position > getCount()) return TYPE_ITEM;

        int count = 0;
        for (GroupMemberCategory category : mListData) {
            int itemCount = category.getItemCount();
            // A row is a header only when it lands exactly on a category's first item; with sizes
            // 3 and 5, positions 0 and 3 are headers.
            if (position - count == 0) {
                return TYPE_CATEGORY_ITEM;
            }
            count += itemCount;
        }
        return TYPE_ITEM;
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Header rows cannot be clicked or selected.
     */
    @Override public boolean isEnabled(int position) {
        return getItemViewType(position) != TYPE_CATEGORY_ITEM;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder viewHolder;
        Object object;
        View v = convertView;
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                if (v == null) {
                    v = mInflater.inflate(R.layout.item_member_list, null);
                    // The holder goes into the tag so recycled member rows skip the view lookups.
                    v.setTag(new ContactViewHolder(v));
                }
                viewHolder = (ContactViewHolder) v.getTag();

                object = getItem(position);
                // 为空或类型不符时直接返回
                if (object == null || !(object instanceof ContactMemberEntity)) {
                    return v;
                }
                initializeViews(viewHolder, (ContactMemberEntity) object);
                break;
            case TYPE_CATEGORY_ITEM:
                if (v == null) {
                    v = mInflater.inflate(R.layout.item_group_list_header, null);
                }
                TextView tvCategory = (TextView) v.findViewById(R.id.tv_category_name);
                // A header shows its category's item 0, which must therefore be a String or this
                // cast throws.
                tvCategory.setText((String) getItem(position));
                break;
        }
        return v;
    }

    private void initializeViews(final ContactViewHolder viewHolder,
            final ContactMemberEntity  contactMemberEntity) {
        final MemberListEntity entity = contactMemberEntity.getMemberListEntity();
        if (entity != null) {
            // 设置姓名
            viewHolder.tvNameMember.setText(entity.getUserName());

            // Avatar size and margins are set on every bind, a square of heightHeadImg with
            // padding on all sides.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(heightHeadImg, heightHeadImg);
            params.setMargins(padding, padding, padding, padding);
            viewHolder.civHeadImg.setLayoutParams(params);
            // 设置头像
            ImageLoad.getInstance().displayImage(mInflater.getContext(), viewHolder.civHeadImg,
                    entity.getUserImg(), R.drawable.head_img, R.drawable.head_img);
            // The group owner can never be checked: the box is hidden and the method returns
            // before the click handler is set.
            if ("HARMAST".equals(entity.getGroupRole())) {
                // 群主隐藏删除单选框
                viewHolder.ivChoiceSelect.setVisibility(View.GONE);
                return;
            } else {
                // An admin viewer cannot check another admin; for other viewers every non-owner
                // row shows the box.
                if ("ADMIN".equals(mRole)
                        && "ADMIN".equals(entity.getGroupRole())) {
                    // 管理员不能删除其他管理员，隐藏删除单选框
                    viewHolder.ivChoiceSelect.setVisibility(View.GONE);
                    return;
                } else {
                    viewHolder.ivChoiceSelect.setVisibility(View.VISIBLE);
                }
            }
            // 删除单选框添加事件
            viewHolder.ivChoiceSelect.setSelected(entity.isSelect());
            viewHolder.llMemberGroup.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    entity.setSelect(!entity.isSelect());
                    viewHolder.ivChoiceSelect.setSelected(entity.isSelect());
                    if (entity.isSelect()) {
                        mMemberIdList.add(contactMemberEntity);
                    } else {
                        mMemberIdList.remove(contactMemberEntity);
                    }
                }
            });
        }
    }

    /**
     * 获取选中要删除的成员
     */
    public ArrayList<ContactMemberEntity> getMemberIdList() {
        // Returns the live list, not a copy, so callers see later clicks and changes they make
        // reach the adapter.
        return mMemberIdList;
    }

    private void initDeleteItem() {
    }

    /**
     * 获取位置所在分组的索引
     */
    public int getTypeCategoryItem(int position) {
        // Returns -1 for null data or a negative or too-large position; position == getCount()
        // gets past this check and returns the number of categories.
        if (mListData == null || position < 0 || position > getCount()) return -1;

        int count = 0;
        int index = 0;
        for (GroupMemberCategory category : mListData) {
            // Each category is counted here by its item count alone, like getCount and getItem.
            int itemCount = category.getItemCount();
            count += itemCount;
            // Sizes 3 and 5, position 4: count becomes 3, then 8, so index 1 is returned.
            if (position < count) return index;
            index++;
        }
        return index;
    }

    static class ContactViewHolder {
        @BindView(R.id.civ_head_img)
        CircleImageView   civHeadImg;
        @BindView(R.id.tv_name_member)
        TextView          tvNameMember;
        @BindView(R.id.iv_choice_select)
        ImageView         ivChoiceSelect;
        @BindView(R.id.ll_member_group)
        LinearLayout      llMemberGroup;

        /**
         * ButterKnife fills the four fields from the member row view; a missing id fails here.
         */
        public ContactViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}

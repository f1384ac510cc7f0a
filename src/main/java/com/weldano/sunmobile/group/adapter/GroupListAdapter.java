/*
 * Backs a ListView of groups sorted into categories by flattening a list of GroupCategory objects
 * into one run of rows. Each category adds getItemCount() rows. The first of them is drawn as a
 * header from its item cast to String, and the rest are MemberGroupListEntity rows showing a name
 * and an image. getCount, getItem, getItemViewType and getTypeCategoryItem all walk the categories
 * in the same order and add up sizes to find where a position falls. Header rows are disabled, and
 * tapping a group's image opens GroupInfoActivity.
 */
package com.weldano.sunmobile.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.group.GroupInfoActivity;
import com.weldano.sunmobile.model.app.group.GroupCategory;
import com.weldano.sunmobile.model.app.group.MemberGroupListEntity;
import com.weldano.sunmobile.utils.AppConstants;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 功能描述:群组列表适配器
 */
public class GroupListAdapter extends BaseAdapter {

    /**
     * This is the list the caller passed in; the adapter reads it again on every call and never
     * changes it.
     */
    private List<GroupCategory> mListData;
    private LayoutInflater mInflater;
    public static final int TYPE_CATEGORY_ITEM = -99;
    public static final int TYPE_ITEM = -100;

    public GroupListAdapter(Context context, List<GroupCategory> list) {
        mListData = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count is the sum of all category sizes, and a null list gives zero rows.
        int total = 0;
        if (mListData != null) {
            for (GroupCategory ele : mListData) {
                total += ele.getItemCount();
            }
        }
        return total;
    }

    @Override
    public Object getItem(int pos) {
        if (mListData != null && pos >= 0 && pos <= getCount()) {
            int index = 0;
            // Each category's start offset is subtracted from pos. Example with sizes 3 and 4: pos
            // 5 skips the first category (5 - 0 = 5, not below 3) and returns item 2 of the second
            // (5 - 3).
            for (GroupCategory ele : mListData) {
                int size = ele.getItemCount();
                int cha = pos - index;
                if (cha < size) {
                    return ele.getItem(cha);
                }
                index += size;
            }
        }

        // Null is returned for a null list, a negative pos, or a pos past the last category.
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public int getItemViewType(int pos) {
        if (mListData != null && pos >= 0 && pos <= getCount()) {
            int index = 0;
            for (GroupCategory ele : mListData) {
                int size = ele.getItemCount();
                int cha = pos - index;
                // A row is a header only when pos equals the offset where a category starts; with
                // sizes 3 and 4 that is pos 0 and pos 3.
                if (cha == 0) {
                    return TYPE_CATEGORY_ITEM;
                }
                index += size;
            }
        }

        return TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        switch (type) {
            case TYPE_ITEM:
                final ViewHolder viewHolder;
                if (convertView == null) {
                    // The holder is cached in the view's tag, so a reused row skips the view
                    // lookups.
                    convertView = mInflater.inflate(R.layout.item_group_list, null);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                Object mObj = getItem(position);
                if (mObj != null && mObj instanceof MemberGroupListEntity) {
                    final MemberGroupListEntity entity = (MemberGroupListEntity) mObj;
                    /*设置群组名称*/
                    viewHolder.tvNameGroup.setText(entity.getTitle());
                    //加载图片
                    ImageLoad.getInstance().displayImage(mInflater.getContext(), viewHolder.civHeadGroup,
                            entity.getGroupImg(),
                            R.drawable.group_head_img,
                            R.drawable.group_head_img);
                    // The listener is set again on every bind, so a reused row opens the group it
                    // shows now, passing that group's id and role.
                    viewHolder.civHeadGroup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到群组详情页面
                            Intent infoIntent = new Intent(mInflater.getContext(), GroupInfoActivity.class);
                            infoIntent.putExtra(AppConstants.ACTIVITY_ID, entity.getGroupId());
                            infoIntent.putExtra(AppConstants.ACTIVITY_TYPE, entity.getGroupRole());
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity run from the inflater's
                            // context even when that context is not an Activity.
                            infoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mInflater.getContext().startActivity(infoIntent);

                        }
                    });

                }

                break;
            case TYPE_CATEGORY_ITEM:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_group_list_header, null);
                }
                final TextView categoryTextView = (TextView) convertView.findViewById(R.id.tv_category_name);
                // The header text is the category's first item, cast to String.
                categoryTextView.setText((String) getItem(position));
                break;

        }

        return convertView;
    }

    public int getTypeCategoryItem(int pos) {
        // Returns the index of the category that holds pos. When pos equals getCount() it returns
        // the number of categories, and for a null list or a pos out of range it returns -1.
        if (mListData != null && pos >= 0 && pos <= getCount()) {

            int index = 0, n = 0;
            for (GroupCategory ele : mListData) {
                int size = ele.getItemCount();
                // This counts size rows per category, matching getCount(). Example: sizes 3 and 4,
                // pos 3 gives index 1 here, the second header in getItemViewType.
                n += size;
                if (pos < n) {
                    return index;
                }
                index++;
            }

            return index;
        }

        return -1;
    }

    static class ViewHolder {
        @BindView(R.id.civ_head_group)
        CircleImageView civHeadGroup;
        @BindView(R.id.tv_name_group)
        TextView tvNameGroup;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes ListView ask isEnabled for each row, so header rows cannot be
        // selected or clicked.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int type = getItemViewType(position);
        return type != TYPE_CATEGORY_ITEM;
    }
}

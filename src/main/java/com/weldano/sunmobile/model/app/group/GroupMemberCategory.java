/*
 * Counterpart of GroupCategory without pinning: members are only appended, never reordered or
 * removed.
 */
package com.weldano.sunmobile.model.app.group;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of the member list (owner, admins or members): a title row followed by its members.
 * Row 0 is the title, row i the (i-1)th member.
 */
public class GroupMemberCategory {

    private String mCategoryName;
    private List<ContactMemberEntity> mCategoryItem = new ArrayList<>();

    public GroupMemberCategory(String mCategoryName) {
        this.mCategoryName = mCategoryName;
    }

    public void addItem(List<ContactMemberEntity> list) {
        mCategoryItem.addAll(list);
    }

    // 成员数加上一个标题项
    public int getItemCount() {
        return mCategoryItem.size() + 1;
    }

    public Object getItem(int position) {
        if (position == 0) {
            return mCategoryName;
        }
        // Position 1 maps to the first member. An empty section still reports one row, the title,
        // and any position past the end throws.
        return mCategoryItem.get(position - 1);
    }
}

/*
 * Keeps one section's groups in a list where pinned groups form a leading block. Single adds,
 * pinning and unpinning place entries relative to that block through getTopCount. getItem and
 * getItemCount shift by one for the name row, so an adapter position maps straight through.
 */
package com.weldano.sunmobile.model.app.group;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of the group list: a name row followed by its groups, pinned groups (alreadyTop 1)
 * first. Row 0 is the name, row i the (i-1)th group.
 */
public class GroupCategory {

    private String mCategoryName;
    private List<MemberGroupListEntity> mCategoryItem = new ArrayList<>();

    public GroupCategory(String mCategoryName) {
        this.mCategoryName = mCategoryName;
    }

    public String getmCategoryName() {
        return mCategoryName;
    }

    // 新增的群组排在置顶群组之后
    public void addItem(MemberGroupListEntity entity) {
        mCategoryItem.add(getTopCount(), entity);
    }

    public void addItem(List<MemberGroupListEntity> list) {
        // Appends in list order without checking alreadyTop, so the pinned block stays leading
        // only if the list already has its pinned groups first.
        mCategoryItem.addAll(list);
    }

    // 群组数加上一个分类名称项
    public int getItemCount() {
        return mCategoryItem.size() + 1;
    }

    public Object getItem(int position) {
        if (position == 0) {
            return mCategoryName;
        }
        // For example, position 3 returns mCategoryItem.get(2). Any position from getItemCount()
        // upward throws IndexOutOfBoundsException.
        return mCategoryItem.get(position - 1);
    }

    // 置顶：移到最前
    public void topHandler(MemberGroupListEntity entity) {
        // Removing first avoids a duplicate entry. remove uses equals, which MemberGroupListEntity
        // does not override, so only the same object is removed.
        mCategoryItem.remove(entity);
        entity.setAlreadyTop(1);
        mCategoryItem.add(0, entity);
    }

    // 取消置顶：移到其余置顶群组之后
    public void cancelTopHandler(MemberGroupListEntity entity) {
        // Removed before getTopCount runs, so the count excludes this group. Pinned flags 1,1,1
        // with the middle one unpinned leave it third.
        mCategoryItem.remove(entity);
        entity.setAlreadyTop(0);
        mCategoryItem.add(getTopCount(), entity);
    }

    public void removeHandler(MemberGroupListEntity entity) {
        mCategoryItem.remove(entity);
    }

    /**
     * Counts only the leading run of pinned groups, stopping at the first unpinned one. For
     * example, flags 1,1,0,1 give 2, and an empty list gives 0.
     */
    private int getTopCount() {
        int count = 0;
        while (count < mCategoryItem.size() && mCategoryItem.get(count).getAlreadyTop() == 1) {
            count++;
        }
        return count;
    }
}

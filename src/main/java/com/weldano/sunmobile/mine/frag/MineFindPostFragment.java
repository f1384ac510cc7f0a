/*
 * Lists people by position, requesting the position list with no parameters under the POSIT search
 * type.
 */
package com.weldano.sunmobile.mine.frag;

/**
 * 找岗位：按岗位列出的人员
 */
public class MineFindPostFragment extends MineRelationFragment {

    @Override
    protected String getSearchType() {
        return "POSIT";
    }

    @Override
    protected void requestData() {
        mActionImpl.getFindPostList(relationCallback());
    }
}

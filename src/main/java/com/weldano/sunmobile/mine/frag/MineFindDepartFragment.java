/*
 * Lists people by department, requesting the department list with no parameters under the DEPART
 * search type.
 */
package com.weldano.sunmobile.mine.frag;

/**
 * 找部门：按部门列出的人员
 */
public class MineFindDepartFragment extends MineRelationFragment {

    @Override
    protected String getSearchType() {
        return "DEPART";
    }

    @Override
    protected void requestData() {
        mActionImpl.getFindDepartList(relationCallback());
    }
}

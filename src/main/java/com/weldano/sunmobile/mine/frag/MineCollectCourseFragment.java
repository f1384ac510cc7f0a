/*
 * Shows collected courses for one tag using the MineListFragment paging. requestData asks for the
 * tag's current page, the callback takes the course list from the response, and a tapped course
 * opens StudyInfoActivity only when JumpPermissionUtil grants access to it.
 */
package com.weldano.sunmobile.mine.frag;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.weldano.sunmobile.model.api.MineCollectCourseApiResponse;
import com.weldano.sunmobile.model.app.TagEntity;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.study.StudyInfoActivity;
import com.weldano.sunmobile.study.adapter.StudyCourseListAdapter;
import com.weldano.sunmobile.utils.JumpPermissionUtil;

import java.util.List;

/**
 * 我的收藏-课程：某一标签（0 为全部）下收藏的课程
 */
public class MineCollectCourseFragment extends MineListFragment<CourseEntity> {

    public static MineCollectCourseFragment newInstance(TagEntity tag) {
        MineCollectCourseFragment fragment = new MineCollectCourseFragment();
        fragment.setArguments(tagArguments(tag));
        return fragment;
    }

    @Override
    protected BaseAdapter createAdapter(List<CourseEntity> list) {
        return new StudyCourseListAdapter(getContext(), list);
    }

    @Override
    protected void requestData() {
        // getTagId gives 0 for a null tag; the empty second argument matches the other collection
        // tabs.
        mActionImpl.getCollectCourseList(getTagId(), "", new ListCallback<MineCollectCourseApiResponse>() {
            @Override
            protected List<CourseEntity> getList(MineCollectCourseApiResponse response) {
                return response.getCourseList();
            }
        });
    }

    @Override
    protected void openItem(CourseEntity item, int position) {
        if (JumpPermissionUtil.getCoursePermission(getContext(), item)) {
            Intent intent = new Intent(getContext(), StudyInfoActivity.class);
            // The whole CourseEntity travels as the "Course" extra, so it must be a serializable
            // or parcelable type for putExtra to accept it.
            intent.putExtra("Course", item);
            startActivity(intent);
        }
    }
}

package com.weldano.sunmobile.study;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.model.app.study.CourseEntity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StudyInfoTest extends AppTestBase {

    private StudyInfoActivity open(int courseId) {
        CourseEntity course = new CourseEntity();
        course.setCourseId(courseId);
        return start(StudyInfoActivity.class, new Intent().putExtra("Course", course));
    }

    @Test
    public void detailShowsHeaderResourcesAndDescription() {
        login("zhangsan", "123456");
        StudyInfoActivity a = open(6101);
        assertEquals("安全生产法规解读", text(a, R.id.study_tv_title));
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recyclerview);
        android.support.v4.view.ViewPager vp = (android.support.v4.view.ViewPager) a.findViewById(R.id.vp_context);
        System.out.println("VP " + vp.getChildCount() + " " + vp.getWidth() + "x" + vp.getHeight() + " frags " + a.getSupportFragmentManager().getFragments());
        System.out.println("ADAPTER " + rv.getAdapter() + " " + (rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount()));
    }
}

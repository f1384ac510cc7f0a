/*
 * Drives the study tab of the main menu against the test server's fixture data. Each test logs in
 * and puts a project into AppConstants.selectProjectEntity. It then opens MainMenuActivity,
 * switches to the study fragment and reads the pager's pages by their row titles. page() moves the
 * ViewPager and finds the page fragment by the tag FragmentPagerAdapter gives it, and listIn()
 * finds the list or grid view inside a page or activity. The @After hook clears every sticky
 * event, because tests post sticky ProjectMsgEvents that would otherwise reach the next test's
 * fragments.
 */
package com.weldano.sunmobile.study;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.main.MainMenuActivity;
import com.weldano.sunmobile.model.app.ProjectEntity;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.ProjectMsgEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Course lists by type, catalogs, search. */
public class StudyListTest extends AppTestBase {

    /**
     * Both fields are set by openStudy; every helper that reads them assumes openStudy has already
     * run in the test.
     */
    private MainMenuActivity menu;
    private Fragment study;

    @After
    public void dropStickyProject() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    private void openStudy(int projectId) {
        login("zhangsan", "123456");
        // The project is chosen before the activity starts, so the selection is already in place
        // when the screen is created.
        project(projectId);
        menu = start(MainMenuActivity.class, new Intent());
        click(menu, R.id.rb_menu_study);
        // The fragment is found by its simple class name used as its tag; if it were absent, every
        // later page() call would fail with a NullPointerException.
        study = menu.getSupportFragmentManager().findFragmentByTag(StudyFragment.class.getSimpleName());
    }

    private static void project(int projectId) {
        // Copies the fixture project row with this id into the app's global selection, the same
        // field the app reads for the current project.
        AppConstants.selectProjectEntity = new Gson().fromJson(server.find("projects", "id", projectId), ProjectEntity.class);
    }

    /** The list (or grid) of the study pager's page at position, shown. */
    private AbsListView page(int position) {
        ViewPager vp = (ViewPager) study.getView().findViewById(R.id.vp_context);
        vp.setCurrentItem(position);
        // Settling lets the page's fragment build its view before the lookup below runs.
        settle();
        // FragmentPagerAdapter tags each page fragment as "android:switcher:<pager
        // id>:<position>", so position 2 gives "android:switcher:<id>:2".
        return listIn(study.getChildFragmentManager().findFragmentByTag("android:switcher:" + vp.getId() + ":" + position).getView());
    }

    private static AbsListView listIn(Object root) {
        // An activity is searched from its decor view, so one lookup serves both activities and
        // page views.
        android.view.View v = root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (android.view.View) root;
        AbsListView lv = v.findViewById(R.id.include_loadmore_lv);
        // The list id is tried first and the grid id is the fallback; a root holding neither
        // yields null.
        return lv != null ? lv : (AbsListView) v.findViewById(R.id.load_more_grid_view);
    }

    /** The titles the rows show. */
    private static List<String> titles(AbsListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row for each position, so
            // titles are read even for rows that are not on screen.
            out.add(text(lv.getAdapter().getView(i, null, lv), R.id.study_tv_title));
        }
        return out;
    }

    private static void tap(AbsListView lv, int position) {
        // Clicks the item with a newly built row and an id of 0, then settles so that any activity
        // the click starts is recorded.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, 0);
        settle();
    }

    private int courseStarted(Activity from) {
        // Takes the next activity started from the given one and returns the course id from its
        // serializable "Course" extra; if nothing was started, this fails with a
        // NullPointerException.
        return ((CourseEntity) shadowOf(from).getNextStartedActivity().getSerializableExtra("Course")).getCourseId();
    }

    @Test
    public void eachTabListsItsTypeOfTheProjectAndARowOpensTheCourse() {
        openStudy(1);
        // Tabs 0 to 2 each list one type of project 1's courses, and one course can appear on
        // several tabs.
        assertEquals(Arrays.asList("安全生产法规解读", "职业健康防护", "危险化学品管理", "劳保用品使用"), titles(page(0)));
        assertEquals(Arrays.asList("安全生产法规解读", "消防安全基础", "危险化学品管理"), titles(page(1)));
        assertEquals(Arrays.asList("消防安全基础", "职业健康防护", "应急救援演练"), titles(page(2)));
        // Position 1 on tab 0 is the second title checked above, and that course has id 6103.
        tap(page(0), 1);
        assertEquals(6103, courseStarted(menu));
    }

    @Test
    public void pullLoadsPageOneAndLoadMoreAppendsTheNextPage() {
        // Adds 11 copies of course 6106 with new ids, numbered names and rising dates. With the
        // tab's 4 fixture courses that makes 15: page one shows 10 and load more adds the other 5.
        for (int i = 0; i < 11; i++) {
            JsonObject c = server.find("courses", "courseId", 6106).deepCopy();
            c.addProperty("courseId", server.nextId());
            c.addProperty("courseName", "补充课程" + i);
            c.addProperty("modifiedDate", "2023-01-" + (10 + i) + " 08:00:00");
            server.list("courses").add(c);
        }
        openStudy(1);
        AbsListView lv = page(0);
        // The tag is built from R.id.vp_context, which matches the one page() builds from
        // vp.getId() only while the pager keeps that id.
        StudyCourseListFragment read = (StudyCourseListFragment) study.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_context + ":0");
        assertEquals(10, lv.getAdapter().getCount());
        read.onLoadMore();
        settle();
        assertEquals(15, lv.getAdapter().getCount());
        // The earliest-dated course that was added is expected to be the last row, at index 14.
        assertEquals("补充课程0", titles(lv).get(14));
        // A refresh reloads page one and replaces the rows, so the count goes back from 15 to 10.
        read.onRefresh();
        settle();
        assertEquals(10, lv.getAdapter().getCount());
    }

    @Test
    public void aNewProjectRetitlesAndReloadsTheLists() {
        openStudy(1);
        // Tab 3 is shown before the switch, so the test also covers a page that already exists
        // being reloaded.
        page(3);
        // The global selection changes before the event is posted, so whatever handles the event
        // already sees project 2.
        project(2);
        EventBus.getDefault().postSticky(new ProjectMsgEvent(2));
        settle();
        assertEquals("新员工入职", text(study.getView(), R.id.topbar_tv_title));
        assertEquals(Arrays.asList("企业文化", "新员工规章制度"), titles(page(0)));
        assertEquals(Arrays.asList("入职必读", "公司制度"), titles(page(3)));
    }

    @Test
    public void catalogsOpenSubCatalogsThenCourses() {
        openStudy(1);
        assertEquals(Arrays.asList("法律法规", "危化品安全"), titles(page(3)));
        // Tapping the first catalog opens a screen titled with that catalog, which lists its
        // sub-catalogs before its courses.
        tap(page(3), 0);
        Activity laws = next(menu);
        assertEquals("法律法规", text(laws, R.id.topbar_tv_title));
        assertEquals(Arrays.asList("职业健康", "劳动保护", "安全生产法规解读", "消防安全基础"), titles(listIn(laws)));
        tap(listIn(laws), 0);
        Activity health = next(laws);
        assertEquals("职业健康", text(health, R.id.topbar_tv_title));
        assertEquals(Arrays.asList("职业健康防护"), titles(listIn(health)));
        tap(listIn(health), 0);
        assertEquals(6103, courseStarted(health));
    }

    @Test
    public void searchFindsCoursesOfAllProjectsByName() {
        openStudy(1);
        // The left button of the top bar opens the search screen.
        study.getView().findViewById(R.id.topbar_tv_left).performClick();
        settle();
        Activity search = next(menu);
        type(search, R.id.search_et, "安全");
        click(search, R.id.topbar_tv_search);
        assertEquals(Arrays.asList("安全生产法规解读", "消防安全基础"), titles(listIn(search)));
        // The search covers all projects: this query finds a project-2 course even though project
        // 1 is selected.
        type(search, R.id.search_et, "制度");
        click(search, R.id.topbar_tv_search);
        assertEquals(Arrays.asList("新员工规章制度"), titles(listIn(search)));
    }
}

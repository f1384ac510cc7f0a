/*
 * Exercises the main menu activity and its home page under Robolectric, with a login done before
 * each test. open() starts a fresh menu for every test. home() looks up home-page widgets inside
 * the menu's content frame. Tests read what the page bound from the fake server's records, then
 * change those records through server.find and check refreshes, started screens, toasts and the
 * message dot. Asynchronous work is flushed with settle() before each check that depends on it.
 */
package com.weldano.sunmobile.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.PushMessageEvent;
import com.weldano.sunmobile.utils.widget.convenientbanner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The main menu and the home page, as the app reaches them after login. */
public class HomeTest extends AppTestBase {

    /**
     * Set by open() for every test; pushExtraOpensMessageCenterOnCreateAndOnNewIntent builds its
     * own activity and leaves this one unused.
     */
    private MainMenuActivity menu;

    /**
     * Login runs before start, so the menu is created with the session in place;
     * homeShowsServerStateAndRefreshes later reads the cached login user.
     */
    @Before
    public void open() {
        login("zhangsan", "123456");
        menu = start(MainMenuActivity.class, new Intent());
    }

    /**
     * Searches only under the menu's content frame, so an id that other layouts also use resolves
     * to the first match inside that frame.
     */
    private View home(int id) {
        return menu.findViewById(R.id.fl_menu_content).findViewById(id);
    }

    /**
     * Reads child id inside the row rowId, e.g. tv_course_name1 inside the new-course row gives
     * the first new course's name.
     */
    private String text(int rowId, int id) {
        return text(home(rowId), id);
    }

    /**
     * The order visits study, examine, ask and mine, then study again; each click must show that
     * tab's fragment while home stays hidden.
     */
    @Test
    public void tabsAddEachFragmentOnceThenHideAndShow() {
        FragmentManager fm = menu.getSupportFragmentManager();
        int[] tabs = {R.id.rb_menu_study, R.id.rb_menu_examine, R.id.rb_menu_ask, R.id.rb_menu_mine, R.id.rb_menu_study};
        String[] tags = {"StudyFragment", "ExamineFragment", "AskFragment", "MineFragment", "StudyFragment"};
        Fragment study = null;
        for (int k = 0; k < tabs.length; k++) {
            click(menu, tabs[k]);
            Fragment f = fm.findFragmentByTag(tags[k]);
            // A tag that finds no fragment throws here instead of failing the assertion, so a tab
            // that never adds its fragment still fails the test.
            assertTrue(f.isAdded() && !f.isHidden() && fm.findFragmentByTag("HomeFragment").isHidden());
            // Only the first pass (k == 0) stores a value, so study keeps the instance from the
            // first study click.
            study = k == 0 ? f : study;
        }
        // Same instance after the second study click, so the tab reused its fragment instead of
        // adding another.
        assertSame(study, fm.findFragmentByTag("StudyFragment"));
        click(menu, R.id.rb_menu_home);
        assertTrue(study.isHidden() && !fm.findFragmentByTag("HomeFragment").isHidden());
    }

    @Test
    public void firstBackPressOnlyToasts() {
        // a second press within 500 ms would end the JVM (System.exit)
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Only one press is sent, so the result must be the app_exit toast with the activity still
        // not finishing.
        assertEquals(menu.getString(R.string.app_exit), toast());
        assertFalse(menu.isFinishing());
    }

    @Test
    public void pushExtraOpensMessageCenterOnCreateAndOnNewIntent() {
        // A separate activity is built with the push extra so the extra is checked at creation and
        // again on a new intent.
        Intent push = new Intent(context(), MainMenuActivity.class).putExtra("push", true);
        ActivityController<MainMenuActivity> c = Robolectric.buildActivity(MainMenuActivity.class, push).setup();
        assertEquals("PushMessageCenterActivity", screen(started()));
        // Sends the same push intent to the running activity; the message centre must be started a
        // second time.
        c.newIntent(push);
        assertEquals("PushMessageCenterActivity", screen(started()));
    }

    @Test
    public void homeShowsServerStateAndRefreshes() {
        assertEquals("六月培训计划发布", ((TextView) home(R.id.home_atv_info)).getText().toString());
        assertEquals("安全生产法规解读", text(R.id.home_ll_new_course, R.id.tv_course_name1));
        assertEquals("消防安全基础", text(R.id.home_ll_hot_course, R.id.tv_course_name2));
        assertEquals("3", text(R.id.home_ll_hot_course, R.id.tv_praise_include1));
        // Course 6102 is made the newest and user 1 is renamed on the server, so the refresh can
        // be told apart from the first load.
        server.find("courses", "courseId", 6102).addProperty("modifiedDate", "2030-01-01 00:00:00");
        server.find("users", "userId", 1).addProperty("userName", "张三丰");
        ((HomeFragment) menu.getSupportFragmentManager().findFragmentByTag("HomeFragment")).onRefresh();
        // Lets the reload started by onRefresh finish before reading: the first new-course slot
        // now holds the hot course, and the cached login user has the new name.
        settle();
        assertEquals("消防安全基础", text(R.id.home_ll_new_course, R.id.tv_course_name1));
        assertEquals("张三丰", AppConstants.loginUserEntity.getUserName());
    }

    @Test
    public void headlineAndMoreOpenAnnouncements() {
        // the headline turns every 3 s: a tap opens the one shown then
        String shown = ((TextView) home(R.id.home_atv_info)).getText().toString();
        tap(home(R.id.home_atv_info));
        // Defaults to 0 if the extra is missing; the title lookup ties the opened announcement to
        // the headline captured before the tap.
        int id = started().getIntExtra("announceId", 0);
        assertEquals(shown, server.find("announcements", "announceId", id).get("title").getAsString());
        tap(home(R.id.home_iv_more));
        assertEquals("AnnounceListActivity", screen(started()));
    }

    @Test
    public void bannerPagesAndCourseRowsOpenTheirScreens() {
        // posters 1 and 2 link type=MOBILE&courseId=6101 and type=CLASS&courseId=7101
        ConvenientBanner banner = (ConvenientBanner) home(R.id.home_bl_banner);
        // Stops auto-turning so the pager stays on page 0 while its children are tapped one by
        // one.
        banner.stopTurning();
        ((ViewPager) home(R.id.iv_banner_img).getParent()).setCurrentItem(0);
        // Flushes pending work after the page change so the pager's children exist before they are
        // enumerated.
        settle();
        List<String> opened = new ArrayList<>();
        ViewGroup pager = (ViewGroup) home(R.id.iv_banner_img).getParent();
        for (int i = 0; i < pager.getChildCount(); i++) {
            tap(pager.getChildAt(i));
            Intent intent = started();
            CourseEntity course = (CourseEntity) intent.getSerializableExtra("Course");
            // A course extra gives screen name plus course id, otherwise the ACTIVITY_ID extra is
            // appended, e.g. "StudyInfoActivity6101" or "TrainClassIntroActivity7101".
            opened.add(screen(intent) + (course != null ? course.getCourseId() : intent.getIntExtra(AppConstants.ACTIVITY_ID, 0)));
        }
        // containsAll ignores any further children the pager holds. The list itself is the failure
        // message.
        assertTrue(opened.toString(), opened.containsAll(Arrays.asList("StudyInfoActivity6101", "TrainClassIntroActivity7101")));
        tap(home(R.id.home_ll_hot_course).findViewById(R.id.rl_course2));
        assertEquals("消防安全基础", ((CourseEntity) started().getSerializableExtra("Course")).getCourseName());
    }

    @Test
    public void entryButtonsOpenTheirAreas() {
        int[] buttons = {R.id.home_bt_class, R.id.home_bt_group, R.id.home_bt_training, R.id.home_bt_mall};
        List<String> opened = new ArrayList<>();
        for (int b : buttons) {
            tap(home(b));
            opened.add(screen(started()));
        }
        // One joined string fixes both the target of each button and the order they were tapped
        // in.
        assertEquals("[SchoolmateListActivity, GroupListActivity, TrainClassListActivity, MallActivity]", opened.toString());
    }

    @Test
    public void messageDotFollowsPushesAndHistoryClearsIt() {
        // The dot starts hidden. One PushMessageEvent on the default bus must show it, and opening
        // history must start the message centre and hide it again.
        View dot = home(R.id.iv_dot);
        assertEquals(View.GONE, dot.getVisibility());
        EventBus.getDefault().post(new PushMessageEvent());
        settle();
        assertEquals(View.VISIBLE, dot.getVisibility());
        tap(home(R.id.iv_history));
        assertEquals("PushMessageCenterActivity", screen(started()));
        assertEquals(View.GONE, dot.getVisibility());
    }
}

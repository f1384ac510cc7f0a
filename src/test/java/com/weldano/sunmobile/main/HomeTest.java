package com.weldano.sunmobile.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.ask.AskFragment;
import com.weldano.sunmobile.examine.ExamineFragment;
import com.weldano.sunmobile.examine.ExamineTestDetailActivity;
import com.weldano.sunmobile.group.GroupListActivity;
import com.weldano.sunmobile.mall.MallActivity;
import com.weldano.sunmobile.mine.MineFragment;
import com.weldano.sunmobile.model.app.home.PosterEntity;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.push.PushMessageCenterActivity;
import com.weldano.sunmobile.push.PushUtils;
import com.weldano.sunmobile.schoolmate.SchoolmateListActivity;
import com.weldano.sunmobile.study.StudyFragment;
import com.weldano.sunmobile.study.StudyInfoActivity;
import com.weldano.sunmobile.study.StudyResWebActivity;
import com.weldano.sunmobile.train.TrainClassIntroActivity;
import com.weldano.sunmobile.train.TrainClassListActivity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.eventbus.PushMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main menu and the home page (B1-B8), as the app reaches them after login. */
public class HomeTest extends AppTestBase {

    private MainMenuActivity menu;

    @Before
    public void open() {
        // taps of an earlier test may be seen as fast clicks once the clock starts over
        org.robolectric.util.ReflectionHelpers.setStaticField(com.weldano.sunmobile.utils.util.AppUtil.class, "hasClicked", false);
        login("zhangsan", "123456");
        menu = start(MainMenuActivity.class, new Intent());
    }

    private View home(int id) {
        return menu.findViewById(R.id.fl_menu_content).findViewById(id);
    }

    private String courseName(int listId) {
        LinearLayout row = (LinearLayout) home(listId);
        return ((TextView) row.findViewById(R.id.tv_course_name1)).getText().toString();
    }

    private static void tap(View v) {
        v.performClick();
        settle();
    }

    /** The class the menu or home page started last. */
    private Intent started() {
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void tabsAddEachFragmentOnceThenHideAndShow() {
        FragmentManager fm = menu.getSupportFragmentManager();
        int[] tabs = {R.id.rb_menu_study, R.id.rb_menu_examine, R.id.rb_menu_ask, R.id.rb_menu_mine};
        Class<?>[] frags = {StudyFragment.class, ExamineFragment.class, AskFragment.class, MineFragment.class};
        for (int k = 0; k < tabs.length; k++) {
            click(menu, tabs[k]);
            Fragment f = fm.findFragmentByTag(frags[k].getSimpleName());
            assertTrue(f.isAdded() && !f.isHidden());
            assertTrue(fm.findFragmentByTag(HomeFragment.class.getSimpleName()).isHidden());
        }
        Fragment study = fm.findFragmentByTag(StudyFragment.class.getSimpleName());
        click(menu, R.id.rb_menu_home);
        click(menu, R.id.rb_menu_study);
        assertSame(study, fm.findFragmentByTag(StudyFragment.class.getSimpleName()));
        int tabFragments = 0;
        for (Fragment f : fm.getFragments()) {
            tabFragments += fm.findFragmentByTag(f.getClass().getSimpleName()) == f ? 1 : 0;
        }
        assertEquals(5, tabFragments);
        assertFalse(study.isHidden());
    }

    @Test
    public void firstBackPressOnlyToasts() {
        // the second press would end the JVM (System.exit), so only the first is pressed here
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(menu.getString(R.string.app_exit), toast());
        assertFalse(menu.isFinishing());
    }

    @Test
    public void pushExtraOpensMessageCenter() {
        Intent push = new Intent(context(), MainMenuActivity.class).putExtra("push", true);
        ActivityController<MainMenuActivity> c = Robolectric.buildActivity(MainMenuActivity.class, push).setup();
        settle();
        assertEquals(PushMessageCenterActivity.class.getName(),
                shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        c.newIntent(push);
        assertEquals(PushMessageCenterActivity.class.getName(),
                shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsServerStateAndRefreshes() {
        TextView headline = (TextView) home(R.id.home_atv_info);
        assertEquals("六月培训计划发布", headline.getText().toString());
        assertEquals("安全生产法规解读", courseName(R.id.home_ll_new_course));
        assertEquals(2, countShown(home(R.id.home_ll_hot_course)));
        // a newer course and a renamed user show after a pull to refresh
        server.find("courses", "courseId", 6102).addProperty("modifiedDate", "2030-01-01 00:00:00");
        server.find("users", "userId", 1).addProperty("userName", "张三丰");
        HomeFragment f = (HomeFragment) menu.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        f.onRefresh();
        settle();
        assertEquals("消防安全基础", courseName(R.id.home_ll_new_course));
        assertEquals("张三丰", AppConstants.loginUserEntity.getUserName());
    }

    @Test
    public void headlineOpensTheAnnouncementItShows() {
        // the headline turns every 3 s: the tap opens the one shown at that moment
        String shown = ((TextView) home(R.id.home_atv_info)).getText().toString();
        tap(home(R.id.home_atv_info));
        Intent intent = started();
        assertEquals(AnnounceDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(shown, server.find("announcements", "announceId", intent.getIntExtra("announceId", 0))
                .get("title").getAsString());
        tap(home(R.id.home_iv_more));
        assertEquals(AnnounceListActivity.class.getName(), started().getComponent().getClassName());
    }

    private static int countShown(View row) {
        int n = 0;
        for (int id : new int[]{R.id.rl_course1, R.id.rl_course2}) {
            n += row.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    @Test
    public void bannerAndCourseTapsOpenTheCourse() {
        // the pages the banner holds; the first poster links type=MOBILE&courseId=6101
        java.util.List<String> opened = new java.util.ArrayList<>();
        for (View page : pages()) {
            tap(page);
            Intent intent = started();
            opened.add(intent.getComponent().getClassName());
            if (StudyInfoActivity.class.getName().equals(opened.get(opened.size() - 1))) {
                assertEquals(6101, ((CourseEntity) intent.getSerializableExtra("Course")).getCourseId());
            }
        }
        assertTrue(opened.contains(StudyInfoActivity.class.getName()));
        LinearLayout row = (LinearLayout) home(R.id.home_ll_hot_course);
        tap(row.findViewById(R.id.rl_course2));
        Intent intent = started();
        assertEquals(StudyInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("消防安全基础", ((CourseEntity) intent.getSerializableExtra("Course")).getCourseName());
    }

    private java.util.List<View> pages() {
        android.view.ViewGroup pager = (android.view.ViewGroup) home(R.id.home_bl_banner).findViewById(R.id.iv_banner_img).getParent();
        java.util.List<View> out = new java.util.ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            out.add(pager.getChildAt(i));
        }
        return out;
    }

    /** Opens a banner link as a banner tap does, and gives the intent it started. */
    private Intent jump(String url) {
        JsonObject poster = new JsonObject();
        poster.addProperty("url", url);
        IntentJumpUtil.jumpBanner(menu, new Gson().fromJson(poster, PosterEntity.class));
        return started();
    }

    @Test
    public void bannerLinksPickTheirScreen() {
        Intent intent = jump("http://h/m/type=MOBILE&courseId=7");
        assertEquals(StudyInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, ((CourseEntity) intent.getSerializableExtra("Course")).getCourseId());
        intent = jump("http://h/m/type=CLASS&courseId=8");
        assertEquals(TrainClassIntroActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(8, intent.getIntExtra(AppConstants.ACTIVITY_ID, 0));
        intent = jump("http://h/m/type=EXAM&moduleId=9");
        assertEquals(ExamineTestDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(9, intent.getIntExtra("moduleId", 0));
        intent = jump("http://h/news/a.html");
        assertEquals(StudyResWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://h/news/a.html", intent.getStringExtra("url"));
        assertEquals("URL", intent.getStringExtra("urlType"));
    }

    @Test
    public void entryButtonsOpenTheirAreas() {
        int[] buttons = {R.id.home_bt_class, R.id.home_bt_group, R.id.home_bt_training, R.id.home_bt_mall};
        Class<?>[] screens = {SchoolmateListActivity.class, GroupListActivity.class, TrainClassListActivity.class,
                MallActivity.class};
        for (int k = 0; k < buttons.length; k++) {
            tap(home(buttons[k]));
            assertEquals(screens[k].getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void messageDotFollowsPushesAndHistoryClearsIt() {
        View dot = home(R.id.iv_dot);
        assertEquals(View.GONE, dot.getVisibility());
        EventBus.getDefault().post(new PushMessageEvent());
        settle();
        assertEquals(View.VISIBLE, dot.getVisibility());
        tap(home(R.id.iv_history));
        assertEquals(PushMessageCenterActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(View.GONE, dot.getVisibility());
        // a stored message shows the dot on the next start
        PushUtils.saveHasMessage(context(), true);
        Activity again = start(MainMenuActivity.class, new Intent());
        assertEquals(View.VISIBLE, again.findViewById(R.id.fl_menu_content).findViewById(R.id.iv_dot).getVisibility());
        PushUtils.saveHasMessage(context(), false);
    }
}

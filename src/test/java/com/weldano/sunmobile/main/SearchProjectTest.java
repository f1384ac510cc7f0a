package com.weldano.sunmobile.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.mine.frag.MineAttentionFragment;
import com.weldano.sunmobile.model.app.ProjectEntity;
import com.weldano.sunmobile.study.StudyCourseListFragment;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.MainSearchMsgEvent;
import com.weldano.sunmobile.utils.util.SerializableUtil;
import com.weldano.sunmobile.utils.util.SharedpreferencesUtil;
import com.weldano.sunmobile.utils.widget.dynamicgrid.DynamicGridView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search all (B14), search in a module (B15), switch and reorder projects (B16). */
@Config(shadows = ShadowLocalActivityManager.class)
public class SearchProjectTest extends AppTestBase {

    private final List<String> searches = new ArrayList<>();

    @Before
    public void signIn() {
        // taps of an earlier test may be seen as fast clicks once the clock starts over
        org.robolectric.util.ReflectionHelpers.setStaticField(com.weldano.sunmobile.utils.util.AppUtil.class, "hasClicked", false);
        login("zhangsan", "123456");
        EventBus.getDefault().register(this);
    }

    @After
    public void done() {
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Subscribe
    public void onSearch(MainSearchMsgEvent event) {
        searches.add(event.getSearchContent());
    }

    private static void search(EditText et, String key) {
        et.setText(key);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void searchAllPicksATypeAndHostsItsList() {
        SearchAllActivity a = start(SearchAllActivity.class, new Intent());
        EditText et = (EditText) a.findViewById(R.id.search_et);
        search(et, "");
        assertNull(a.getSupportFragmentManager().findFragmentById(R.id.include_content_fl));
        search(et, "安全");
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.include_content_fl) instanceof StudyCourseListFragment);
        click(a, R.id.search_tv_title);
        assertTrue(popup().isShowing());
        View person = popup().getContentView().findViewById(R.id.tv_popup_person);
        assertEquals(a.getResources().getStringArray(R.array.search_key_arr)[2], ((TextView) person).getText().toString());
        person.performClick();
        settle();
        assertFalse(popup().isShowing());
        assertEquals(((TextView) person).getText().toString(), text(a, R.id.search_tv_title));
        search(et, "李");
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.include_content_fl) instanceof MineAttentionFragment);
        click(a, R.id.search_tv_cancel);
        assertTrue(a.isFinishing());
    }

    @Test
    public void moduleSearchMakesItsFragmentOnceAndPostsEachQuery() {
        SearchModuleActivity a = start(SearchModuleActivity.class, new Intent().putExtra("INTENT_SEARCH_TYPE", 2));
        click(a, R.id.topbar_tv_search);
        assertTrue(searches.isEmpty());
        type(a, R.id.search_et, "张");
        click(a, R.id.topbar_tv_search);
        Fragment first = a.getSupportFragmentManager().findFragmentById(R.id.include_content_fl);
        assertTrue(first instanceof MineAttentionFragment);
        search((EditText) a.findViewById(R.id.search_et), "李");
        assertSame(first, a.getSupportFragmentManager().findFragmentById(R.id.include_content_fl));
        assertEquals("[张, 李]", searches.toString());
        click(a, R.id.topbar_tv_left);
        assertTrue(a.isFinishing());
    }

    /** Opens the Study tab's project menu by its title, as a tap does. */
    private DynamicGridView openProjects(MainMenuActivity menu) {
        click(menu, R.id.rb_menu_study);
        TextView title = (TextView) menu.getSupportFragmentManager().findFragmentByTag("StudyFragment").getView()
                .findViewById(R.id.topbar_tv_title);
        title.performClick();
        settle();
        assertTrue(popup().isShowing());
        return (DynamicGridView) popup().getContentView().findViewById(R.id.main_grid_view);
    }

    private static String name(DynamicGridView grid, int p) {
        return ((TextView) grid.getChildAt(p).findViewById(R.id.tv_project_name)).getText().toString();
    }

    @Test
    public void tappingAProjectSwitchesTheTab() throws Exception {
        MainMenuActivity menu = start(MainMenuActivity.class, new Intent());
        DynamicGridView grid = openProjects(menu);
        assertEquals(2, grid.getCount());
        int p = "新员工入职".equals(name(grid, 0)) ? 0 : 1;
        assertEquals("新员工入职", name(grid, p));
        grid.performItemClick(grid.getChildAt(p), p, p);
        settle();
        assertEquals(2, AppConstants.selectProjectEntity.getId());
        ProjectEntity saved = (ProjectEntity) SerializableUtil.str2Obj(
                SharedpreferencesUtil.readString(context(), "SP_PROJECT", "SP_PROJECT_NAME"));
        assertEquals(2, saved.getId());
        TextView title = (TextView) menu.getSupportFragmentManager().findFragmentByTag("StudyFragment").getView()
                .findViewById(R.id.topbar_tv_title);
        assertEquals("新员工入职", title.getText().toString());
        assertFalse(popup().isShowing());
    }

    @Test
    public void draggingReordersAndClosingSavesTheOrder() {
        MainMenuActivity menu = start(MainMenuActivity.class, new Intent());
        DynamicGridView grid = openProjects(menu);
        View from = grid.getChildAt(0);
        View to = grid.getChildAt(1);
        grid.getOnItemLongClickListener().onItemLongClick(grid, from, 0, 0);
        drag(grid, MotionEvent.ACTION_DOWN, from);
        drag(grid, MotionEvent.ACTION_MOVE, to);
        drag(grid, MotionEvent.ACTION_UP, to);
        assertTrue(AppConstants.isProjectChanged);
        assertEquals(2, AppConstants.projectEntityList.get(0).getId());
        popup().dismiss();
        settle();
        JsonArray order = server.find("projectOrders", "userId", 1).getAsJsonArray("projectIds");
        assertEquals("[2,1]", order.toString());
        // the next opening shows the saved order
        grid = openProjects(menu);
        assertEquals("新员工入职", name(grid, 0));
    }

    private static void drag(View grid, int action, View over) {
        float x = over.getLeft() + over.getWidth() / 2f;
        float y = over.getTop() + over.getHeight() / 2f;
        grid.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        settle();
    }
}

/*
 * Covers the search screens, the Study tab's project menu, and the praise, share and collect
 * helpers, all against the fake server after a login. The class config registers
 * ShadowLocalActivityManager, so any LocalActivityManager the screens use launches through
 * Robolectric controllers. Callbacks and the search subscriber push what they receive into back,
 * and assertions read that list in arrival order. Sticky events are removed after each test so one
 * test's posts cannot reach a later subscriber.
 */
package com.weldano.sunmobile.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.mine.frag.MineAttentionFragment;
import com.weldano.sunmobile.model.api.CollectApiResponse;
import com.weldano.sunmobile.model.app.ProjectEntity;
import com.weldano.sunmobile.study.StudyCourseListFragment;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.eventbus.MainSearchMsgEvent;
import com.weldano.sunmobile.utils.util.SerializableUtil;
import com.weldano.sunmobile.utils.util.SharedpreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Search all, search in a module, switch and reorder projects, shared helpers. */
@Config(shadows = ShadowLocalActivityManager.class)
public class SearchProjectTest extends AppTestBase {

    /**
     * Built once per test instance, and JUnit 4 makes one instance per test; it supplies the
     * context, window and strings for the ViewUtils and AppActionImpl calls.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Sink for callback values and search texts; starts empty in every test and is checked by
     * order of arrival.
     */
    private final List<Object> back = new ArrayList<>();

    @Before
    public void signIn() {
        login("zhangsan", "123456");
    }

    @After
    public void done() {
        // Sticky events are redelivered when a subscriber registers, so leftovers are cleared
        // after every test.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Receives events only while registered in moduleSearchMakesItsFragmentOnceAndPostsEachQuery,
     * and records each query's text.
     */
    @Subscribe
    public void onSearch(MainSearchMsgEvent event) {
        back.add(event.getSearchContent());
    }

    /**
     * Fires the keyboard search action on the typed key, flushes work, and returns the fragment
     * now in the content frame, or null if none was added.
     */
    private static Fragment search(SearchAllActivity a, String key) {
        EditText et = (EditText) a.findViewById(R.id.search_et);
        et.setText(key);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        return a.getSupportFragmentManager().findFragmentById(R.id.include_content_fl);
    }

    @Test
    public void searchAllPicksATypeAndHostsItsList() {
        SearchAllActivity a = start(SearchAllActivity.class, new Intent());
        // An empty key must add no fragment.
        assertNull(search(a, ""));
        assertTrue(search(a, "安全") instanceof StudyCourseListFragment);
        click(a, R.id.search_tv_title);
        // Picking the person entry closes the popup and sets the title to search_key_arr[2], so
        // the next search hosts the attention list instead of the course list.
        clickPopup(R.id.tv_popup_person);
        assertNull(popup());
        assertEquals(a.getResources().getStringArray(R.array.search_key_arr)[2], text(a, R.id.search_tv_title));
        assertTrue(search(a, "李") instanceof MineAttentionFragment);
        click(a, R.id.search_tv_cancel);
        assertTrue(a.isFinishing());
    }

    @Test
    public void moduleSearchMakesItsFragmentOnceAndPostsEachQuery() {
        // Registers this test on the default bus so each MainSearchMsgEvent the module screen
        // posts lands in back.
        EventBus.getDefault().register(this);
        SearchModuleActivity a = start(SearchModuleActivity.class, new Intent().putExtra(AppConstants.INTENT_SEARCH_TYPE, AppConstants.INTENT_SEARCH_PERSON));
        // The first click comes with an empty field and must post nothing, since back must end
        // with just the two typed queries.
        click(a, R.id.topbar_tv_search);
        type(a, R.id.search_et, "张");
        click(a, R.id.topbar_tv_search);
        Fragment first = a.getSupportFragmentManager().findFragmentById(R.id.include_content_fl);
        assertTrue(first instanceof MineAttentionFragment);
        type(a, R.id.search_et, "李");
        ((EditText) a.findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // Unregistered before the assertions, so a failure cannot leave the test subscribed on the
        // shared bus.
        EventBus.getDefault().unregister(this);
        // Same fragment instance, so later queries reuse the first fragment and are only posted to
        // it.
        assertSame(first, a.getSupportFragmentManager().findFragmentById(R.id.include_content_fl));
        assertEquals("[张, 李]", back.toString());
        click(a, R.id.topbar_tv_left);
        assertTrue(a.isFinishing());
    }

    /** Opens the Study tab's project menu by a tap on its title. */
    private static GridView projects(MainMenuActivity menu) {
        // Selects the Study tab first so the title tapped next is that tab's top bar.
        click(menu, R.id.rb_menu_study);
        tap(menu.findViewById(R.id.fl_menu_content).findViewById(R.id.topbar_tv_title));
        // Fails with a clear assertion if no popup opened, before the cast below.
        assertNotNull(popup());
        return (GridView) popup().findViewById(R.id.main_grid_view);
    }

    /**
     * Needs the grid to have laid out the child at position p.
     */
    private static String name(GridView grid, int p) {
        return text(grid.getChildAt(p), R.id.tv_project_name);
    }

    @Test
    public void tappingAProjectSwitchesTheTab() throws Exception {
        MainMenuActivity menu = start(MainMenuActivity.class, new Intent());
        GridView grid = projects(menu);
        // The project may sit first or second, depending on the saved order; p picks its position
        // and the next line rejects any other layout.
        int p = "新员工入职".equals(name(grid, 0)) ? 0 : 1;
        assertEquals("新员工入职", name(grid, p));
        grid.performItemClick(grid.getChildAt(p), p, p);
        settle();
        // Project id 2 must become the selection in memory, be written to preferences as a
        // serialized entity, and name the tab title, with the popup closed.
        assertEquals(2, AppConstants.selectProjectEntity.getId());
        assertEquals(2, ((ProjectEntity) SerializableUtil.str2Obj(
                SharedpreferencesUtil.readString(context(), "SP_PROJECT", "SP_PROJECT_NAME"))).getId());
        assertEquals("新员工入职", text(menu, R.id.topbar_tv_title));
        assertNull(popup());
    }

    @Test
    public void draggingReordersAndClosingSavesTheOrder() {
        MainMenuActivity menu = start(MainMenuActivity.class, new Intent());
        GridView grid = projects(menu);
        View from = grid.getChildAt(0);
        View to = grid.getChildAt(1);
        // A long click on item 0 arms the drag before the touch sequence.
        grid.getOnItemLongClickListener().onItemLongClick(grid, from, 0, 0);
        // DOWN goes to the centre of the first item, MOVE and UP to the centre of the second. Work
        // is flushed after each event so the drag steps run in order.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            View over = action == MotionEvent.ACTION_DOWN ? from : to;
            grid.onTouchEvent(MotionEvent.obtain(0, 0, action, over.getX() + over.getWidth() / 2f,
                    over.getY() + over.getHeight() / 2f, 0));
            settle();
        }
        // The drag marks the order as changed; the server order is checked only after the popup is
        // dismissed.
        assertTrue(AppConstants.isProjectChanged);
        popupWindow().dismiss();
        settle();
        // [2,1] means project 2 now comes before 1, and reopening the menu shows 新员工入职 first.
        assertEquals("[2,1]", server.find("projectOrders", "userId", 1).get("projectIds").toString());
        assertEquals("新员工入职", name(projects(menu), 0));
    }

    @Test
    public void praiseTogglesWithItsToastAndARefusalIsShown() {
        TextView praise = new TextView(host);
        // The first callback stores its position, which arrives as 4. The second stores zanId, 0
        // after cancelling. The third, with 1 instead of 2, is refused and adds nothing, so back
        // ends as [4, 0].
        ViewUtils.praiseOperate(praise, 2, 4, "P", (tv, zanId, position) -> back.add(position));
        settle();
        // Toast text and the praise count for P/2 are joined so one assertion checks both:
        // praised, count 1.
        assertEquals(host.getString(R.string.hint_zan_already) + 1, toast() + zans("P", 2));
        ViewUtils.praiseOperate(praise, 2, 4, "P", (tv, zanId, position) -> back.add(zanId));
        settle();
        assertEquals(host.getString(R.string.hint_zan_cancel) + 0, toast() + zans("P", 2));
        ViewUtils.praiseOperate(praise, 1, 0, "P", (tv, zanId, position) -> back.add(zanId));
        settle();
        assertEquals("不能给自己点赞[4, 0]", toast() + back);
    }

    @Test
    public void shareWindowLimitsTheMessageThenSharesAndCancelUndoes() {
        ViewUtils.showShareWindow(host.getWindow(), 6103, 0, "C", "职业健康防护", null, back::add);
        EditText message = (EditText) popup().findViewById(R.id.et_content_dialog);
        // A 21-character message is refused with the length toast; the window stays open and the
        // callback is not called.
        message.setText("一二三四五六七八九十一二三四五六七八九十多");
        clickPopup(R.id.tv_sure_dialog);
        assertEquals(host.getString(R.string.dialog_collect_share_length), toast());
        assertTrue(popup() != null && back.isEmpty());
        message.setText("值得一看");
        clickPopup(R.id.tv_sure_dialog);
        assertEquals(host.getString(R.string.hint_share_already), toast());
        // The callback's first value is the new share id, used to find the stored record with the
        // typed content.
        int shareId = (Integer) back.get(0);
        assertEquals("值得一看", server.find("shares", "shareId", shareId).get("content").getAsString());
        // Cancelling reports 0 through the callback and removes the share record.
        ViewUtils.shareOperateCancel(host, shareId, back::add);
        settle();
        assertEquals(host.getString(R.string.hint_share_cancel) + 0, toast() + back.get(1));
        assertNull(server.find("shares", "shareId", shareId));
    }

    @Test
    public void collectIsKeptOnceAndOnlyTheOwnerCancels() {
        IActionCallbackListener<CollectApiResponse> keep = new IActionCallbackListener<CollectApiResponse>() {
            @Override
            public void onSuccess(CollectApiResponse r, Object... o) {
                back.add(r.getCollectId());
            }

            @Override
            public void onFailure(String code, String msg) {
                back.add(-1);
            }
        };
        AppActionImpl action = new AppActionImpl(host);
        action.collect("C", 6104, keep);
        // Collecting the same item twice must return one collect id both times.
        action.collect("C", 6104, keep);
        settle();
        assertEquals(back.get(0), back.get(1));
        // Cancelling by that id as its owner removes the record.
        action.collectCancel((Integer) back.get(0), keep);
        settle();
        assertNull(server.find("collects", "collectId", (Integer) back.get(0)));
        // zhangsan's collect 563 cannot be cancelled by lisi
        login("lisi", "654321");
        // Same action object, other login: onFailure records -1 and record 563 stays on the
        // server.
        action.collectCancel(563, keep);
        settle();
        assertEquals(-1, back.get(back.size() - 1));
        assertNotNull(server.find("collects", "collectId", 563));
    }
}

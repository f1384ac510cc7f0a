/*
 * Tests for the group screens: the user's own group list with pinning, leaving and dissolving, the
 * creation wizard, discovery of other groups, and joining them. Each test signs in, starts a
 * screen and drives its views through the AppTestBase helpers (click, clickPopup, type,
 * returnResult, settle). It then checks two things: the rows the screen shows, and the JSON
 * records in the shared fake `server` (the lists "groups" and "groupMembers"). Some tests edit
 * those server lists directly before refreshing or acting, to set up empty, failing or multi-page
 * cases. `member(groupId, userId)` reads one membership record, and the signed-in user's records
 * carry userId 1.
 */
package com.weldano.sunmobile.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.SelectPicUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My groups, pin/leave, create, discover, join. */
public class GroupListTest extends AppTestBase {

    /**
     * Signs in before starting the list, so the rows reflect the signed-in user's memberships; the
     * empty Intent means no extras are needed.
     */
    private GroupListActivity openList() {
        login("zhangsan", "123456");
        return start(GroupListActivity.class, new Intent());
    }

    /**
     * The list view that the pull-to-refresh/load-more layout wraps; `rows` on it returns the
     * section header texts as well as the group titles.
     */
    private static ListView groups(Activity a) {
        return (ListView) a.findViewById(R.id.lv_loadmore_swipe);
    }

    @Test
    public void myGroupsShowAdminThenJoinedSectionsAndEmptyView() {
        GroupListActivity a = openList();
        // Managed groups come first under their header, then joined groups under theirs, so
        // headers sit at indexes 0 and 3 here.
        assertEquals("[我管理的群组, 焊接技术交流, 安全生产讨论, 我加入的群组, 新员工入职, 读书分享会]", rows(groups(a)).toString());

        // Iterates a deep copy because removing from the live JsonArray while iterating it would
        // break the iteration. `remove(JsonElement)` still finds the original, since Gson compares
        // JSON objects by value.
        for (JsonElement e : server.list("groupMembers").deepCopy()) {
            if (e.getAsJsonObject().get("userId").getAsInt() == 1) {
                server.list("groupMembers").remove(e);
            }
        }
        // With every membership of user 1 gone, a refresh returns nothing and the refresh
        // container is hidden, which is how the empty state appears.
        a.onRefresh();
        settle();
        assertEquals(View.GONE, a.findViewById(R.id.include_loadmore_ptr).getVisibility());
        click(a, R.id.include_title_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void swipePinsAndUnpinsPerUser() {
        GroupListActivity a = openList();
        // The swipe menu offers a pin action; pinning sets alreadyTop to 1 on the user's
        // membership of group 302 and moves that row to index 1, first under the managed header.
        clickText(row(groups(a), "安全生产讨论"), "置顶");
        assertEquals("置顶成功", toast());
        assertEquals(1, member(302, 1).get("alreadyTop").getAsInt());
        assertEquals("安全生产讨论", rows(groups(a)).get(1));

        // On a pinned row the same swipe slot reads as unpin, and it writes alreadyTop back to 0.
        clickText(row(groups(a), "安全生产讨论"), "取消置顶");
        assertEquals("已取消置顶", toast());
        assertEquals(0, member(302, 1).get("alreadyTop").getAsInt());

        // pinned groups come first on the next visit, and only for this user
        clickText(row(groups(a), "读书分享会"), "置顶");
        // A fresh list screen shows the pinned joined group ahead of the other joined group. The
        // order would otherwise be the seeded one shown at the top of this test.
        assertEquals("[我管理的群组, 焊接技术交流, 安全生产讨论, 我加入的群组, 读书分享会, 新员工入职]",
                rows(groups(start(GroupListActivity.class, new Intent()))).toString());
        // Membership of user 2 in group 304 keeps alreadyTop 0, so the pin touches only the acting
        // user's record.
        assertEquals(0, member(304, 2).get("alreadyTop").getAsInt());
    }

    @Test
    public void leaveAndDissolveAfterConfirm() {
        GroupListActivity a = openList();
        // Leaving asks for confirmation first; only after the sure button is the user's membership
        // of 303 deleted.
        clickText(row(groups(a), "新员工入职"), "退出");
        assertTrue(withText(popup(), "确定要退出该群组吗？") != null);
        clickPopup(R.id.tv_sure_dialog);
        assertEquals("退出成功", toast());
        assertNull(member(303, 1));

        // Leaving the last joined group also drops the joined header, so the list ends after the
        // managed section.
        clickText(row(groups(a), "读书分享会"), "退出");
        clickPopup(R.id.tv_sure_dialog);
        // the joined section lost its last group
        assertEquals("[我管理的群组, 焊接技术交流, 安全生产讨论]", rows(groups(a)).toString());

        // Managed rows offer dissolve instead of leave; it deletes the group record and the
        // memberships of other users in it, here user 961.
        clickText(row(groups(a), "焊接技术交流"), "解散");
        assertTrue(withText(popup(), "解散群组") != null);
        clickPopup(R.id.tv_sure_dialog);
        assertEquals("删除成功", toast());
        assertNull(server.find("groups", "groupId", 301));
        assertNull(member(301, 961));
    }

    @Test
    public void refusedOperationKeepsRowAndClosesProgress() {
        GroupListActivity a = openList();
        // Deleting the membership behind the screen's back makes the server refuse the leave. The
        // row must stay, and the progress dialog (the latest dialog) must be dismissed rather than
        // left spinning.
        server.list("groupMembers").remove(member(302, 1));
        clickText(row(groups(a), "安全生产讨论"), "退出");
        clickPopup(R.id.tv_sure_dialog);
        assertTrue(rows(groups(a)).contains("安全生产讨论"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void menuAndRowsOpenTheirScreens() {
        GroupListActivity a = openList();
        // The title-bar icon opens a popup menu; each entry starts one screen, and
        // `screen(started())` yields the started class's simple name.
        click(a, R.id.include_title_iv);
        clickPopup(R.id.tv_popup_create);
        assertEquals(GroupInfoEditActivity.class.getSimpleName(), screen(started()));
        click(a, R.id.include_title_iv);
        clickPopup(R.id.tv_popup_discover);
        assertEquals(GroupDiscoverActivity.class.getSimpleName(), screen(started()));
        click(a, R.id.include_title_iv);
        clickPopup(R.id.tv_popup_shenpi);
        assertEquals(GroupApprovalActivity.class.getSimpleName(), screen(started()));

        // Tapping the avatar opens the group info screen; the role extra is "ADMIN" because group
        // 302 sits in the managed section.
        row(groups(a), "安全生产讨论").findViewById(R.id.civ_head_group).performClick();
        Intent info = started();
        assertEquals(GroupInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(302, info.getIntExtra(AppConstants.ACTIVITY_ID, 0));
        assertEquals("ADMIN", info.getStringExtra(AppConstants.ACTIVITY_TYPE));

        // Position 4 is the first joined group: header 0, two managed groups at 1 and 2, header 3.
        // A row tap opens the group page with role "MEMBER".
        groups(a).performItemClick(row(groups(a), "新员工入职"), 4, 4);
        Intent detail = started();
        assertEquals(GroupDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(303, detail.getIntExtra(AppConstants.ACTIVITY_ID, 0));
        assertEquals("MEMBER", detail.getStringExtra(AppConstants.ACTIVITY_TYPE));
    }

    @Test
    public void createGroupWithAvatarNameIntroAndDegree() throws Exception {
        GroupListActivity list = openList();
        // The list screen stays alive during creation, so the final assertion can check that it
        // refreshed itself.
        GroupInfoEditActivity edit = start(GroupInfoEditActivity.class, new Intent());
        // Pressing next before a name is entered is rejected with a toast.
        click(edit, R.id.tv_next_group);
        assertEquals("群名称不能为空", toast());

        // The camera entry expects the photo at SelectPicUtil.filePath, so the test writes a 40x20
        // PNG there and then delivers RESULT_OK with no data, as a camera app would.
        click(edit, R.id.civ_head_group);
        clickPopup(R.id.tv_camera_popup);
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
                new FileOutputStream(SelectPicUtil.filePath));
        org.robolectric.Shadows.shadowOf(edit).receiveResult(started(), Activity.RESULT_OK, null);
        settle();
        // The avatar view must hold a live bitmap decoded from that file, not a recycled one.
        assertFalse(((BitmapDrawable) ((ImageView) edit.findViewById(R.id.civ_head_group)).getDrawable()).getBitmap().isRecycled());

        click(edit, R.id.ll_name_group);
        Activity name = next(edit);
        // Input of only spaces counts as empty, so it is refused.
        type(name, R.id.et_input_public, "   ");
        click(name, R.id.topbar_tv_right1);
        assertEquals("内容不能为空", toast());
        type(name, R.id.et_input_public, "钳工学习小组");
        click(name, R.id.topbar_tv_right1);
        // The input screen's result is handed back to the editor, which fills the name row; the
        // intro goes through the same input screen.
        returnResult(name, edit);
        click(edit, R.id.ll_intro_group);
        Activity intro = next(edit);
        type(intro, R.id.et_input_public, "钳工技能交流");
        click(intro, R.id.topbar_tv_right1);
        returnResult(intro, edit);
        assertEquals("钳工学习小组", text(edit, R.id.tv_name_group));

        // The third step picks the opening degree; choosing private and submitting creates the
        // group and shows a success popup.
        click(edit, R.id.tv_next_group);
        Activity degree = next(edit);
        click(degree, R.id.rl_choice_private);
        click(degree, R.id.tv_submit_group);
        assertTrue(withText(popup(), "创建成功") != null);
        // Looks the new group up by title, with the last match winning; the server gives it a
        // generated groupId.
        JsonObject g = null;
        for (JsonElement e : server.list("groups")) {
            if ("钳工学习小组".equals(e.getAsJsonObject().get("title").getAsString())) {
                g = e.getAsJsonObject();
            }
        }
        assertNotNull(g);
        assertEquals("钳工技能交流", g.get("groupDesc").getAsString());
        assertEquals("PRIVATE", g.get("openingDegree").getAsString());
        // The uploaded avatar is stored as a server-relative path under resources/upload/.
        assertTrue(g.get("groupImg").getAsString().startsWith("resources/upload/"));
        int id = g.get("groupId").getAsInt();
        // The creator becomes the group's HARMAST member.
        assertEquals("HARMAST", member(id, 1).get("groupRole").getAsString());

        // Confirming the popup opens the new group by its id and finishes both wizard screens; the
        // list puts the new group first among managed groups.
        clickPopup(R.id.tv_sure_dialog);
        assertEquals(id, started().getIntExtra(AppConstants.ACTIVITY_ID, 0));
        assertTrue(degree.isFinishing());
        assertTrue(edit.isFinishing());
        assertEquals("[我管理的群组, 钳工学习小组, 焊接技术交流, 安全生产讨论, 我加入的群组, 新员工入职, 读书分享会]",
                rows(groups(list)).toString());
    }

    @Test
    public void discoverListsOtherGroupsPageByPage() {
        login("zhangsan", "123456");
        // Discovery lists only groups the user is not already a full member of, three in the
        // seeded data.
        GroupDiscoverActivity a = start(GroupDiscoverActivity.class, new Intent());
        ListView lv = list(a);
        assertEquals("[质量管理小组, 班组长俱乐部, 设备维修]", rows(lv).toString());
        // A group with a pending application shows the in-approval label instead of a join button.
        assertEquals("审批中", text(row(lv, "班组长俱乐部"), R.id.tv_join_discover));
        assertEquals("2人", text(row(lv, "设备维修"), R.id.tv_number_discover));

        row(lv, "设备维修").findViewById(R.id.civ_head_img).performClick();
        Intent info = started();
        assertEquals(307, info.getIntExtra(AppConstants.ACTIVITY_ID, 0));
        // Info opened from discovery carries no role extra, unlike the one opened from the user's
        // own list.
        assertNull(info.getStringExtra(AppConstants.ACTIVITY_TYPE));

        JsonArray groups = server.list("groups");
        // Adds 12 copies of groups[4] with fresh ids and titles, giving 3 + 12 = 15 candidates.
        for (int i = 0; i < 12; i++) {
            JsonObject g = groups.get(4).getAsJsonObject().deepCopy();
            g.addProperty("groupId", 800 + i);
            g.addProperty("title", "小组" + i);
            groups.add(g);
        }
        a.onRefresh();
        settle();
        // A refresh loads the first page of 10; the next load-more adds the remaining 5, so the
        // last copy lands at index 14.
        assertEquals(10, lv.getAdapter().getCount());
        a.onLoadMore();
        settle();
        assertEquals(15, lv.getAdapter().getCount());
        assertEquals("小组11", rows(lv).get(14));
    }

    @Test
    public void joinPublicAtOnceAndPrivateWithReason() {
        login("zhangsan", "123456");
        GroupDiscoverActivity a = start(GroupDiscoverActivity.class, new Intent());
        ListView lv = list(a);
        // Joining a public group needs one confirmation; the row then disappears and the
        // membership is stored with status APPROVAL.
        row(lv, "质量管理小组").findViewById(R.id.tv_join_discover).performClick();
        settle();
        assertTrue(withText(popup(), "确定申请加入该群组吗？") != null);
        clickPopup(R.id.tv_sure_dialog);
        assertEquals("[班组长俱乐部, 设备维修]", rows(lv).toString());
        assertEquals("APPROVAL", member(305, 1).get("groupStatus").getAsString());

        // A private group's join popup has a reason field; the application is stored as PENDING
        // with that reason, and the row switches to the in-approval label.
        row(lv, "设备维修").findViewById(R.id.tv_join_discover).performClick();
        settle();
        ((TextView) popup().findViewById(R.id.et_content_dialog)).setText("想学习设备维修");
        clickPopup(R.id.tv_sure_dialog);
        assertEquals("申请已提交，请等待审批", toast());
        assertEquals("PENDING", member(307, 1).get("groupStatus").getAsString());
        assertEquals("想学习设备维修", member(307, 1).get("reason").getAsString());
        assertEquals("审批中", text(row(lv, "设备维修"), R.id.tv_join_discover));
    }

    @Test
    public void joinFromInfoScreenHidesButtonAndCountsMe() {
        login("zhangsan", "123456");
        // The info screen shows the member count; joining from it hides the apply button and
        // raises the count from 2 to 3 with the user as MEMBER.
        GroupInfoActivity a = start(GroupInfoActivity.class, new Intent().putExtra(AppConstants.ACTIVITY_ID, 305));
        assertEquals("2人", text(a, R.id.tv_number_group));
        click(a, R.id.tv_apply_group);
        clickPopup(R.id.tv_sure_dialog);
        assertEquals(View.GONE, a.findViewById(R.id.tv_apply_group).getVisibility());
        assertEquals("3人", text(a, R.id.tv_number_group));
        assertEquals("MEMBER", member(305, 1).get("groupRole").getAsString());
    }
}

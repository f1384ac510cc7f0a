/*
 * Tests the group info screen, member list, batch removal, adding members and approvals against
 * the test server. Each screen gets the group id in ACTIVITY_ID and the viewer's role in
 * ACTIVITY_TYPE, and offers edits according to that role. The send helper calls GroupActionImpl
 * directly to check that the server refuses the same changes on its own, with replies starting
 * "1:" as refusals and "0" as success. Small helpers read the member list, the head strip on the
 * info page and a group's stored fields.
 */
package com.weldano.sunmobile.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.mine.MineOtherInfoActivity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.SelectPicUtil;

import org.junit.Test;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group info page and settings, members, admins, approvals. */
public class GroupInfoTest extends AppTestBase {

    /**
     * Logs in first, then passes the role that decides which rows of the info page can be edited.
     */
    private GroupInfoActivity info(int groupId, String role) {
        login("zhangsan", "123456");
        return start(GroupInfoActivity.class, new Intent().putExtra(AppConstants.ACTIVITY_ID, groupId)
                .putExtra(AppConstants.ACTIVITY_TYPE, role));
    }

    private GroupMemberActivity members(int groupId, String role) {
        login("zhangsan", "123456");
        return start(GroupMemberActivity.class, new Intent().putExtra(AppConstants.ACTIVITY_ID, groupId)
                .putExtra(AppConstants.ACTIVITY_TYPE, role));
    }

    /**
     * The member list view is the first child of the load-more container.
     */
    private static ListView memberList(Activity a) {
        return (ListView) ((ViewGroup) a.findViewById(R.id.lv_loadmore_member)).getChildAt(0);
    }

    /**
     * Child i of the head strip; index 4 is the add-member slot after the member heads.
     */
    private static View head(Activity a, int i) {
        return ((ViewGroup) a.findViewById(R.id.ll_member_head)).getChildAt(i);
    }

    /**
     * Reads the server's stored copy of a group field, so tests check what was saved, not just
     * what the screen shows.
     */
    private static String group(int groupId, String key) {
        return server.find("groups", "groupId", groupId).get(key).getAsString();
    }

    @Test
    public void infoShowsGroupAndMemberHeads() {
        GroupInfoActivity a = info(301, "HARMAST");
        assertEquals("焊接技术交流", text(a, R.id.tv_name_group));
        assertEquals("私密", text(a, R.id.tv_degree_group));
        assertEquals("交流焊接工艺和操作经验", text(a, R.id.tv_intro_group));
        // Group 301 has four members, so heads 0 to 3 are visible and head 4 is the add-member
        // slot.
        assertEquals("4人", text(a, R.id.tv_number_group));
        assertEquals(View.VISIBLE, head(a, 3).getVisibility());
        assertEquals(View.VISIBLE, head(a, 4).getVisibility()); // the add-member slot

        // Head 1 opens the person screen for member 961.
        head(a, 1).performClick();
        Intent person = started();
        assertEquals(MineOtherInfoActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(961, person.getIntExtra(AppConstants.ACTIVITY_ID, 0));
        click(a, R.id.ll_member_group);
        Intent list = started();
        assertEquals(301, list.getIntExtra(AppConstants.ACTIVITY_ID, 0));
        assertEquals("HARMAST", list.getStringExtra(AppConstants.ACTIVITY_TYPE));

        // a plain member can open the members but edit nothing
        GroupInfoActivity member = info(303, "MEMBER");
        // For a plain member, tapping the name row starts nothing.
        click(member, R.id.ll_name_group);
        assertNull(started());
        click(member, R.id.ll_member_group);
        assertEquals(GroupMemberActivity.class.getSimpleName(), screen(started()));
    }

    @Test
    public void managerEditsNameDegreeAndAvatar() throws Exception {
        GroupInfoActivity a = info(302, "ADMIN");
        click(a, R.id.ll_name_group);
        Activity edit = next(a);
        type(edit, R.id.et_input_public, "安全生产大家谈");
        // Saving writes the new title at once; returnResult then hands the edit result back so the
        // info page shows it.
        click(edit, R.id.topbar_tv_right1);
        assertEquals("安全生产大家谈", group(302, "title"));
        returnResult(edit, a);
        assertEquals("安全生产大家谈", text(a, R.id.tv_name_group));
        // The description stays as seeded, so only the title changed.
        assertEquals("安全规程与事故案例分析", group(302, "groupDesc"));

        // Choosing the popup's tv_camera_popup item switches the group to PUBLIC.
        click(a, R.id.ll_degree_group);
        clickPopup(R.id.tv_camera_popup);
        assertEquals("PUBLIC", group(302, "openingDegree"));
        assertEquals("公开", text(a, R.id.tv_degree_group));

        // The same popup item starts picture picking. The test writes a 30×30 PNG to
        // SelectPicUtil.filePath before sending RESULT_OK, so the screen has a file to upload.
        click(a, R.id.civ_head_group);
        clickPopup(R.id.tv_camera_popup);
        Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
                new FileOutputStream(SelectPicUtil.filePath));
        shadowOf(a).receiveResult(started(), Activity.RESULT_OK, null);
        settle();
        assertTrue(group(302, "groupImg").startsWith("resources/upload/"));
        assertEquals("安全生产大家谈", group(302, "title"));

        // the server takes changes only from the owner and admins
        assertTrue(send(l -> new GroupActionImpl(context()).saveOrModifiedGroup(303, "改名", "", "", 2, null, l)).startsWith("1:"));
        // The "1:" reply above was a refusal, so group 303 keeps its seeded title.
        assertEquals("新员工入职", group(303, "title"));
    }

    @Test
    public void membersBySectionsAndRowOpensPerson() {
        GroupMemberActivity a = members(301, "HARMAST");
        ListView lv = memberList(a);
        // Rows run in sections: owner, then admins, then members under their initial letters.
        assertEquals("[群主, 张三, 管理员, 王磊, C, 陈晨, L, 刘洋]", rows(lv).toString());
        // Row 7 is passed as both position and id.
        lv.performItemClick(row(lv, "刘洋"), 7, 7);
        Intent person = started();
        assertEquals(962, person.getIntExtra(AppConstants.ACTIVITY_ID, 0));
    }

    @Test
    public void ownerSetsAdminAndKicksBySwipe() {
        GroupMemberActivity a = members(301, "HARMAST");
        ListView lv = memberList(a);
        // The owner's own row offers no remove action.
        assertNull(withText(row(lv, "张三"), "移出群组"));
        clickText(row(lv, "刘洋"), "设为管理员");
        assertEquals("ADMIN", member(301, 962).get("groupRole").getAsString());
        // After promotion the row moves under the admin header, and the emptied L section
        // disappears.
        assertEquals("[群主, 张三, 管理员, 王磊, 刘洋, C, 陈晨]", rows(lv).toString());
        clickText(row(lv, "刘洋"), "取消管理员");
        assertEquals("MEMBER", member(301, 962).get("groupRole").getAsString());

        // Removing asks for confirmation in a popup before the member is deleted.
        clickText(row(lv, "陈晨"), "移出群组");
        assertTrue(withText(popup(), "确定要删除该成员吗？") != null);
        clickPopup(R.id.tv_sure_dialog);
        assertNull(member(301, 963));
        assertFalse(rows(lv).contains("陈晨"));
        a.finish();
        // Finishing reports the change in member count, -1 for the one member removed.
        assertEquals(-1, shadowOf(a).getResultIntent().getIntExtra(AppConstants.ACTIVITY_CONTENT, 0));
    }

    @Test
    public void adminKicksOnlyMembersAndServerRefusesTheRest() {
        GroupMemberActivity a = members(302, "ADMIN");
        ListView lv = memberList(a);
        // An admin sees no remove action on another admin and no promote action on members.
        assertNull(withText(row(lv, "王磊"), "移出群组"));
        assertTrue(withText(row(lv, "刘洋"), "移出群组") != null);
        assertNull(withText(row(lv, "刘洋"), "设为管理员"));

        // The server refuses both the admin's promotion and the removal of 961 in group 302, even
        // though the calls bypass the screen.
        assertTrue(send(l -> new GroupActionImpl(context()).setGroupAdmin(302, 962, l)).startsWith("1:"));
        assertTrue(send(l -> new GroupActionImpl(context()).deleteGroupMember(302, "961", l)).startsWith("1:"));
        // As owner of 301, a comma-separated id list removes two members in one call, answered
        // "0".
        assertTrue(send(l -> new GroupActionImpl(context()).deleteGroupMember(301, "961,962", l)).equals("0"));
        assertNull(member(301, 962));
    }

    @Test
    public void batchRemoveTicksMembersAndCountGoesDown() {
        GroupInfoActivity info = info(301, "HARMAST");
        click(info, R.id.ll_member_group);
        GroupMemberActivity a = (GroupMemberActivity) next(info);
        click(a, R.id.topbar_tv_right1);
        Activity del = next(a);
        ListView lv = list(del);
        // The owner's row has no tick box in the batch screen.
        assertEquals(View.GONE, row(lv, "张三").findViewById(R.id.iv_choice_select).getVisibility());
        row(lv, "陈晨").findViewById(R.id.ll_member_group).performClick();
        row(lv, "刘洋").findViewById(R.id.ll_member_group).performClick();
        click(del, R.id.topbar_tv_right1);
        assertNull(member(301, 963));
        assertNull(member(301, 962));
        // The batch screen ends with result code 902, which the member list and then the info page
        // receive through returnResult.
        assertEquals(902, shadowOf(del).getResultCode());
        returnResult(del, a);
        assertEquals("[群主, 张三, 管理员, 王磊]", rows(memberList(a)).toString());
        a.finish();
        returnResult(a, info);
        // Four members less the two removed leaves 2.
        assertEquals("2人", text(info, R.id.tv_number_group));

        // an admin cannot tick other admins
        GroupMemberActivity admin = members(302, "ADMIN");
        click(admin, R.id.topbar_tv_right1);
        ListView adminLv = list(next(admin));
        assertEquals(View.GONE, row(adminLv, "张三").findViewById(R.id.iv_choice_select).getVisibility());
        assertEquals(View.VISIBLE, row(adminLv, "刘洋").findViewById(R.id.iv_choice_select).getVisibility());
    }

    @Test
    public void addMembersFromTheLastHeadSlot() {
        GroupInfoActivity info = info(301, "HARMAST");
        head(info, 4).performClick();
        Activity add = next(info);
        ListView lv = memberList(add);
        // Only users outside the group are offered, grouped by initial letter.
        assertEquals("[S, 孙强, Z, 赵敏]", rows(lv).toString());
        click(add, R.id.topbar_tv_right1);
        // Confirming with nobody ticked only toasts.
        assertEquals("请选择成员", toast());
        row(lv, "赵敏").findViewById(R.id.ll_member_group).performClick();
        click(add, R.id.topbar_tv_right1);
        // The added user is stored with groupStatus APPROVAL, and the count goes from 4 to 5 with
        // the add slot still shown.
        assertEquals("APPROVAL", member(301, 964).get("groupStatus").getAsString());
        returnResult(add, info);
        assertEquals("5人", text(info, R.id.tv_number_group));
        assertEquals(View.VISIBLE, head(info, 4).getVisibility());
    }

    @Test
    public void approveAndRefuseRequests() {
        login("zhangsan", "123456");
        GroupApprovalActivity a = start(GroupApprovalActivity.class, new Intent());
        ListView lv = list(a);
        // Pending requests from both groups appear in one list, each with its stated reason.
        assertEquals("[李四, 陈晨]", rows(lv).toString());
        assertTrue(withText(row(lv, "李四"), "申请理由：想学习焊接技术") != null);

        row(lv, "李四").findViewById(R.id.tv_apply_agree).performClick();
        // Settling lets the confirmation popup appear before it is clicked.
        settle();
        clickPopup(R.id.tv_sure_dialog);
        assertEquals("已通过审批", toast());
        assertEquals("APPROVAL", member(301, 2).get("groupStatus").getAsString());

        row(lv, "陈晨").findViewById(R.id.tv_apply_deny).performClick();
        settle();
        clickPopup(R.id.tv_sure_dialog);
        assertEquals("已拒绝申请", toast());
        // Refusing deletes the pending member record, and the list is left empty.
        assertNull(member(302, 963));
        assertEquals(0, lv.getAdapter().getCount());

        // Approving an already refused request is answered with a "1:" refusal.
        assertTrue(send(l -> new GroupActionImpl(context()).approvalAgree(302, 963, l)).startsWith("1:"));
    }
}

package com.weldano.sunmobile.study;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.main.PublicCommentActivity;
import com.weldano.sunmobile.mine.MineNoteEditActivity;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.ShareMsgEvent;
import com.weldano.sunmobile.utils.util.AppUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Course detail (A4) and what its bars do: zan, collect, share, comment, note, tests (A5-A10). */
public class StudyInfoTest extends AppTestBase {

    @Before
    public void signIn() {
        login("zhangsan", "123456");
        // a first tap must not fall within the fast-click time of the previous test's last one
        AppUtil.isFastClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private StudyInfoActivity open(int courseId) {
        CourseEntity course = new CourseEntity();
        course.setCourseId(courseId);
        return start(StudyInfoActivity.class, new Intent().putExtra("Course", course));
    }

    /** The recycler of the detail's tab (0 resources, 1 description). */
    static RecyclerView tab(StudyInfoActivity a, int position) {
        ViewPager vp = (ViewPager) a.findViewById(R.id.vp_context);
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + vp.getId() + ":" + position);
        return (RecyclerView) f.getView().findViewById(R.id.recyclerview);
    }

    /** Binds row position of a recycler and returns its view. */
    static View row(RecyclerView rv, int position) {
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(position));
        rv.getAdapter().bindViewHolder(h, position);
        return h.itemView;
    }

    static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    private static JsonObject own(String list, int courseId) {
        for (JsonElement e : server.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userId").getAsInt() == 1 && "C".equals(o.get("targetType").getAsString()) && o.get("targetId").getAsInt() == courseId) {
                return o;
            }
        }
        return null;
    }

    @Test
    public void detailShowsHeaderResourcesAndDescription() {
        StudyInfoActivity a = open(6101);
        assertEquals("安全生产法规解读", text(a, R.id.study_tv_title));
        assertEquals("作者：王老师", text(a, R.id.study_tv_author));
        assertEquals("3", text(a, R.id.study_bt_zan));
        assertEquals("2", text(a, R.id.study_bt_comment));
        RecyclerView res = tab(a, 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < res.getAdapter().getItemCount(); i++) {
            View v = row(res, i);
            rows.add(((TextView) v.findViewById(i == 0 || i == 2 || i == 11 ? R.id.study_tv_toptitle : R.id.study_tv_title)).getText().toString());
        }
        assertEquals(Arrays.asList("课前测试", "法规课前测验", "学习资源", "法规讲解视频", "法规条文（PDF）", "法规网页资料", "案例分析",
                "安全标志图", "法规音频", "SCORM课件", "进阶资料（未开放）", "课后测试", "法规课后测验"), rows);
        RecyclerView desc = tab(a, 1);
        assertEquals(6, desc.getAdapter().getItemCount());
        assertEquals("培训时间", rowText(desc, 0, R.id.study_tv_termtitle));
        assertEquals("2024-03-01 至 2024-12-31", rowText(desc, 0, R.id.study_tv_term));
        assertEquals("2学时", rowText(desc, 1, R.id.study_tv_term));
        assertEquals("安全生产法\t\t主体责任\t\t事故报告\t\t", rowText(desc, 2, R.id.study_tv_term));
        assertEquals("观看全部视频 30分钟\r\n通过课后测验", rowText(desc, 3, R.id.study_tv_term));
        assertEquals("解读安全生产法的主要条款与企业责任。", rowText(desc, 5, R.id.study_tv_term));
        // each visit counts a view; the first visit of a course makes this user's attendance
        assertEquals(57, server.find("courses", "courseId", 6101).get("viewTotal").getAsInt());
        int attendances = server.list("courseAttendances").size();
        open(6103);
        open(6103);
        assertEquals(attendances + 1, server.list("courseAttendances").size());
    }

    @Test
    public void zanTogglesTheCountAndTheServer() {
        StudyInfoActivity a = open(6101);
        click(a, R.id.study_bt_zan);
        assertEquals("4", text(a, R.id.study_bt_zan));
        assertEquals(a.getString(R.string.hint_zan_already), toast());
        assertNotNull(own("zans", 6101));
        click(a, R.id.study_bt_zan);
        assertEquals("3", text(a, R.id.study_bt_zan));
        assertEquals(a.getString(R.string.hint_zan_cancel), toast());
        assertNull(own("zans", 6101));
        assertEquals(3, server.find("courses", "courseId", 6101).get("zanTotal").getAsInt());
    }

    @Test
    public void collectSavesThenCancels() {
        StudyInfoActivity a = open(6103);
        click(a, R.id.topbar_tv_right2);
        JsonObject collect = own("collects", 6103);
        assertNotNull(collect);
        PopupWindow tags = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tags.isShowing());
        tags.dismiss();
        click(a, R.id.topbar_tv_right2);
        assertEquals(a.getString(R.string.hint_collect_cancel), toast());
        assertNull(own("collects", 6103));
        // a later visit knows the course is collected: its tap cancels
        click(a, R.id.topbar_tv_right2);
        assertNotNull(own("collects", 6103));
        click(open(6103), R.id.topbar_tv_right2);
        assertEquals(a.getString(R.string.hint_collect_cancel), toast());
        assertNull(own("collects", 6103));
    }

    @Test
    public void shareOpensThePanelThenSharesToSchoolmatesAndUndoes() {
        StudyInfoActivity a = open(6102);
        click(a, R.id.topbar_tv_right1);
        Intent panel = shadowOf(a).getNextStartedActivity();
        assertEquals("share_course", panel.getStringExtra("shareType"));
        assertEquals(serverUrl + "interfaceapi/weixin/share!detail.action?&type=COURSE&id=6102", panel.getStringExtra("url"));
        // the panel's in-app button posts this event
        EventBus.getDefault().post(new ShareMsgEvent("share_course"));
        settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_sure_dialog).performClick();
        settle();
        assertEquals(a.getString(R.string.hint_share_already), toast());
        assertNotNull(own("shares", 6102));
        EventBus.getDefault().post(new ShareMsgEvent("share_course"));
        settle();
        assertEquals(a.getString(R.string.hint_share_cancel), toast());
        assertNull(own("shares", 6102));
    }

    @Test
    public void commentOpensTheCourseComments() {
        StudyInfoActivity a = open(6101);
        click(a, R.id.study_bt_comment);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PublicCommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6101, next.getIntExtra(AppConstants.ACTIVITY_ID, 0));
        assertEquals("C", next.getStringExtra(AppConstants.ACTIVITY_TYPE));
    }

    @Test
    public void aNewNoteComesBackToTheCourse() {
        StudyInfoActivity a = open(6102);
        click(a, R.id.study_bt_note);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(0, edit.getIntExtra("noteId", -1));
        assertEquals(6102, edit.getIntExtra("targetId", 0));
        assertEquals("COURSE", edit.getStringExtra("noteType"));
        Activity editor = start(MineNoteEditActivity.class, edit);
        type(editor, R.id.et_content_note, "灭火器要定期检查。");
        editor.findViewById(R.id.topbar_tv_right1).performClick();
        settle();
        assertTrue(editor.isFinishing());
        assertEquals(207, shadowOf(editor).getResultCode());
        shadowOf(a).receiveResult(edit, 207, shadowOf(editor).getResultIntent());
        click(a, R.id.study_bt_note);
        Intent again = shadowOf(a).getNextStartedActivity();
        assertTrue(again.getIntExtra("noteId", 0) > 0);
        assertEquals("灭火器要定期检查。", again.getStringExtra("noteContent"));
    }

    @Test
    public void testRowsOpenTheirTests() {
        StudyInfoActivity a = open(6101);
        RecyclerView res = tab(a, 0);
        row(res, 1).performClick();
        assertEquals(6401, shadowOf(a).getNextStartedActivity().getIntExtra("moduleId", 0));
        row(res, 12).performClick();
        assertEquals(6402, shadowOf(a).getNextStartedActivity().getIntExtra("moduleId", 0));
    }
}

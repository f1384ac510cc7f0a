/*
 * Drives the course detail screen and the viewers it opens, against the stub server. Every test
 * logs in first. open builds StudyInfoActivity through a Robolectric controller from a
 * CourseEntity that carries only the id, so everything on screen must come from the server load.
 * The controller is kept in a field so tests can pause and resume the same instance to mimic
 * coming back from a resource. Tests check the header, the resource and description tabs, the zan,
 * collect and share toggles, notes, test rows, attendance and visit times, and the web and PDF
 * viewers.
 */
package com.weldano.sunmobile.study;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.mine.MineNoteEditActivity;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.okhttp.OkHttpUtils;
import com.weldano.sunmobile.player.VideoPlayerActivity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.ShareMsgEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Course detail, its bars, opening resources with attendance and time, web, PDF. */
public class StudyInfoTest extends AppTestBase {

    @Before
    public void signIn() {
        login("zhangsan", "123456");
    }

    /**
     * The controller of the most recently opened detail. tapRow and the pause/resume calls always
     * act on it, so after a second open they no longer reach the first screen.
     */
    private ActivityController<StudyInfoActivity> course;

    private StudyInfoActivity open(int courseId) {
        CourseEntity c = new CourseEntity();
        c.setCourseId(courseId);
        // setup takes the activity through its lifecycle up to resumed. settle then lets the
        // detail's loads land before the caller reads the screen.
        course = Robolectric.buildActivity(StudyInfoActivity.class, new Intent(context(), StudyInfoActivity.class).putExtra("Course", c)).setup();
        settle();
        return course.get();
    }

    /** The screen a tap on resource row position started, or null. */
    private Intent tapRow(int position) {
        // Returns null when the tap is refused, as for a resource the user may not open or an
        // image without an address.
        tap(row(tab(course.get(), 0), position));
        return started();
    }

    /** The list of the detail's tab (0 resources, 1 description). */
    private static RecyclerView tab(StudyInfoActivity a, int position) {
        // Each tab page's view holds a RecyclerView with the same id, so the page index alone
        // picks the list.
        return (RecyclerView) page(a, position).getView().findViewById(R.id.recyclerview);
    }

    @Test
    public void detailShowsHeaderResourcesAndDescription() {
        StudyInfoActivity a = open(6101);
        assertEquals("安全生产法规解读", text(a, R.id.study_tv_title));
        assertEquals("作者：王老师", text(a, R.id.study_tv_author));
        assertEquals("3", text(a, R.id.study_bt_zan));
        assertEquals("2", text(a, R.id.study_bt_comment));
        RecyclerView res = tab(a, 0);
        // 13 resource rows, with the before-course test at position 1 and the after-course test at
        // position 12.
        assertEquals(13, res.getAdapter().getItemCount());
        assertEquals("法规课前测验", text(row(res, 1), R.id.study_tv_title));
        assertEquals("法规课后测验", text(row(res, 12), R.id.study_tv_title));
        RecyclerView desc = tab(a, 1);
        assertEquals(6, desc.getAdapter().getItemCount());
        assertEquals("2024-03-01 至 2024-12-31", text(row(desc, 0), R.id.study_tv_term));
        // The term text keeps its \r\n line break as stored.
        assertEquals("观看全部视频 30分钟\r\n通过课后测验", text(row(desc, 3), R.id.study_tv_term));
        assertEquals("课程简介", text(row(desc, 5), R.id.study_tv_termtitle));
        // a visit counts a view; the first visit of a course makes this user's attendance
        assertEquals(57, server.find("courses", "courseId", 6101).get("viewTotal").getAsInt());
        // Counted beforehand so the check holds whatever attendances the fixture already has.
        // Opening 6103 twice must add exactly one.
        int attendances = server.list("courseAttendances").size();
        open(6103);
        open(6103);
        assertEquals(attendances + 1, server.list("courseAttendances").size());
    }

    @Test
    public void zanTogglesTheCountAndTheServer() {
        StudyInfoActivity a = open(6101);
        // Each tap flips both the shown count (3 to 4 and back) and the server's zan record with
        // target type "C".
        click(a, R.id.study_bt_zan);
        assertEquals("4", text(a, R.id.study_bt_zan));
        assertEquals(a.getString(R.string.hint_zan_already), toast());
        assertNotNull(record("zans", "C", 6101));
        click(a, R.id.study_bt_zan);
        assertEquals("3", text(a, R.id.study_bt_zan));
        assertEquals(a.getString(R.string.hint_zan_cancel), toast());
        assertNull(record("zans", "C", 6101));
    }

    @Test
    public void collectSavesThenCancels() {
        StudyInfoActivity a = open(6103);
        // The first tap saves the collect and shows a popup. The popup is dismissed before the
        // next tap, which cancels.
        click(a, R.id.topbar_tv_right2);
        assertNotNull(record("collects", "C", 6103));
        assertNotNull(popup());
        popupWindow().dismiss();
        click(a, R.id.topbar_tv_right2);
        assertEquals(a.getString(R.string.hint_collect_cancel), toast());
        assertNull(record("collects", "C", 6103));
        // a later visit knows the course is collected: its tap cancels
        click(a, R.id.topbar_tv_right2);
        click(open(6103), R.id.topbar_tv_right2);
        assertEquals(a.getString(R.string.hint_collect_cancel), toast());
        assertNull(record("collects", "C", 6103));
    }

    @Test
    public void shareOpensThePanelThenSharesToSchoolmatesAndUndoes() {
        StudyInfoActivity a = open(6102);
        // The share button opens the share panel with type share_course and a server link carrying
        // type COURSE and the course id.
        click(a, R.id.topbar_tv_right1);
        Intent panel = shadowOf(a).getNextStartedActivity();
        assertEquals("share_course", panel.getStringExtra("shareType"));
        assertEquals(serverUrl + "interfaceapi/weixin/share!detail.action?&type=COURSE&id=6102", panel.getStringExtra("url"));
        // the panel's in-app button posts this event
        EventBus.getDefault().post(new ShareMsgEvent("share_course"));
        settle();
        clickPopup(R.id.tv_sure_dialog);
        assertEquals(a.getString(R.string.hint_share_already), toast());
        assertNotNull(record("shares", "C", 6102));
        EventBus.getDefault().post(new ShareMsgEvent("share_course"));
        settle();
        assertEquals(a.getString(R.string.hint_share_cancel), toast());
        assertNull(record("shares", "C", 6102));
    }

    @Test
    public void commentOpensTheCourseComments() {
        StudyInfoActivity a = open(6101);
        // Comments are opened for this course's id with target type "C".
        click(a, R.id.study_bt_comment);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(6101, next.getIntExtra(AppConstants.ACTIVITY_ID, 0));
        assertEquals("C", next.getStringExtra(AppConstants.ACTIVITY_TYPE));
    }

    @Test
    public void aNewNoteComesBackToTheCourse() {
        StudyInfoActivity a = open(6102);
        click(a, R.id.study_bt_note);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(6102, edit.getIntExtra("targetId", 0));
        // The editor is started with the very intent the detail produced. Its save sets
        // EDIT_COURSE_NEW_CODE, and that result is handed back to the detail. The next note tap
        // then carries the new noteId and content, so the note is edited rather than created
        // again.
        Activity editor = start(MineNoteEditActivity.class, edit);
        type(editor, R.id.et_content_note, "灭火器要定期检查。");
        editor.findViewById(R.id.topbar_tv_right1).performClick();
        settle();
        assertEquals(MineNoteEditActivity.EDIT_COURSE_NEW_CODE, shadowOf(editor).getResultCode());
        shadowOf(a).receiveResult(edit, MineNoteEditActivity.EDIT_COURSE_NEW_CODE, shadowOf(editor).getResultIntent());
        click(a, R.id.study_bt_note);
        Intent again = shadowOf(a).getNextStartedActivity();
        assertTrue(again.getIntExtra("noteId", 0) > 0);
        assertEquals("灭火器要定期检查。", again.getStringExtra("noteContent"));
    }

    @Test
    public void testRowsOpenTheirTests() {
        StudyInfoActivity a = open(6101);
        // Test rows carry the module of their test: 6401 before the course, 6402 after.
        row(tab(a, 0), 1).performClick();
        assertEquals(6401, shadowOf(a).getNextStartedActivity().getIntExtra("moduleId", 0));
        row(tab(a, 0), 12).performClick();
        assertEquals(6402, shadowOf(a).getNextStartedActivity().getIntExtra("moduleId", 0));
    }

    /**
     * Attendance records each hold a "visits" array, and all of them are searched. The returned
     * object is live, so later asserts see the timestamps the server writes into it.
     */
    private JsonObject visit(int resId) {
        for (JsonElement a : server.list("courseAttendances")) {
            for (JsonElement v : a.getAsJsonObject().getAsJsonArray("visits")) {
                if (v.getAsJsonObject().get("resId").getAsInt() == resId) {
                    return v.getAsJsonObject();
                }
            }
        }
        return null;
    }

    @Test
    public void openingAResourceRecordsTheVisitThenTheStudyTime() {
        open(6101);
        // Row 5 is URL resource 6303. Opening it records a visit with a start time but no end time
        // yet.
        Intent web = tapRow(5);
        assertEquals(StudyResWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("URL", web.getStringExtra("urlType"));
        assertEquals(serverUrl + "resources/study_page.html", web.getStringExtra("url"));
        JsonObject visit = visit(6303);
        assertFalse(visit.has("endTimestamp"));
        // back from the resource: the time is saved
        course.pause().resume();
        settle();
        assertTrue(visit.get("endTimestamp").getAsLong() >= visit.get("startTimestamp").getAsLong());
        // a later return to the screen reports no more time
        String end = visit.get("endTimestamp").getAsString();
        // The visit was already closed, so a second return must leave its end time unchanged.
        course.pause().resume();
        settle();
        assertEquals(end, visit.get("endTimestamp").getAsString());
        // a resource not open to the user
        assertNull(tapRow(10));
        assertEquals(context().getString(R.string.study_res_permission), toast());
        assertNull(visit(6308));
    }

    @Test
    public void eachTypeOpensItsViewer() {
        // Blanking both the url and the path leaves the image at row 7 with no address.
        server.find("courseResources", "resId", 6305).addProperty("resUrl", "");
        server.find("courseResources", "resId", 6305).addProperty("resPath", "");
        open(6101);
        // Rows 3 to 9 cover the types in turn. Video goes to the player; the document and the URL
        // page pass their server address; HTML passes the content itself as the url; audio and
        // SCORM pass their type.
        assertEquals(VideoPlayerActivity.class.getName(), tapRow(3).getComponent().getClassName());
        assertEquals(serverUrl + "resources/study_doc.pdf", tapRow(4).getStringExtra("url"));
        assertTrue(tapRow(6).getStringExtra("url").startsWith("<p>某厂未落实"));
        // an image without an address
        assertNull(tapRow(7));
        assertEquals(context().getString(R.string.hint_resource_exit), toast());
        assertEquals("AUDIO", tapRow(8).getStringExtra("urlType"));
        assertEquals("SCORM", tapRow(9).getStringExtra("urlType"));
        // slides go to the PDF viewer, with the converted file
        open(6102);
        Intent slides = tapRow(3);
        assertEquals(StudyResPDFActivity.class.getName(), slides.getComponent().getClassName());
        assertEquals(serverUrl + "resources/study_doc.pdf", slides.getStringExtra("url"));
    }

    private StudyResWebActivity web(String urlType, String url) {
        return start(StudyResWebActivity.class, new Intent().putExtra("urlType", urlType).putExtra("url", url));
    }

    private static WebView webView(Activity a) {
        return a.findViewById(R.id.study_wv);
    }

    @Test
    public void webResourcesLoadByTypeAndAnImageTapPreviewsIt() throws Exception {
        String page = serverUrl + "resources/study_page.html";
        // URL loads as given, and SCORM prefixes serverUrl to a relative path. HTML loads the
        // string as data, IMAGE wraps the address in a full-width img tag, and AUDIO wraps it in a
        // source tag.
        assertEquals(page, shadowOf(webView(web("URL", page))).getLastLoadedUrl());
        assertEquals(page, shadowOf(webView(web("SCORM", "resources/study_page.html"))).getLastLoadedUrl());
        assertEquals("<p>案例</p>", shadowOf(webView(web("HTML", "<p>案例</p>"))).getLastLoadDataWithBaseURL().data);
        assertTrue(shadowOf(webView(web("IMAGE", page))).getLastLoadDataWithBaseURL().data.contains("<img style=\"width: 100%;\" src=\"" + page));
        StudyResWebActivity audio = web("AUDIO", page);
        assertTrue(shadowOf(webView(audio)).getLastLoadDataWithBaseURL().data.contains("<source src=\"" + page));
        // the page tells which image was tapped
        Object js = shadowOf(webView(audio)).getJavascriptInterface("imagelistener");
        // getDeclaredMethod with setAccessible reaches openImage whatever its declared access. The
        // page sends the tapped index and a newline-separated list, so index 1 of "a.png\nb.png"
        // opens the preview on its second image out of 2.
        Method open = js.getClass().getDeclaredMethod("openImage", int.class, String.class);
        open.setAccessible(true);
        open.invoke(js, 1, "a.png\nb.png");
        settle();
        Intent preview = shadowOf(audio).getNextStartedActivity();
        assertEquals(1, preview.getIntExtra("current_item", -1));
        assertEquals(2, preview.getStringArrayListExtra("photos").size());
        // Back finishes the viewer directly.
        audio.onBackPressed();
        assertTrue(audio.isFinishing());
    }

    @Test
    public void pdfWaitsForTheStoragePermissionThenDownloadsAndShowsTheFile() throws Exception {
        String url = serverUrl + "resources/study_doc.pdf";
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        StudyResPDFActivity refused = start(StudyResPDFActivity.class, new Intent().putExtra("url", url));
        assertFalse(refused.isFinishing());
        // Starting the viewer alone does not finish it, because it waits for the permission
        // result. Request code 2 with both permissions denied shows the toast and finishes.
        refused.onRequestPermissionsResult(2, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(context().getString(R.string.hint_permission_write), toast());
        assertTrue(refused.isFinishing());
        StudyResPDFActivity a = start(StudyResPDFActivity.class, new Intent().putExtra("url", url));
        // The permissions are granted on the shadow application before the granted result arrives,
        // so a later check by the viewer also finds them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        a.onRequestPermissionsResult(2, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        settle();
        // The download is saved under the url's file name in OkHttpUtils.getDownloadDir. Its bytes
        // must match the stub file exactly, and the loading view is hidden afterwards.
        File file = new File(OkHttpUtils.getDownloadDir(), "study_doc.pdf");
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/study_doc.pdf").toPath()), Files.readAllBytes(file.toPath()));
        assertEquals(View.GONE, a.findViewById(R.id.ll_study_loading).getVisibility());
    }
}

package com.weldano.sunmobile.study;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.joanzapata.pdfview.PDFView;
import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.okhttp.OkHttpUtils;
import com.weldano.sunmobile.player.VideoPlayerActivity;
import com.weldano.sunmobile.utils.util.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening a course resource with its attendance and study time (A11), web resources (A12), PDF (A13). */
public class StudyResTest extends AppTestBase {

    private ActivityController<StudyInfoActivity> course;
    private RecyclerView rows;

    @Before
    public void signIn() {
        login("zhangsan", "123456");
        AppUtil.isFastClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void openCourse(int courseId) {
        CourseEntity c = new CourseEntity();
        c.setCourseId(courseId);
        course = Robolectric.buildActivity(StudyInfoActivity.class, new Intent(context(), StudyInfoActivity.class).putExtra("Course", c)).setup();
        settle();
        rows = StudyInfoTest.tab(course.get(), 0);
    }

    /** Taps resource row position; returns the screen it started, or null. */
    private Intent tapRow(int position) {
        StudyInfoTest.row(rows, position).performClick();
        settle();
        return shadowOf(course.get()).getNextStartedActivity();
    }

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
        openCourse(6101);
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
        // a resource not open to the user
        assertNull(tapRow(10));
        assertEquals(context().getString(R.string.study_res_permission), toast());
        assertNull(visit(6308));
    }

    @Test
    public void eachTypeOpensItsViewer() {
        server.find("courseResources", "resId", 6305).addProperty("resUrl", "");
        server.find("courseResources", "resId", 6305).addProperty("resPath", "");
        openCourse(6101);
        assertEquals(VideoPlayerActivity.class.getName(), tapRow(3).getComponent().getClassName());
        Intent pdf = tapRow(4);
        assertEquals(StudyResPDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(serverUrl + "resources/study_doc.pdf", pdf.getStringExtra("url"));
        Intent article = tapRow(6);
        assertEquals("HTML", article.getStringExtra("urlType"));
        assertTrue(article.getStringExtra("url").startsWith("<p>某厂未落实"));
        // an image without an address
        assertNull(tapRow(7));
        assertEquals(context().getString(R.string.hint_resource_exit), toast());
        assertEquals("AUDIO", tapRow(8).getStringExtra("urlType"));
        assertEquals("SCORM", tapRow(9).getStringExtra("urlType"));
        // slides go to the PDF viewer, with the converted file
        openCourse(6102);
        Intent slides = tapRow(3);
        assertEquals(StudyResPDFActivity.class.getName(), slides.getComponent().getClassName());
        assertEquals(serverUrl + "resources/study_doc.pdf", slides.getStringExtra("url"));
    }

    private StudyResWebActivity web(String urlType, String url) {
        return start(StudyResWebActivity.class, new Intent().putExtra("urlType", urlType).putExtra("url", url));
    }

    private static WebView webView(Activity a) {
        return (WebView) a.findViewById(R.id.study_wv);
    }

    @Test
    public void webResourcesLoadByTypeAndAnImageTapPreviewsIt() throws Exception {
        String page = serverUrl + "resources/study_page.html";
        assertEquals(page, shadowOf(webView(web("URL", page))).getLastLoadedUrl());
        assertEquals(page, shadowOf(webView(web("SCORM", "resources/study_page.html"))).getLastLoadedUrl());
        assertEquals("<p>案例</p>", shadowOf(webView(web("HTML", "<p>案例</p>"))).getLastLoadDataWithBaseURL().data);
        String image = serverUrl + "resources/study_image.png";
        assertTrue(shadowOf(webView(web("IMAGE", image))).getLastLoadDataWithBaseURL().data.contains("<img style=\"width: 100%;\" src=\"" + image + "\""));
        StudyResWebActivity audio = web("AUDIO", serverUrl + "resources/study_audio.mp3");
        assertTrue(shadowOf(webView(audio)).getLastLoadDataWithBaseURL().data.contains("<source src=\"" + serverUrl + "resources/study_audio.mp3\""));
        // the page tells which image was tapped
        Object js = shadowOf(webView(audio)).getJavascriptInterface("imagelistener");
        Method open = js.getClass().getDeclaredMethod("openImage", int.class, String.class);
        open.setAccessible(true);
        open.invoke(js, 1, "a.png\nb.png");
        settle();
        Intent preview = shadowOf(audio).getNextStartedActivity();
        assertEquals(1, preview.getIntExtra("current_item", -1));
        assertEquals(2, preview.getStringArrayListExtra("photos").size());
        audio.onBackPressed();
        assertTrue(audio.isFinishing());
    }

    @Test
    public void pdfNeedsTheStoragePermissionThenDownloadsAndShowsTheFile() throws Exception {
        String url = serverUrl + "resources/study_doc.pdf";
        StudyResPDFActivity refused = start(StudyResPDFActivity.class, new Intent().putExtra("url", url));
        assertEquals(context().getString(R.string.hint_permission_write), toast());
        assertTrue(refused.isFinishing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StudyResPDFActivity a = start(StudyResPDFActivity.class, new Intent().putExtra("url", url));
        File file = new File(OkHttpUtils.getDownloadDir(), "study_doc.pdf");
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/study_doc.pdf").toPath()), Files.readAllBytes(file.toPath()));
        Field shown = PDFView.class.getDeclaredField("file");
        shown.setAccessible(true);
        assertEquals(file, shown.get(a.findViewById(R.id.pdfView)));
        assertEquals(View.GONE, a.findViewById(R.id.ll_study_loading).getVisibility());
    }
}

/*
 * Covers downloading course videos, from the study screen's resource tab through the per-user
 * download records to offline play, the video player, the app update and the network rules that
 * pause or refuse downloads. Before each test a downloadable copy of a seeded course is added to
 * the stub server with two videos and a PDF, and Wi-Fi plus the Wi-Fi-only setting are switched
 * on. After each test every download task and each user's course records are removed so no test
 * sees another's files. Work that runs off the main thread is awaited with a polling loop. A local
 * HTTP server that stalls halfway through a file lets the pause and resume tests stop a transfer
 * at a known byte count. A minimal list-row holder records the last state that the download
 * manager reports to it.
 */
package com.weldano.sunmobile.mine.download;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.net.Download;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.core.download.DownloadItemViewHolder;
import com.weldano.sunmobile.core.download.DownloadTaskListener;
import com.weldano.sunmobile.core.download.DownloadTaskManager;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.mine.MineDownloadActivity;
import com.weldano.sunmobile.mine.MineSettingActivity;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.model.app.study.CourseResEntity;
import com.weldano.sunmobile.okhttp.server.download.DownloadInfo;
import com.weldano.sunmobile.player.VideoPlayerActivity;
import com.weldano.sunmobile.study.StudyInfoActivity;
import com.weldano.sunmobile.update.DownloadActivity;
import com.weldano.sunmobile.utils.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloads of course videos, my downloads, offline study, the video player and the app update. */
public class DownloadTest extends AppTestBase {

    /**
     * The titles of the two videos of the added course. The tests find the resource rows by these
     * titles.
     */
    private static final String VIDEO1 = "示例视频一", VIDEO2 = "示例视频二";

    /** A course that allows downloads, with two videos and a PDF, as the study area serves courses. */
    private static void addDownloadableCourse() {
        // Copies seeded course 6101 so the original record stays as it is. The copy then gets its
        // own id and name, and downloads are turned on.
        JsonObject course = server.find("courses", "courseId", 6101).deepCopy();
        course.addProperty("courseId", 7601);
        course.addProperty("courseName", "离线学习示例课程");
        course.addProperty("allowDownload", 1);
        course.remove("preCourseEntity");
        course.remove("afterCourseEntity");
        server.list("courses").add(course);
        // Resource ids 7611 to 7613 belong to course 7601. Only the two videos are ever downloaded
        // here.
        server.list("courseResources").add(res(7611, VIDEO1, "VIDEO", "resources/dl_video.mp4"));
        server.list("courseResources").add(res(7612, VIDEO2, "VIDEO", "resources/train_video.mp4"));
        server.list("courseResources").add(res(7613, "示例讲义", "PDF", "resources/train_doc.pdf"));
    }

    private static JsonObject res(int resId, String name, String type, String path) {
        // Gson parses this loosely written JSON with unquoted keys and single quotes. The module
        // id is the resource id plus 50, so 7611 gets module 7661, and the path serves as both the
        // path and the URL.
        return new Gson().fromJson(String.format("{resId:%d,courseId:7601,moduleId:%d,moduleName:'%s',resType:'%s',"
                + "resPath:'%s',resUrl:'%s',allowEnter:1}", resId, resId + 50, name, type, path, path), JsonObject.class);
    }

    @Before
    public void wifi() {
        addDownloadableCourse();
        // Wi-Fi is on and Wi-Fi-only downloading is set, so any download is allowed until a test
        // changes the network.
        network(ConnectivityManager.TYPE_WIFI);
        IMineActionImpl.setWifiState(context(), true);
        AppConstants.isWifiUseDownload = true;
    }

    @After
    public void clearDownloads() {
        // Iterates over a copy because removing a task changes the list being read.
        for (DownloadInfo info : new ArrayList<>(Download.getInstance().getAllTask())) {
            Download.getInstance().removeTask(info.getTaskKey());
        }
        // Users 1 and 2 are the two test accounts, and each keeps its own set of course records.
        for (int user = 1; user <= 2; user++) {
            for (CourseEntity c : new ArrayList<>(DownloadTaskManager.getImpl(user).getCourseList())) {
                DownloadTaskManager.getImpl().deleteCourseTask(c);
            }
        }
    }

    // ---- helpers ----

    private static boolean waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Polls up to 100 times, letting queued work run between checks. It returns false instead
        // of throwing, so callers wrap it in an assertion.
        for (int i = 0; i < 100; i++) {
            if (done.call()) {
                return true;
            }
            settle();
        }
        return false;
    }

    private StudyInfoActivity course(boolean isDownload, CourseEntity entity) {
        return start(StudyInfoActivity.class, new Intent().putExtra("Course", entity).putExtra("isDownload", isDownload));
    }

    private static CourseEntity entity(int courseId) {
        return new Gson().fromJson("{courseId:" + courseId + "}", CourseEntity.class);
    }

    /** The row of the resource tab showing the title. */
    private static View resRow(Activity a, String title) {
        // Searches only the first page's rows that are on screen, and fails loudly if none has the
        // title.
        ViewPager vp = (ViewPager) a.findViewById(R.id.vp_context);
        RecyclerView rv = (RecyclerView) vp.getChildAt(0).findViewById(R.id.recyclerview);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = (TextView) rv.getChildAt(i).findViewById(R.id.study_tv_title);
            if (t != null && title.equals(t.getText().toString())) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Courses other than the one asked for give an empty list, so only that course's resources are
     * searched. It returns null if the resource was never recorded.
     */
    private static CourseResEntity saved(int courseId, int resId) {
        for (CourseEntity c : DownloadTaskManager.getImpl().getCourseList()) {
            for (CourseResEntity r : c.getCourseId() == courseId ? c.getDownloadResList() : Collections.<CourseResEntity>emptyList()) {
                if (r.getResId() == resId) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Downloads a video of a course from its resource tab, as the user does. */
    private CourseResEntity download(int courseId, int resId, String title) throws Exception {
        // Taps the progress ring of the row, then waits until the record exists and is finished.
        // The record appears before the transfer ends, so both checks are needed.
        StudyInfoActivity a = course(false, entity(courseId));
        resRow(a, title).findViewById(R.id.study_pb_download).performClick();
        assertTrue(waitFor(() -> saved(courseId, resId) != null && saved(courseId, resId).getState() == DownloadInfo.FINISH));
        return saved(courseId, resId);
    }

    private CourseResEntity downloadVideo1() throws Exception {
        return download(7601, 7611, VIDEO1);
    }

    private static ListView downloads(Activity a) {
        return (ListView) a.findViewById(R.id.lv_loadmore_swipe);
    }

    // ---- tests ----

    @Test
    public void videoDownloadsFromTheCourseResources() throws Exception {
        login("zhangsan", "123456");
        CourseResEntity res = downloadVideo1();
        File file = new File(res.getLocalPath());
        // The saved file must match the stub server's file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/dl_video.mp4").toPath()), Files.readAllBytes(file.toPath()));
        // the other video is kept as not downloaded
        assertEquals(DownloadInfo.NONE, saved(7601, 7612).getState());
    }

    @Test
    public void courseAndResourcePairsWhoseDigitsJoinAlikeKeepTheirOwnRecords() {
        login("zhangsan", "123456");
        // Course 7602 with resource 1 and course 760 with resource 21 both read 76021 when their
        // digits are joined. The ids they are given must still differ.
        CourseResEntity one = new Gson().fromJson("{resId:1}", CourseResEntity.class);
        CourseResEntity twentyOne = new Gson().fromJson("{resId:21}", CourseResEntity.class);
        DownloadTaskManager.getImpl().getResDbId(7602, one);
        DownloadTaskManager.getImpl().getResDbId(760, twentyOne);
        assertFalse(one.getDbId().equals(twentyOne.getDbId()));
    }

    @Test
    public void myDownloadsListTheUsersCoursesNewestFirstWithCounts() throws Exception {
        login("zhangsan", "123456");
        downloadVideo1();
        // A second course is saved directly, holding one resource counted as downloading (state 2)
        // and one counted as not downloaded (state 5).
        CourseEntity other = new Gson().fromJson("{courseId:7602,courseName:'另一门课程',courseDesc:'简介',"
                + "downloadResList:[{resId:7621,resPath:'resources/a.mp4',state:2},{resId:7622,resPath:'resources/b.mp4',state:5}]}", CourseEntity.class);
        // Database ids are given to the course and each resource before the course is added.
        DownloadTaskManager.getImpl().getCourseDbId(other);
        for (CourseResEntity r : other.getDownloadResList()) {
            DownloadTaskManager.getImpl().getResDbId(7602, r);
        }
        // A download time one second later than now makes this course the newest, so it sorts
        // first.
        other.setDownloadTime(System.currentTimeMillis() + 1000);
        DownloadTaskManager.getImpl().addCourse(other);

        MineDownloadActivity a = start(MineDownloadActivity.class, new Intent());
        ListView lv = downloads(a);
        assertEquals(2, lv.getAdapter().getCount());
        View newest = lv.getChildAt(0), first = lv.getChildAt(1);
        assertEquals("另一门课程", text(newest, R.id.study_tv_title));
        assertEquals("下载中：1", text(newest, R.id.study_tv_loading));
        assertEquals("未下载：1", text(newest, R.id.study_tv_not));
        assertEquals("离线学习示例课程", text(first, R.id.study_tv_title));
        assertEquals("已下载：1", text(first, R.id.study_tv_completed));
        assertEquals("未下载：1", text(first, R.id.study_tv_not));

        // another user has downloaded nothing
        login("lisi", "654321");
        a = start(MineDownloadActivity.class, new Intent());
        // Records are kept per user, so the second account sees an empty list.
        assertEquals(0, downloads(a).getAdapter().getCount());
    }

    @Test
    public void myDownloadsListBothSeededCoursesAfterTheirVideosDownload() throws Exception {
        login("zhangsan", "123456");
        // Downloads into two seeded courses. The one downloaded second is the newer one and is
        // listed first.
        download(6101, 6301, "法规讲解视频");
        download(6103, 6324, "职业健康视频");
        ListView lv = downloads(start(MineDownloadActivity.class, new Intent()));
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("职业健康防护", text(lv.getChildAt(0), R.id.study_tv_title));
        assertEquals("安全生产法规解读", text(lv.getChildAt(1), R.id.study_tv_title));
    }

    @Test
    public void deleteRemovesTheCourseAndItsFile() throws Exception {
        login("zhangsan", "123456");
        File file = new File(downloadVideo1().getLocalPath());
        MineDownloadActivity a = start(MineDownloadActivity.class, new Intent());
        ListView lv = downloads(a);
        View delete = null;
        // The delete action is found by its visible text among the touchable views. If several
        // match, the last one found is used.
        for (View v : a.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "删除".equals(((TextView) v).getText().toString())) {
                delete = v;
            }
        }
        delete.performClick();
        settle();
        // Deleting removes the list row, the course record, the file on disk and the download task
        // for the video's URL.
        assertEquals(0, lv.getAdapter().getCount());
        assertTrue(DownloadTaskManager.getImpl().getCourseList().isEmpty());
        assertFalse(file.exists());
        assertNull(Download.getInstance().getDownloadInfo(serverUrl + "resources/dl_video.mp4"));
    }

    @Test
    public void offlineStudyPlaysTheDownloadedVideoWithoutServerCalls() throws Exception {
        login("zhangsan", "123456");
        String local = downloadVideo1().getLocalPath();
        MineDownloadActivity list = start(MineDownloadActivity.class, new Intent());
        // Opening a course from my downloads starts the study screen in download mode, which hides
        // the bottom bar.
        downloads(list).performItemClick(downloads(list).getChildAt(0), 0, 0);
        Activity a = next(list);
        assertTrue(a.getIntent().getBooleanExtra("isDownload", false));
        assertEquals(View.GONE, a.findViewById(R.id.study_ll_bottom).getVisibility());
        // The length of the attendance list's JSON text serves as a cheap fingerprint. It is
        // unchanged at the end only if no visit was recorded.
        int visits = server.list("courseAttendances").toString().length();

        resRow(a, VIDEO1).findViewById(R.id.study_rl).performClick();
        settle();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // A downloaded video plays from its local file path.
        assertEquals(local, play.getStringExtra("url"));
        // not downloaded yet: it streams
        resRow(a, VIDEO2).findViewById(R.id.study_rl).performClick();
        settle();
        // A video that has not been downloaded plays from the server URL instead.
        assertEquals(serverUrl + "resources/train_video.mp4", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        assertEquals(visits, server.list("courseAttendances").toString().length());
    }

    @Test
    public void playerShowsTheTitleAndTheAccountWatermark() throws Exception {
        login("zhangsan", "123456");
        StudyInfoActivity a = course(false, entity(7601));
        resRow(a, VIDEO2).findViewById(R.id.study_rl).performClick();
        settle();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(serverUrl + "resources/train_video.mp4", play.getStringExtra("url"));
        VideoPlayerActivity player = start(VideoPlayerActivity.class, play);
        assertEquals(VIDEO2, text(player, R.id.player_tv_title));
        ViewGroup logo = (ViewGroup) player.findViewById(R.id.player_rtl_logo);
        // The watermark text begins with the account name twice, separated by four spaces.
        assertTrue(((TextView) logo.getChildAt(0)).getText().toString().startsWith("zhangsan    zhangsan"));
    }

    @Test
    public void updateOffersANewerVersionAndDownloadsIt() throws Exception {
        login("zhangsan", "123456");
        MineSettingActivity settings = start(MineSettingActivity.class, new Intent());
        click(settings, R.id.ll_check_update);
        // With no newer version on the server, the check only reports that the app is up to date.
        assertEquals("当前已是最新版本", toast());

        JsonObject version = new JsonObject();
        version.addProperty("code", "1.0.1.0_1");
        version.addProperty("url", "files/sunmobile.apk");
        version.addProperty("name", "SunMobile 1.0.1");
        version.addProperty("message", "新增离线学习");
        // With the version marked as forced, the dialog has no cancel button.
        version.addProperty("isForces", 1);
        server.list("apkVersions").add(version);
        click(settings, R.id.ll_check_update);
        // The update screen is started from the application context, not from the settings
        // activity.
        Intent intent = shadowOf((android.app.Application) context()).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), intent.getComponent().getClassName());
        DownloadActivity d = start(DownloadActivity.class, intent);
        assertEquals("SunMobile 1.0.1", text(d, R.id.tv_title_dialog));
        assertEquals("新增离线学习", text(d, R.id.tv_content_dialog));
        assertEquals(View.GONE, d.findViewById(R.id.tv_cancel_dialog).getVisibility());
        click(d, R.id.tv_sure_dialog);
        // Once the APK has downloaded, the sure button's text changes to the install label. A
        // second tap then opens the installer on the saved file.
        assertTrue(waitFor(() -> "安装".equals(text(d, R.id.tv_sure_dialog))));
        click(d, R.id.tv_sure_dialog);
        Intent install = shadowOf(d).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/sunmobile.apk").toPath()),
                Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    // ---- rules ----

    @Test
    public void downloadIsRefusedWithoutNetworkAndOnMobileWhenWifiOnly() {
        login("zhangsan", "123456");
        StudyInfoActivity a = course(false, entity(7601));
        // -1 stands for no active network.
        network(-1);
        resRow(a, VIDEO1).findViewById(R.id.study_pb_download).performClick();
        assertEquals("当前没有网络连接", toast());
        network(ConnectivityManager.TYPE_MOBILE);
        resRow(a, VIDEO1).findViewById(R.id.study_pb_download).performClick();
        settle();
        assertEquals("当前为移动网络，已设置仅在WiFi下下载", toast());
        // Neither refusal leaves a task behind.
        assertTrue(Download.getInstance().getAllTask().isEmpty());
    }

    /** Serves 64 KB: a first request gets half and then waits; a request with a Range gets the rest. */
    static class Gate {
        /**
         * Fills the data with (i * 31) cast to a byte. The bytes are not all equal, so a piece
         * written at the wrong offset would fail the comparison.
         */
        final byte[] data = new byte[64 * 1024];
        final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch release = new CountDownLatch(1);
        final HttpServer http;

        Gate() throws Exception {
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (i * 31);
            }
            // Port 0 lets the system pick a free port, which url() reads back.
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // Each exchange runs on its own pooled thread, so a Range request can be served while
            // the first request is still waiting.
            http.setExecutor(Executors.newCachedThreadPool());
            http.createContext("/", ex -> {
                String range = ex.getRequestHeaders().getFirst("Range");
                ranges.add(range);
                // Removing every non-digit from an open-ended header turns bytes=32768- into
                // 32768. An absent header means from 0.
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
                // A ranged request gets 206 and a plain one 200. The declared length is always the
                // remaining bytes.
                ex.sendResponseHeaders(from > 0 ? 206 : 200, data.length - from);
                try (OutputStream out = ex.getResponseBody()) {
                    if (from == 0) {
                        out.write(data, 0, data.length / 2);
                        out.flush();
                        // After the first 32768 bytes the first response waits up to five seconds
                        // for the release. This holds the transfer at exactly half until a test
                        // pauses it or the latch is counted down.
                        release.await(5, TimeUnit.SECONDS);
                        out.write(data, data.length / 2, data.length / 2);
                    } else {
                        out.write(data, from, data.length - from);
                    }
                } catch (Exception e) {
                    // the app broke the connection off (pause)
                }
            });
            http.start();
        }

        String url() {
            return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        }
    }

    /** A list row as the study screen's holder: it shows the last state it was given. */
    static class Row extends DownloadItemViewHolder {
        /**
         * Holds the text of the last callback. It starts empty, so no state has been reported yet.
         */
        String shown = "";

        Row() {
            // A bare view is enough because the overridden callbacks only record state and never
            // touch views.
            super(new View(context()));
            // The listener links this holder to the manager's progress callbacks.
            setDownloadListener(new DownloadTaskListener());
        }

        public void updateDownloadProgress(int progress) {
            shown = "running " + progress;
        }

        public void updateDownloadPaused(int progress) {
            shown = "paused " + progress;
        }

        public void onError() {
            shown = "error";
        }

        public void onFinish() {
            shown = "finished";
        }
    }

    /** Taps the ring of a video served by the gate, as the study screen does, and waits for half of it. */
    private static Row gateDownload(Gate gate, CourseResEntity video) throws Exception {
        // Points the API base at the gate, whose one context answers every path.
        ApiConstants.API_URL = gate.url();
        Row row = new Row();
        // Each video is filed under course 7602 and is the only item in its list.
        DownloadTaskManager.getImpl().download(entity(7602), video, Arrays.asList(video), row);
        // Waits until 32768 of the 65536 bytes have arrived, which is the point where the gate
        // stalls.
        assertTrue(waitFor(() -> row.downloadInfo != null && row.downloadInfo.getDownloadLength() == gate.data.length / 2));
        return row;
    }

    private static CourseResEntity gateVideo() {
        // A video of course 7602 that only the gate serves.
        return new Gson().fromJson("{resId:7621,resType:'VIDEO',resPath:'resources/dl_gate.mp4'}", CourseResEntity.class);
    }

    @Test
    public void networkChangeToMobilePausesAndATapResumesWhereItStopped() throws Exception {
        Gate gate = new Gate();
        try {
            login("zhangsan", "123456");
            // The download screen is open while the network changes.
            start(MineDownloadActivity.class, new Intent());
            CourseResEntity video = gateVideo();
            Row row = gateDownload(gate, video);

            network(ConnectivityManager.TYPE_MOBILE);
            // Changing the network alone is not enough here. The connectivity broadcast must also
            // be sent for the download to pause.
            context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // 32768 of 65536 bytes is 50 percent, the progress the paused row reports.
            assertTrue(waitFor(() -> "paused 50".equals(row.shown)));
            assertEquals("已切换到移动网络，下载已暂停", toast());

            network(ConnectivityManager.TYPE_WIFI);
            // Resuming is the same call as starting.
            DownloadTaskManager.getImpl().download(entity(7602), video, Arrays.asList(video), row);
            assertTrue(waitFor(() -> "finished".equals(row.shown)));
            // The second request asks only for the second half, so the download resumed where it
            // stopped instead of starting again.
            assertEquals("bytes=" + gate.data.length / 2 + "-", gate.ranges.get(1));
            assertArrayEquals(gate.data, Files.readAllBytes(new File(video.getLocalPath()).toPath()));
            // The stored record reaches the finished state a little after the row does, so it is
            // polled as well.
            assertTrue(waitFor(() -> saved(7602, 7621).getState() == DownloadInfo.FINISH));
        } finally {
            // Releases any handler still waiting so its thread ends before the server stops at
            // once.
            gate.release.countDown();
            gate.http.stop(0);
        }
    }

    @Test
    public void turningWifiOnlyOnWhileOnMobilePausesDownloads() throws Exception {
        Gate gate = new Gate();
        try {
            login("zhangsan", "123456");
            // Turns Wi-Fi-only off first, so the download can start on mobile.
            IMineActionImpl.setWifiState(context(), false);
            MineSettingActivity settings = start(MineSettingActivity.class, new Intent());
            network(ConnectivityManager.TYPE_MOBILE);
            Row row = gateDownload(gate, gateVideo());

            // Switching Wi-Fi-only on while on mobile pauses the running download and leaves the
            // setting on.
            click(settings, R.id.btn_set_wifi);
            assertTrue(waitFor(() -> "paused 50".equals(row.shown)));
            assertEquals("已切换到移动网络，下载任务已暂停", toast());
            assertTrue(IMineActionImpl.getWifiState(context()));
        } finally {
            gate.release.countDown();
            gate.http.stop(0);
        }
    }
}

package com.weldano.sunmobile.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.okhttp.OkHttpUtils;
import com.weldano.sunmobile.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Announcements: list, detail (page or PDF), praise (B9-B11). */
public class AnnounceTest extends AppTestBase {

    @Before
    public void signIn() {
        // taps of an earlier test may be seen as fast clicks once the clock starts over
        org.robolectric.util.ReflectionHelpers.setStaticField(com.weldano.sunmobile.utils.util.AppUtil.class, "hasClicked", false);
        login("zhangsan", "123456");
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.include_loadmore_lv);
    }

    /** The detail screen as the list or the home headline opens it. */
    private AnnounceDetailActivity detail(int announceId, int position) {
        Intent intent = new Intent().putExtra("announceId", announceId).putExtra(AppConstants.ACTIVITY_TYPE, position);
        return start(AnnounceDetailActivity.class, intent);
    }

    private static JsonObject announce(int id) {
        return server.find("announcements", "announceId", id);
    }

    private static boolean zanned(int userId, String type, int targetId) {
        for (JsonElement e : server.list("zans")) {
            JsonObject z = e.getAsJsonObject();
            if (z.get("userId").getAsInt() == userId && z.get("targetType").getAsString().equals(type)
                    && z.get("targetId").getAsInt() == targetId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void listPagesNewestFirstAndRefreshes() {
        AnnounceListActivity a = start(AnnounceListActivity.class, new Intent());
        assertEquals(10, list(a).getAdapter().getCount());
        a.onLoadMore();
        settle();
        assertEquals(12, list(a).getAdapter().getCount());
        a.onLoadMore();
        settle();
        assertEquals(12, list(a).getAdapter().getCount());
        a.onRefresh();
        settle();
        assertEquals(10, list(a).getAdapter().getCount());
        TextView title = (TextView) list(a).getChildAt(0).findViewById(R.id.tv_title_info);
        assertEquals("六月培训计划发布", title.getText().toString());
    }

    @Test
    public void rowOpensDetailWhichHandsItsStateBack() {
        AnnounceListActivity a = start(AnnounceListActivity.class, new Intent());
        ListView lv = list(a);
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        settle();
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(511, intent.getIntExtra("announceId", 0));
        assertEquals(1, intent.getIntExtra(AppConstants.ACTIVITY_TYPE, -1));
        AnnounceDetailActivity d = start(AnnounceDetailActivity.class, intent);
        assertTrue(announce(511).getAsJsonArray("readBy").contains(new JsonPrimitive(1)));
        d.findViewById(R.id.tv_praise_include).performClick();
        settle();
        d.finish();
        assertEquals(1201, shadowOf(d).getResultCode());
        shadowOf(a).receiveResult(intent, 1201, shadowOf(d).getResultIntent());
        settle();
        TextView praise = (TextView) lv.getChildAt(1).findViewById(R.id.tv_praise_include);
        assertEquals("1", praise.getText().toString());
    }

    @Test
    public void pageAnnouncementLoadsInTheWebView() {
        AnnounceDetailActivity d = detail(512, -1);
        View web = d.findViewById(R.id.cwv_content_announce);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.pdfView).getVisibility());
        assertEquals(serverUrl + announce(512).get("announceUrl").getAsString(), shadowOf((android.webkit.WebView) web).getLastLoadedUrl());
        assertEquals("2", ((TextView) d.findViewById(R.id.tv_comment_include)).getText().toString());
    }

    @Test
    public void pdfAnnouncementIsDownloadedAndShown() {
        File pdf = new File(OkHttpUtils.getDownloadDir(), "home_announce.pdf");
        pdf.delete();
        AnnounceDetailActivity d = detail(511, -1);
        assertEquals(View.VISIBLE, d.findViewById(R.id.pdfView).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.cwv_content_announce).getVisibility());
        assertTrue(pdf.length() > 0);
    }

    @Test
    public void praiseTogglesAndARefusalIsShown() {
        AnnounceDetailActivity d = detail(510, -1);
        TextView praise = (TextView) d.findViewById(R.id.tv_praise_include);
        praise.performClick();
        settle();
        assertEquals("1", praise.getText().toString());
        assertTrue(zanned(1, "I", 510));
        assertEquals(1, announce(510).get("zanTotal").getAsInt());
        assertEquals(R.drawable.study_bottom_zan_gray, shadowOf(praise.getCompoundDrawables()[1]).getCreatedFromResId());
        praise.performClick();
        settle();
        assertEquals("0", praise.getText().toString());
        assertTrue(!zanned(1, "I", 510));
        assertEquals(R.drawable.study_bottom_zan, shadowOf(praise.getCompoundDrawables()[1]).getCreatedFromResId());
        // removed meanwhile: the server refuses, the screen shows its text and keeps the count
        server.list("announcements").remove(announce(510));
        praise.performClick();
        settle();
        assertEquals("公告已删除", toast());
        assertEquals("0", praise.getText().toString());
    }

    @Test
    public void commentCountOpensTheAnnouncementsComments() {
        AnnounceDetailActivity d = detail(512, -1);
        click(d, R.id.tv_comment_include);
        Intent intent = shadowOf(d).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(PublicCommentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(512, intent.getIntExtra(AppConstants.ACTIVITY_ID, 0));
        assertEquals("I", intent.getStringExtra(AppConstants.ACTIVITY_TYPE));
        assertNull(shadowOf(d).getNextStartedActivity());
    }
}

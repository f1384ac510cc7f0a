/*
 * Drives the share panel the way the course screen opens it, and checks what is handed to WeChat,
 * the in-app share event, the result toasts and closing. Before each test the WechatShareManager
 * singleton is cleared, so its message is built anew for this test's context. open() waits until
 * the thumbnail has produced the web page message. installWeChat makes the package manager report
 * WeChat, sentToWeChat picks out the intent sent there, and answer plays WeChat's reply through
 * WXEntryActivity. Native graphics mode is used so that bitmaps decode to real pixels, which the
 * colour checks need.
 */
package com.weldano.sunmobile.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.eventbus.ShareMsgEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share: the share panel, WeChat chat and moments (through the WeChat stand-in), in-app share, close. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest extends AppTestBase {

    /**
     * The tests check that this address reaches the message and the sent intent unchanged.
     */
    private static final String URL = "http://127.0.0.1/share?type=COURSE&id=7";

    @Before
    public void setUp() throws Exception {
        freshWeChatApi();
    }

    private static void freshWeChatApi() throws Exception {
        // the manager is a process-wide singleton holding the Application of the test that made it
        java.lang.reflect.Field f = WechatShareManager.class.getDeclaredField("mInstance");
        // Setting the static field to null makes the next getInstance build a fresh manager for
        // this test's Application. This only works while the field keeps that name.
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Opens the panel as StudyInfoActivity does, with a course image on the server. */
    private ShareActivity open(String image) {
        // A plain host activity starts the panel with its application context, and next(host)
        // returns the started ShareActivity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareActivity.jumpIntentShare(host.getApplicationContext(), "share_course", serverUrl + image,
                "安全生产法规解读", URL, "解读安全生产法的主要条款");
        ShareActivity a = (ShareActivity) next(host);
        // the share is built when the thumbnail has arrived
        for (int i = 0; i < 20 && WechatShareManager.getInstance(context()).getShareContentWebpag() == null; i++) {
            settle();
        }
        return a;
    }

    /** Makes the WeChat app (com.tencent.mm, with a launcher screen) installed. */
    private static void installWeChat() {
        // Registering a launcher activity with MAIN and LAUNCHER for the WeChat package makes the
        // app see WeChat as installed.
        ComponentName launcher = new ComponentName(WXAPIFactory.WECHAT_PACKAGE, "com.tencent.mm.ui.LauncherUI");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    /** What the share handed to WeChat, or null. */
    private static Intent sentToWeChat() {
        // Reads the next activity started from the Application and returns it only when its
        // component or package is WeChat's. Reading consumes the intent, so each call looks at a
        // new one.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i != null && WXAPIFactory.WECHAT_PACKAGE.equals(i.getComponent() != null
                ? i.getComponent().getPackageName() : i.getPackage()) ? i : null;
    }

    /** WeChat answers by starting WXEntryActivity with its result. */
    private static String answer(int errCode) {
        // The error code goes in under WXAPIFactory.EXTRA_ERRCODE. The entry activity must show
        // its toast and finish itself, and the toast's text is returned.
        Activity a = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtra(WXAPIFactory.EXTRA_ERRCODE, errCode)).setup().get();
        settle();
        assertTrue(a.isFinishing());
        return toast();
    }

    @Test
    public void panelBuildsTheWebPageShareFromTheThumbnail() throws Exception {
        open("resources/mall_goods1.png");
        WXMediaMessage m = WechatShareManager.getInstance(context()).getShareContentWebpag();
        assertEquals("安全生产法规解读", m.title);
        assertEquals("解读安全生产法的主要条款", m.description);
        assertEquals(URL, ((WXWebpageObject) m.mediaObject).webpageUrl);
        // the thumbnail is the course image (a solid orange PNG)
        assertEquals(0xe6, Color.red(centre(m.thumbData)), 6);
        // The delta of 6 per channel allows for the thumbnail's lossy compression.
        assertEquals(0x78, Color.green(centre(m.thumbData)), 6);
        // an image the server lacks: the app logo stands in
        freshWeChatApi();
        open("resources/none.png");
        Bitmap logo = BitmapFactory.decodeResource(context().getResources(), R.mipmap.app_logo);
        // The centre pixel of the app logo is the reference, compared channel by channel with the
        // same delta of 6.
        int expected = logo.getPixel(logo.getWidth() / 2, logo.getHeight() / 2);
        int centre = centre(WechatShareManager.getInstance(context()).getShareContentWebpag().thumbData);
        assertEquals(Color.green(expected), Color.green(centre), 6);
        assertEquals(Color.red(expected), Color.red(centre), 6);
    }

    private static int centre(byte[] jpeg) {
        // Decodes the thumbnail bytes and samples the middle pixel, which lies inside the image
        // whatever its size.
        Bitmap b = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void chatNeedsWeChatThenSendsAndReportsTheAnswer() {
        ShareActivity a = open("resources/mall_goods1.png");
        // Without WeChat installed, the chat button only shows the cue toast and sends nothing.
        click(a, R.id.btn_share_wechart);
        assertEquals(context().getString(R.string.share_cue), toast());
        assertNull(sentToWeChat());
        installWeChat();
        click(a, R.id.btn_share_wechart);
        Intent sent = sentToWeChat();
        // Chat uses scene 0, and the title and page address travel as intent extras.
        assertEquals(0, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals("安全生产法规解读", sent.getStringExtra("_wxobject_title"));
        assertEquals(URL, sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals(context().getString(R.string.share_success), answer(BaseResp.ErrCode.ERR_OK));
    }

    @Test
    public void momentsSendsSceneOneAndEachAnswerHasItsText() {
        installWeChat();
        ShareActivity a = open("resources/mall_goods1.png");
        click(a, R.id.btn_share_friend);
        // Moments uses scene 1. Each error code that follows maps to its own toast.
        assertEquals(1, sentToWeChat().getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals(context().getString(R.string.share_cancel), answer(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals(context().getString(R.string.share_deny), answer(BaseResp.ErrCode.ERR_AUTH_DENIED));
        assertEquals(context().getString(R.string.share_unknown), answer(BaseResp.ErrCode.ERR_SENT_FAILED));
    }

    public static class Listener {
        String shareType;

        @Subscribe
        public void onShare(ShareMsgEvent e) {
            shareType = e.getShareType();
        }
    }

    @Test
    public void inAppShareTellsTheCallingScreenAndCloses() {
        Listener l = new Listener();
        // Unregistering in finally keeps this listener off the shared default bus for later tests,
        // even when an assertion fails.
        EventBus.getDefault().register(l);
        try {
            ShareActivity a = open("resources/mall_goods1.png");
            click(a, R.id.btn_share_class);
            assertEquals("share_course", l.shareType);
            assertTrue(a.isFinishing());
        } finally {
            EventBus.getDefault().unregister(l);
        }
    }

    @Test
    public void exitCloses() {
        ShareActivity a = open("resources/mall_goods1.png");
        // Exit finishes the panel and sends nothing to WeChat.
        click(a, R.id.btn_share_exit);
        assertTrue(a.isFinishing());
        assertNull(sentToWeChat());
    }
}

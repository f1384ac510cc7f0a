/*
 * Robolectric tests that drive the app's start path: services ready at start-up, splash to guide
 * to login routing, registration, reuse of a stored login, server result codes posted on EventBus,
 * the update check, online-time uploads through AppTraceTimer and network-change alerts. Each test
 * first seeds state, either shared preferences under "SP_USER"/"SP_TOKEN" or records in the
 * server's db, and then starts an activity. It follows the intents that activity starts through
 * AppTestBase helpers and checks views, dialogs, toasts or server records. Tests that rely on
 * AppTraceTimer set its static mTraceTimer to null first, because the timer lives in a static
 * field that outlasts any single activity.
 */
package com.weldano.sunmobile.app;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.AppTraceTimer;
import com.weldano.sunmobile.core.db.DBHelper;
import com.weldano.sunmobile.main.GuideActivity;
import com.weldano.sunmobile.main.LoginActivity;
import com.weldano.sunmobile.main.MainMenuActivity;
import com.weldano.sunmobile.main.RegisterActivity;
import com.weldano.sunmobile.mine.MineSettingActivity;
import com.weldano.sunmobile.mine.ModifiedPasswordActivity;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.receiver.NetworkChangeReceiver;
import com.weldano.sunmobile.update.DownloadActivity;
import com.weldano.sunmobile.utils.eventbus.ApiMsgEvent;
import com.weldano.sunmobile.utils.util.SharedpreferencesUtil;
import com.tencent.bugly.crashreport.inner.InnerAPI;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.ObjectOutputStream;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: start-up, splash and routing, guide, login, register, stay logged in, server codes. */
public class StartTest extends AppTestBase {

    /**
     * Builds an intent with isShowWelcome set to true, the same extra the guide puts on the login
     * it opens (checked in firstRunGoesThroughTheGuideToLogin). Tests use it to start login the
     * way it is reached after the guide.
     */
    private static Intent welcomeSkipped() {
        return new Intent().putExtra("isShowWelcome", true);
    }

    /**
     * Runs with no activity started, so these static fields must already be set by application
     * start-up alone.
     */
    @Test
    public void startUpSetsUpTheAppServices() {
        assertNotNull(InnerAPI.context);
        assertNotNull(DBHelper.liteOrm);
        assertNotNull(com.weldano.sunmobile.okhttp.OkHttpUtils.getContext());
    }

    /**
     * SP_USER_FIRST is never written here, so its read default of true applies: the splash
     * finishes itself and opens the guide instead of the login form.
     */
    @Test
    public void firstRunGoesThroughTheGuideToLogin() {
        LoginActivity splash = start(LoginActivity.class, new Intent());
        Activity guide = next(splash);
        assertTrue(splash.isFinishing());
        assertTrue(guide instanceof GuideActivity);

        ((android.support.v4.view.ViewPager) find(guide, android.support.v4.view.ViewPager.class)).setCurrentItem(2);
        settle();
        clickShown(guide, R.id.btn_try_guide);
        Activity login = next(guide);
        assertTrue(login instanceof LoginActivity);
        assertTrue(login.getIntent().getBooleanExtra("isShowWelcome", false));
        assertTrue(guide.isFinishing());
        // The read passes true as the default, so the check fails both when the flag is missing
        // and when it is true; leaving the guide must store false.
        assertFalse(SharedpreferencesUtil.readBoolean(context(), "SP_USER", "SP_USER_FIRST", true));
        // The server address field comes up filled with the base class's serverUrl.
        assertEquals(serverUrl, text(login, R.id.login_et_ip));
    }

    @Test
    public void loginRefusesEmptyAndWrongInputThenOpensTheMainMenu() {
        // Storing SP_USER_FIRST false skips the guide, so the login form shows at once.
        SharedpreferencesUtil.write(context(), "SP_USER", "SP_USER_FIRST", false);
        LoginActivity login = start(LoginActivity.class, welcomeSkipped());
        // Both fields are empty, so the name-error string resource must appear in a dialog.
        click(login, R.id.login_bt_login);
        assertTrue(dialogText().contains(login.getString(R.string.app_login_nameerror)));

        type(login, R.id.login_et_username, "zhangsan");
        type(login, R.id.login_et_password, "000000");
        click(login, R.id.login_bt_login);
        // The dialog shows the server's message for this password, and no activity may be started.
        assertTrue(dialogText().contains("用户名或密码错误"));
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        // Only the password is retyped; the username typed above stays in its field.
        type(login, R.id.login_et_password, "123456");
        click(login, R.id.login_bt_login);
        assertTrue(next(login) instanceof MainMenuActivity);
        assertTrue(login.isFinishing());
    }

    @Test
    public void aStoredLoginSkipsTheFormUntilTheServerForgetsTheToken() {
        SharedpreferencesUtil.write(context(), "SP_USER", "SP_USER_FIRST", false);
        LoginActivity empty = start(LoginActivity.class, welcomeSkipped());
        // With no login stored, the form shows and nothing is started.
        assertTrue(shown(empty, R.id.login_bt_login));
        assertEquals(null, shadowOf(empty).getNextStartedActivity());

        // After the login helper has run, starting login again must go straight to the main menu
        // without the form.
        login("zhangsan", "123456");
        LoginActivity again = start(LoginActivity.class, welcomeSkipped());
        Activity menu = next(again);
        assertTrue(menu instanceof MainMenuActivity);

        // the server no longer knows the token: -99 sends the user back to login
        server.db.add("tokens", new JsonObject());
        Activity screen = start(ModifiedPasswordActivity.class, new Intent());
        // Posts result code -99 on the default EventBus, as the network layer would. The app then
        // starts LoginActivity from the application context, so the intent is read from the
        // application shadow rather than the screen, and the stored SP_TOKEN_NAME becomes "".
        EventBus.getDefault().post(new ApiMsgEvent(-99, "登录已失效"));
        settle();
        Intent back = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("", SharedpreferencesUtil.readString(context(), "SP_TOKEN", "SP_TOKEN_NAME"));
    }

    @Test
    public void minus2OnlyToastsItsText() {
        Activity screen = start(ModifiedPasswordActivity.class, new Intent());
        EventBus.getDefault().post(new ApiMsgEvent(-2, "认证过期"));
        settle();
        assertEquals("认证过期", toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void registerChecksEachFieldThenAddsTheUser() {
        RegisterActivity reg = start(RegisterActivity.class, new Intent());
        // Register checks its fields in order (name, mail format, matching passwords) and stops at
        // the first failure, showing that field's string resource as a toast.
        click(reg, R.id.register_bt_toregister);
        assertEquals(reg.getString(R.string.main_register_namehint), toast());
        type(reg, R.id.register_et_username, "zhaoliu");
        type(reg, R.id.register_et_mail, "not-a-mail");
        click(reg, R.id.register_bt_toregister);
        assertEquals(reg.getString(R.string.main_register_mailerror), toast());
        type(reg, R.id.register_et_mail, "zhaoliu@example.com");
        type(reg, R.id.register_et_pwd, "abc123");
        type(reg, R.id.register_et_pwdreply, "abc124");
        click(reg, R.id.register_bt_toregister);
        assertEquals(reg.getString(R.string.main_register_repwderror), toast());
        type(reg, R.id.register_et_pwdreply, "abc123");
        click(reg, R.id.register_bt_toregister);
        assertEquals("注册成功", toast());
        assertTrue(reg.isFinishing());
        // ORs a match over every server user, so the check passes if any record has loginName
        // "zhaoliu".
        boolean found = false;
        for (JsonElement u : server.list("users")) {
            found |= u.getAsJsonObject().get("loginName").getAsString().equals("zhaoliu");
        }
        assertTrue(found);

        // Registering the same name a second time passes the client checks, and the server's
        // refusal shows in a dialog.
        RegisterActivity again = start(RegisterActivity.class, new Intent());
        type(again, R.id.register_et_username, "zhaoliu");
        type(again, R.id.register_et_mail, "zhaoliu@example.com");
        type(again, R.id.register_et_pwd, "abc123");
        type(again, R.id.register_et_pwdreply, "abc123");
        click(again, R.id.register_bt_toregister);
        assertTrue(dialogText().contains("用户名已存在"));
    }

    @Test
    public void aNewerApkOpensTheUpdate() {
        SharedpreferencesUtil.write(context(), "SP_USER", "SP_USER_FIRST", false);
        // Appends a deep copy of the first apk version with a different code and name; the
        // original record stays unchanged. The test expects the app to treat this code as newer,
        // so starting login opens DownloadActivity through the application context.
        JsonObject newer = server.db.getAsJsonArray("apkVersions").get(0).getAsJsonObject().deepCopy();
        newer.addProperty("code", "1.0.1.0_1");
        newer.addProperty("name", "新版本");
        server.db.getAsJsonArray("apkVersions").add(newer);
        LoginActivity login = start(LoginActivity.class, welcomeSkipped());
        Intent update = shadowOf(login.getApplication()).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), update.getComponent().getClassName());
    }

    @Test
    public void onlineTimeIsSentAndClearedOnSuccess() throws Exception {
        UserEntity user = login("zhangsan", "123456");
        // One stored session keyed by entry time with its exit time as value: 1000000 to 1009000.
        HashMap<Long, Long> sessions = new HashMap<>();
        sessions.put(1000000L, 1009000L);
        // The file name is "APP_TIME.obj" followed by the user id, and mode 0 is
        // Context.MODE_PRIVATE. AppTraceTimer reads the pending sessions from this file.
        try (ObjectOutputStream out = new ObjectOutputStream(context().openFileOutput("APP_TIME.obj" + user.getUserId(), 0))) {
            out.writeObject(sessions);
        }
        // Clearing the static timer makes startTimer build a fresh one that picks up the file
        // written above.
        AppTraceTimer.mTraceTimer = null;
        AppTraceTimer.startTimer();
        settle();
        // The stored session goes up as one trace that keeps both times as written.
        JsonObject trace = server.list("traces").get(0).getAsJsonObject();
        assertEquals(1000000L, trace.get("intoAppDate").getAsLong());
        assertEquals(1009000L, trace.get("outAppDate").getAsLong());
        AppTraceTimer.stopTimer();
        settle();
        // After a successful upload, stopping the timer sends nothing more, so the server still
        // holds exactly one trace.
        assertEquals(1, server.list("traces").size());
    }

    @Test
    public void logoutOpensOneLoginScreenAndSendsNoOnlineTime() {
        SharedpreferencesUtil.write(context(), "SP_USER", "SP_USER_FIRST", false);
        login("zhangsan", "123456");
        AppTraceTimer.mTraceTimer = null;
        // The main menu is built through a controller so the test can destroy it later; opening it
        // creates the static timer again after the reset above.
        ActivityController<MainMenuActivity> menu = Robolectric.buildActivity(MainMenuActivity.class).setup();
        settle();
        Activity setting = start(MineSettingActivity.class, new Intent());
        click(setting, R.id.tv_cancel_login);
        // Logging out from settings opens LoginActivity.
        assertTrue(next(setting) instanceof LoginActivity);
        // the main menu has been open for a while when it closes
        ReflectionHelpers.setField(AppTraceTimer.mTraceTimer, "mCurrentTime", 1000000L);
        menu.destroy();
        settle();
        // After logout the closing menu sends no trace and starts no second login screen;
        // started() must return null.
        assertTrue(server.list("traces").isEmpty());
        assertNull(started());
    }

    @Test
    public void aMainMenuOpenedAgainStillTimesTheAppInTheBackground() {
        login("zhangsan", "123456");
        AppTraceTimer.mTraceTimer = null;
        // The first menu goes through its whole life before a second one opens, so the timer must
        // keep working for a menu that opens again.
        Robolectric.buildActivity(MainMenuActivity.class).setup().pause().stop().destroy();
        ActivityController<MainMenuActivity> menu = Robolectric.buildActivity(MainMenuActivity.class).setup();
        settle();
        ReflectionHelpers.setField(AppTraceTimer.mTraceTimer, "mCurrentTime", 1000000L);
        // Pausing and stopping the second menu, as when the app goes to the background, uploads
        // the session that began at the injected 1000000.
        menu.pause().stop();
        settle();
        assertEquals(1000000L, server.list("traces").get(0).getAsJsonObject().get("intoAppDate").getAsLong());
    }

    @Test
    public void networkChangesAreToldToTheTopScreen() {
        start(ModifiedPasswordActivity.class, new Intent());
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // No active network. The receiver is called directly with a CONNECTIVITY_ACTION intent
        // instead of a system broadcast.
        shadowOf(cm).setActiveNetworkInfo(null);
        new NetworkChangeReceiver().onReceive(context(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        // The "no network" alert appears as a dialog on the screen that is open.
        assertTrue(dialogText().contains(context().getString(R.string.alert_network_none)));
    }

    @Test
    public void theTopBarBackClosesTheScreen() {
        Activity screen = start(ModifiedPasswordActivity.class, new Intent());
        click(screen, R.id.topbar_tv_left);
        assertTrue(screen.isFinishing());
    }

    /**
     * Searches the activity's whole view tree, starting from the decor view.
     */
    private static View find(Activity a, Class<?> type) {
        return find(a.getWindow().getDecorView(), type);
    }

    /**
     * Depth-first, parent before children: returns the first view that is an instance of type, or
     * null if there is none.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        // The instanceof test in the loop condition ends the loop at once for leaf views, so only
        // ViewGroups are searched.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View f = find(((android.view.ViewGroup) v).getChildAt(i), type);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /**
     * Taps the first VISIBLE view, in tree order, among all views with the id, then lets queued
     * work run. Throws AssertionError if no view has the id or none is visible.
     */
    private static void clickShown(Activity a, int id) {
        View root = a.getWindow().getDecorView();
        java.util.List<View> all = new java.util.ArrayList<>();
        collect(root, id, all);
        for (View v : all) {
            if (v.getVisibility() == View.VISIBLE) {
                v.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no shown view");
    }

    /**
     * Adds every view in the subtree whose id matches, parent before children, so clickShown sees
     * them in tree order.
     */
    private static void collect(View v, int id, java.util.List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            collect(((android.view.ViewGroup) v).getChildAt(i), id, out);
        }
    }
}

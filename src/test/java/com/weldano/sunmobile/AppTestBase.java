package com.weldano.sunmobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.server.StubServer;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.SharedpreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The one shared test helper: starts stubs/server for each test, saves its address as the
 * app's server setting, logs in a seeded user through the app's own login, and lets the looper
 * and the server settle.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;
    protected static String serverUrl;

    /** Each test gets a new server with the seeded state, saved as the server setting. */
    @Before
    public void startServer() throws Exception {
        server = new StubServer(new File("stubs/server"));
        serverUrl = "http://127.0.0.1:" + server.start(0) + "/";
        SharedpreferencesUtil.write(context(), "SP_SETTING", "SP_SETTING_IP", serverUrl);
        ApiConstants.API_URL = serverUrl;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in through the app's own login; the token and user are stored as the app stores them. */
    protected UserEntity login(String loginName, String password) {
        final UserEntity[] user = new UserEntity[1];
        new AppActionImpl(context()).login(loginName, password, "", "", new IActionCallbackListener<UserEntity>() {
            @Override
            public void onSuccess(UserEntity data, Object... objects) {
                user[0] = data;
                AppConstants.loginUserEntity = data;
            }

            @Override
            public void onFailure(String errorCode, String message) {
                throw new AssertionError("login failed: " + message);
            }
        });
        for (int i = 0; i < 100 && user[0] == null; i++) {
            settle();
        }
        return user[0];
    }

    /** Runs the main looper until the server's answers have arrived and nothing is left to do. */
    protected static void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 10000;
        while (System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            // the clock moves too, so that delayed posts run and taps are not taken as fast clicks
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 500) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Starts an activity as the calling screen does, and lets it settle. */
    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        intent.setClass(context(), cls);
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        settle();
        return controller.get();
    }

    /** The activity that the given one started last, created and resumed. */
    protected Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return start(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts shown in the latest dialog. */
    protected static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || d.getWindow() == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        collect(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }
}

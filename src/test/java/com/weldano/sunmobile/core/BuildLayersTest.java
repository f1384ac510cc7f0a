/*
 * Exercises the layers below the screens against the test server: AppActionImpl calls for
 * register, login, token checks and APK versions; TypeCallback's mapping of raw bodies to
 * callbacks and ApiMsgEvent posts; and the course table behind DBDownloadController. Most tests
 * follow the same pattern. They build a fresh Result, fire an asynchronous call, then call await,
 * which drives settle until a success or failure lands. The event-bus test registers this instance
 * only for its own duration, so other tests never collect events.
 */
package com.weldano.sunmobile.core;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.net.HttpEngine;
import com.weldano.sunmobile.api.net.TypeCallback;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.core.db.DBDownloadController;
import com.weldano.sunmobile.core.db.DBHelper;
import com.weldano.sunmobile.core.utils.CoreConstants;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.ApkVersionApiResponse;
import com.weldano.sunmobile.model.app.ProjectEntity;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.utils.eventbus.ApiMsgEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The layers below the screens: actions, the API callback, Gson defaults and the download DB. */
public class BuildLayersTest extends AppTestBase {

    /** What an action callback received. */
    static class Result implements IActionCallbackListener<Object>, IApiCallbackListener<Object> {
        /**
         * Payload of the last success; null until one arrives, which is one of the two things
         * await polls for.
         */
        Object data;
        /**
         * Varargs extras from the two-argument onSuccess; the single-argument form leaves this
         * null.
         */
        Object[] extras;
        /**
         * Failure code as a string; any non-null value, even an empty string, ends await's
         * polling.
         */
        String code;
        String message;

        /**
         * Overload carrying extras; the logged-in-user and APK tests read extras[0] from here.
         */
        @Override
        public void onSuccess(Object data, Object... objects) {
            this.data = data;
            this.extras = objects;
        }

        @Override
        public void onSuccess(Object data) {
            this.data = data;
        }

        /**
         * Records a refusal; tests compare the code, the message, or both.
         */
        @Override
        public void onFailure(String code, String message) {
            this.code = code;
            this.message = message;
        }

        /**
         * Runs at most 50 settle rounds and stops early once data or code is set, so a call that
         * never answers returns with both still null instead of hanging.
         */
        Result await() {
            for (int i = 0; i < 50 && data == null && code == null; i++) {
                settle();
            }
            return this;
        }
    }

    /**
     * Filled only while this instance is registered on the default EventBus; tests read the last
     * entry.
     */
    private final List<ApiMsgEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(ApiMsgEvent e) {
        events.add(e);
    }

    @Test
    public void registerThenLoginStoresTheUserTheAppReadsBack() {
        AppActionImpl action = new AppActionImpl(context());
        Result reg = new Result();
        // Registration must succeed before the duplicate and login checks below can mean anything.
        action.register("wangwu", "wangwu@example.com", "abc123", reg);
        assertNotNull(reg.await().data);

        Result taken = new Result();
        // Same user name with a different e-mail is still refused, so the name alone decides.
        action.register("wangwu", "w2@example.com", "x", taken);
        assertEquals("用户名已存在", taken.await().message);

        Result wrong = new Result();
        action.login("wangwu", "nope", "", "", wrong);
        assertEquals("用户名或密码错误", wrong.await().message);

        Result ok = new Result();
        // A good login must also set the global CoreConstants.TOKEN, which later authenticated
        // calls depend on.
        action.login("wangwu", "abc123", "", "", ok);
        assertEquals("wangwu", ((UserEntity) ok.await().data).getUserName());
        assertNotNull(CoreConstants.TOKEN);

        Result stored = new Result();
        // getloggedInUser must give back the same user id as the login, with the selected project
        // as its first extra, and the token must exist in the server's tokens object.
        action.getloggedInUser(stored);
        assertEquals(((UserEntity) ok.data).getUserId(), ((UserEntity) stored.data).getUserId());
        assertEquals(1, ((ProjectEntity) stored.extras[0]).getId());
        assertTrue(server.db.getAsJsonObject("tokens").has(CoreConstants.TOKEN));
    }

    @Test
    public void emptyNameOrPasswordIsRefusedBeforeAnyRequest() {
        // These read code without await, so the empty-field refusal must arrive synchronously,
        // before any request is made.
        Result noName = new Result();
        new AppActionImpl(context()).login("", "123456", "", "", noName);
        assertEquals("PARAM_NULL", noName.code);
        Result noPassword = new Result();
        new AppActionImpl(context()).login("zhangsan", "", "", "", noPassword);
        assertEquals("PARAM_NULL", noPassword.code);
    }

    @Test
    public void typeCallbackMapsCodesToCallbacksAndEvents() throws Exception {
        // Reflection reaches HttpEngine's private Gson so TypeCallback parses with the app's
        // configured instance rather than a plain one.
        Field f = HttpEngine.class.getDeclaredField("mGson");
        f.setAccessible(true);
        Gson gson = (Gson) f.get(HttpEngine.getInstance());
        // Registered so ApiMsgEvent posts reach onEvent; the finally block unregisters even when
        // an assertion fails.
        EventBus.getDefault().register(this);
        try {
            Result success = new Result();
            // an empty code reads as 0 through the app's default adapters
            new TypeCallback<ApiResponse>(new TypeToken<ApiResponse>() {
            }.getType(), gson, success).onSuccess("{\"code\":\"\",\"codeDesc\":\"好\"}", null, null);
            assertEquals("好", ((ApiResponse) success.data).getCodeDesc());

            Result refused = new Result();
            // A nonzero code goes to onFailure as the string "5" with codeDesc as the message, and
            // an ApiMsgEvent with code 5 is posted as well.
            new TypeCallback<ApiResponse>(ApiResponse.class, gson, refused).onSuccess("{\"code\":5,\"codeDesc\":\"不行\"}", null, null);
            assertEquals("5", refused.code);
            assertEquals("不行", refused.message);
            assertEquals(5, events.get(events.size() - 1).getCode());

            Result unreadable = new Result();
            // Typed as Integer, the body 7 still ends in failure code -100, reported both to the
            // listener and on the bus.
            new TypeCallback<Integer>(Integer.class, gson, unreadable).onSuccess("7", null, null);
            assertEquals("-100", unreadable.code);
            assertEquals(-100, events.get(events.size() - 1).getCode());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void unknownTokenIsAnsweredMinus99() {
        // A token the server never issued makes this authenticated call fail with code -99.
        CoreConstants.TOKEN = "stale";
        Result r = new Result();
        new AppActionImpl(context()).saveMonitoringTime(1000, 9000, r);
        assertEquals("-99", r.await().code);
    }

    @Test
    public void newestApkIsOfferedOnlyWhenNewerThanTheApp() {
        Result same = new Result();
        // With only the seeded version present, the call ends in onFailure with an empty code,
        // which still stops await.
        new AppActionImpl(context()).getNewestAPK(same);
        assertEquals("", same.await().code);

        // A copy of the first seeded version is appended with a newer code and isForces set to 1,
        // so extras[0] must come back as Boolean true.
        JsonObject newer = server.db.getAsJsonArray("apkVersions").get(0).getAsJsonObject().deepCopy();
        newer.addProperty("code", "1.0.0.2_1");
        newer.addProperty("isForces", 1);
        server.db.getAsJsonArray("apkVersions").add(newer);
        Result update = new Result();
        new AppActionImpl(context()).getNewestAPK(update);
        assertEquals("1.0.0.2_1", ((ApkVersionApiResponse) update.await().data).getApkversion().getCode());
        assertEquals(true, update.extras[0]);
    }

    @Test
    public void downloadedCoursesAreSavedQueriedAndDeleted() {
        // Opens the ORM through DBHelper before the controller is built; the returned instance is
        // not kept.
        DBHelper.getLiteOrm(context(), false);
        DBDownloadController db = new DBDownloadController();
        CourseEntity course = new CourseEntity();
        // The concatenation gives id 177, the one the final loop checks is gone.
        course.setDbId("1" + "77");
        course.setUserId(1);
        course.setCourseName("消防安全");
        assertNotNull(db.addCourse(course));
        List<CourseEntity> saved = db.getAllCourse(1);
        assertEquals("消防安全", saved.get(saved.size() - 1).getCourseName());
        // The test never sets a download time, so addCourse must stamp a positive one.
        assertTrue(saved.get(saved.size() - 1).getDownloadTime() > 0);
        assertTrue(db.deleteCourse(course));
        // Scans every remaining course of user 1, because other rows for that user may already
        // exist.
        for (CourseEntity c : db.getAllCourse(1)) {
            assertTrue(!"177".equals(c.getDbId()));
        }
    }
}

/*
 * Base for Robolectric tests that run the app against an in-process StubServer. startServer and
 * stopServer bracket every test, so each test sees freshly seeded data, its own server address and
 * a new default EventBus. Nearly every helper ends in settle(), which pumps the main looper and
 * advances its clock until asynchronous server answers have been handled. A call such as tap or
 * start therefore returns with the screen already updated. The screen, view and list helpers find
 * things the way the user sees them, while the record helpers read the server's JSON lists
 * directly to check what requests changed.
 */
package com.weldano.sunmobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.main.LoginActivity;
import com.weldano.sunmobile.main.MainMenuActivity;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.model.app.group.GroupListEntity;
import com.weldano.sunmobile.model.app.group.GroupPendingEntity;
import com.weldano.sunmobile.model.app.group.MemberGroupListEntity;
import com.weldano.sunmobile.model.app.group.TopicListEntity;
import com.weldano.sunmobile.model.app.home.CommentEntity;
import com.weldano.sunmobile.server.StubServer;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.AppUtil;
import com.weldano.sunmobile.utils.util.SharedpreferencesUtil;
import com.weldano.sunmobile.utils.widget.indexablelistview.IndexEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The one shared test helper: starts stubs/server for each test, saves its address as the
 * app's server setting, logs in a seeded user through the app's own login, and lets the looper
 * and the server settle. Then the ways of reaching screens, views, lists and server records
 * that several tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static so the static record helpers can reach it; each test's startServer replaces it.
     */
    protected static StubServer server;
    protected static String serverUrl;

    /** Each test gets a new server with the seeded state, saved as the server setting. */
    @Before
    public void startServer() throws Exception {
        // the clock starts again with each test: a tap at its start keeps the last tap of an earlier
        // test from making this test's first tap a fast (ignored) repeat
        AppUtil.isFastClick();
        // A new server is built from the stubs/server directory for every test, so changes made by
        // one test are not carried into the next.
        server = new StubServer(new File("stubs/server"));
        // Port 0 lets the system choose a free port; start returns the chosen one, which becomes
        // the base address.
        serverUrl = "http://127.0.0.1:" + server.start(0) + "/";
        SharedpreferencesUtil.write(context(), "SP_SETTING", "SP_SETTING_IP", serverUrl);
        // Both the stored server setting and the API constant point at this server, so code
        // reading either one reaches it.
        ApiConstants.API_URL = serverUrl;
        // Registered under the MediaStore authority, so calls to that authority reach
        // MediaScanner.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    /**
     * Below target 30 the platform hands a camera's file:// output to the phone's media scanner
     * before the camera starts; this stands in for it and keeps the address as it is.
     */
    public static class MediaScanner extends ContentProvider {
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Every call, whatever its method, is answered with a file URI for the path passed as
            // arg.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Stops the server; screens of this test stay subscribed to the old EventBus, not the next test's. */
    @After
    public void stopServer() {
        server.stop();
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
        // Nulling the static default instance by reflection makes the next EventBus.getDefault()
        // build a new bus.
        org.robolectric.util.ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in through the app's own login; the token and user are stored as the app stores them. */
    protected UserEntity login(String loginName, String password) {
        // A one-element array lets the callback hand the user back; it stays null until success.
        final UserEntity[] user = new UserEntity[1];
        new AppActionImpl(context()).login(loginName, password, "", "", new IActionCallbackListener<UserEntity>() {
            @Override
            public void onSuccess(UserEntity data, Object... objects) {
                user[0] = data;
                AppConstants.loginUserEntity = data;
            }

            @Override
            public void onFailure(String errorCode, String message) {
                // A failure throws from inside the callback.
                throw new AssertionError("login failed: " + message);
            }
        });
        // Waits up to 100 settle rounds, and returns null if the login never succeeds.
        for (int i = 0; i < 100 && user[0] == null; i++) {
            settle();
        }
        return user[0];
    }

    /** The phone's connection: a ConnectivityManager TYPE_*, or -1 for none. */
    protected static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type clears the active network. Any other type reports a connected network of
        // that type, for example ConnectivityManager.TYPE_WIFI.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper until the server's answers have arrived and nothing is left to do. */
    protected static void settle() {
        // Returns once the looper has been idle for more than 500 ms of real time, or after 10 s
        // in all. Each round moves the looper clock 100 ms and sleeps 20 ms so the server's
        // threads can answer.
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 10000;
        while (System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            // the clock moves too, so that delayed posts run and taps are not taken as fast clicks
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Any work found restarts the quiet period, so answers that arrive during it are also
            // waited for.
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 500) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early.
                return;
            }
        }
    }

    // ---- screens ----

    /** Starts an activity as the calling screen does, and lets it settle. */
    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        // The class is set on the intent that was passed in, so the caller's extras are kept.
        intent.setClass(context(), cls);
        // setup drives the activity through create, start, resume and making it visible.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        settle();
        return controller.get();
    }

    /** The activity that the given one started last, created and resumed. */
    protected Activity next(Activity from) {
        // Takes the next intent from the application's queue of started activities, so each
        // started screen is followed only once.
        Intent intent = started();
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

    /** The intent of the screen started last (by any screen), or null. */
    protected static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The class name, without its package, of the screen an intent opens. */
    protected static String screen(Intent intent) {
        // The regex drops everything up to the last dot; for example, .main.LoginActivity gives
        // LoginActivity.
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    protected static void returnResult(Activity finished, Activity to) {
        assertTrue(finished.isFinishing());
        // The starting screen receives the finished screen's intent, result code and result data.
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
    }

    /** Logged in as zhangsan, the app started again (stored login) and a tab of the main menu chosen. */
    protected MainMenuActivity openTab(int tabId) {
        login("zhangsan", "123456");
        // The first-run flag is set to false before the login screen starts. The screen that login
        // starts is cast to the main menu, and the cast fails if it is anything else.
        SharedpreferencesUtil.write(context(), "SP_USER", "SP_USER_FIRST", false);
        MainMenuActivity menu = (MainMenuActivity) next(start(LoginActivity.class, new Intent().putExtra("isShowWelcome", true)));
        click(menu, tabId);
        return menu;
    }

    // ---- views ----

    protected static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    protected static void tap(View v) {
        // performClick runs the click listener directly, without any touch events.
        v.performClick();
        settle();
    }

    /** Touches the shown item at position of a RecyclerView, as a finger does. */
    protected static void touch(RecyclerView rv, int position) {
        View item = rv.getLayoutManager().findViewByPosition(position);
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP 50 ms apart at the item's centre reach the RecyclerView's own touch
        // handling as a tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The texts shown in a view, one a line. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // Views that are not visible are skipped together with all their children, and every
        // visible TextView gives one line.
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        for (int i = 0; v.getVisibility() == View.VISIBLE && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The first text view under v whose text is text, or null. */
    protected static View withText(View v, String text) {
        // The search is depth-first in child order, and it includes views that are not visible.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the first text view under root whose text is text (e.g. a swipe menu item). */
    protected static void clickText(View root, String text) {
        View v = withText(root, text);
        if (v == null) {
            throw new AssertionError("no text " + text);
        }
        tap(v);
    }

    protected static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    protected static String str(int id, Object... args) {
        return context().getString(id, args);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts shown in the latest dialog. */
    protected static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives an empty string when no dialog has been shown or the dialog has no window.
        return d == null || d.getWindow() == null ? "" : texts(d.getWindow().getDecorView());
    }

    /** The popup window shown last, or null. */
    protected static PopupWindow popupWindow() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The content of the popup window shown last, or null when it is not showing. */
    protected static View popup() {
        PopupWindow p = popupWindow();
        return p != null && p.isShowing() ? p.getContentView() : null;
    }

    protected static void clickPopup(int id) {
        tap(popup().findViewById(id));
    }

    // ---- lists and pagers ----

    /** The screen's load-more list. */
    protected static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.include_loadmore_lv);
    }

    /** The load-more list of a fragment (a pager page). */
    protected static ListView list(Fragment f) {
        return (ListView) f.getView().findViewById(R.id.include_loadmore_lv);
    }

    /** The list of the screen showing rows of the given kind. */
    protected static ListView list(Activity a, Class<?> item) {
        return list(a.getWindow().getDecorView(), item);
    }

    private static ListView list(View v, Class<?> item) {
        // A list matches only when it has items and its first item is of the given class, so an
        // empty list never matches.
        if (v instanceof ListView && ((ListView) v).getCount() > 0 && item.isInstance(((ListView) v).getItemAtPosition(0))) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = list(((ViewGroup) v).getChildAt(i), item);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Row position (below the list's headers), as the list's adapter draws it (with its listeners). */
    protected static View row(ListView lv, int position) {
        // Asks the adapter for a fresh, detached view of the position shifted past the headers;
        // with one header, row 0 is adapter position 1.
        return lv.getAdapter().getView(position + lv.getHeaderViewsCount(), null, lv);
    }

    /** Row position of the screen's load-more list. */
    protected static View row(Activity a, int position) {
        return row(list(a), position);
    }

    /** The shown row of the list that holds text. */
    protected static View row(ListView lv, String text) {
        // Only children currently attached to the list, meaning those on screen, are searched.
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (withText(lv.getChildAt(i), text) != null) {
                return lv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Binds row position of a RecyclerView and returns its view. */
    protected static View row(RecyclerView rv, int position) {
        // Creates and binds a new holder, so the view returned is not the one shown on screen.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(position));
        rv.getAdapter().bindViewHolder(h, position);
        return h.itemView;
    }

    protected static String rowText(ListView lv, int position, int id) {
        return text(row(lv, position), id);
    }

    /** How many rows a list has, without its headers and footers. */
    protected static int rowCount(ListView lv) {
        // For example, 12 adapter items with one header and one footer make 10 rows.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** Taps row position (below the headers) as the user does. */
    protected static void tapRow(ListView lv, int position) {
        int p = position + lv.getHeaderViewsCount();
        // The child index is the adapter position minus the first visible position, so the row
        // must be on screen.
        lv.performItemClick(lv.getChildAt(p - lv.getFirstVisiblePosition()), p, 0);
        settle();
    }

    /** The rows of a group list as the user reads them: section names, then titles or names. */
    protected static List<String> rows(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object o = lv.getAdapter().getItem(i);
            // Null items are left out.
            if (o == null) {
                continue;
            }
            // Each known item type gives the field shown for it, and any other item falls back to
            // String.valueOf.
            out.add(o instanceof MemberGroupListEntity ? ((MemberGroupListEntity) o).getTitle()
                    : o instanceof GroupListEntity ? ((GroupListEntity) o).getTitle()
                    : o instanceof IndexEntity ? ((IndexEntity) o).getName()
                    : o instanceof GroupPendingEntity ? ((GroupPendingEntity) o).getUserName()
                    : o instanceof TopicListEntity ? ((TopicListEntity) o).getTopicContent()
                    : o instanceof CommentEntity ? ((CommentEntity) o).getContent() : String.valueOf(o));
        }
        return out;
    }

    /** Shows page p of the screen's pager, as a tab tap does (pages load when first shown). */
    protected static Fragment showPage(FragmentActivity a, int p) {
        ((ViewPager) a.findViewById(R.id.vp_context)).setCurrentItem(p);
        settle();
        return page(a, p);
    }

    /** Page p of the screen's pager: FragmentPagerAdapter tags its pages by pager id and position. */
    protected static Fragment page(FragmentActivity a, int p) {
        // Gives null until the page at that position has been created.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_context + ":" + p);
    }

    /** The page (among the fragments of fm and theirs) whose argument key has the value. */
    protected static Fragment page(FragmentManager fm, String key, Object value) {
        for (Fragment f : fm.getFragments()) {
            if (f.getArguments() != null && value.equals(f.getArguments().get(key))) {
                return f;
            }
            // Children are searched only in added fragments, depth-first after the fragment
            // itself.
            Fragment inner = f.isAdded() ? page(f.getChildFragmentManager(), key, value) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    // ---- the answer screen of tests and surveys ----

    /** The question list of page k of the answer screen. */
    protected static ListView questions(Activity answer, int k) {
        ViewPager vp = (ViewPager) answer.findViewById(R.id.vp_content_test);
        // Relies on the fragment that the adapter's getItem returns for k already having its view.
        return (ListView) ((FragmentPagerAdapter) vp.getAdapter()).getItem(k).getView().findViewById(R.id.lv_content_examine);
    }

    private static ListView shownQuestion(Activity answer) {
        return questions(answer, ((ViewPager) answer.findViewById(R.id.vp_content_test)).getCurrentItem());
    }

    /** Taps options (0-based) of the shown question; row 0 of its list is the question text. */
    protected static void choose(Activity answer, int... options) {
        ListView lv = shownQuestion(answer);
        for (int o : options) {
            // Option o is child o + 1, and only rows on screen exist as children.
            tap(lv.getChildAt(o + 1).findViewById(R.id.examine_ll_option));
        }
    }

    /** Touches blank i of the shown fill-in question and types into it. */
    protected static void fill(Activity answer, int i, String text) {
        EditText et = (EditText) shownQuestion(answer).getChildAt(i + 1).findViewById(R.id.examine_et_f);
        // An UP event reaches the field first, so its touch handling runs before the text is set.
        et.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        et.setText(text);
    }

    /** Taps submit, then the popup's button; returns the popup's question. */
    protected static String submit(Activity answer, int button) {
        click(answer, R.id.topbar_tv_right1);
        // The question is read before the tap, which may dismiss the popup.
        String question = text(popup(), R.id.tv_content_dialog);
        clickPopup(button);
        return question;
    }

    // ---- server records ----

    protected static int credits(int userId) {
        return server.find("users", "userId", userId).get("credits").getAsInt();
    }

    /** Zhangsan's (user 1) record of a target in a list such as zans, collects or shares, or null. */
    protected static JsonObject record(String list, String type, int targetId) {
        // Matches user id 1, the target type and the target id, and returns the first match.
        for (JsonElement e : server.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userId").getAsInt() == 1 && type.equals(o.get("targetType").getAsString())
                    && o.get("targetId").getAsInt() == targetId) {
                return o;
            }
        }
        return null;
    }

    /** How many zans the server keeps on a target. */
    protected static int zans(String type, int targetId) {
        int n = 0;
        for (JsonElement e : server.list("zans")) {
            JsonObject z = e.getAsJsonObject();
            // Counts records from all users.
            n += z.get("targetType").getAsString().equals(type) && z.get("targetId").getAsInt() == targetId ? 1 : 0;
        }
        return n;
    }

    /** The membership record of a user in a group, or null. */
    protected static JsonObject member(int groupId, int userId) {
        for (JsonElement e : server.list("groupMembers")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("groupId").getAsInt() == groupId && m.get("userId").getAsInt() == userId) {
                return m;
            }
        }
        return null;
    }

    /** Sends one request through an action of the app: "0", or the refusal as "code:text". */
    protected static String send(Consumer<IApiCallbackListener<ApiResponse>> request) {
        final String[] out = new String[1];
        request.accept(new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data) {
                // Success reports only the response code, as text.
                out[0] = String.valueOf(data.getCode());
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                out[0] = errorCode + ":" + errorMsg;
            }
        });
        // Waits up to 50 settle rounds, and gives null if neither callback ran.
        for (int i = 0; i < 50 && out[0] == null; i++) {
            settle();
        }
        return out[0];
    }
}

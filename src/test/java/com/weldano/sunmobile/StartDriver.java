package com.weldano.sunmobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weldano.sunmobile.main.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the manifest's launcher activity as a phone would, against stubs/server,
 * and follows the steps of the file named by -Dstart.steps (one a line), printing each screen
 * and saving it as a PNG under target/screens/ (or -Dstart.screens). Run only by ./start, not by the test suite.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi", // a phone's 720x1280, the manifest's design size
        shadows = {com.weldano.sunmobile.main.ShadowLocalActivityManager.class, StartDriver.BackKey.class})
public class StartDriver extends AppTestBase {

    /** The back key ends in the screen's own finish(), as on a phone (Robolectric's finishes it without). */
    @org.robolectric.annotation.Implements(Activity.class)
    public static class BackKey extends org.robolectric.shadows.ShadowActivity {
        @org.robolectric.annotation.Implementation
        protected void onBackPressed() {
            realActivity.finish();
        }
    }

    /** System.exit, stopped: the app ended itself. */
    static class AppEnded extends SecurityException {
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private Activity any;
    private String lastToast;
    private int shot;
    private File gallery;

    @Test
    public void run() throws Exception {
        System.out.println("server: " + serverUrl);
        // files come over a phone's network: a download takes a few steps, so that it can be paused
        server.pace = 1000;
        // the phone's gallery holds two photos, for the screens that pick images
        gallery = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        gallery.mkdirs();
        for (String name : new String[]{"schoolmate1.png", "schoolmate2.png"}) {
            java.nio.file.Files.copy(new File("stubs/server/files", name).toPath(), new File(gallery, "IMG_" + name).toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        // the app may end itself (System.exit): the run ends there, as the phone's process would
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new AppEnded();
            }
        });
        try {
            launch();
            steps();
        } finally {
            System.setSecurityManager(null);
        }
    }

    private void steps() throws Exception {
        String steps = System.getProperty("start.steps");
        BufferedReader in = new BufferedReader(steps == null || steps.isEmpty()
                ? new InputStreamReader(System.in) : new FileReader(steps));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("\n> " + line);
            try {
                step(line);
            } catch (AppEnded e) {
                printToast();
                System.out.println("the app ended (System.exit)");
                return;
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            follow();
            print();
        }
    }

    private void launch() {
        push(Robolectric.buildActivity(LoginActivity.class, new Intent(context(), LoginActivity.class)), -1);
        follow();
        print();
    }

    private void step(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        Activity top = top();
        switch (w[0]) {
            case "type":
                ((TextView) find(w[1])).setText(w.length > 2 ? w[2] : "");
                break;
            case "click":
                View v = w[1].startsWith("\"") ? findText(line.substring(line.indexOf('"') + 1, line.lastIndexOf('"')))
                        : find(w[1]);
                while (v != null && !v.isClickable() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                v.performClick();
                break;
            case "item":
                View list = find(w[1]);
                int pos = Integer.parseInt(w[2]);
                if (!(list instanceof AdapterView) && !(list instanceof RecyclerView)) {
                    pager(list).setCurrentItem(pos);
                } else if (list instanceof RecyclerView) {
                    View item = ((RecyclerView) list).findViewHolderForAdapterPosition(pos).itemView;
                    if (item.hasOnClickListeners()) {
                        item.performClick();
                    } else {
                        // a list that takes taps by an item touch listener gets a tap on the item
                        touch((RecyclerView) list, pos);
                    }
                } else {
                    AdapterView<?> av = (AdapterView<?>) list;
                    View row = av.getChildAt(pos - av.getFirstVisiblePosition());
                    av.performItemClick(row, pos, av.getItemIdAtPosition(pos));
                }
                break;
            case "back":
                // the back key, as a phone sends it: to a shown dialog or focusable popup first, else to the screen;
                // back twice: two presses 0.2 s apart
                for (int press = w.length > 1 && w[1].equals("twice") ? 2 : 1; press > 0; press--) {
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                    for (int action : new int[]{android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
                        android.view.KeyEvent key = new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK);
                        if (popup != null && popup.isShowing() && popup.isFocusable()) {
                            popup.getContentView().getRootView().dispatchKeyEvent(key);
                        } else if (dialog != null && dialog.isShowing()) {
                            dialog.dispatchKeyEvent(key);
                        } else {
                            top.dispatchKeyEvent(key);
                        }
                    }
                    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
                }
                break;
            case "drag":
                // drag <view-id-name> <from> <to>: a long press on item from, the finger moves over item to and lifts
                String[] d = line.split("\\s+");
                AdapterView<?> grid = (AdapterView<?>) find(d[1]);
                View from = grid.getChildAt(Integer.parseInt(d[2]) - grid.getFirstVisiblePosition());
                View over = grid.getChildAt(Integer.parseInt(d[3]) - grid.getFirstVisiblePosition());
                long t = android.os.SystemClock.uptimeMillis();
                grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN,
                        from.getX() + from.getWidth() / 2f, from.getY() + from.getHeight() / 2f, 0));
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(
                        android.view.ViewConfiguration.getTapTimeout() + android.view.ViewConfiguration.getLongPressTimeout() + 100));
                for (int action : new int[]{android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP}) {
                    grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), action,
                            over.getX() + over.getWidth() / 2f, over.getY() + over.getHeight() / 2f, 0));
                    settle();
                }
                break;
            case "search":
                // search <view-id-name>: the keyboard's search key in that field
                ((TextView) find(w[1])).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
                break;
            case "restart":
                for (int i = stack.size() - 1; i >= 0; i--) {
                    ActivityController<? extends Activity> c = stack.remove(i);
                    if (!c.get().isDestroyed()) {
                        (i == stack.size() ? c.pause().stop() : c).destroy();
                    }
                }
                requestCodes.clear();
                launch();
                break;
            case "push":
                // push <messageType> <messageId> <title>: the backend adds it, the push service delivers it
                String[] p = line.split("\\s+", 4);
                int userId = com.weldano.sunmobile.utils.AppConstants.loginUserEntity == null ? 1
                        : com.weldano.sunmobile.utils.AppConstants.loginUserEntity.getUserId();
                com.baidu.android.pushservice.PushManager.deliver(context(), com.weldano.sunmobile.server.push.PushHandlers
                        .add(server, userId, p[1], Integer.parseInt(p[2]), p.length > 3 ? p[3] : p[1]).toString());
                break;
            case "network":
                // network none|wifi|mobile: the connection changes and the system broadcasts it
                network(w[1].equals("none") ? -1 : w[1].equals("wifi") ? android.net.ConnectivityManager.TYPE_WIFI
                        : android.net.ConnectivityManager.TYPE_MOBILE);
                context().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
                break;
            case "notification":
                // the newest notification is tapped: its content intent is sent, and an auto-cancel one goes
                android.app.NotificationManager nm = (android.app.NotificationManager) context().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
                android.service.notification.StatusBarNotification newest = null;
                for (android.service.notification.StatusBarNotification n : nm.getActiveNotifications()) {
                    newest = newest == null || n.getNotification().when >= newest.getNotification().when ? n : newest;
                }
                newest.getNotification().contentIntent.send();
                if ((newest.getNotification().flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) {
                    nm.cancel(newest.getTag(), newest.getId());
                }
                break;
            case "pull":
            case "more":
                // pull|more <view-id-name>: the list is scrolled to its top (end) and a finger pulls it down (up) there
                View lv = find(w[1]);
                boolean pull = w[0].equals("pull");
                if (lv instanceof AdapterView) {
                    ((AdapterView<?>) lv).setSelection(pull ? 0 : ((AdapterView<?>) lv).getCount() - 1);
                } else if (lv instanceof RecyclerView) {
                    ((RecyclerView) lv).scrollToPosition(pull ? 0 : ((RecyclerView) lv).getAdapter().getItemCount() - 1);
                }
                settle();
                drag(lv, pull ? 1 : -1);
                break;
            case "expire":
                // the server forgets every login token, as when sessions time out
                com.weldano.sunmobile.server.app.AppHandlers.expire(server);
                break;
            case "release":
                // release <versionCode>: the server gets a newer APK record
                com.weldano.sunmobile.server.app.AppHandlers.release(server, w[1]);
                break;
            case "wait":
                break;
            default:
                System.out.println("! unknown step");
        }
    }

    /** A finger drags the pull-to-refresh frame around v down (1) or up (-1) by half its height. */
    private static void drag(View v, int direction) {
        while (!(v instanceof com.weldano.sunmobile.utils.widget.ptr.PtrFrameLayout)) {
            v = (View) v.getParent();
        }
        float x = v.getWidth() / 2f, y = v.getHeight() * (direction > 0 ? 0.2f : 0.8f), dy = direction * v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 220, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Starts the activities the screens started, closes the finished ones, hands results back. */
    private void follow() {
        // the screen's own delays (a splash's 2 s) run out before it is read, as a user would see it
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        for (int round = 0; round < 20; round++) {
            settle();
            boolean changed = false;
            List<org.robolectric.shadows.ShadowActivity.IntentForResult> starts = new ArrayList<>();
            // every start, from an activity or the application, is recorded in one list (read through any
            // activity, even a closed one), newest first; they are stacked in the order they were made, the last on top
            for (org.robolectric.shadows.ShadowActivity.IntentForResult s; (s = shadowOf(any).getNextStartedActivityForResult()) != null; ) {
                starts.add(0, s);
            }
            for (org.robolectric.shadows.ShadowActivity.IntentForResult started : starts) {
                if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(started.intent.getAction())) {
                    // a runtime permission request: the user allows it, and the screen that asked is told
                    String[] names = started.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                    shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(names);
                    top().onRequestPermissionsResult(started.requestCode, names, new int[names.length]);
                    continue;
                }
                try {
                    Class<? extends Activity> cls = appScreen(started.intent);
                    int task = cls == null ? -1 : singleTask(cls);
                    if (cls == null) {
                        otherApp(started);
                    } else if (task >= 0) {
                        bringBack(task, started.intent);
                    } else {
                        push(Robolectric.buildActivity(cls, started.intent), started.requestCode);
                    }
                } catch (Exception e) {
                    System.out.println("! cannot start " + started.intent + ": " + e);
                }
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                if (a.isFinishing() || a.isDestroyed()) {
                    int code = requestCodes.remove(i);
                    ActivityController<? extends Activity> c = stack.remove(i);
                    boolean wasTop = i == stack.size();
                    // as on a phone: the closing top pauses, the screen below comes back, then the closing one stops
                    if (wasTop && !a.isDestroyed()) {
                        c.pause();
                    }
                    if (wasTop && !stack.isEmpty()) {
                        stack.get(i - 1).restart();
                    }
                    if (code >= 0 && i > 0) {
                        shadowOf(stack.get(i - 1).get()).receiveResult(a.getIntent(),
                                shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                    }
                    if (wasTop && !stack.isEmpty()) {
                        stack.get(i - 1).resume();
                    }
                    if (!a.isDestroyed()) {
                        // only the top screen was resumed; the others are stopped already
                        (wasTop ? c.stop() : c).destroy();
                    }
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    /** As on a phone: the old top pauses, the new screen is created, started and resumed, then the old one stops. */
    private void push(ActivityController<? extends Activity> c, int requestCode) {
        ActivityController<? extends Activity> old = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (old != null) {
            old.pause();
            // a screen started by another is not the root of its task: back closes it
            shadowOf(c.get()).setIsTaskRoot(false);
        }
        stack.add(c);
        requestCodes.add(requestCode);
        any = c.get();
        try {
            c.setup();
        } catch (Exception e) {
            System.out.println("! " + c.get().getClass().getSimpleName() + " failed: " + e);
            e.printStackTrace(System.out);
        }
        if (old != null) {
            old.stop();
        }
    }

    /** The app's screen that an intent names, or null when no screen of the app answers it. */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> appScreen(Intent intent) {
        try {
            return intent.getComponent() == null ? null : (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Where the stack holds a screen of cls that the manifest marks singleTask, its position; else -1. */
    private int singleTask(Class<? extends Activity> cls) throws Exception {
        if (context().getPackageManager().getActivityInfo(new android.content.ComponentName(context(), cls), 0).launchMode
                == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).get().getClass() == cls && !stack.get(i).get().isFinishing()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** As on a phone: the screens above a singleTask screen close, and it gets the intent through onNewIntent. */
    private void bringBack(int k, Intent intent) {
        ActivityController<? extends Activity> c = stack.get(k);
        int last = stack.size() - 1;
        if (k < last) {
            stack.get(last).pause();
            c.restart();
        }
        c.newIntent(intent);
        if (k < last) {
            c.resume();
        }
        for (int i = last; i > k; i--) {
            ActivityController<? extends Activity> above = stack.remove(i);
            requestCodes.remove(i);
            above.get().finish();
            (i == last ? above.stop() : above).destroy();
        }
    }

    /**
     * Another app of the phone answers: the gallery hands back its first photo, the camera writes its photo
     * to the file asked for, or hands back a small one in "data"; any other start is only printed.
     */
    private void otherApp(org.robolectric.shadows.ShadowActivity.IntentForResult started) throws Exception {
        Intent asked = started.intent;
        File[] photos = gallery.listFiles();
        java.util.Arrays.sort(photos);
        Intent result = new Intent();
        if (Intent.ACTION_PICK.equals(asked.getAction()) && String.valueOf(asked.getType()).startsWith("image/")) {
            result.setData(android.net.Uri.fromFile(photos[0]));
            System.out.println("gallery: the user picks " + result.getData());
        } else if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
            android.net.Uri out = asked.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            if (out != null) {
                java.nio.file.Files.copy(photos[1].toPath(), new File(out.getPath()).toPath(),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                System.out.println("camera: a photo written to " + out);
            } else {
                Bitmap photo = android.graphics.BitmapFactory.decodeFile(photos[1].getPath());
                result.putExtra("data", Bitmap.createScaledBitmap(photo, 160, 160 * photo.getHeight() / photo.getWidth(), true));
                System.out.println("camera: a small photo handed back in \"data\"");
            }
        } else {
            System.out.println("hand-over to another app: action=" + asked.getAction() + " data=" + asked.getData()
                    + " type=" + asked.getType());
            return;
        }
        // the other app covered the screen, which gets the result as it comes back
        ActivityController<? extends Activity> c = stack.get(stack.size() - 1);
        c.pause().stop().restart();
        shadowOf(c.get()).receiveResult(asked, Activity.RESULT_OK, result);
        c.resume();
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            roots.add(d.getWindow().getDecorView());
        }
        PopupWindow p = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p != null && p.isShowing()) {
            roots.add(p.getContentView());
        }
        if (!stack.isEmpty()) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    /** The shown view with that id, else any. */
    private View find(String idName) {
        int id = context().getResources().getIdentifier(idName, "id", context().getPackageName());
        for (View root : roots()) {
            View v = findShown(root, id);
            if (v != null) {
                return v;
            }
        }
        for (View root : roots()) {
            View v = root.findViewById(id);
            if (v != null) {
                return v;
            }
        }
        throw new IllegalArgumentException("no view " + idName);
    }

    private static View findShown(View v, int id) {
        // on screen only: a ViewPager's other pages are laid out beside it, shown but off screen
        if (!v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect())) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = findShown(((ViewGroup) v).getChildAt(i), id);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    private static android.support.v4.view.ViewPager pager(View v) {
        if (v instanceof android.support.v4.view.ViewPager) {
            return (android.support.v4.view.ViewPager) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.support.v4.view.ViewPager p = pager(((ViewGroup) v).getChildAt(i));
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    private View findText(String text) {
        for (View root : roots()) {
            View v = findText(root, text);
            if (v != null) {
                return v;
            }
        }
        throw new IllegalArgumentException("no view with text " + text);
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private void print() {
        if (stack.isEmpty()) {
            System.out.println("(no activity)");
            return;
        }
        System.out.println("activity: " + top().getClass().getName());
        for (View root : roots()) {
            printViews(root, "  ");
        }
        printToast();
        screenshot();
    }

    private void printToast() {
        String t = ShadowToast.getTextOfLatestToast();
        if (t != null && !t.equals(lastToast)) {
            System.out.println("toast: " + t);
        }
        lastToast = t;
    }

    private void printViews(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : null;
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        if (name != null || (text != null && !text.isEmpty())) {
            System.out.println(indent + (name == null ? "-" : name) + (text == null ? "" : " \"" + text + "\""));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printViews(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }

    private void screenshot() {
        try {
            View root = top().getWindow().getDecorView();
            int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            File dir = new File(System.getProperty("start.screens", "target/screens"));
            dir.mkdirs();
            File f = new File(dir, String.format("%03d-%s.png", ++shot, top().getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + f);
        } catch (Exception e) {
            System.out.println("! screenshot: " + e);
        }
    }
}

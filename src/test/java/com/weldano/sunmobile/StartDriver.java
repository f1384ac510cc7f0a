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
@org.robolectric.annotation.Config(shadows = com.weldano.sunmobile.main.ShadowLocalActivityManager.class)
public class StartDriver extends AppTestBase {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private String lastToast;
    private int shot;

    @Test
    public void run() throws Exception {
        System.out.println("server: " + serverUrl);
        // the phone's gallery holds two photos, for the screens that pick images
        File gallery = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        gallery.mkdirs();
        for (String name : new String[]{"schoolmate1.png", "schoolmate2.png"}) {
            java.nio.file.Files.copy(new File("stubs/server/files", name).toPath(), new File(gallery, "IMG_" + name).toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        launch();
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

    private void step(String line) {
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
                        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
                        long t = android.os.SystemClock.uptimeMillis();
                        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
                    }
                } else {
                    AdapterView<?> av = (AdapterView<?>) list;
                    View row = av.getChildAt(pos - av.getFirstVisiblePosition());
                    av.performItemClick(row, pos, av.getItemIdAtPosition(pos));
                }
                break;
            case "back":
                // the back key, as a phone sends it
                top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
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
            case "wait":
                break;
            default:
                System.out.println("! unknown step");
        }
    }

    /** Starts the activities the screens started, closes the finished ones, hands results back. */
    private void follow() {
        for (int round = 0; round < 20; round++) {
            settle();
            boolean changed = false;
            org.robolectric.shadows.ShadowActivity.IntentForResult started;
            // every start, from an activity or the application, is recorded in one list
            while (!stack.isEmpty() && (started = shadowOf(top()).getNextStartedActivityForResult()) != null) {
                if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(started.intent.getAction())) {
                    // a runtime permission request: the user allows it
                    shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(started.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
                    continue;
                }
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
                    push(Robolectric.buildActivity(cls, started.intent), started.requestCode);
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
                    if (!a.isDestroyed()) {
                        // only the top screen is resumed; the others are stopped already
                        (wasTop ? c.pause().stop() : c).destroy();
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
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    private void push(ActivityController<? extends Activity> c, int requestCode) {
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
            // a screen started by another is not the root of its task: back closes it
            shadowOf(c.get()).setIsTaskRoot(false);
        }
        stack.add(c);
        requestCodes.add(requestCode);
        try {
            c.setup();
        } catch (Exception e) {
            System.out.println("! " + c.get().getClass().getSimpleName() + " failed: " + e);
            e.printStackTrace(System.out);
        }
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
        String t = ShadowToast.getTextOfLatestToast();
        if (t != null && !t.equals(lastToast)) {
            System.out.println("toast: " + t);
        }
        lastToast = t;
        screenshot();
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

package com.weldano.sunmobile.examine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.main.LoginActivity;
import com.weldano.sunmobile.utils.util.AppUtil;
import com.weldano.sunmobile.utils.util.SharedpreferencesUtil;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the examine tests: the examine tab, lists found by their rows, the answer pages. */
public abstract class ExamineTestBase extends AppTestBase {

    /** The clock starts again each test: a tap of an earlier test must not make a tap here a "fast" one. */
    @Before
    public void forgetEarlierTaps() throws Exception {
        Field tapped = AppUtil.class.getDeclaredField("hasClicked");
        tapped.setAccessible(true);
        tapped.setBoolean(null, false);
    }

    /** Logged in as zhangsan, the app started again (stored login) and the examine tab chosen. */
    protected Activity examineTab() {
        login("zhangsan", "123456");
        SharedpreferencesUtil.write(context(), "SP_USER", "SP_USER_FIRST", false);
        Activity menu = next(start(LoginActivity.class, new Intent().putExtra("isShowWelcome", true)));
        click(menu, R.id.rb_menu_examine);
        return menu;
    }

    /** The list showing rows of the given kind. */
    protected static ListView list(View v, Class<?> item) {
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

    protected static ListView list(Activity a, Class<?> item) {
        return list(a.getWindow().getDecorView(), item);
    }

    /** The texts shown in a view, one a line. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        for (int i = 0; v.getVisibility() == View.VISIBLE && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    protected static void tap(ListView lv, int position) {
        lv.performItemClick(lv.getChildAt(position - lv.getFirstVisiblePosition()), position, 0);
        settle();
    }

    /** The question list of page k of the answer screen. */
    protected static ListView page(Activity answer, int k) {
        ViewPager vp = (ViewPager) answer.findViewById(R.id.vp_content_test);
        return (ListView) ((FragmentPagerAdapter) vp.getAdapter()).getItem(k).getView().findViewById(R.id.lv_content_examine);
    }

    /** Taps options (0-based) of the shown question; row 0 of its list is the question text. */
    protected static void choose(Activity answer, int... options) {
        ListView lv = page(answer, ((ViewPager) answer.findViewById(R.id.vp_content_test)).getCurrentItem());
        for (int o : options) {
            lv.getChildAt(o + 1).findViewById(R.id.examine_ll_option).performClick();
            settle();
        }
    }

    /** Touches blank i of the shown fill-in question and types into it. */
    protected static void fill(Activity answer, int i, String text) {
        ListView lv = page(answer, ((ViewPager) answer.findViewById(R.id.vp_content_test)).getCurrentItem());
        EditText et = (EditText) lv.getChildAt(i + 1).findViewById(R.id.examine_et_f);
        et.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        et.setText(text);
    }

    /** Taps submit, then the popup's button; returns the popup's question. */
    protected static String submit(Activity answer, int button) {
        click(answer, R.id.topbar_tv_right1);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String question = text(popup, R.id.tv_content_dialog);
        popup.findViewById(button).performClick();
        settle();
        return question;
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}

package com.weldano.sunmobile.main;

import android.content.Intent;

import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;

import org.junit.Test;
import static org.robolectric.Shadows.shadowOf;

public class ProbeTest extends AppTestBase {
    @Test
    public void probe() {
        login("zhangsan", "123456");
        MainMenuActivity a = start(MainMenuActivity.class, new Intent());
        org.robolectric.util.ReflectionHelpers.setField(android.app.ActivityThread.currentActivityThread(), "mSystemContext", context());
        click(a, R.id.rb_menu_study);
        a.findViewById(R.id.fl_menu_content).findViewById(R.id.topbar_tv_title).performClick();
        settle();
        android.widget.PopupWindow p = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        System.out.println("POPUP " + p + " " + (p == null ? "" : p.isShowing()));
        android.widget.GridView g = p.getContentView().findViewById(R.id.main_grid_view);
        System.out.println("GRID " + g.getCount());
    }
}

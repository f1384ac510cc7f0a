package com.weldano.sunmobile.schoolmate;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.weldano.sunmobile.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchTmpTest extends AppTestBase {
    @Test
    public void localFile() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView iv = new ImageView(a);
        a.setContentView(iv);
        File f = new File(a.getCacheDir(), "p.png");
        java.nio.file.Files.copy(new File("stubs/server/files/schoolmate1.png").toPath(), f.toPath());
        Glide.with(a).load(f).listener(new RequestListener<File, GlideDrawable>() {
            public boolean onException(Exception e, File model, Target<GlideDrawable> target, boolean first) {
                System.out.println("DBG exception " + e); if (e != null) e.printStackTrace(System.out); return false; }
            public boolean onResourceReady(GlideDrawable r, File model, Target<GlideDrawable> target, boolean m, boolean first) {
                System.out.println("DBG ready " + r); return false; }
        }).into(iv);
        settle();
        System.out.println("DBG drawable " + iv.getDrawable());
    }
}

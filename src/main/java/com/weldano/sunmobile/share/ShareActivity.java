/*
 * Shows a full-width share sheet at the bottom of the screen and turns the extras it was started
 * with into WeChat webpage share content. The thumbnail comes either from a PNG byte array or from
 * an image URL loaded through ImageLoad, with the app logo as the fallback if that load fails.
 * Every path that sets a non-null mBitmap first passes title, content, url and the bitmap to the
 * shared WechatShareManager. webchatShare later reads that prepared content back, so a null
 * mBitmap means nothing is ready to share. The course button instead posts a ShareMsgEvent
 * carrying the share type and closes the sheet.
 */
package com.weldano.sunmobile.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.autolayout.utils.AutoUtils;
import com.weldano.sunmobile.utils.eventbus.ShareMsgEvent;
import com.weldano.sunmobile.utils.util.AppManager;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.EventBus;

public class ShareActivity extends Activity implements View.OnClickListener {

    public static final String SHARE_TYP_COURSE = "share_course";

    /**
     * Application-wide instance that holds the prepared content between the four-argument
     * getShareContentWebpag call and the no-argument read in webchatShare.
     */
    private WechatShareManager mWechatShareManager;

    /**
     * 选择分享那个模块
     */
    private String mShareType;

    /**
     * 分享图片链接
     */
    private String imageUrl;

    /**
     * 标题
     */
    private String title;

    /**
     * 跳转链接
     */
    private String url;

    /**
     * 内容文字描述
     */
    private String content;

    /**
     * Non-null only once share content has been prepared with it, so webchatShare uses it as the
     * readiness check.
     */
    private Bitmap mBitmap;

    /**
     * Filled by ButterKnife.bind in onCreate through ShareActivity_ViewBinding and set back to
     * null by unbind in onDestroy.
     */
    Button btnShareWechart;
    Button btnShareFriend;
    Button btnShareClass;
    Button btnShareExit;
    /**
     * Kept so onDestroy can release the view bindings.
     */
    private Unbinder bind;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the finishActivity call in onDestroy.
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.share_board);
        // Must follow setContentView, because the binding looks the buttons up in the window's
        // decor view.
        bind = ButterKnife.bind(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // The display width together with BOTTOM gravity makes the window a bottom sheet; its
        // height comes from AutoUtils.getPercentWidthSize(410).
        window.setLayout(display.getWidth(), AutoUtils.getPercentWidthSize(410));
        mWechatShareManager = WechatShareManager.getInstance(getApplicationContext());
        mShareType = getIntent().getStringExtra("shareType");

        imageUrl = getIntent().getStringExtra("image");
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        content = getIntent().getStringExtra("content");

        // Without an image URL, the thumbnail can only come from the "bitmapByte" extra written by
        // the Bitmap overload of jumpIntentShare. If that extra is missing or cannot be decoded,
        // mBitmap stays null and both WeChat buttons do nothing.
        if (StrUtil.isEmpty(imageUrl)) {
            byte[] bytes = getIntent().getByteArrayExtra("bitmapByte");
            if (bytes != null) {
                mBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            if (mBitmap != null) {
                mWechatShareManager.getShareContentWebpag(title, content, url, mBitmap);
            }
        } else {
            // Any value starting with "http", https included, is used as is; anything else is
            // treated as a path on the API host, so "/img/a.png" becomes ApiConstants.API_URL +
            // "/img/a.png".
            if (imageUrl.startsWith("http")) {
                // simpleTarget is an instance field initialised at construction, so it already
                // exists here even though it is declared below onCreate.
                ImageLoad.getInstance().displayThumbnailImage(this, simpleTarget, imageUrl);
            } else {
                ImageLoad.getInstance().displayThumbnailImage(this, simpleTarget, ApiConstants.API_URL + imageUrl);
            }
        }

        btnShareExit.setOnClickListener(this);
        btnShareFriend.setOnClickListener(this);
        btnShareWechart.setOnClickListener(this);
        btnShareClass.setOnClickListener(this);

    }

    /**
     * Share content is prepared only after the thumbnail arrives, so tapping a share button before
     * then does nothing.
     */
    private SimpleTarget simpleTarget = new SimpleTarget<Bitmap>() {

        // Runs once the thumbnail has loaded and makes the share buttons usable.
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
            if (resource != null) {
                mBitmap = resource;
                mWechatShareManager.getShareContentWebpag(title, content, url, mBitmap);
            }
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            // Falls back to the bundled app logo, so sharing still works when the remote thumbnail
            // cannot be loaded.
            mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);
            if (mBitmap != null) {
                mWechatShareManager.getShareContentWebpag(title, content, url, mBitmap);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share_wechart:
                webchatShare(true, mBitmap);
                break;
            case R.id.btn_share_friend:
                webchatShare(false, mBitmap);
                break;
            case R.id.btn_share_class://内部课程
                //选择内部课程
                EventBus.getDefault().post(new ShareMsgEvent(mShareType));
                finish();
                break;
            case R.id.btn_share_exit://退出
                finish();
                break;
        }
    }

    /**
     * toChat true sends with scene 0, false with scene 1, matching the "wechart" and "friend"
     * buttons. Any exception is swallowed, so a failed share gives no feedback.
     */
    private void webchatShare(boolean toChat, Bitmap bitmap) {
        // Returns silently if the share content has not been prepared yet.
        if (bitmap == null) {
            return;
        }
        try {
            // When WeChat is not installed, only the share_cue toast is shown.
            if (mWechatShareManager.getWXApi().isWXAppInstalled()) {
                if (!toChat) {
                    // The no-argument getShareContentWebpag returns the content prepared earlier
                    // with this same bitmap.
                    mWechatShareManager.shareByWebchat(mWechatShareManager.getShareContentWebpag(), 1);
                } else {
                    mWechatShareManager.shareByWebchat(mWechatShareManager.getShareContentWebpag(), 0);
                }
            } else {
                ToastUtil.showToast(getApplicationContext(), R.string.share_cue);
            }
        } catch (Exception e) {

        } finally {
            System.gc();
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start the sheet from a non-Activity context, such as the
     * application context.
     */
    public static void jumpIntentShare(Context context, String type, String imageUrl, String title, String url, String content) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("shareType", type);
        intent.putExtra("image", imageUrl);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("content", content);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The bitmap is sent as a PNG byte array; PNG is lossless, so the quality value 100 has no
     * effect. onCreate reads the bytes only when imageUrl is empty. If compress throws, for
     * example on a null bitmap, bytes stays null and the sheet has no thumbnail.
     */
    public static void jumpIntentShare(Context context, String imageUrl, String title, String url, String content, Bitmap bitmap) {
        byte[] bytes = null;
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            bytes = output.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("image", imageUrl);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("content", content);
        intent.putExtra("bitmapByte", bytes);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
        // Undoes the addActivity registration made in onCreate.
        AppManager.getAppManager().finishActivity(this);
    }

}

/*
 * Shares web pages to WeChat through one process-wide instance. getInstance creates the IWXAPI
 * once and registers the app id from WXEntryActivity. getShareContentWebpag builds a web-page
 * message and remembers it, and shareByWebchat sends any message to a chat or to Moments. The
 * no-argument getter lets other code reuse the last message built.
 */
package com.weldano.sunmobile.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * 微信分享：把网页（标题、描述、链接、缩略图）分享到聊天（场景 0）或朋友圈（场景 1）
 */
public class WechatShareManager {

    /**
     * 微信缩略图边长（微信限制缩略图不超过 32KB）
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Created lazily under the class lock from the first caller's context, which is turned into
     * the application context so no activity is held.
     */
    private static WechatShareManager mInstance;

    private IWXAPI mWXApi;

    /**
     * 最近一次生成的网页分享内容
     */
    private WXMediaMessage mShareContent;

    private WechatShareManager(Context context) {
        mWXApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), WXEntryActivity.APP_WECHAT_ID, true);
        // The app id is registered once, when the single instance is built.
        mWXApi.registerApp(WXEntryActivity.APP_WECHAT_ID);
    }

    public static synchronized WechatShareManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new WechatShareManager(context);
        }
        return mInstance;
    }

    public IWXAPI getWXApi() {
        return mWXApi;
    }

    /**
     * 生成并保存网页分享内容
     */
    public WXMediaMessage getShareContentWebpag(String title, String content, String url, Bitmap thumb) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = content;
        if (thumb != null) {
            // Scaled to 150x150 whatever the aspect ratio, with filtering; a 600x300 bitmap
            // becomes 150x150, squeezed horizontally.
            message.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        // Replaces any earlier message; only the latest one is kept.
        mShareContent = message;
        return message;
    }

    /**
     * 最近一次生成的网页分享内容，未生成过为 null
     */
    public WXMediaMessage getShareContentWebpag() {
        return mShareContent;
    }

    /**
     * 发给微信
     *
     * @param scene 0 聊天，1 朋友圈
     */
    public void shareByWebchat(WXMediaMessage message, int scene) {
        // A null message is dropped silently.
        if (message == null) {
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes each transaction string distinct, so a response can be matched to
        // its request.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Only 1 selects Moments; 0 and every other value send to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mWXApi.sendReq(req);
    }
}

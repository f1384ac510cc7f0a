/*
 * Stand-in for the old WeChat SDK (package com.tencent.mm.sdk.openapi, no longer served by any
 * registry; the real SDK talks to the installed WeChat app). The message of a share: title,
 * description, thumbnail (JPEG bytes) and the shared object.
 */
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject object) {
        this.mediaObject = object;
    }

    public void setThumbImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }

    /** 可分享的对象 */
    public interface IMediaObject {
    }
}

/*
 * Loads images through Glide into custom targets or ImageViews, from a web URL, a server-relative
 * resource path or a local file, and clears Glide's caches. Each display request caches the source
 * data on disk, fits the image centered and turns off the fade animation. The String-URL overloads
 * first pass the input through getUrlToUri, which prefixes server-relative paths with
 * ApiConstants.API_URL. One lazily created instance is shared through getInstance.
 */
package com.weldano.sunmobile.api.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.util.Util;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.utils.log.MyLog;

import java.io.File;

public class ImageLoad {


    private static ImageLoad instance;

    private ImageLoad() {
    }

    public static ImageLoad getInstance() {
        if (instance == null) instance = new ImageLoad();
        return instance;
    }

    /**
     * Loads the URL as a bitmap into a custom target. A null or empty URL returns at once, so the
     * target gets neither the placeholder nor the error image.
     */
    public void displayImage(Context context, SimpleTarget<Bitmap> target, String url, int placeholder, int error) {
        Uri uri = getUrlToUri(url);
        if (uri == null)
            return;
        Glide.with(context)
                .load(uri)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(placeholder)
                .error(error)
                .dontAnimate()
                .fitCenter()
                .into(target);
    }

    /**
     * URL TO URI
     * @param url
     * @return
     */
    private static Uri getUrlToUri(String url){
        if(TextUtils.isEmpty(url))
            return null;
        Uri uri=null;
        // A "http" prefix also matches "https". A path such as "resources/img/a.png" becomes
        // API_URL + "resources/img/a.png".
        if (url.startsWith("http")||url.startsWith("resources")) {
            if(url.startsWith("resources")){
                url=ApiConstants.API_URL+url;
            }
            uri = Uri.parse(url);
        } else if(url.startsWith("/resources")){
            // The leading slash is dropped before the prefix is added, so "/resources/a.png"
            // resolves to the same URI as "resources/a.png".
            uri = Uri.parse(ApiConstants.API_URL+url.substring(1,url.length()));
        } else {
            // Any other input is tried as a local path: an existing file gives a file URI, and
            // otherwise the string is parsed unchanged.
            File file = new File(url);
            if (file.exists())
                uri = Uri.fromFile(file);
            else
                uri = Uri.parse(url);
        }
        return uri;
    }

    public void displayThumbnailImage(Context context, SimpleTarget<Bitmap> target, String thumbnail) {
        // The request is issued only on the main thread; called from any other thread, the method
        // does nothing. The thumbnail string skips getUrlToUri, so it must already be something
        // Glide can load, and override(200, 200) caps the decoded size.
        if (Util.isOnMainThread()) {
            Glide.with(context)
                    .load(thumbnail)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .fitCenter()
                    .override(200, 200)
                    .into(target);
        }
    }

    public void displayImage(Context context, ImageView target, String url, int placeholder, int error) {
        Uri uri = getUrlToUri(url);

        // Unlike the target overload, an empty URL shows the placeholder right away.
        if(uri==null){
            target.setImageResource(placeholder);
            return;
        }
        boolean isGif=false;
        // The extension is the text from the last dot, compared case-insensitively, so "photo.GIF"
        // counts. No dot, or a dot only at index 0, means not a GIF.
        if(url.lastIndexOf(".")>0){
            String str=url.substring(url.lastIndexOf("."),url.length());
            if(str.equalsIgnoreCase(".gif")){
                isGif=true;
            }
        }
        MyLog.i(url);
        DrawableTypeRequest<Uri> builder =
                Glide.with(context)
                        .load(uri);
        if(isGif){
            builder.asGif();
        }else{
            builder.asBitmap();
        }
        builder.diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(placeholder)
                .error(error)
                .dontAnimate()
                .fitCenter()
                .into(target);
    }

    public void displayImage(Context context, ImageView target, File file, int placeholder, int error) {
        if(file==null)
            return;
        String url=file.getAbsolutePath();
        boolean isGif=false;
        if(url.lastIndexOf(".")>0){
            String str=url.substring(url.lastIndexOf("."),url.length());
            if(str.equalsIgnoreCase(".gif")){
                isGif=true;
            }
        }
        MyLog.i(file);
        DrawableTypeRequest<File> builder =
                Glide.with(context)
                        .load(file);
        if(isGif){
            builder.asGif();
        }else{
            builder.asBitmap();
        }
        builder.diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(placeholder)
                .error(error)
                .dontAnimate()
                .fitCenter()
                .into(target);
    }

    /**
     * Glide requires clearMemory to run on the main thread and forbids clearDiskCache there, so
     * memory is cleared on the calling thread and the disk cache on a new thread.
     */
    public void clearCache(final Context context) {
        Glide.get(context).clearMemory();
        Runnable r = new Runnable() {

            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        };
        new Thread(r).start();
    }

}

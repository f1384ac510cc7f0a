/*
 * Helpers for file paths. They delete a file and notify the media scanner, turn a list of paths
 * into existing File objects, take a file name from a URL or path, and look up a file only if it
 * exists. Blank paths, as judged by StrUtil.isEmpty, are treated as absent.
 */
package com.weldano.sunmobile.utils.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件工具
 */
public class FileUtils {

    public static void delFile(String filePath, Context context) {
        if (StrUtil.isEmpty(filePath)) {
            return;
        }
        delFile(new File(filePath), context);
    }

    /**
     * 删除文件并通知媒体库刷新
     */
    public static void delFile(File file, Context context) {
        if (file == null || !file.exists()) {
            return;
        }
        // The scan broadcast is sent only after a successful delete and when a context was given.
        // A failed delete, such as on a non-empty directory, gives no signal.
        if (file.delete() && context != null) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
    }

    /**
     * 路径列表转为文件列表(跳过不存在的文件)
     */
    public static List<File> getListFile(ArrayList<String> pathList) {
        List<File> files = new ArrayList<>();
        if (pathList == null) {
            return files;
        }
        for (String path : pathList) {
            if (StrUtil.isEmpty(path)) {
                continue;
            }
            File file = new File(path);
            // Existence is checked only while the list is built, so a file can still disappear
            // before the caller uses it.
            if (file.exists()) {
                files.add(file);
            }
        }
        return files;
    }

    /**
     * url或路径的最后一段(去掉?和#之后的部分)作为文件名
     */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        String name = url;
        int end = name.indexOf('?');
        if (end >= 0) {
            name = name.substring(0, end);
        }
        end = name.indexOf('#');
        if (end >= 0) {
            name = name.substring(0, end);
        }
        // The query is cut first, then the fragment, then everything up to the last slash. For
        // example, "a/b/c.jpg?v=2#x" becomes "a/b/c.jpg" and then "c.jpg". A value ending in '/'
        // yields "", and a value with no '/' is returned whole because lastIndexOf gives -1.
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * 文件存在时返回该文件, 否则返回null
     */
    public static File getFileExists(String filePath) {
        if (StrUtil.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        return file.exists() ? file : null;
    }
}

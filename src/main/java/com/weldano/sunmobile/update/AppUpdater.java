/*
 * Starts DownloadActivity with the update details gathered by a Builder. The Builder holds the
 * context, APK URL, dialog title and content, app name, download description and force flag.
 * build() wraps it, and update() copies every field into Intent extras under the package-private
 * keys, which DownloadActivity reads back.
 */
package com.weldano.sunmobile.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 版本更新：打开 DownloadActivity 询问是否更新，确认后下载并安装 APK；强制更新时不能取消
 */
public class AppUpdater {

    /**
     * Keys shared with DownloadActivity in the same package; renaming one means changing both
     * sides.
     */
    static final String EXTRA_URL = "url";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_CONTENT = "content";
    static final String EXTRA_APP = "app";
    static final String EXTRA_DESCRIPTION = "description";
    static final String EXTRA_FORCE = "force";

    /**
     * The builder is held, not copied, so setter calls made after build() still change what
     * update() sends.
     */
    private final Builder mBuilder;

    private AppUpdater(Builder builder) {
        mBuilder = builder;
    }

    public void update() {
        // A null or empty URL makes update a no-op. The other fields may be null and are passed on
        // as null extras.
        if (TextUtils.isEmpty(mBuilder.url)) {
            return;
        }
        Context context = mBuilder.context;
        Intent intent = new Intent(context, DownloadActivity.class);
        intent.putExtra(EXTRA_URL, mBuilder.url);
        intent.putExtra(EXTRA_TITLE, mBuilder.title);
        intent.putExtra(EXTRA_CONTENT, mBuilder.content);
        intent.putExtra(EXTRA_APP, mBuilder.app);
        intent.putExtra(EXTRA_DESCRIPTION, mBuilder.description);
        intent.putExtra(EXTRA_FORCE, mBuilder.force);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static class Builder {
        /**
         * Fixed at construction; it builds the Intent and also starts the activity.
         */
        private final Context context;
        private String url;
        private String title;
        private String content;
        private String app;
        private String description;
        /**
         * False unless force(true) is called, so by default the update is optional.
         */
        private boolean force;

        public Builder(Context context) {
            this.context = context;
        }

        /** APK 下载地址 */
        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /** 对话框标题 */
        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** 对话框内容（更新说明） */
        public Builder content(String content) {
            this.content = content;
            return this;
        }

        /** 应用名，用作 APK 文件名 */
        public Builder app(String app) {
            this.app = app;
            return this;
        }

        /** 下载时显示的说明 */
        public Builder description(String description) {
            this.description = description;
            return this;
        }

        /** 是否强制更新 */
        public Builder force(boolean force) {
            this.force = force;
            return this;
        }

        public AppUpdater build() {
            return new AppUpdater(this);
        }
    }
}

/*
 * Pauses every download task held by DownloadTaskManager whenever a broadcast reaches this
 * receiver.
 */
package com.weldano.sunmobile.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldano.sunmobile.core.download.DownloadTaskManager;

public class CloseBroadcastReceiver extends BroadcastReceiver {
  @Override public void onReceive(Context context, Intent intent) {
    // 暂停所有下载任务
    DownloadTaskManager.getImpl().pauseAllTask();
  }
}

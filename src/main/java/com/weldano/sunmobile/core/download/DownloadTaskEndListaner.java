/*
 * Single no-argument callback that DownloadTaskManager fires after queuing a resource and after a
 * task ends.
 */
package com.weldano.sunmobile.core.download;

public interface DownloadTaskEndListaner {
    public void OnTaskEndListener();
}

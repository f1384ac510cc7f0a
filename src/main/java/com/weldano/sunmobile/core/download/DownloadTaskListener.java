/*
 * Download callback that pushes each progress, finish or error update into the list row it is
 * bound to, logging the error first. refresh only acts when the user tag is a
 * DownloadItemViewHolder still holding this listener.
 */
package com.weldano.sunmobile.core.download;

import com.weldano.sunmobile.okhttp.server.download.DownloadInfo;
import com.weldano.sunmobile.okhttp.server.listener.DownloadListener;
import com.weldano.sunmobile.utils.log.MyLog;

/**
 * 列表项的下载监听：userTag 为绑定的 DownloadItemViewHolder，回调（主线程）时把最新的
 * DownloadInfo 交给它并刷新显示。数据库中的状态由 DownloadTaskManager 在任务结束时保存。
 */
public class DownloadTaskListener extends DownloadListener {

    @Override
    public void onProgress(DownloadInfo downloadInfo) {
        refresh(downloadInfo);
    }

    @Override
    public void onFinish(DownloadInfo downloadInfo) {
        refresh(downloadInfo);
    }

    @Override
    public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
        MyLog.e("download error " + downloadInfo.getUrl() + " : " + errorMsg);
        refresh(downloadInfo);
    }

    private void refresh(DownloadInfo downloadInfo) {
        // A missing tag or one of another type makes the update a no-op.
        if (!(getUserTag() instanceof DownloadItemViewHolder)) return;
        DownloadItemViewHolder holder = (DownloadItemViewHolder) getUserTag();
        // 列表项已复用并换了监听时不再更新它
        if (holder.downloadListener != this) return;
        // The holder keeps the latest info so its own refresh draws current values.
        holder.downloadInfo = downloadInfo;
        holder.refresh();
    }
}

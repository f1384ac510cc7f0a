/*
 * Abstract list row that binds one DownloadInfo to one DownloadListener and turns the info's state
 * into one of four abstract UI callbacks, passing a whole percent where there is progress. The two
 * setters can be called in either order: the listener is attached to the info by whichever setter
 * runs second. Subclasses supply the drawing, while refresh picks which callback runs.
 */
package com.weldano.sunmobile.core.download;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weldano.sunmobile.okhttp.server.download.DownloadInfo;
import com.weldano.sunmobile.okhttp.server.listener.DownloadListener;
import com.weldano.sunmobile.utils.log.MyLog;

public abstract class DownloadItemViewHolder extends RecyclerView.ViewHolder {

    public int position;
    public DownloadInfo downloadInfo;
    public DownloadListener downloadListener;

    public DownloadItemViewHolder(View itemView) {
        super(itemView);
    }

    /** 绑定该holder的下载实体 */
    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
        // Refresh runs only once both info and listener are set. Calling setDownloadListener first
        // and then this method attaches the listener and paints the row; the reverse order
        // attaches it without a refresh.
        if (this.downloadInfo != null && downloadListener != null) {
            this.downloadInfo.setListener(downloadListener);
            refresh();
        }
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        if(this.downloadListener == null)
            return;
        // Stores this holder as the listener's user tag.
        downloadListener.setUserTag(this);
        if (downloadInfo != null) {
            downloadInfo.setListener(downloadListener);
        }
    }

    /** 根据任务实体数据，刷新UI的显示 */
    public void refresh() {
        // downloadInfo must be non-null here, since every branch dereferences it.
        MyLog.e( downloadInfo.getTotalLength() +" - " + downloadInfo.getDownloadLength() + " - " + downloadInfo.getProgress());
        //显示进度按钮
        if ( downloadInfo.getState() == DownloadInfo.WAITING || downloadInfo.getState() == DownloadInfo.DOWNLOADING) {
            // The progress fraction becomes a whole percent: 0.4567 gives 4567, then 45.67, then
            // 45 after the int cast.
            updateDownloadProgress((int) (Math.round( downloadInfo.getProgress() * 10000) * 1.0f / 100));
        } else if ( downloadInfo.getState() == DownloadInfo.NONE || downloadInfo.getState() == DownloadInfo.PAUSE) {
            updateDownloadPaused((int) (Math.round( downloadInfo.getProgress() * 10000) * 1.0f / 100));
        } else if ( downloadInfo.getState() == DownloadInfo.ERROR) {
            // 出错但已有进度时按暂停处理
            if (downloadInfo.getProgress() > 0) {
                updateDownloadPaused((int) (Math.round( downloadInfo.getProgress() * 10000) * 1.0f / 100));
                // An error with progress is rewritten to PAUSE, so later refreshes and clicks
                // treat it as paused and resume from there.
                downloadInfo.setState(DownloadInfo.PAUSE);
            } else
                onError();
        } else if ( downloadInfo.getState() == DownloadInfo.FINISH) {
            onFinish();
        }
    }

    /** 进度更新回调 */
    public abstract void updateDownloadProgress(int progress);

    /** 暂停回调 */
    public abstract void updateDownloadPaused(int progress);

    /** 错误回调 */
    public abstract void onError();

    /** 完成回调 */
    public abstract void onFinish();
}

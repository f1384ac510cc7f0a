/*
 * Wraps one shared DownloadManager, taken from DownloadService on first use, and forwards each
 * task operation to it. Every task is keyed by its url: addTask builds a GET request for that url
 * and registers it, and the pause, lookup and remove calls find the task by the same string. Call
 * getInstance before any other method, because the manager is only assigned there.
 */
package com.weldano.sunmobile.api.net;

import com.weldano.sunmobile.okhttp.OkHttpUtils;
import com.weldano.sunmobile.okhttp.request.GetRequest;
import com.weldano.sunmobile.okhttp.server.download.DownloadInfo;
import com.weldano.sunmobile.okhttp.server.download.DownloadManager;
import com.weldano.sunmobile.okhttp.server.download.DownloadService;
import com.weldano.sunmobile.okhttp.server.listener.DownloadListener;

import java.util.List;

/**
 * FileName: Download
 * <p/>
 */
public class Download {
    private DownloadManager downloadManager;


    /**
     * Created on the first getInstance call, which sets the manager right after construction, so
     * callers of getInstance get an instance that holds the DownloadService manager.
     */
    private static Download instance;
    public static Download getInstance(){
        if (instance == null) {
            instance = new Download();
            instance.downloadManager = DownloadService.getDownloadManager();
        }
        return instance;
    }



    public DownloadManager getDownloadManager(){
        return downloadManager;
    }

    /**
     * 获取所有下载任务
     * @return
     */
    public List<DownloadInfo> getAllTask(){
        return downloadManager.getAllTask();
    }

    /**
     * 建立下载任务
     * @return DownloadInfo 下载信息
     */
    public DownloadInfo addTask(String url ,DownloadListener listener){
        // The same url is both the request address and the task key, so later calls with that url
        // reach this task.
        GetRequest request = OkHttpUtils.get(url);
        return downloadManager.addTask(url,request,listener);
    }

    /**
     * 暂停指定url下载
     * @param url
     */
    public void pauseTask(String url){
        downloadManager.pauseTask(url);
    }

    /**
     * 根据请求url，获取下载信息DownloadInfo
     * @param url
     * @return
     */
    public DownloadInfo getDownloadInfo(String url){
        return downloadManager.getDownloadInfo(url);
    }


    /**
     * 移除指定url下载任务
     * @param url
     */
    public void removeTask(String url){
        downloadManager.removeTask(url,true);
    }


    /**
     * 暂停所有任务
     */
    public void pauseAllTask(){
        downloadManager.pauseAllTask();
    }
}

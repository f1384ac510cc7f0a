/*
 * Keeps one lazily created manager that turns resource paths into download URLs, drives the shared
 * Download queue and mirrors the current user's saved courses in the in-memory mCourseList. Clicks
 * go through download into startDownload or pauseDownload; startDownload queues the task, assigns
 * database ids and saves the whole course through addCourse. When a queued task ends, the executor
 * listener registered in the constructor writes the task's final state back to the matching
 * resource row, reloads mCourseList and fires the single DownloadTaskEndListaner. Call
 * getImpl(userId) before the other methods, since until then the user id is 0.
 */
package com.weldano.sunmobile.core.download;

import com.weldano.sunmobile.api.net.Download;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.core.db.DBDownloadController;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.model.app.study.CourseResEntity;
import com.weldano.sunmobile.okhttp.server.download.DownloadInfo;
import com.weldano.sunmobile.okhttp.server.task.ExecutorWithListener;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

public class DownloadTaskManager {
    private Download mDownload;
    // 当前用户id
    private int mUserId = 0;
    /**
     * Cache of the current user's courses. getCourseByDBId and the task-end listener read it
     * instead of the database, so it is reloaded after deletes, status writes and setUserId.
     */
    private List<CourseEntity> mCourseList;
    private DownloadTaskEndListaner mTaskEndListener;
    private DBDownloadController mDBDownloadController;

    public static DownloadTaskManager getImpl() {
        return HolderClass.INSTANCE;
    }

    // 使用uerId来标识每一个下载过的课程
    public static DownloadTaskManager getImpl(int userId) {
        // Switches the user and reloads the cache before returning the instance.
        return HolderClass.INSTANCE.setUserId(userId);
    }

    public static DownloadTaskManager getImpl(DownloadTaskEndListaner listaner) {
        // Only one end listener is kept; each call replaces the previous one.
        HolderClass.INSTANCE.mTaskEndListener = listaner;
        return HolderClass.INSTANCE;
    }

    private static final class HolderClass {
        /**
         * The holder class defers construction until the first getImpl call, and JVM class
         * initialization makes that creation happen once.
         */
        private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();
    }

    private DownloadTaskManager() {
        mDBDownloadController = new DBDownloadController();
        // Runs with user id 0, so the first cache holds only rows saved under 0 until setUserId
        // reloads it.
        mCourseList = mDBDownloadController.getAllCourse(mUserId);
        mDownload = Download.getInstance();
        // 任务停止后数据库处理
        mDownload.getDownloadManager().getThreadPool().getExecutor().addOnTaskEndListener(
                onTaskEndListener);
    }

    private DownloadTaskManager setUserId(int userId) {
        this.mUserId = userId;
        mCourseList = mDBDownloadController.getAllCourse(mUserId);
        return this;
    }

    public List<CourseEntity> getCourseList() {
        mCourseList = mDBDownloadController.getAllCourse(mUserId);
        return mCourseList;
    }

    public void getCourseDbId(CourseEntity entity) {
        //默认以用户id+课程id作为唯一id, 以"_"隔开, 使不同的id对不会拼成同一串
        entity.setDbId(mUserId + "_" + entity.getCourseId());
        entity.setUserId(mUserId);
    }

    public void getResDbId(int courseId, CourseResEntity res) {
        //默认以用户userId+课程id+资源id作为唯一id, 以"_"隔开
        res.setDbId(mUserId + "_" + courseId + "_" + res.getResId());
        res.setUserId(mUserId);
    }

    /**
     * 根据id获得下载队列中的课程
     */
    public CourseEntity getCourseByDBId(String dbId) {
        // Looks only in the cached list, so it sees what the last reload or addCourse put there;
        // null or empty ids match nothing.
        if (StrUtil.isEmpty(dbId))
            return null;
        for (CourseEntity course : mCourseList) {
            if (course.getDbId() != null && course.getDbId().equals(dbId)) {
                return course;
            }
        }
        return null;
    }

    private CourseResEntity getSavedRes(String courseDbId, String resDbId) {
        // Returns a resource as it sits in the cached course, which startDownload uses to keep a
        // resource's earlier state and path.
        CourseEntity course = getCourseByDBId(courseDbId);
        if (course == null || course.getDownloadResList() == null) return null;
        for (CourseResEntity res : course.getDownloadResList()) {
            if (res.getDbId() != null && res.getDbId().equals(resDbId)) return res;
        }
        return null;
    }

    public DownloadInfo getResDownloadInfo(CourseEntity courseEntity, CourseResEntity resEntity) {
        String url = "";
        // Paths starting with "resources" are prefixed with the API root and "http" paths are used
        // as they are; any other path leaves the URL empty.
        if (resEntity.getResPath().startsWith("http")
                || resEntity.getResPath().startsWith("resources"))
            if (resEntity.getResPath().startsWith("resources"))
                url = ApiConstants.API_URL + resEntity.getResPath();
            else url = resEntity.getResPath();

        // Looks up the queued task by the built URL.
        return mDownload.getDownloadInfo(url);
    }

    public DownloadInfo getResDownloadInfo(String resPath) {
        String url = "";
        if (resPath.startsWith("http")
                || resPath.startsWith("resources"))
            if (resPath.startsWith("resources"))
                url = ApiConstants.API_URL + resPath;
            else url = resPath;

        return mDownload.getDownloadInfo(url);
    }

    public boolean isDownloadFinish(CourseResEntity resEntity) {
        // Uses the same path-to-URL rule as getResDownloadInfo, so "http" paths are looked up
        // under the path itself.
        DownloadInfo resInfo = getResDownloadInfo(resEntity.getResPath());
        // FINISH is the finished state; its target path is copied onto the entity as a side
        // effect.
        if (resInfo != null && resInfo.getState() == DownloadInfo.FINISH) {
            resEntity.setLocalPath(resInfo.getTargetPath());
            return true;
        }

        return false;
    }

    /**
     * 将下载资源保存到学员课程数据库中
     */
    public CourseResEntity addResTask(CourseResEntity entity) {
        CourseResEntity dbEntity = mDBDownloadController.addResTask(entity);
        if (dbEntity != null) MyLog.e("addResTask add model = " + dbEntity.getLocalPath());
        return dbEntity;
    }

    /**
     * 删除下载状态
     */
    public boolean deleteCourseTask(CourseEntity entity) {
        // Removes each resource's task from the download queue before deleting the course row, and
        // reloads the cache only when exactly one row was deleted.
        if (entity == null) return false;
        List<CourseResEntity> resEntities = entity.getDownloadResList();
        if (resEntities != null && resEntities.size() > 0) {
            // The URL is declared outside the loop, so a resource whose path starts with neither
            // "http" nor "resources" reuses the previous resource's URL.
            String url = "";
            for (CourseResEntity res : resEntities) {
                if (res == null) continue;
                if (res.getResPath().startsWith("http")
                        || res.getResPath().startsWith("resources"))
                    if (res.getResPath().startsWith("resources"))
                        url = ApiConstants.API_URL + res.getResPath();
                    else url = res.getResPath();

                mDownload.removeTask(url);
            }
        }
        boolean success = mDBDownloadController.deleteCourse(entity);
        if (success)
            mCourseList = mDBDownloadController.getAllCourse(mUserId);
        return success;
    }

    /**
     * 添加需要下载的课程，课程对象会被保存到数据库中
     */
    public CourseEntity addCourse(CourseEntity entity) {
        CourseEntity courseEntity = null;
        // A course without a resource list is rejected with null.
        if (entity == null || entity.getDownloadResList() == null) return null;
        CourseEntity dbCourse = getCourseByDBId(entity.getDbId());
        // An existing course with the same dbId is taken out of the cache and saved again, so the
        // cache keeps one entry per dbId.
        if (dbCourse != null) {
            mCourseList.remove(dbCourse);
            courseEntity = mDBDownloadController.addCourse(entity);
            mCourseList.add(courseEntity);
            return courseEntity;
        } else {
            courseEntity = mDBDownloadController.addCourse(entity);
            if (courseEntity != null)
                mCourseList.add(courseEntity);
            return courseEntity;
        }
    }

    //根据当前下载状态开始或暂停下载
    public void download(CourseEntity entity, CourseResEntity courseRes, List<CourseResEntity> resList, DownloadItemViewHolder itemViewHolder) {
        // A holder with no DownloadInfo is treated as a fresh start.
        if (itemViewHolder.downloadInfo == null) {
            startDownload(entity, courseRes, resList, itemViewHolder);
            return;
        }
        int state = itemViewHolder.downloadInfo.getState();
        // NONE, PAUSE and ERROR start or resume, DOWNLOADING pauses, and any other state, such as
        // WAITING or FINISH, does nothing.
        if (state == DownloadInfo.NONE || state == DownloadInfo.PAUSE) {
            startDownload(entity, courseRes, resList, itemViewHolder);
        } else if (state == DownloadInfo.DOWNLOADING) {
            pauseDownload(courseRes);
        } else if (state == DownloadInfo.ERROR) {
            startDownload(entity, courseRes, resList, itemViewHolder);
        }
    }

    /**
     * @param entity     课程
     * @param courseRes  点击开始下载的资源
     * @param resList    一个课程所有需要下载的资源
     * @param itemViewHolder 提供下载监听的列表项
     */
    public void startDownload(CourseEntity entity, CourseResEntity courseRes, List<CourseResEntity> resList, DownloadItemViewHolder itemViewHolder) {
        // Sets the course dbId first, because getSavedRes below looks the course up by it.
        getCourseDbId(entity);
        for (CourseResEntity res : resList) {
            // Only the clicked resource is queued and marked WAITING; the others only get database
            // ids.
            if (res.getResId() == courseRes.getResId()) {
                String url = null;
                if (res.getResPath().startsWith("http")
                        || res.getResPath().startsWith("resources"))
                    if (res.getResPath().startsWith("resources"))
                        url = ApiConstants.API_URL + res.getResPath();
                    else url = res.getResPath();

                // Paths starting with neither "http" nor "resources" reach addTask with a null URL.
                res.setLocalPath(mDownload.addTask(url, itemViewHolder.downloadListener).getTargetPath());
                res.setState(DownloadInfo.WAITING);
                MyLog.e("startDownload LocalPath = " + res.getLocalPath());
            }
            // Only resources without an id get one, so ids set earlier stay as they were.
            if (StrUtil.isEmpty(res.getDbId())) {
                getResDbId(entity.getCourseId(), res);
            }
            // 其他资源保留数据库中已保存的下载状态和路径
            CourseResEntity saved = getSavedRes(entity.getDbId(), res.getDbId());
            if (saved != null && res.getResId() != courseRes.getResId()) {
                res.setState(saved.getState());
                res.setLocalPath(saved.getLocalPath());
            }
        }
        // The course's resource list is replaced with the full list passed in, then saved and
        // recached through addCourse.
        entity.setDownloadResList(new ArrayList<CourseResEntity>());
        entity.getDownloadResList().addAll(resList);
        addCourse(entity);
        //添加资源到队列刷新
        if (mTaskEndListener != null)
            mTaskEndListener.OnTaskEndListener();
    }

    public void pauseDownload(CourseResEntity courseRes) {
        String url = "";
        if (courseRes.getResPath().startsWith("http")
                || courseRes.getResPath().startsWith("resources"))
            if (courseRes.getResPath().startsWith("resources"))
                url = ApiConstants.API_URL + courseRes.getResPath();
            else url = courseRes.getResPath();

        // Pauses by URL, built with the same path-to-URL rule as the other methods.
        mDownload.pauseTask(url);
    }

    /**
     * 移除队列中的下载状态监听
     */
    public void removeResListener(List<CourseResEntity> resList) {
        if (resList == null) return;
        // Detaches the listener from each resource's queued task, skipping resources that have no
        // task.
        for (CourseResEntity res : resList) {
            DownloadInfo info = getResDownloadInfo(res.getResPath());
            if (info != null)
                info.removeListener();
        }
    }

    // 暂停所有任务
    public void pauseAllTask() {
        mDownload.pauseAllTask();
    }

    // 所有下载任务数量
    public int getAllTaskSize() {
        return mDownload.getAllTask().size();
    }

    /**
     * Registered on the download executor in the constructor, and called with the runnable whose
     * task ended.
     */
    private ExecutorWithListener.OnTaskEndListener onTaskEndListener = new ExecutorWithListener.OnTaskEndListener() {
        @Override
        public void onTaskEnd(Runnable runnable) {

            if (runnable == null) return;

            DownloadInfo downloadInfo = null;
            // Finds the task by identity of its runnable, not by URL.
            for (DownloadInfo info : mDownload.getAllTask()) {
                if (info.getTask() != null && info.getTask().getRunnable() != null && runnable == info.getTask().getRunnable()) {
                    downloadInfo = info;
                    break;
                }
            }
            if (downloadInfo == null) return;

            for (CourseEntity course : mCourseList) {
                for (CourseResEntity res : course.getDownloadResList()) {
                    // Matches on the target path that startDownload stored as the resource's local
                    // path.
                    if (downloadInfo.getTargetPath().equals(res.getLocalPath())) {
                        res.setState(downloadInfo.getState());
                        // Writes the final state, which also updates every row sharing that local
                        // path, then reloads the cache and notifies.
                        mDBDownloadController.addResTask(res);
                        mCourseList = mDBDownloadController.getAllCourse(mUserId);
                        MyLog.e("OnTaskEndListener = " +  res.getState() + "    " + res.getDbId());
                        //通知刷新
                        if (mTaskEndListener != null)
                            mTaskEndListener.OnTaskEndListener();
                        // Stops at the first match within a course, but the other courses are
                        // still scanned.
                        break;
                    }
                }
            }
        }
    };
}

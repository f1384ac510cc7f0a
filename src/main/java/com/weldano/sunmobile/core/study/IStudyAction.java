/*
 * Declares the study operations: course lists for the required, recommended and read views, a
 * catalog, and a keyword search; course detail; a share URL returned directly; and two calls that
 * record attendance and study time. Every operation except getShareUrl reports through an
 * IActionCallbackListener rather than an API-level listener.
 */
package com.weldano.sunmobile.core.study;

import com.weldano.sunmobile.core.IActionCallbackListener;

/**
 * StudyActionImpl implements this interface, and its list methods add page and rp from its own
 * fields.
 */
public interface IStudyAction {

    /**
     * 推荐-必修
     */
    public void getCourseListForRequired(int projectId, IActionCallbackListener listener);

    /**
     * 推荐-精品
     */
    public void getCourseListForRecommed(int projectId, IActionCallbackListener listener);

    /**
     * 获取最新、最热、最多评论
     */
    public void getCourseListForRead(int projectId, IActionCallbackListener listener);

    /**
     * 目录页面课程列表查询
     */
    public void getCourseListForCatalog(int projectId, int catalogId, IActionCallbackListener listener);

    /**
     * 根据关键字，搜索课程
     */
    public void getCourseListForSearch(int projectId, String keyword, IActionCallbackListener listener);

    /**
     * 根据课程ID获取课程详情
     */
    public void getCourseDetailById(int courseId, IActionCallbackListener listener);

    /**
     * 课程分享
     */
    public String getShareUrl(int courseId);

    /**
     * 点击保存资源出勤率
     */
    public void saveResourceAttendance(int courseId, int resourceId, int planId, int attId, IActionCallbackListener listener);

    /**
     * 课程节点，保存学习时长
     */
    public void saveStudyPeriod(int resourceId, int planId, int attId, String startTime, IActionCallbackListener listener);

}

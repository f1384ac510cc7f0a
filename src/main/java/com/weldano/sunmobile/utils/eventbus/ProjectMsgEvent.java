/*
 * Carries the id of the newly selected project, fixed at construction and read-only.
 */
package com.weldano.sunmobile.utils.eventbus;

/**
 * 切换当前项目事件
 */
public class ProjectMsgEvent {
    private int projectId;

    public ProjectMsgEvent(int projectId) {
        this.projectId = projectId;
    }

    public int getProjectId() {
        return projectId;
    }
}

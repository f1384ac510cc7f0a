package com.weldano.sunmobile.model.app.study;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * A resource of a course or class. resType is VIDEO, ARTICLE, WEBFILE, OFFICE, PDF, IMAGE, AUDIO
 * or SCORM; allowEnter 1 lets the user open it. For downloads LiteOrm keeps it with its owner,
 * local file and download state (0 none, 1 waiting, 2 downloading, 3 paused, 4 finished,
 * 5 error); dbId = userId_courseId_resId.
 */
@Table("download_res")
public class CourseResEntity implements Serializable {

    @PrimaryKey(AssignType.BY_MYSELF)
    private String dbId; //本地数据库ID
    @Column("_userId")
    private int userId; //下载用户ID
    @Column("_localPath")
    private String localPath; //本地文件路径
    @Column("_state")
    private int state; //下载状态
    private int resId; //资源ID
    private int moduleId; //模块ID
    private String moduleName; //资源名称
    private String resType; //资源类型
    private String resPath; //资源路径
    private String resUrl; //资源地址
    private String androidFilePath; //安卓文件地址
    private String filePath; //文件地址
    private String resContent; //资源内容
    private int allowEnter; //是否允许进入 1允许
    private String startTimestamp; //开始学习时间戳

    public String getDbId() {
        return dbId;
    }

    public void setDbId(String dbId) {
        this.dbId = dbId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getResId() {
        return resId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getResType() {
        return resType;
    }

    public String getResPath() {
        return resPath;
    }

    public String getResUrl() {
        return resUrl;
    }

    public String getAndroidFilePath() {
        return androidFilePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getResContent() {
        return resContent;
    }

    public int getAllowEnter() {
        return allowEnter;
    }

    public String getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(String startTimestamp) {
        this.startTimestamp = startTimestamp;
    }
}

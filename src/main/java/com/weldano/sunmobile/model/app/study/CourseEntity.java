/*
 * Holds one course's data as a Serializable object and maps it through LiteOrm annotations to the
 * table "download_course". The app assigns the primary key dbId itself. userId and downloadTime go
 * to named columns, and downloadResList links the course one-to-many to its CourseResEntity
 * records. The remaining fields carry no ORM annotation and hold the course's list, detail and
 * user-action data, with plain getters and setters.
 */
package com.weldano.sunmobile.model.app.study;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.enums.Relation;
import com.weldano.sunmobile.model.app.mine.MineNoteEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A course: list and detail data, the user's praise/collect/share/note on it, and, for the
 * download list, the local record (dbId = userId_courseId, owner, download time and the
 * resources being downloaded) kept by LiteOrm.
 */
@Table("download_course")
public class CourseEntity implements Serializable {

    /**
     * AssignType.BY_MYSELF means LiteOrm takes the key as given, so setDbId must be called before
     * saving. Following the class format, user 7 and course 42 give "7_42".
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dbId; //本地数据库ID
    /**
     * This class can set userId but has no getter for it.
     */
    @Column("_userId")
    private int userId; //下载用户ID
    @Column("_downloadtime")
    private long downloadTime; //下载时间
    /**
     * The downloaded resources are kept as CourseResEntity records related one-to-many to this
     * course row, not as a column of it.
     */
    @Mapping(Relation.OneToMany)
    private List<CourseResEntity> downloadResList; //下载的资源
    private int courseId; //课程ID
    private String courseName; //课程名称
    private String courseDesc; //课程简介
    private String courseImg; //课程图片
    private String modifiedDate; //更新时间
    private int viewTotal; //浏览数
    private String creator; //作者
    private int zanTotal; //点赞数
    private int commentTotal; //评论数
    /**
     * A non-zero zanId marks the course as praised by the user; setZanId and setZanTotal are the
     * setters for a praise change.
     */
    private int zanId; //点赞ID，0未点赞
    /**
     * Collection state is held twice: collectId (0 means not collected) and alreadyCollect (1
     * means collected). Only collectId has a setter here.
     */
    private int collectId; //收藏ID，0未收藏
    private int alreadyCollect; //是否已收藏 1是
    private int alreadyShare; //是否已分享 1是
    private int shareId; //分享ID
    /**
     * This is the user's own note on the course, replaced whole through setNoteEntity.
     */
    private MineNoteEntity noteEntity; //我的笔记
    private String startDate; //开始时间
    private String endDate; //结束时间
    private String creditHours; //学时
    private List<String> knowledgeList; //知识点
    /**
     * This is the text form of knowledgeList. Nothing here derives it from the list, so it stays
     * null until setKnowldgeStr is called.
     */
    private String knowldgeStr; //知识点文字
    private List<CompletedConditionEntity> completedConditionList; //完成条件
    /**
     * Like knowldgeStr, completedConditionStr is set separately from completedConditionList and is
     * not computed from it.
     */
    private String completedConditionStr; //完成条件文字
    private String objective; //学习目标
    private int actAttId; //学员考勤ID
    private int allowDownload; //是否允许下载 1允许
    /**
     * isPublic 0 means the course is not published. isDelete and isAllowLearn are 0/1 flags with
     * setters, so the app can change them locally.
     */
    private int isPublic; //是否公开 0未发布
    private int isDelete; //是否已删除 1已删除
    private int isAllowLearn; //是否允许学习 0不允许

    public String getDbId() {
        return dbId;
    }

    public void setDbId(String dbId) {
        this.dbId = dbId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public List<CourseResEntity> getDownloadResList() {
        return downloadResList;
    }

    public void setDownloadResList(List<CourseResEntity> downloadResList) {
        this.downloadResList = downloadResList;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseDesc() {
        return courseDesc;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public int getViewTotal() {
        return viewTotal;
    }

    public String getCreator() {
        return creator;
    }

    public int getZanTotal() {
        return zanTotal;
    }

    public void setZanTotal(int zanTotal) {
        this.zanTotal = zanTotal;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public int getZanId() {
        return zanId;
    }

    public void setZanId(int zanId) {
        this.zanId = zanId;
    }

    public int getCollectId() {
        return collectId;
    }

    public void setCollectId(int collectId) {
        this.collectId = collectId;
    }

    public int getAlreadyCollect() {
        return alreadyCollect;
    }

    public int getAlreadyShare() {
        return alreadyShare;
    }

    public void setAlreadyShare(int alreadyShare) {
        this.alreadyShare = alreadyShare;
    }

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public MineNoteEntity getNoteEntity() {
        return noteEntity;
    }

    public void setNoteEntity(MineNoteEntity noteEntity) {
        this.noteEntity = noteEntity;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getCreditHours() {
        return creditHours;
    }

    public List<String> getKnowledgeList() {
        return knowledgeList;
    }

    public String getKnowldgeStr() {
        return knowldgeStr;
    }

    public void setKnowldgeStr(String knowldgeStr) {
        this.knowldgeStr = knowldgeStr;
    }

    public List<CompletedConditionEntity> getCompletedConditionList() {
        return completedConditionList;
    }

    public String getCompletedConditionStr() {
        return completedConditionStr;
    }

    public void setCompletedConditionStr(String completedConditionStr) {
        this.completedConditionStr = completedConditionStr;
    }

    public String getObjective() {
        return objective;
    }

    public int getActAttId() {
        return actAttId;
    }

    public int getAllowDownload() {
        return allowDownload;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getIsAllowLearn() {
        return isAllowLearn;
    }

    public void setIsAllowLearn(int isAllowLearn) {
        this.isAllowLearn = isAllowLearn;
    }
}

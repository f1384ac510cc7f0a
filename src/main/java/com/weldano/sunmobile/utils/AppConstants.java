/*
 * Holds app-wide mutable static state next to fixed keys and codes. The state is the selected
 * project, the project list, the logged-in user, the Wi-Fi download flag, the project-changed
 * flag, the network flag and the cart count. The keys are intent extra names, and the codes are
 * status strings for training, exams, groups, questions, notes and study resources. Every class
 * reads and writes the static fields directly, with no synchronisation. The reference fields start
 * as null until some code assigns them.
 */
package com.weldano.sunmobile.utils;

import com.weldano.sunmobile.model.app.ProjectEntity;
import com.weldano.sunmobile.model.app.UserEntity;

import java.util.ArrayList;

public class AppConstants {
    //当前项目
    public static ProjectEntity selectProjectEntity;
    /**
     * Stays null until assigned, so readers must handle a missing list.
     */
    public static ArrayList<ProjectEntity> projectEntityList;
    //登录
    public static UserEntity loginUserEntity;
    /**
     * Defaults to true and can be changed at runtime by any code that writes the field.
     */
    public static boolean isWifiUseDownload = true;

    public static final int APP_IMAGE_NUM = 9;
    public static final String APP_QR_CODE = "ed3a472935ab2ffbc79c39ac62b27342";

    /**
     * A plain shared flag with no reset logic here. Whoever sets it is also responsible for
     * clearing it.
     */
    public static boolean isProjectChanged = false;

    //通用activity传递参数name
    public static String ACTIVITY_TITLE = "title";
    /**
     * These extra keys are not final, so any code can reassign them. A sender and receiver would
     * then disagree on the key.
     */
    public static String ACTIVITY_TYPE = "type";
    public static String ACTIVITY_ID = "id";
    public static String ACTIVITY_GROUP_ID = "groupId";
    public static String ACTIVITY_CONTENT = "content";
    public static String ACTIVITY_ET_CONTENT = "etContent";
    public static String ACTIVITY_ET_HINT = "etHint";
    public static String ACTIVITY_FILE_NAME = "fileName";
    /**
     * This is the runtime flag itself. ACTIVITY_IS_NET on the next line is the extra name used to
     * pass such a value between activities.
     */
    public static boolean isNet = true;
    public static String ACTIVITY_IS_NET = "isNet";

    // DOWNLOAD
    public static final String SP_DOWNLOAD_PATH = "SP_DOWNLOAD_PATH";
    public static final String SP_DOWNLOAD_PATH_NAME = "SP_DOWNLOAD_PATH_NAME";

    /**
     * APPROVING and REJECTED also appear among the exam status codes below. A bare string
     * comparison cannot tell which set a value came from.
     */
    public static final String TRAIN_ENROLLED = "ENROLLED";//已报名
    public static final String TRAIN_ENROLLED_APPROVING = "APPROVING";//报名审批中
    public static final String TRAIN_ENROLLED_REJECTED = "REJECTED";//审批未通过

    public static final String API_EXAMINE_STATUS_SIGN = "SIGNUP";//报名
    public static final String API_EXAMINE_STATUS_APPROVING = "APPROVING";//审核中
    public static final String API_EXAMINE_STATUS_REJECTED = "REJECTED";//审核未通过
    public static final String API_EXAMINE_STATUS_STARTTEST = "STARTTEST";//开始考试
    public static final String API_EXAMINE_STATUS_TESTAGIN = "TESTAGIN";//重新考试
    public static final String API_EXAMINE_STATUS_ASSESSING = "ASSESSING";//开始测评--动态获取数据
    public static final String API_EXAMINE_STATUS_ASSESSING_HISTORY = "ASSESSING_HISTORY";//动态调查历史记录--查看动态获取数据，只是历史记录

    //资源学习
    public static final String STUDY_RESCODE_PDF = "PDF";
    public static final String STUDY_RESCODE_OFFICE = "OFFICE";
    public static final String STUDY_RESCODE_VIDEO = "VIDEO";
    public static final String STUDY_RESCODE_IMAGE = "IMAGE";
    public static final String STUDY_RESCODE_AUDIO = "AUDIO";
    public static final String STUDY_RESCODE_ARTICLE = "ARTICLE";
    public static final String STUDY_RESCODE_WEBFILE = "WEBFILE";
    public static final String STUDY_RESCODE_SCORM = "SCORM";

    //Web资源
    public static final String STUDY_WEBTYPE_URL = "URL";
    public static final String STUDY_WEBTYPE_HTML = "HTML";

    //资源-新增参数
    public static String INTENT_STUDY_CATALOGID = "INTENT_STUDY_CATALOGID"; //是否从课程目录定向过滤
    public static String INTENT_STUDY_SEARCH = "INTENT_STUDY_SEARCH"; //是否从课程关键字搜索跳转
    /**
     * The stored key is "COURSETYPE", without the INTENT_STUDY_ prefix its neighbours use. Lookups
     * must use the constant, not a guessed string.
     */
    public static String INTENT_STUDY_COURSETYPE = "COURSETYPE"; //是否从课程类型列表跳转
    public static String INTENT_STUDY_SEARCHCONTENT = "INTENT_STUDY_SEARCHCONTENT";
    public static String INTENT_STUDY_SEARCHALL = "INTENT_STUDY_SEARCHALL";//搜索全部
    /**
     * These three values use the STUDY_LISTTYPE_ prefix, so they name list types rather than extra
     * keys like the lines above.
     */
    public static String INTENT_STUDY_READ = "STUDY_LISTTYPE_READ";//精品导读
    public static String INTENT_STUDY_RECOMMED = "STUDY_LISTTYPE_RECOMMED";//优质推荐
    public static String INTENT_STUDY_REQUIRED = "STUDY_LISTTYPE_REQUIRED";//必修课程

    //全局搜索传递数据类型
    public static final String INTENT_SEARCH_TYPE = "INTENT_SEARCH_TYPE";
    /**
     * The five search types are consecutive ints from 0 to 4. They are passed under
     * INTENT_SEARCH_TYPE, and each must stay distinct.
     */
    public static final int INTENT_SEARCH_STUDY = 0;
    public static final int INTENT_SEARCH_ASK = 1;
    public static final int INTENT_SEARCH_PERSON = 2;
    public static final int INTENT_SEARCH_TRAIN = 3;
    public static final int INTENT_SEARCH_NOTE = 4;


    //学习群组
    public static final String GROUP_TYPE_OPEN = "PUBLIC";//公开
    public static final String GROUP_TYPE_PRIVATE = "PRIVATE";//私有

    public static final String GROUP_STATE_APPROVAL = "APPROVAL";//加入通过批准
    public static final String GROUP_STATE_PENDING = "PENDING";//加入待批准

    public static final String GROUP_ROLE_ADMIN = "ADMIN";//管理员
    public static final String GROUP_ROLE_MASTER = "HARMAST";//组长
    public static final String GROUP_ROLE_MEMBER = "MEMBER";//组员

    //试题类型
    public static final String EXAMINE_CATEGORY_S = "S";//单选
    public static final String EXAMINE_CATEGORY_M = "M";//多选
    public static final String EXAMINE_CATEGORY_J = "J";//判断
    public static final String EXAMINE_CATEGORY_F = "F";//问答
    public static final String EXAMINE_CATEGORY_N = "N";//填空
    public static final String EXAMINE_CATEGORY_Q = "Q";//没涵义

    //问题类型
    public static final String ASK_TYPE_ALL = "ALL";//所有
    /**
     * "PENDING" is also the value of GROUP_STATE_PENDING. The meaning depends on where the string
     * is checked.
     */
    public static final String ASK_TYPE_PENDING = "PENDING";//待处理
    public static final String ASK_TYPE_SOLVED = "SOLVED";//已处理
    public static final String ASK_TYPE_MYANSWER = "MYANSWER";//我的回答
    public static final String ASK_TYPE_MYPROVIDE = "MYPROVIDE";//我的提问
    public static final String ASK_TYPE_FAQ = "FAQ";//常见问题
    /**
     * Unlike the other question types, the value repeats the constant's full name.
     */
    public static final String ASK_TYPE_SEARCH = "ASK_TYPE_SEARCH";//搜索问题


    //笔记类型
    public static final String NOTE_TYPE_ESSAY = "ESSAY";//文章
    public static final String NOTE_TYPE_COUSE = "COURSE";//课程

    //购物车数量

    public static int MALL_GOODS_CAR_NUM = 0;


}

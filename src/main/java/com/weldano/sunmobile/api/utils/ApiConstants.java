/*
 * Shared string and flag values that the app sends to or compares with the server API. They are
 * grouped by feature: content types, survey and exam states, the image upload field,
 * personal-centre follow filters, note sources, and praise and comment-praise codes. Plain static
 * constants have no order of use. API_URL is the only field that is not final, so code can
 * reassign it at runtime.
 */
package com.weldano.sunmobile.api.utils;

/**
 * 类描述：Api 常量
 */
public class ApiConstants {

    /**
     * api version
     */
    public static final String API_VERSION = "1.0.1";

    /**
     * api type， C表示课程的意思，D表示动态的意思, N表示笔记的意思 Q问答
     */
    public static final String API_TYPE_COURSE = "C";
    /**
     * Several single letters repeat across groups. C is a course type, the survey completed state
     * and a praise comment code; D is both a dynamic type and a praise code. Always compare
     * against the named constant, not the letter.
     */
    public static final String API_TYPE_DYNAMIC = "D";
    public static final String API_TYPE_NOTE = "N";
    public static final String API_TYPE_QUESTION = "Q";

    /**
     * 是否使用https
     */
    public static final boolean API_CONFIG_HTTPS = true;

    /**
     * api type on 调查 C表示完成状态
     */
    public static final String API_SURVEY_STATE = "C";

    /**
     * api type on 考试  ASSESSING 表示进行中，NOTSTART 表示未开始，P表述通过，F表示未通过
     */
    public static final String API_EXAMINE_ASSESSING = "ASSESSING";
    /**
     * Exam states mix whole words (ASSESSING, NOTSTART) with single letters (P, F). Match them
     * exactly and case-sensitively.
     */
    public static final String API_EXAMINE_NOT_STATE = "NOTSTART";
    public static final String API_EXAMINE_PASS = "P";
    public static final String API_EXAMINE_NOT_PASS = "F";

    /**
     * api type on 图片上传
     */
    public static final String API_POST_IMG = "fileImg";

    /**
     * Api Url
     */
    public static String API_URL = "https://portal.example/";

    /**
     * api type on 个人中心
     */
    public static final String API_MINE_STRANGE = "STRANGE";
    public static final String API_MINE_ATTENTION = "ATTENTION";
    public static final String API_MINE_ATTENTION_ALL = "ALL";
    public static final String API_MINE_ATTENTION_CARE = "CARE";
    public static final String API_MINE_ATTENTION_ALREADY = "ALREADY";
    public static final String API_MINE_ATTENTION_FRIEND = "FRIEND";
    /**
     * DEPART and POSIT are shortened forms. They must be sent exactly as written.
     */
    public static final String API_MINE_ATTENTION_DEPARTMENT = "DEPART";
    public static final String API_MINE_ATTENTION_POST = "POSIT";
    public static final String API_MINE_ATTENTION_TALENT = "TALENT";
    public static final String API_MINE_ATTENTION_EXPERT = "EXPERT";

    /**
     * api type on 笔记详情，制定判断是课程笔记，还是文章知识笔记
     */
    public static final String API_NOTE_KNOWLEDGE = "KNOWLEDGE";
    public static final String API_NOTE_ESSAY = "ESSAY";
    public static final String API_NOTE_COURSE = "COURSE";

    /**
     * praise type , P表示点赞人.(用户头像)  C表示评论,D表示单纯的点赞
     */
    public static final String API_PRAISE_USER = "P";
    public static final String API_PRAISE_COMMENT_COURSE = "C";
    public static final String API_PRAISE_COMMENT_DYNAMIC = "D";
    public static final String API_PRAISE_COMMENT_TOPIC = "T";
    public static final String API_PRAISE_COMMENT_ANNOUNCE = "I";

    /**
     * 评论的时候发送点赞用的
     * I表示通知
     * C 表示课程评论
     * T 表示测评评论
     * M 表示评价
     */
    public static final String API_COMMENT_PRAISE_COURSE = "C_M";
    /**
     * Each composite code joins a praise letter and M with an underscore, so C becomes C_M.
     */
    public static final String API_COMMENT_PRAISE_TOPIC = "T_M";
    public static final String API_COMMENT_PRAISE_ANNOUNCE = "I_M";
}

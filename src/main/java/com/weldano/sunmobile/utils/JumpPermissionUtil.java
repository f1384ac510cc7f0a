/*
 * Decides whether a saved course, question or note can still be opened, and whether a study
 * resource can be entered or downloaded. The entity checks show a toast for the first condition
 * that fails and return false, so callers only need to stop on false. The resource checks only
 * compare a flag and show nothing.
 */
package com.weldano.sunmobile.utils;

import android.content.Context;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.model.app.ask.KnowQuestionEntity;
import com.weldano.sunmobile.model.app.mine.MineNoteEntity;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.utils.util.ToastUtil;

/**
 * 跳转权限判断工具类
 */
public class JumpPermissionUtil {

    /**
     * 课程权限
     */
    public static boolean getCoursePermission(Context context, CourseEntity entity) {
        //判断是否已删除（1已删除）
        if (entity.getIsDelete() == 1) {
            // Conditions are tested in order: deleted, then unpublished, then not allowed to
            // learn. A deleted course that is also unpublished therefore shows only the deletion
            // hint.
            ToastUtil.showToast(context, R.string.hint_collect_course_null);
            return false;
        } else if (entity.getIsPublic() == 0) {//判断公开状态（0未发布）
            ToastUtil.showToast(context, R.string.hint_collect_course_public);
            return false;
        } else if (entity.getIsAllowLearn() == 0) {//判断是否允许学习（0不允许）
            ToastUtil.showToast(context, R.string.hint_collect_course_allowlearn);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 答疑权限
     */
    public static boolean getAskPermission(Context context, KnowQuestionEntity entity) {
        //判断是否已删除（1已删除）
        if (entity.getIsDelete() == 1) {
            ToastUtil.showToast(context, R.string.hint_collect_ask_null);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 笔记权限
     */
    public static boolean getNotePermission(Context context, MineNoteEntity entity) {
        //判断是否已删除（1已删除）
        if (entity.getIsDelete() == 1) {
            ToastUtil.showToast(context, R.string.hint_collect_note_null);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 资源下载权限
     */
    public static boolean getStudyResDownloadPermission(int isEnterFinish){
        // Both resource checks allow access only when isEnterFinish is 0; any other value, such as
        // 1, denies it.
        return isEnterFinish == 0;
    }

    /**
     * 资源进入权限
     */
    public static boolean getStudyResEnterPermission(int isEnterFinish) {
        return isEnterFinish == 0;
    }
}

/*
 * Routes the user to the right screen by building Intents and starting them, for videos, study
 * resources, profiles, the edit screen, question details and banners. Any path that starts with
 * "resources" is treated as relative to the server and gets ApiConstants.API_URL put in front;
 * other paths are used as they are. Several methods read the shared AppConstants.loginUserEntity,
 * so a user must be logged in before they are called. jumpBanner uses intercept to split the end
 * of a banner URL into key=value pairs. getJumpParam builds the Bundle that getJumpEditIntent
 * copies into its Intent.
 */
package com.weldano.sunmobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.ask.AskInfoActivity;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.ask.AskActionImpl;
import com.weldano.sunmobile.examine.ExamineTestDetailActivity;
import com.weldano.sunmobile.mine.MineInfoActivity;
import com.weldano.sunmobile.mine.MineOtherInfoActivity;
import com.weldano.sunmobile.mine.PublicEditActivity;
import com.weldano.sunmobile.model.app.ask.KnowQuestionDetailEntity;
import com.weldano.sunmobile.model.app.ask.KnowQuestionEntity;
import com.weldano.sunmobile.model.app.home.PosterEntity;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.model.app.study.CourseResEntity;
import com.weldano.sunmobile.player.VideoPlayerActivity;
import com.weldano.sunmobile.study.StudyInfoActivity;
import com.weldano.sunmobile.study.StudyResPDFActivity;
import com.weldano.sunmobile.study.StudyResWebActivity;
import com.weldano.sunmobile.train.TrainClassIntroActivity;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;

/**
 * 跳转Intent工具类
 */
public class IntentJumpUtil {

    /**
     * Plays a video full screen in VideoPlayerActivity, scaled with fitParent, showing the given
     * title and the logged-in account as logo text. An empty path returns at once. For example
     * "resources/v/a.mp4" becomes API_URL + "resources/v/a.mp4", while an "http..." URL or a local
     * path is played unchanged.
     */
    public static void studyVideoIntent(Context context, String title, String path, boolean isLandscape) {
        if (StrUtil.isEmpty(path)) return;
        //判断视频路径有效性
        if (path.startsWith("http") || path.startsWith("resources")) {
            //相对路径补全服务器地址
            if (path.startsWith("resources")) {
                path = ApiConstants.API_URL + path;
            }
            if (!isLandscape) {
                VideoPlayerActivity.configPlayer(context)
                        .setScaleType("fitParent")
                        .setFullScreenOnly(true)
                        .setTitle(title)
                        .setLogoText(AppConstants.loginUserEntity.getUserAccount())
                        .play(path);
            } else {
                VideoPlayerActivity.configPlayer(context)
                        .setScaleType("fitParent")
                        .setFullScreenOnly(true)
                        .setTitle(title)
                        .setLogoText(AppConstants.loginUserEntity.getUserAccount())
                        .play(path);
            }
        } else {
            if (!isLandscape) {
                VideoPlayerActivity.configPlayer(context)
                        .setScaleType("fitParent")
                        .setFullScreenOnly(true)
                        .setTitle(title)
                        .setLogoText(AppConstants.loginUserEntity.getUserAccount())
                        .play(path);

            } else {
                VideoPlayerActivity.configPlayer(context)
                        .setScaleType("fitParent")
                        .setFullScreenOnly(true)
                        .setTitle(title)
                        .setLogoText(AppConstants.loginUserEntity.getUserAccount())
                        .play(path);
            }
        }
    }

    /**
     * 打开资源
     */
    public static void studyResWatchIntent(Activity activity, String typeResWatch, String filePath, CourseResEntity courseResEntity) {
        Intent intent = new Intent();
        // The resource URL falls back to the Android file path when it is empty. ARTICLE and SCORM
        // below replace url with filePath and getResPath(), so the fallback only matters for the
        // other types. courseResEntity must be non-null.
        String url = courseResEntity.getResUrl();
        if (StrUtil.isEmpty(url)) {
            url = courseResEntity.getAndroidFilePath();
        }
        String type;
        // Each known type picks the target screen and the urlType extra sent with url: HTML, URL,
        // IMAGE, AUDIO or SCORM.
        if ("ARTICLE".equals(typeResWatch)) {//文本
            //跳转资源浏览界面
            url = filePath;
            intent.setClass(activity, StudyResWebActivity.class);
            type = "HTML";
        } else if ("WEBFILE".equals(typeResWatch)) {//网页
            //跳转资源浏览界面
            intent.setClass(activity, StudyResWebActivity.class);
            type = "URL";
        } else if ("OFFICE".equals(typeResWatch)) {//ppt或者其他office
            String finalFile = courseResEntity.getFilePath();
            //文件路径为空或不为pptx或ppt，直接用浏览器打开
            if (!StrUtil.isEmpty(finalFile) && (finalFile.endsWith(".ppt") || finalFile.endsWith(".pptx"))) {
                intent.setClass(activity, StudyResPDFActivity.class);
            } else {
                intent.setClass(activity, StudyResWebActivity.class);
            }
            type = "URL";
        } else if ("PDF".equals(typeResWatch)) {//PDF
            intent.setClass(activity, StudyResPDFActivity.class);
            type = "URL";
        } else if ("IMAGE".equals(typeResWatch)) {//进行跳转图片预览界面
            //跳转资源浏览界面
            intent.setClass(activity, StudyResWebActivity.class);
            type = "IMAGE";
        } else if ("AUDIO".equals(typeResWatch)) {//音频
            //跳转资源浏览界面
            intent.setClass(activity, StudyResWebActivity.class);
            type = "AUDIO";
        } else if ("SCORM".equals(typeResWatch)) {//scorm
            //跳转资源浏览界面
            intent.setClass(activity, StudyResWebActivity.class);
            url = courseResEntity.getResPath();
            type = "SCORM";
        } else {//不可识别的资源类型不予浏览
            // An unknown type returns with no toast and opens no screen.
            return;
        }
        // An empty url after the type-specific choice shows the resource-missing hint and stops. A
        // non-empty url that starts with neither http nor resources is passed on unchanged.
        if (!StrUtil.isEmpty(url)) {
            //判断是否为地址
            if (url.startsWith("http") || url.startsWith("resources")) {
                //相对路径补全服务器地址
                if (url.startsWith("resources")) {
                    url = ApiConstants.API_URL + url;
                }
            }
        } else {
            ToastUtil.showToast(activity.getApplicationContext(), activity.getString(R.string.hint_resource_exit));
            return;
        }
        //进行传参
        intent.putExtra("urlType", type);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * 跳转自己个人信息界面
     *
     * @param context 上下文
     * @param userId  用户id
     */
    public static void jumpPersonInfoIntent(Context context, int userId) {
        Intent intent = new Intent();
        // Opens the own-profile screen when userId matches the logged-in user, and the other-user
        // screen otherwise; the id is passed in both cases. FLAG_ACTIVITY_NEW_TASK lets context be
        // a non-Activity context.
        if (userId == AppConstants.loginUserEntity.getUserId()) {
            intent.setClass(context, MineInfoActivity.class);
        } else {
            intent.setClass(context, MineOtherInfoActivity.class);
        }
        intent.putExtra(AppConstants.ACTIVITY_ID, userId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 获取个人资料修改跳转Intent
     *
     * @param context   上下文
     * @param type      参数类型
     * @param bundle    相关传参
     * @param isUpdate  是否修改
     * @return          跳转Intent
     */
    public static Intent getJumpEditIntent(Context context, int type, Bundle bundle, boolean isUpdate) {
        Intent intent = new Intent(context, PublicEditActivity.class);
        // Extras are attached only when bundle is non-null. Without a bundle, the returned Intent
        // opens PublicEditActivity with no type, no update flag and no bundle values.
        if (context != null && bundle != null) {
            intent.putExtra(AppConstants.ACTIVITY_TYPE, type);
            intent.putExtra(AppConstants.ACTIVITY_IS_NET, isUpdate);
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * 获取跳转参数
     *
     * @param id            参数类型
     * @param inputLength   输入长度
     * @param title         页面标题
     * @param content       更新内容
     * @param hint          提示内容
     * @return              跳转参数
     */
    public static Bundle getJumpParam(int id, int inputLength, String title, String content, String hint) {
        // inputLength is stored under a literal key, while the other values use AppConstants keys.
        // getJumpEditIntent copies all of these entries into its Intent with putExtras.
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.ACTIVITY_ID, id);
        bundle.putInt("inputLength", inputLength);
        bundle.putString(AppConstants.ACTIVITY_ET_CONTENT, content);
        bundle.putString(AppConstants.ACTIVITY_TITLE, title);
        bundle.putString(AppConstants.ACTIVITY_ET_HINT, hint);
        return bundle;
    }

    /**
     * 跳转答疑详情
     *
     * @param context 上下文
     * @param entity    实体
     */
    public static void jumpAskInfoIntent(Context context, KnowQuestionEntity entity) {
        // Loads the question details before moving on. Only a response with code 0 opens
        // AskInfoActivity, carrying both the list entity and the loaded detail. A non-zero code or
        // a failure leaves the user on the current screen with no message. A null entity makes no
        // request.
        if (entity != null) {
            new AskActionImpl(context).getKnowQuestionDetails(entity.getKnowQuestionId(), new IActionCallbackListener<KnowQuestionDetailEntity>() {
                @Override
                public void onSuccess(KnowQuestionDetailEntity infoEntity, Object... t) {
                    if (infoEntity.getCode() == 0) {
                        Intent intent = new Intent(context, AskInfoActivity.class);
                        intent.putExtra("KnowQuestion", entity);
                        intent.putExtra("KnowQuestionDetailEntity", infoEntity);
                        context.startActivity(intent);
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {

                }
            });
        }
    }

    public static String[] intercept(String intent) {
        int index = intent.lastIndexOf("/");
        String text = intent.substring(index + 1, intent.length());
        if (!StrUtil.isEmpty(text)) {
            return text.split("&");
        }
        return null;
    }

    public static void jumpBanner(Context context, PosterEntity posterEntity) {
        if (StrUtil.isEmpty(posterEntity.getUrl())) return;
        String[] url = intercept(posterEntity.getUrl());
        if (url != null) {
            try {
                String type = "";
                // courseId and moduleId default to "0" when the URL leaves them out. For example,
                // a CLASS banner without courseId opens class 0.
                String courseId = "0";
                String moduleId = "0";
                for (int i = 0; i < url.length; i++) {
                    // A pair with no "=" makes split("=")[1] throw ArrayIndexOutOfBoundsException.
                    // The catch below swallows it and the banner falls back to the web view. A
                    // non-numeric id passed to parseInt ends the same way.
                    if ("type".equals(url[i].split("=")[0])) {
                        type = url[i].split("=")[1];
                    }
                    if ("courseId".equals(url[i].split("=")[0])) {
                        courseId = url[i].split("=")[1];
                    }
                    if ("moduleId".equals(url[i].split("=")[0])) {
                        moduleId = url[i].split("=")[1];
                    }
                }
                // Each matched type starts its screen and returns. An empty or unknown type breaks
                // out of the switch and reaches the web fallback.
                switch (type) {
                    case "MOBILE":
                        // StudyInfoActivity receives a CourseEntity that carries only the course
                        // id.
                        CourseEntity entity = new CourseEntity();
                        entity.setCourseId(Integer.parseInt(courseId));
                        Intent intent = new Intent(context, StudyInfoActivity.class);
                        intent.putExtra("Course", entity);
                        context.startActivity(intent);
                        return;
                    case "CLASS":
                        intent = new Intent(context, TrainClassIntroActivity.class);
                        intent.putExtra(AppConstants.ACTIVITY_ID, Integer.parseInt(courseId));
                        context.startActivity(intent);
                        return;
                    case "EXAM":
                        intent = new Intent(context, ExamineTestDetailActivity.class);
                        intent.putExtra("moduleId", Integer.parseInt(moduleId));
                        context.startActivity(intent);
                        return;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when the URL has no parameters, the type is not MOBILE, CLASS or EXAM, or
        // parsing threw. The whole original banner URL is then opened as a plain web page.
        context.startActivity(new Intent(context, StudyResWebActivity.class)
                .putExtra("url", posterEntity.getUrl())
                .putExtra("urlType", "URL"));
    }
}

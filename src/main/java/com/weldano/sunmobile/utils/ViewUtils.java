/*
 * Shared UI helpers for praise and share toggles, the favourite and share popups, head and
 * background image upload, image grids and opening a survey. Network calls go through
 * AppActionImpl, IMineActionImpl and ExamineActionImpl. Their callbacks update views, show toasts
 * and pass results to the caller's listener. For praise and share, the id in the response is 0
 * after a cancel and non-zero after a new praise or share, and that id is handed back to the
 * caller. Profile image uploads also update the shared AppConstants.loginUserEntity and save it.
 */
package com.weldano.sunmobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.IResultBackListener;
import com.weldano.sunmobile.base.OnPraiseClickListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivity;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.core.examine.ExamineActionImpl;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.examine.ExamineTestAnswerActivity;
import com.weldano.sunmobile.main.PublicTagActivity;
import com.weldano.sunmobile.model.api.ExamineTestAnswerApiResponse;
import com.weldano.sunmobile.model.api.ShareApiResponse;
import com.weldano.sunmobile.model.api.UpdateUserInfoApiResponse;
import com.weldano.sunmobile.model.api.ZanApiResponse;
import com.weldano.sunmobile.model.app.examine.ExamineSurveyEntity;
import com.weldano.sunmobile.photopicker.PhotoPreview;
import com.weldano.sunmobile.schoolmate.adapter.OriginalImageAdapter;
import com.weldano.sunmobile.utils.util.DisplayUtil;
import com.weldano.sunmobile.utils.util.DrawableUtil;
import com.weldano.sunmobile.utils.util.FileUtils;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.tencent.bugly.crashreport.inner.InnerAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视图UI处理工具类
 */
public class ViewUtils {

    /**
     * 更新文字左边点赞UI
     *
     * @param mTvPraise 点赞控件
     * @param isPraise  是否点赞
     */
    public static void updateLeftPraiseUI(TextView mTvPraise, boolean isPraise) {
        // Uses the green icon when isPraise is true and the gray one otherwise, placed at
        // Gravity.LEFT together with the 6dp dimension resource.
        DrawableUtil.setControlsDrawable(mTvPraise.getContext(), mTvPraise, isPraise ? R.drawable.include_zan_green : R.drawable.include_zan_gray, Gravity.LEFT, mTvPraise.getContext().getResources().getDimensionPixelSize(R.dimen.common_measure_6dp));
    }

    /**
     * 更新文字顶部点赞UI
     *
     * @param mTvPraise 点赞控件
     * @param isPraise  是否点赞
     */
    public static void updateTopPraiseUI(TextView mTvPraise, boolean isPraise) {
        // Works like the left variant but at Gravity.TOP. It uses study_bottom_zan_gray when
        // isPraise is true and study_bottom_zan otherwise.
        DrawableUtil.setControlsDrawable(mTvPraise.getContext(), mTvPraise, isPraise ? R.drawable.study_bottom_zan_gray : R.drawable.study_bottom_zan, Gravity.TOP, mTvPraise.getContext().getResources().getDimensionPixelSize(R.dimen.common_measure_6dp));
    }

    /**
     * 设置头像
     *
     * @param ivHead                头像显示控件
     * @param mineHeadImg           下载图片地址
     */
    public static void setHeadImg(ImageView ivHead, String mineHeadImg) {
        ImageLoad.getInstance().displayImage(ivHead.getContext(), ivHead, mineHeadImg, R.drawable.head_img, R.drawable.head_img);
    }

    /**
     * 展示图片
     *
     * @param activity 当前详情界面
     * @param view     视图
     * @param imgs     图片链接list
     * @param gvWidth  单个图片显示的大小
     */
    public static void showImages(final Activity activity, final GridView view, final ArrayList<String> imgs, int gvWidth) {
        // A null list leaves the grid untouched.
        if (null != imgs) {
            Context context = view.getContext();
            //设置gridView的宽度等相关数值
            int size = imgs.size();
            int width;
            // The column count follows the image count: more than 4 gives 3 columns, exactly 1
            // gives 1, and 0, 2, 3 or 4 give 2, so four images form a 2x2 grid. The width is the
            // cell widths plus 2dp per gap. For example, gvWidth 100 with 2dp = 4px gives 100*3 +
            // 4*2 = 308px for five images.
            if (size > 4) {
                //大于4张图片，展示三列
                width = gvWidth * 3 + DisplayUtil.dip2px(context, 2) * 2;
                view.setNumColumns(3);
            } else if (size == 1) {
                //一张图片，单列显示
                width = gvWidth;
                view.setNumColumns(1);
            } else {
                width = gvWidth * 2 + DisplayUtil.dip2px(context, 2);
                view.setNumColumns(2);
            }
            // Both spacings use the 4dp dimension. The width is fixed and the height wraps the
            // rows.
            int itemPadding = view.getContext().getResources().getDimensionPixelSize(R.dimen.common_measure_4dp);
            view.setVerticalSpacing(itemPadding);
            view.setHorizontalSpacing(itemPadding);
            view.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setAdapter(new OriginalImageAdapter(context, imgs, gvWidth));
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    // Tapping a cell opens a preview of the whole list at that position, with the
                    // delete button hidden.
                    PhotoPreview.builder()
                            .setShowDeleteButton(false)
                            .setPhotos(imgs)
                            .setCurrentItem(position)
                            .start(activity);
                }
            });
        }
    }

    /**
     * 上传并设置头像或背景图片
     */
    private static void saveHeadOrBackgroundImg(final ImageView civHeadImg, final String filePath, final Bitmap bitmap, final int type) {
        // Does nothing when no file exists at filePath. Type 1 uploads the file as the head image
        // and type 2 as the background; any other value builds the callback but sends no request.
        final File file = FileUtils.getFileExists(filePath);
        if (null != file) {
            List<File> files = new ArrayList<>();
            files.add(file);
            final Context context = civHeadImg.getContext();
            IApiCallbackListener callbackListener = new IApiCallbackListener<UpdateUserInfoApiResponse>() {
                @Override
                public void onSuccess(UpdateUserInfoApiResponse infoApiResponse) {
                    // Only a code-0 response shows the new bitmap, deletes the local compressed
                    // file, stores the returned head or background URL on loginUserEntity and
                    // saves the user info through AppActionImpl. A failure only deletes the file.
                    if (infoApiResponse.getCode() == 0) {
                        civHeadImg.setImageBitmap(bitmap);
                        if (bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        //删除压缩文件
                        FileUtils.delFile(file, context);
                        if (type == 1) {
                            AppConstants.loginUserEntity.setUserImg(infoApiResponse.getImg());
                        } else if (type == 2) {
                            AppConstants.loginUserEntity.setBgImg(infoApiResponse.getBackgroundimg());
                        }
                        AppActionImpl.saveUserInfo(civHeadImg.getContext(), AppConstants.loginUserEntity);
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    FileUtils.delFile(file, context);
                }
            };
            IMineActionImpl action = new IMineActionImpl(civHeadImg.getContext());
            if (type == 1) {
                action.saveMineHeadImg(files, callbackListener);
            } else if (type == 2) {
                action.saveMineBackgroundImg(files, callbackListener);
            }
        }
    }

    /**
     * 上传并设置头像
     *
     * @param civHeadImg 头像控件
     * @param filePath   文件路径
     * @param bitmap     头像Bitmap
     */
    public static void saveHeadImg(final ImageView civHeadImg, final String filePath, final Bitmap bitmap) {
        saveHeadOrBackgroundImg(civHeadImg, filePath, bitmap, 1);
    }

    /**
     * 上传并设置背景图片
     *
     * @param civHeadImg 背景图片控件
     * @param filePath   文件路径
     * @param bitmap     背景图片Bitmap
     */
    public static void saveBackgroundImg(final ImageView civHeadImg, final String filePath, final Bitmap bitmap) {
        saveHeadOrBackgroundImg(civHeadImg, filePath, bitmap, 2);
    }

    /**
     * 设置界面点赞操作
     *
     * @param mTvPraise       点赞View
     * @param targetId        设置内容ID
     * @param position       下标值
     * @param targetType     点赞目标类型
     * @param mOnPraiseClick 点赞监听
     */
    public static void praiseOperate(final TextView mTvPraise, int targetId,final int position, String targetType, final OnPraiseClickListener mOnPraiseClick) {
        // Sends one zan request for the target. On code 0 it shows the cancel hint when the
        // returned zanId is 0 and the praised hint otherwise, then passes the view, zanId and
        // position to the listener. Without a listener, even a successful response shows no toast.
        // A failure shows the server message as a toast when that message is not empty.
        new AppActionImpl(mTvPraise.getContext()).zan(targetType, targetId, new IActionCallbackListener<ZanApiResponse>() {
            @Override
            public void onSuccess(ZanApiResponse zanApiResponse, Object... t) {
                if (zanApiResponse.getCode() == 0 && mOnPraiseClick != null) {
                    //判断点赞取消
                    if (zanApiResponse.getZanId() == 0) {
                        ToastUtil.showToast(mTvPraise.getContext(), R.string.hint_zan_cancel);
                    } else {
                        ToastUtil.showToast(mTvPraise.getContext(), R.string.hint_zan_already);
                    }
                    mOnPraiseClick.zanSuccess(mTvPraise,zanApiResponse.getZanId(),position);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                if (!StrUtil.isEmpty(errorMsg)) {
                    ToastUtil.showToast(mTvPraise.getContext(), errorMsg);
                }
            }
        });
    }

    /**
     * 显示收藏弹出框
     *
     * @param win       操作界面
     * @param collectId 收藏ID
     */
    public static void showCollectWindow(final Window win, final int collectId) {
        //显示收藏弹出框
        final AppPopupWindow mCollectPopup = new AppPopupWindow();
        mCollectPopup.setListener(new AppPopupWindow.OnClickPopupListener() {
            @Override
            public void onCancelClick(View contentView) {
                mCollectPopup.dismiss();
            }

            @Override
            public void onSureClick(View contentView, String... results) {
                // Confirming opens the tag screen for collectId.
                Context context = win.getContext();
                Intent intent = new Intent(context, PublicTagActivity.class);
                intent.putExtra(AppConstants.ACTIVITY_ID, collectId);
                context.startActivity(intent);
            }
        });
        mCollectPopup.showJudgePopupCollect(win);
    }

    /**
     * 显示分享弹出框
     *
     * @param win 操作界面
     * @param targetId 分享目标ID
     * @param shareId 分享ID
     * @param targetType 分享目标类型
     * @param userImg 人物头像
     * @param userName 人物名称
     * @param resultBackListener 结果回调
     */
    public static void showShareWindow(final Window win, final int targetId, final int shareId, final String targetType, String userImg, String userName, final IResultBackListener resultBackListener) {
        //显示分享弹出框
        final AppPopupWindow mSharePopup = new AppPopupWindow();
        mSharePopup.setListener(new AppPopupWindow.OnClickPopupListener() {
            @Override
            public void onCancelClick(View contentView) {
                mSharePopup.dismiss();
            }

            @Override
            public void onSureClick(View contentView, String... results) {
                //分享留言，可为空
                String msg = "";
                // The optional message is the first result value and may be empty. Up to 20
                // characters is accepted; 21 or more shows the length hint and returns before the
                // request, leaving the popup open.
                if (results != null && results.length > 0) {
                    msg = results[0];
                }
                if (msg.length() > 20) {
                    ToastUtil.showToast(win.getContext(), R.string.dialog_collect_share_length);
                    return;
                }
                // The popup is dismissed right after the request is sent. shareOperate's callbacks
                // also call dismiss on it when the response arrives.
                shareOperate(win.getContext(), mSharePopup, targetId, shareId, targetType, msg, resultBackListener);
                mSharePopup.dismiss();
            }
        });
        mSharePopup.showJudgePopupShare(win, userImg, userName, false);
    }

    /**
     * 执行分享操作
     *
     * @param context     上下文
     * @param mSharePopup 分享弹出框
     * @param targetId    分享目标ID
     * @param shareId     分享ID，如果存在则直接删除
     * @param moduleId    分享目标类型
     * @param msg         传参
     */
    private static void shareOperate(final Context context, final AppPopupWindow mSharePopup, int targetId, final int shareId, String moduleId, String msg, final IResultBackListener listener) {
        AppActionImpl action = new AppActionImpl(context);
        IApiCallbackListener callbackListener = new IApiCallbackListener<ShareApiResponse>() {
            @Override
            public void onSuccess(ShareApiResponse shareApiResponse) {
                // The listener gets the returned shareId only on code 0. A value of 0 means the
                // share was removed and shows the cancel hint; any other value is the new share's
                // id. Without a listener no toast is shown.
                if (shareApiResponse.getCode() == 0 && listener != null) {
                    //判断分享取消
                    if (shareApiResponse.getShareId() == 0) {
                        ToastUtil.showToast(context, R.string.hint_share_cancel);
                    } else {
                        ToastUtil.showToast(context, R.string.hint_share_already);
                    }
                    listener.resultBack(shareApiResponse.getShareId());
                }
                // The popup can be null, as when called from shareOperateCancel, so it is checked
                // before dismissing on both outcomes.
                if (mSharePopup != null) {
                    mSharePopup.dismiss();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                if (mSharePopup != null) {
                    mSharePopup.dismiss();
                }
            }
        };
        // shareId 0 saves a new share with msg and the target type. Any other id deletes that
        // share, and targetId, moduleId and msg are not used.
        if (shareId == 0) {
            action.saveShare(msg, moduleId, null, targetId, callbackListener);
        } else {
            action.deleteShare(shareId, callbackListener);
        }
    }

    /**
     * 取消分享操作
     */
    public static void shareOperateCancel(final Context context, int shareId, final IResultBackListener listener) {
        // Returns early for 0, since there is no share to remove. Otherwise it uses shareOperate's
        // delete path, which does not use the null popup or the zero and null arguments.
        if (shareId == 0) { return; }
        shareOperate(context, null, 0, shareId, null, null, listener);
    }

    /**
     * 跳转问卷答题界面
     *
     * @param mActivity  当前界面
     * @param qnId       问卷ID
     * @param position   下标值
     */
    public static void intentJumpSurvey(final BaseActivity mActivity, final int qnId, final int position){
        // The progress dialog is dismissed on both outcomes, and only a code-0 response goes on to
        // open the answer screen.
        mActivity.showProgressDialog(R.string.alert_load_ing);
        new ExamineActionImpl(mActivity).getSurveyAnswerList(qnId, new IApiCallbackListener<ExamineTestAnswerApiResponse>() {
            @Override
            public void onSuccess(ExamineTestAnswerApiResponse response) {
                mActivity.dismissDialog();
                if (response.getCode() == 0) {
                    ExamineSurveyEntity mSurveyEntity = new ExamineSurveyEntity();
                    mSurveyEntity.setActTestHistoryId(response.getActTestHistoryId());
                    mSurveyEntity.setTestId(response.getTestId());
                    mSurveyEntity.setQnId(qnId);
                    mSurveyEntity.setStartTimestamp(response.getStartTimestamp());
                    // The screen is started from InnerAPI.context rather than mActivity.
                    // FLAG_ACTIVITY_NEW_TASK is added because that context need not be an
                    // Activity.
                    Intent intent = new Intent(InnerAPI.context, ExamineTestAnswerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // isTest is true exactly when actTestHistoryId is 0. The history id is also
                    // sent as its own extra and inside the survey entity, together with qnId,
                    // testId and the start time.
                    intent.putExtra("isTest", mSurveyEntity.getActTestHistoryId() == 0);
                    intent.putExtra("isSurvey", true);
                    intent.putExtra("testAnswer", response);
                    intent.putExtra("position", position);
                    intent.putExtra("actTestHistoryId", mSurveyEntity.getActTestHistoryId());
                    intent.putExtra(AppConstants.ACTIVITY_CONTENT, mSurveyEntity);
                    InnerAPI.context.startActivity(intent);
                }
            }
            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mActivity.dismissDialog();
            }
        });
    }
}

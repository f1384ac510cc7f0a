/*
 * Reacts to an incoming push message as soon as it is constructed. It raises the stored
 * new-message flag, then either shows a system notification or posts an in-app event.
 * PushUtils.isApplicationBroughtToBackground decides which path runs; it returns true when
 * BaseApplication reports a count above zero. The notification opens MainMenuActivity with a
 * "push" extra and takes its id from the message id. The constants are one-letter group codes and
 * longer sub-type codes; the group letters match those in PushMessageDetailActivity.setTopTitle.
 */
package com.weldano.sunmobile.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.main.MainMenuActivity;
import com.weldano.sunmobile.model.app.push.PushMessageEntity;
import com.weldano.sunmobile.utils.eventbus.PushMessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 文件名：PushMessageHandler
 * 描述：推送消息类型处理
 */

public class PushMessageHandler {

    /**
     * 推送消息类型
     */
    // 考试
    public static final String PUSH_TYPE_TEST = "T";
    // 学习
    public static final String PUSH_TYPE_STUDY = "C";
    // 商城
    public static final String PUSH_TYPE_MALL = "S";
    // 公告
    public static final String PUSH_TYPE_ANNOUNCE = "I";
    // 圈子
    public static final String PUSH_TYPE_CIRCLE = "M";
    // 调研
    public static final String PUSH_TYPE_SURVEY = "Q";

    /**
     * 消息类型子分类明细
     */
    // 考试
    public static final String PUSH_TYPE_DETAIL_QN = "QN";
    public static final String PUSH_TYPE_DETAIL_QA = "QA";
    // 学习
    public static final String PUSH_TYPE_DETAIL_GT = "GT";
    public static final String PUSH_TYPE_DETAIL_GAPP = "GAPP";
    // 商城
    public static final String PUSH_TYPE_DETAIL_EPASS = "EPASS";
    // 公告
    public static final String PUSH_TYPE_DETAIL_I = "I";
    // 问卷
    public static final String PUSH_TYPE_DETAIL_RC = "RC";
    public static final String PUSH_TYPE_DETAIL_QTU = "QTU";
    // 圈子
    public static final String PUSH_TYPE_DETAIL_CQN = "CQN";
    public static final String PUSH_TYPE_DETAIL_D = "D";

    // 在线答题
    public static final String PUSH_TYPE_ASK = "A";
    public static final String PUSH_TYPE_DETAIL_RQ = "RQ";

    private Context mContext;
    private PushMessageEntity mMessageEntity;

    /**
     * A null entity makes construction do nothing. Otherwise the message is handled right away, so
     * creating the object is the whole action.
     */
    public PushMessageHandler(Context context, PushMessageEntity messageEntity) {
        this.mMessageEntity = messageEntity;
        this.mContext = context;

        if (mMessageEntity != null) {
            handler();
        }
    }

    private void handler() {
        // The flag is raised on both paths, and PushMessageCenterActivity clears it when opened.
        PushUtils.saveHasMessage(mContext, true);
        // This branch runs when the app count is above zero. The title argument is null, so the
        // app label is used as the title, and the message title serves as both the content text
        // and the ticker.
        if (PushUtils.isApplicationBroughtToBackground(mContext)) {
            Intent intent = new Intent(mContext, MainMenuActivity.class);
            intent.putExtra("push", true);
            showNotification(mContext, intent, null,
                    mMessageEntity.getTitle(), mMessageEntity.getTitle());
        } else {
            // In the other case, subscribers to PushMessageEvent on the default EventBus are told
            // that a message arrived, and no notification is shown.
            EventBus.getDefault().post(new PushMessageEvent());
        }
    }


    /**
     * 显示通知栏
     *
     * @param context     上下文
     * @param intent      点击通知后打开的Intent
     * @param title       通知标题
     * @param contentText 通知内容
     * @param tickerText  状态栏提示文字
     */
    public void showNotification(Context context, Intent intent, String title,
                                 String contentText, String tickerText) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
        // extras with those of the newest intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap localBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_logo);

        // A null or empty title falls back to the app label string.
        if (TextUtils.isEmpty(title)) {
            title = context.getResources().getString(R.string.app_label);
        }

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context).setLargeIcon(localBitmap)
                        .setSmallIcon(R.mipmap.app_logo)
                        .setContentTitle(title).setContentText(contentText)
                        .setWhen(System.currentTimeMillis()).setTicker(tickerText).setOngoing(false)
                        .setAutoCancel(true)
                        .setContentIntent(contentIntent);

        builder.setContentTitle(title);
        Notification notification = builder.build();
        // Sound and vibration defaults are OR-ed into the built notification, so any default bits
        // already set stay on.
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND;
        // The id comes from the stored entity, not from the method's arguments. A second message
        // with the same id replaces the shown notification instead of adding another one.
        notificationManager.notify(mMessageEntity.getMessageId(), notification);
    }
}

// Stand-in for the Tencent TAC messaging (push) SDK: no push service is reached. Push events
// arrive as broadcasts (action ACTION_PUSH, kind in EXTRA_EVENT) and onReceive hands them to the
// callbacks below. A notification that arrives is also shown; tapping or clearing it comes back
// to the same receiver as a clicked / deleted event with the same extras.
package com.tencent.tac.messaging;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tencent.tac.messaging.type.PushChannel;

public class TACMessagingReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH = "com.tencent.tac.messaging.action.PUSH";

    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_ERROR_CODE = "errorCode";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_EXTRA = "extra";
    public static final String EXTRA_TAG = "tag";
    /** a PushChannel name; SELF when missing */
    public static final String EXTRA_CHANNEL = "channel";

    public static final String EVENT_REGISTER_RESULT = "register_result";
    public static final String EVENT_UNREGISTER_RESULT = "unregister_result";
    public static final String EVENT_MESSAGE_ARRIVED = "message_arrived";
    public static final String EVENT_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String EVENT_NOTIFICATION_CLICKED = "notification_clicked";
    public static final String EVENT_NOTIFICATION_DELETED = "notification_deleted";
    public static final String EVENT_BIND_TAG_RESULT = "bind_tag_result";
    public static final String EVENT_UNBIND_TAG_RESULT = "unbind_tag_result";

    private static final String CHANNEL_ID = "tac_messaging";
    private static int notificationCount = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra(EXTRA_EVENT);
        if (event == null) {
            return;
        }
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        String channelName = intent.getStringExtra(EXTRA_CHANNEL);
        PushChannel channel = channelName == null ? PushChannel.SELF : PushChannel.valueOf(channelName);
        TACMessagingText text = new TACMessagingText(intent.getStringExtra(EXTRA_CONTENT), intent.getStringExtra(EXTRA_EXTRA));
        TACNotification notification = new TACNotification(intent.getStringExtra(EXTRA_TITLE), text);
        switch (event) {
            case EVENT_REGISTER_RESULT:
                onRegisterResult(context, errorCode, new TACMessagingToken(intent.getStringExtra(EXTRA_TOKEN)));
                break;
            case EVENT_UNREGISTER_RESULT:
                onUnregisterResult(context, errorCode);
                break;
            case EVENT_MESSAGE_ARRIVED:
                onMessageArrived(context, text, channel);
                break;
            case EVENT_NOTIFICATION_ARRIVED:
                onNotificationArrived(context, notification, channel);
                showNotification(context, intent, notification);
                break;
            case EVENT_NOTIFICATION_CLICKED:
                onNotificationClicked(context, notification, channel);
                break;
            case EVENT_NOTIFICATION_DELETED:
                onNotificationDeleted(context, notification, channel);
                break;
            case EVENT_BIND_TAG_RESULT:
                onBindTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG));
                break;
            case EVENT_UNBIND_TAG_RESULT:
                onUnbindTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG));
                break;
            default:
                break;
        }
    }

    private void showNotification(Context context, Intent intent, TACNotification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int id = ++notificationCount;
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        Intent click = new Intent(intent).setClass(context, getClass()).putExtra(EXTRA_EVENT, EVENT_NOTIFICATION_CLICKED);
        Intent delete = new Intent(intent).setClass(context, getClass()).putExtra(EXTRA_EVENT, EVENT_NOTIFICATION_DELETED);
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(icon)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getText().getContent())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id * 2, click, flags))
                .setDeleteIntent(PendingIntent.getBroadcast(context, id * 2 + 1, delete, flags));
        manager.notify(id, builder.build());
    }

    public void onRegisterResult(Context context, int errorCode, TACMessagingToken token) {
    }

    public void onUnregisterResult(Context context, int errorCode) {
    }

    public void onMessageArrived(Context context, TACMessagingText message, PushChannel pushChannel) {
    }

    public void onNotificationArrived(Context context, TACNotification notification, PushChannel pushChannel) {
    }

    public void onNotificationClicked(Context context, TACNotification notification, PushChannel pushChannel) {
    }

    public void onNotificationDeleted(Context context, TACNotification notification, PushChannel pushChannel) {
    }

    public void onBindTagResult(Context context, int errorCode, String tag) {
    }

    public void onUnbindTagResult(Context context, int errorCode, String tag) {
    }
}

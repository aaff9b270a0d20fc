/*
 * Sends the broadcast that the TAC messaging SDK delivers when a notification arrives, then checks
 * that the app posts exactly one notification with the pushed text and that opening it starts
 * CommonWebViewActivity with the url taken from the extra JSON as "link".
 */
package com.valvivel.ltty.xgpush;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.tencent.tac.messaging.TACMessagingReceiver;
import com.valvivel.ltty.activity.comment.CommonWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    @Test
    public void pushMessageBecomesANotificationThatOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Limiting the broadcast to the app's own package means only receivers registered by this
        // app receive it.
        app.sendBroadcast(new Intent(TACMessagingReceiver.ACTION_PUSH).setPackage(app.getPackageName())
                .putExtra(TACMessagingReceiver.EXTRA_EVENT, TACMessagingReceiver.EVENT_NOTIFICATION_ARRIVED)
                .putExtra(TACMessagingReceiver.EXTRA_TITLE, "赛事提醒")
                .putExtra(TACMessagingReceiver.EXTRA_CONTENT, "湖人对勇士开始了")
                .putExtra(TACMessagingReceiver.EXTRA_EXTRA, "{\"type\":\"5\",\"url\":\"http://127.0.0.1/live.html\"}"));
        // Robolectric delivers broadcasts on the main looper, so it has to be idled before any
        // notification exists.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("湖人对勇士开始了", shadowOf(notification).getContentText().toString());

        // Sends the notification's content intent the way a tap would, and idles again so the
        // start is recorded.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/live.html", opened.getStringExtra("link"));
    }
}

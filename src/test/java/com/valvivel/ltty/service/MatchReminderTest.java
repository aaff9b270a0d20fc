/*
 * Follows one match reminder from start to finish: the alarm service that starts with the app, a
 * reminder set from a row in the score screen's 英超 column, the alarm five minutes before kick-off,
 * that alarm restored when the service restarts, the notification it raises, cancelling the
 * reminder, and a reminder on a later match day that survives reopening the screen.
 * premierLeague() opens the column and laterMatchAlarm() pulls up the next match day. The steps
 * share the app's alarm manager, its notification manager and whatever reminder state the app
 * keeps, so they must run in this order.
 */
package com.valvivel.ltty.service;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.activity.MatchScoreActivity;
import com.valvivel.ltty.activity.matchs.MatchsDetailsActivity;
import com.valvivel.ltty.fragment.datas.ColumnManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import static com.valvivel.ltty.Screens.drag;
import static com.valvivel.ltty.Screens.findAfterLayout;
import static com.valvivel.ltty.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchReminderTest {

    @Test
    public void alarmOnAMatchRaisesTheReminderFiveMinutesBeforeItAndCanBeCancelled() throws Exception {
        TestServer.get();
        // Static fields outlive each test in a run, so this one is cleared before the screen is
        // built.
        ColumnManage.columnManage = null;
        Application app = RuntimeEnvironment.getApplication();
        // 闹钟服务随应用启动
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AlarmClockService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records startService, so the test creates the service itself with the
        // same intent and sends start id 1.
        Robolectric.buildService(AlarmClockService.class, started).create().startCommand(0, 1);

        // 比分页的英超栏：明天 20:30 的比赛
        final View root = premierLeague(app);
        // The alarm icon is looked up inside the row that holds the 阿森纳 text.
        View row = row(findAfterLayout(root, "阿森纳"));
        final View alarm = row.findViewById(R.id.iv_match_alarmclock);
        alarm.performClick();
        assertEquals("闹钟设置成功", ShadowToast.getTextOfLatestToast());
        // Runs work posted to the main looper so that the alarm has been scheduled before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarms).getNextScheduledAlarm();
        // Expected trigger: tomorrow at 20:25:00.000 local time, which is five minutes before the
        // 20:30 kick-off; because seconds and milliseconds are zeroed, the alarm must fall exactly
        // on the minute.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        c.set(java.util.Calendar.HOUR_OF_DAY, 20);
        c.set(java.util.Calendar.MINUTE, 25);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        assertEquals(c.getTimeInMillis(), next.triggerAtTime);

        // 服务重启时恢复存下的提醒：同一个提醒，仍在开赛前5分钟
        Robolectric.buildService(AlarmClockService.class, started).create().startCommand(0, 2);
        // A count of 1 shows that restoring did not add a second alarm next to the one already
        // set.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        next = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(c.getTimeInMillis(), next.triggerAtTime);

        // 到点：提醒出现在通知栏，点开是这场比赛
        next.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("提醒", shadowOf(n).getContentTitle().toString());
        assertEquals("利物浦和阿森纳的比赛就要开始了！", shadowOf(n).getContentText().toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MatchsDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The notification's content intent must carry the match's teamId, 7 here, to the details
        // screen.
        assertEquals(7, open.getIntExtra("teamId", 0));

        // 再点一次取消提醒
        alarm.performClick();
        assertEquals("取消提醒", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling leaves no alarm at all, including the one rewritten by the restart.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        // 上拉出后天的比赛设提醒；重开比分页，它仍是已设，再点是取消
        laterMatchAlarm(root).performClick();
        assertEquals("闹钟设置成功", ShadowToast.getTextOfLatestToast());
        // premierLeague() builds a fresh MatchScoreActivity, so the reminder shown as set there
        // cannot come from the first activity's views.
        laterMatchAlarm(premierLeague(app)).performClick();
        assertEquals("取消提醒", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the score screen's 英超 column and returns its window, with the first match day shown. */
    private static View premierLeague(Application app) {
        MatchScoreActivity score = Robolectric.buildActivity(MatchScoreActivity.class, new Intent(app, MatchScoreActivity.class)).setup().get();
        ScrollIndicatorView tabs = (ScrollIndicatorView) score.findViewById(R.id.mScore_indicator);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        // The decor view is searched so that findAfterLayout covers every view in the window.
        final View root = score.getWindow().getDecorView();
        TestServer.await(() -> findAfterLayout(root, "阿森纳") != null);
        return root;
    }

    /** Pulls up the list for the next match day and returns the alarm of its match. */
    private static View laterMatchAlarm(final View root) {
        View refresh = findAfterLayout(root, "阿森纳");
        while (!(refresh instanceof SmartRefreshLayout)) refresh = (View) refresh.getParent();
        drag(refresh, 300, 100);
        // 切尔西 appears only after the next match day has loaded, so waiting for it confirms that
        // the drag loaded more matches.
        TestServer.await(() -> findAfterLayout(root, "切尔西") != null);
        return row(findAfterLayout(root, "切尔西")).findViewById(R.id.iv_match_alarmclock);
    }
}

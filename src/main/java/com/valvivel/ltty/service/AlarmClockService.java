package com.valvivel.ltty.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.valvivel.ltty.modle.bean.Matchs;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Keeps match reminder alarms. It listens for set and cancel broadcasts and, on each start,
 * restores alarms from matches stored with LitePal.
 */
public class AlarmClockService extends Service {

    /**
     * 设定闹钟广播
     */
    public final static String ACTION_ALARM_CLOCK = "action_board_alarm_clock";

    /**
     * 取消闹钟广播
     */
    public final static String ACTION_CANCEL_CLOCK = "action_cancel_board_alarm_clock";

    /**
     * 传递比赛数据的键值
     */
    public static final String EXTRA_ALARM_MATCHS = "extra_alarm_matchs";
    AlarmManager manager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        IntentFilter mIF = new IntentFilter(ACTION_ALARM_CLOCK);
        mIF.addAction(ACTION_CANCEL_CLOCK);
        // Registered here and unregistered in onDestroy. Broadcasts are handled only while the
        // service is running.
        registerReceiver(mBR, mIF);
        updateAlarm();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBR);
    }


    /**
     * 广播事件接收
     */
    private BroadcastReceiver mBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_ALARM_CLOCK)) {
                Matchs matchs = (Matchs) intent.getSerializableExtra(EXTRA_ALARM_MATCHS);
                long date = matchs.date;
                int imessageId = matchs.gameId;
                // Requires a positive date and game id, and a start time no earlier than 5 minutes
                // (300000 ms) ago. A trigger time already past fires at once in AlarmManager.
                if (date > 0 && imessageId > 0 && date > System.currentTimeMillis() - (5 * 60 * 1000)) {
                    AlarmManager sender = (AlarmManager) getSystemService(ALARM_SERVICE);
                    Intent i = new Intent("ELITOR_CLOCK");
                    // The game id in the data URI makes each match's PendingIntent distinct even
                    // with request code 0. Intent matching compares data but not extras, and
                    // cancel must rebuild the same action, class and data.
                    i.setData(Uri.parse("content://calendar/calendar_alerts/" + matchs.gameId));
                    i.setClass(AlarmClockService.this, MyAlarmReceiver.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("homeaway", matchs);
                    i.putExtra("bundle", bundle);
                    // FLAG_UPDATE_CURRENT replaces the extras of an alarm already set for the same
                    // game.
                    PendingIntent sp = PendingIntent.getBroadcast(AlarmClockService.this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
                    // 比赛开始前5分钟提醒
                    sender.set(AlarmManager.RTC_WAKEUP, matchs.date-(5*60*1000), sp);
                }
            } else if (intent.getAction().equals(ACTION_CANCEL_CLOCK)) {
                AlarmManager sender = (AlarmManager) getSystemService(ALARM_SERVICE);

                Matchs matchs = (Matchs) intent.getSerializableExtra(EXTRA_ALARM_MATCHS);
                int imessageId = matchs.gameId;
                Intent i = new Intent("ELITOR_CLOCK");
                i.setClass(AlarmClockService.this, MyAlarmReceiver.class);
                i.setData(Uri.parse("content://calendar/calendar_alerts/" + matchs.gameId));
                // FLAG_NO_CREATE returns null when no alarm exists for that game, and then there
                // is nothing to cancel.
                PendingIntent sp = PendingIntent.getBroadcast(AlarmClockService.this, 0, i, PendingIntent.FLAG_NO_CREATE);
                if (sp != null) {
                    sender.cancel(sp);
                }
            }
        }
    };

    /**
     * @方法描述：恢复闹铃
     */
    private void updateAlarm() {

        List<Matchs> matchsList = DataSupport.findAll(Matchs.class);
        if (matchsList != null && matchsList.size() != 0) {
            for (int i = 0; i < matchsList.size(); i++) {

                int gameId = matchsList.get(i).gameId;
                long date = matchsList.get(i).date;
                // Matches that have already started are deleted from storage. All others are
                // rescheduled. One starting within 5 minutes gets a past trigger and fires
                // immediately.
                if (date < System.currentTimeMillis()) {

                    matchsList.get(i).delete();
                } else {
                    Intent intent = new Intent("ELITOR_CLOCK");
                    intent.setClass(this, MyAlarmReceiver.class);
                    intent.setData(Uri.parse("content://calendar/calendar_alerts/" + gameId));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("homeaway", matchsList.get(i));
                    intent.putExtra("bundle", bundle);
                    PendingIntent pIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    // 比赛开始前5分钟提醒
                    manager.set(AlarmManager.RTC_WAKEUP, date - (5 * 60 * 1000), pIntent);
                }
            }
        }
    }
}

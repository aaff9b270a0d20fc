package com.valvivel.ltty.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.matchs.MatchsDetailsActivity;
import com.valvivel.ltty.modle.bean.Matchs;

/**
 * Turns a fired match alarm into a notification that opens the match details.
 */
public class MyAlarmReceiver extends BroadcastReceiver {
    private int id = 0;
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("xm111", "onReceive");
        Bundle bundle = intent.getBundleExtra("bundle");
        // Reads the Matchs stored under "homeaway" inside the "bundle" extra set by
        // AlarmClockService.
        Matchs matchs = (Matchs) bundle.get("homeaway");
        id=matchs.gameId;
        notifyAlarm(context,id, "提醒", matchs.leftTeamName+"和"+matchs.rightTeamName+"的比赛就要开始了！",matchs);
    }
    //当闹铃一响起，在通知栏显示相应的通知信息
    public void notifyAlarm(Context context,int id, String title,String content,Matchs matchs){
//跳转页面
        Intent intentbasicinformation = new Intent(context, MatchsDetailsActivity.class);
        intentbasicinformation.putExtra("teamId", matchs.gameId);
        intentbasicinformation.putExtra("ballType", matchs.type);
        intentbasicinformation.putExtra("columnId", matchs.competionId);
        intentbasicinformation.putExtra("homeaway", matchs);

        // Using gameId as the request code keeps one PendingIntent per match. These intents differ
        // only in extras, which intent matching ignores, so a shared code would make every
        // notification open the latest match.
        PendingIntent pi = PendingIntent.getActivity(context, id, intentbasicinformation, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        //获得图标
        int iconId = R.mipmap.ic_launcher;
        // Notified under gameId, so a repeat alarm for the same game replaces its notification
        // instead of adding a second one.
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(iconId)
                .setTicker(content)
                .setContentTitle(title)
                .setContentIntent(pi)
                .setContentText(content)
                .setAutoCancel(true)//点击之后消失
                .setDefaults(Notification.DEFAULT_ALL)
                .setVibrate(null)
                .build();
        //显示通知
        nm.notify(matchs.gameId, notification);
        Log.d("xm111"," matchs.gameId"+ matchs.gameId);
    }
}

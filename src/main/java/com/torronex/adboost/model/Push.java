/*
 * Singleton that holds the push campaign ids given to loadPush and posts the first id that names a
 * loaded campaign as notification 1. notify creates the channel and a launch intent for the game
 * tagged with push_intent_click and push_time. It then posts a notification whose tap starts that
 * intent. OptionPush uses the same notify with id 2.
 */
package com.torronex.adboost.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.torronex.adboost.SelfConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * The push campaigns (the app config's cfg.push: campaign ids, comma separated), shown as a
 * notification that opens the game with push_intent_click and push_time.
 */
public class Push {

    private static final Push INSTANCE = new Push();

    private List<String> ids = new ArrayList<>();

    public static Push getInstance() {
        return INSTANCE;
    }

    public void loadPush(String push) {
        List<String> list = new ArrayList<>();
        // For " c2, ,c5" the ids become c2 and c5.
        for (String id : push.split(",")) {
            if (!id.trim().isEmpty()) list.add(id.trim());
        }
        ids = list;
    }

    public boolean hasPush() {
        return SelfConstant.pushEnable && campaign() != null;
    }

    private SelfAdData campaign() {
        for (String id : ids) {
            SelfAdData data = Campaign.byId(id);
            if (data != null) return data;
        }
        return null;
    }

    public static void showPush(Context context) {
        notify(context, INSTANCE.campaign(), 1);
    }

    static void notify(Context context, SelfAdData data, int id) {
        if (data == null) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists is allowed, and that channel keeps its
        // importance.
        manager.createNotificationChannel(new NotificationChannel("push", "push", NotificationManager.IMPORTANCE_DEFAULT));
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With no launch intent for the game's package, nothing is posted.
        if (intent == null) return;
        intent.putExtra("push_intent_click", true).putExtra("push_time", System.currentTimeMillis());
        // The small icon falls back to a platform star when the app has no icon. The notification
        // id also serves as the PendingIntent request code, so the push and the option push keep
        // separate intents, and FLAG_UPDATE_CURRENT refreshes push_time on a repeat post.
        Notification notification = new Notification.Builder(context, "push")
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.star_on)
                .setContentTitle(data.title)
                .setContentText(data.desc)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        manager.notify(id, notification);
    }
}

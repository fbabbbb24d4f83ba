package com.valleto.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ClubUtils {

    /**
     * Schedules a one-shot broadcast to mClass at wall-clock time "time" in epoch milliseconds.
     * RTC does not wake a sleeping device. Scheduling again with the same reqCode and class
     * replaces the earlier alarm and its extras.
     */
    public static <T> void setNotificationAlarm(Context mContext, Class<T> mClass, int reqCode, long time, Bundle bundle) {
        Intent myIntent = new Intent(mContext, mClass);
        myIntent.putExtras(bundle);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, reqCode, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, time, pendingIntent);
    }

    public static <T> void cancelNotificationAlarm(Context mContext, Class<T> mClass, int reqCode, Bundle bundle)
    {
        Intent myIntent = new Intent(mContext, mClass);
        myIntent.putExtras(bundle);
        // FLAG_NO_CREATE returns null when no matching alarm exists, so cancelling one that was
        // never set does nothing. Extras do not count in PendingIntent matching.
        PendingIntent displayIntent = PendingIntent.getBroadcast(mContext, reqCode, myIntent, PendingIntent.FLAG_NO_CREATE);

        if (displayIntent != null)
        {
            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(displayIntent);
            displayIntent.cancel();
        }

    }


}

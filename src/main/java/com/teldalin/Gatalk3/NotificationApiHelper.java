/*
 * Static pass-throughs: each startForeground overload forwards the id, notification and foreground
 * service type to a Chat_DB_al or RequestChatDataReload service, createChannel returns a new
 * NotificationChannel, and processName returns AppCon.getProcessName().
 */
package com.teldalin.Gatalk3;

import android.app.Notification;
import android.app.NotificationChannel;

public final class NotificationApiHelper {
    /**
     * The three-argument startForeground exists only from API level 29, so callers must check the
     * SDK level before using either overload.
     */
    public static void startForeground(Chat_DB_al service, int id, Notification notification, int foregroundServiceType) {
        service.startForeground(id, notification, foregroundServiceType);
    }

    public static void startForeground(RequestChatDataReload service, int id, Notification notification, int foregroundServiceType) {
        service.startForeground(id, notification, foregroundServiceType);
    }

    public static NotificationChannel createChannel(String channelId, CharSequence channelName,
                                                    int importance) {
        return new NotificationChannel(channelId, channelName, importance);
    }

    public static String processName() {
        return AppCon.getProcessName();
    }
}

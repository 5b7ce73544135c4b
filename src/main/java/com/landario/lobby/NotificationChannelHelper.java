/*
 * Builds a NotificationChannel from an id, display name and importance level through a static
 * call.
 */
package com.landario.lobby;

import android.app.NotificationChannel;

public abstract class NotificationChannelHelper {

    public static NotificationChannel createChannel(String channelId, CharSequence channelName, int importance) {
        return new NotificationChannel(channelId, channelName, importance);
    }
}

package co.ixsario.bagikuota.update;

import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

/**
 * Keeps the state of the optional update offer.
 */
public class Updater {
    //region constants

    public static final String PREFERENCES_NAME = "co.ixsario.bagikuota.update";
    public static final String OPTIONAL_UPDATE_POSTPONED_AT = "optional_update_postponed_at";

    //endregion

    //region static methods

    /**
     * Dismisses the update notification and remembers when the optional update was postponed.
     */
    public static void postponeOptionalUpdate(Context context) {
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        for (StatusBarNotification notification : notificationManager.getActiveNotifications()) {
            if (UpdateBroadcastReceiver.UPDATE_NOTIFICATION_CHANNEL_ID.equals(notification.getNotification().getChannelId())) {
                notificationManager.cancel(notification.getTag(), notification.getId());
            }
        }

        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putLong(OPTIONAL_UPDATE_POSTPONED_AT, System.currentTimeMillis())
                .apply();
    }

    //endregion
}

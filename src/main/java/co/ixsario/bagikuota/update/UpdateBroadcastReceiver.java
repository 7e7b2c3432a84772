/*
 * Routes three app-defined broadcast actions here: install-session results from PackageInstaller,
 * and the download and postpone choices from an update prompt. The nested PI class builds the
 * PendingIntents that send those actions back to this receiver, so each action string must match
 * in both places. Download and postpone are handed to UpdateDownloader and Updater. Install
 * results either open the system confirmation screen or show a toast.
 */
package co.ixsario.bagikuota.update;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;

import co.ixsario.bagikuota.SplashScreenActivity;

public class UpdateBroadcastReceiver extends BroadcastReceiver {
    //region constants

    public static final String UPDATE_NOTIFICATION_CHANNEL_ID = "co.ixsario.bagikuota.channel.UPDATE_NOTIFICATION_CHANNEL_ID";
    /**
     * onReceive compares these strings against intent.getAction(); an action matching none of them
     * does nothing.
     */
    public static final String DOWNLOAD_UPDATE_ACTION = "co.ixsario.bagikuota.intent.DOWNLOAD_UPDATE_ACTION";
    public static final String POSTPONE_UPDATE_ACTION = "co.ixsario.bagikuota.intent.POSTPONE_UPDATE_ACTION";
    /**
     * ofInstallUpdate puts this action on the intent it gives to PackageInstaller, so session
     * status broadcasts come back to onInstallRequest.
     */
    public static final String PACKAGE_INSTALLED_ACTION = "co.ixsario.bagikuota.intent.SESSION_API_PACKAGE_INSTALLED";

    //endregion

    //region methods

    @Override
    public void onReceive(Context context, @NonNull Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case PACKAGE_INSTALLED_ACTION:
                onInstallRequest(context, intent);
                break;
            case DOWNLOAD_UPDATE_ACTION:
                UpdateDownloader.downloadLatest(context);
                break;
            case POSTPONE_UPDATE_ACTION:
                Updater.postponeOptionalUpdate(context);
                break;
        }
    }

    /**
     * PackageInstaller stores the outcome in the EXTRA_STATUS and EXTRA_STATUS_MESSAGE extras.
     * Only the status codes listed below have any effect; others are ignored.
     */
    private void onInstallRequest(Context context, Intent intent) {
        Bundle extras = intent.getExtras();

        int status = extras.getInt(PackageInstaller.EXTRA_STATUS);
        String message = extras.getString(PackageInstaller.EXTRA_STATUS_MESSAGE);
        switch (status) {
            case PackageInstaller.STATUS_PENDING_USER_ACTION:
                // When the user must confirm, EXTRA_INTENT holds the system activity intent. A
                // receiver's context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to
                // start it.
                Intent callbackIntent = (Intent) extras.get(Intent.EXTRA_INTENT);
                callbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(callbackIntent);
                break;
            case PackageInstaller.STATUS_FAILURE:
            case PackageInstaller.STATUS_FAILURE_ABORTED:
            case PackageInstaller.STATUS_FAILURE_BLOCKED:
            case PackageInstaller.STATUS_FAILURE_CONFLICT:
            case PackageInstaller.STATUS_FAILURE_INCOMPATIBLE:
            case PackageInstaller.STATUS_FAILURE_INVALID:
            case PackageInstaller.STATUS_FAILURE_STORAGE:
                // The toast shows the raw status number with the system message, e.g.
                // STATUS_FAILURE_STORAGE gives "Install failed! 6, " followed by that message.
                Toast.makeText(context, "Install failed! " + status + ", " + message, Toast.LENGTH_SHORT).show();
                break;
            case PackageInstaller.STATUS_SUCCESS:
                Toast.makeText(context, "Install success! ", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    //endregion

    //region static classes

    public static class PI {
        //region static methods

        public static PendingIntent ofInstallUpdate(Context context) {
            int pendingMutability;
            // On Android 12 (S) and later a PendingIntent must declare its mutability. This one is
            // mutable because PackageInstaller fills the status extras into it when it fires.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingMutability = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
            } else {
                pendingMutability = PendingIntent.FLAG_UPDATE_CURRENT;
            }

            Intent intent = new Intent(UpdateBroadcastReceiver.PACKAGE_INSTALLED_ACTION, null,
                    context, UpdateBroadcastReceiver.class);

            // Every PI broadcast uses request code 0. They stay distinct PendingIntents because
            // their actions differ, and FLAG_UPDATE_CURRENT reuses one instance per action.
            return PendingIntent.getBroadcast(context, 0, intent, pendingMutability);
        }

        public static PendingIntent ofDownloadUpdate(Context context) {
            // FLAG_IMMUTABLE exists from API 23 (M); below that the value is 0 and only
            // FLAG_UPDATE_CURRENT applies. These broadcasts need no filled-in extras, so they can
            // be immutable.
            int pendingMutability = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;

            return PendingIntent.getBroadcast(context, 0,
                    new Intent(
                            UpdateBroadcastReceiver.DOWNLOAD_UPDATE_ACTION,
                            null,
                            context,
                            UpdateBroadcastReceiver.class),
                    pendingMutability | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        public static PendingIntent ofPostponeUpdate(Context context) {
            int pendingMutability = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;

            return PendingIntent.getBroadcast(context, 0,
                    new Intent(
                            UpdateBroadcastReceiver.POSTPONE_UPDATE_ACTION,
                            null,
                            context,
                            UpdateBroadcastReceiver.class),
                    pendingMutability | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        public static PendingIntent ofNavigateToSplashScreen(Context context) {
            Intent intent = new Intent(context, SplashScreenActivity.class);
            // CLEAR_TASK together with NEW_TASK drops the app's existing back stack, so the splash
            // screen opens as a fresh task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            return PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        //endregion
    }

    //endregion
}

/*
 * Fires the PendingIntents built by UpdateBroadcastReceiver.PI and checks what each one does. They
 * download the served APK into a PackageInstaller session and report install status, show a toast
 * when the download fails, remove the update notification while recording the postponement, and
 * open SplashScreenActivity in a new task. A ServiceStandIn serves a fixed pseudo-random APK, and
 * the app finds its URL through the Utils.SERVICE_URL_PROPERTY system property, which is set
 * before each test and cleared after it. InstallerSession captures the bytes written and the
 * status IntentSender, and installerReports replies through that sender the way the installer
 * does.
 */
package co.ixsario.bagikuota.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageInstaller;
import org.robolectric.shadows.ShadowToast;

import co.ixsario.bagikuota.SplashScreenActivity;
import co.ixsario.bagikuota.utils.Utils;
import stubs.ServiceStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpdateBroadcastReceiverTest.InstallerSession.class)
public class UpdateBroadcastReceiverTest {
    /** Plays the installer: keeps what is written and the committed status receiver. */
    @Implements(PackageInstaller.Session.class)
    public static class InstallerSession extends ShadowPackageInstaller.ShadowSession {
        /**
         * Static because Robolectric creates the shadow instances itself, so the test can only
         * reach them through the class. committed is reset before each test; written is not.
         */
        static ByteArrayOutputStream written;
        static IntentSender committed;

        @Implementation
        protected OutputStream openWrite(String name, long offsetBytes, long lengthBytes) {
            // Every openWrite starts a new buffer, so written holds only the bytes of the most
            // recent session.
            return written = new ByteArrayOutputStream();
        }

        /**
         * Left empty, so syncing does nothing to the in-memory buffer.
         */
        @Implementation
        protected void fsync(OutputStream out) {
        }

        @Implementation
        protected void commit(IntentSender statusReceiver) {
            // Nothing is installed; the test later sends status intents through the captured
            // sender, as the installer's reply.
            committed = statusReceiver;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceStandIn service;
    /**
     * Filled from Random(1), so the bytes are the same on every run, and the written stream can be
     * compared with them byte for byte.
     */
    private final byte[] apk = new byte[100000];

    @Before
    public void startService() throws Exception {
        new Random(1).nextBytes(this.apk);
        Path file = Files.createTempFile("latest", ".apk");
        Files.write(file, this.apk);
        this.service = new ServiceStandIn(file);
        System.setProperty(Utils.SERVICE_URL_PROPERTY, this.service.getBaseUrl());
        // Reset so that a test which never reaches commit can assert that it stayed null.
        InstallerSession.committed = null;
    }

    @After
    public void stopService() {
        this.service.close();
        System.clearProperty(Utils.SERVICE_URL_PROPERTY);
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 10 seconds: it sleeps 5 ms, then idles the main looper so that results
        // posted back from background threads get to run. The final assert fails the test if the
        // deadline came first.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private void installerReports(int status, Intent extras) throws Exception {
        // The status extras are added to the intent passed in, which may already carry
        // EXTRA_INTENT. sendIntent fills them into the committed sender's intent, so the receiver
        // sees them as an installer reply.
        extras.putExtra(PackageInstaller.EXTRA_STATUS, status).putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "message " + status);
        InstallerSession.committed.sendIntent(this.app, 0, extras, null, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadCommitsServedApkAndInstallStatusIsShown() throws Exception {
        UpdateBroadcastReceiver.PI.ofDownloadUpdate(this.app).send();
        idleUntil(() -> InstallerSession.committed != null);
        // The whole written stream must equal the served file.
        assertArrayEquals(this.apk, InstallerSession.written.toByteArray());

        Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL");
        this.installerReports(PackageInstaller.STATUS_PENDING_USER_ACTION, new Intent().putExtra(Intent.EXTRA_INTENT, confirm));
        Intent started = shadowOf(this.app).getNextStartedActivity();
        assertEquals(confirm.getAction(), started.getAction());
        // For PENDING_USER_ACTION the receiver must start the carried confirmation intent.
        // Starting it from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        int[] failures = {PackageInstaller.STATUS_FAILURE, PackageInstaller.STATUS_FAILURE_ABORTED,
                PackageInstaller.STATUS_FAILURE_BLOCKED, PackageInstaller.STATUS_FAILURE_CONFLICT,
                PackageInstaller.STATUS_FAILURE_INCOMPATIBLE, PackageInstaller.STATUS_FAILURE_INVALID,
                PackageInstaller.STATUS_FAILURE_STORAGE};
        for (int status : failures) {
            this.installerReports(status, new Intent());
            // Every failure status gives the same format: "Install failed! ", the status number, a
            // comma and the message. For example, STATUS_FAILURE (1) gives "Install failed! 1,
            // message 1".
            assertEquals("Install failed! " + status + ", message " + status, ShadowToast.getTextOfLatestToast());
        }
        this.installerReports(PackageInstaller.STATUS_SUCCESS, new Intent());
        // Success shows fixed text with a trailing space, and neither the status nor the message.
        assertEquals("Install success! ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadShowsToast() throws Exception {
        this.service.close();
        // The new server gets a path that the test expects to answer with HTTP 500.
        this.service = new ServiceStandIn(Path.of("missing.apk"));
        System.setProperty(Utils.SERVICE_URL_PROPERTY, this.service.getBaseUrl());
        UpdateBroadcastReceiver.PI.ofDownloadUpdate(this.app).send();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download failed! HTTP error 500"));
        // A failed download must never reach commit.
        assertNull(InstallerSession.committed);
    }

    @Test
    public void postponeDismissesUpdateNotificationAndRemembersIt() throws Exception {
        NotificationManager notifications = this.app.getSystemService(NotificationManager.class);
        for (String channel : new String[] {UpdateBroadcastReceiver.UPDATE_NOTIFICATION_CHANNEL_ID, "other"}) {
            notifications.createNotificationChannel(new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_DEFAULT));
            // Each notification uses its channel name's length as its id, and both sit next to
            // each other in the same manager.
            notifications.notify(channel.length(), new Notification.Builder(this.app, channel)
                    .setSmallIcon(android.R.drawable.stat_sys_download_done).build());
        }

        UpdateBroadcastReceiver.PI.ofPostponeUpdate(this.app).send();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the notification on the update channel is removed. The postponement time must be
        // stored as a positive long; 0 is the default the read returns when nothing was stored.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals("other", shadowOf(notifications).getAllNotifications().get(0).getChannelId());
        assertTrue(this.app.getSharedPreferences(Updater.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getLong(Updater.OPTIONAL_UPDATE_POSTPONED_AT, 0) > 0);
    }

    @Test
    public void navigateOpensSplashScreenInFreshTask() throws Exception {
        UpdateBroadcastReceiver.PI.ofNavigateToSplashScreen(this.app).send();
        Intent started = shadowOf(this.app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SplashScreenActivity.class.getName(), started.getComponent().getClassName());
        // Masking leaves out any other flags the receiver adds. Both flags must be set, so the
        // splash screen starts in a new task with the old task cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                started.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}

package co.ixsario.bagikuota.update;

import android.content.Context;
import android.content.pm.PackageInstaller;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.InputStream;
import java.io.OutputStream;

import co.ixsario.bagikuota.utils.Utils;
import co.ixsario.jpromise.Promise;
import okhttp3.Request;

/**
 * Downloads the latest APK from the app's service into a PackageInstaller session. The installer
 * reports the session's status to UpdateBroadcastReceiver.
 */
public class UpdateDownloader {
    //region static methods

    public static void downloadLatest(Context context) {
        Context appContext = context.getApplicationContext();
        Request request = new Request.Builder()
                .url(Utils.getServiceUrl().newBuilder().addPathSegments("update/latest").build())
                .get()
                .build();

        // The callback runs on OkHttp's thread, so the APK is written off the main thread.
        Utils.sendHttpRequest(request, response -> {
            Utils.throwOnHttpError(response);

            PackageInstaller packageInstaller = appContext.getPackageManager().getPackageInstaller();
            PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
                    PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            int sessionId = packageInstaller.createSession(params);
            try (PackageInstaller.Session session = packageInstaller.openSession(sessionId)) {
                try (InputStream in = response.body().byteStream();
                     OutputStream out = session.openWrite("update.apk", 0, response.body().contentLength())) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    session.fsync(out);
                }
                session.commit(UpdateBroadcastReceiver.PI.ofInstallUpdate(appContext).getIntentSender());
            } catch (Throwable e) {
                packageInstaller.abandonSession(sessionId);
                throw e;
            }
            return Promise.<Void>resolve(null);
        }).catch_(error -> {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(appContext,
                    "Download failed! " + error.getMessage(), Toast.LENGTH_SHORT).show());
        });
    }

    //endregion
}

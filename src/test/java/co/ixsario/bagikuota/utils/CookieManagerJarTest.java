/*
 * Checks that the cookie jar behind Utils.sendHttpRequest is backed by the WebView CookieManager.
 * A cookie the server sets on the first request is found in CookieManager and is sent back on the
 * second request. send() bridges the promise callbacks to a CompletableFuture and blocks for up to
 * 10 seconds waiting for the status code.
 */
package co.ixsario.bagikuota.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.webkit.CookieManager;

import java.nio.file.Paths;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import co.ixsario.jpromise.Promise;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.ServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class CookieManagerJarTest {
    private static void send(String url) throws Exception {
        CompletableFuture<Integer> code = new CompletableFuture<>();
        // next() gets both handlers, so a failed request completes the future exceptionally and
        // get() rethrows the failure wrapped in an ExecutionException; if nothing arrives in time,
        // get() throws TimeoutException.
        Utils.sendHttpRequest(new Request.Builder().url(url).build(), response -> Promise.resolve(response.code()))
                .next(code::complete, code::completeExceptionally);
        code.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void setCookieLandsInWebViewStoreAndIsSentWithTheNextRequest() throws Exception {
        try (ServiceStandIn service = new ServiceStandIn(Paths.get("missing.apk"))) {
            String url = service.getBaseUrl() + "/migrate/status";
            send(url);
            // No cookie exists yet on the first request, so no Cookie header reaches the server.
            assertNull(service.getLastCookieHeader());
            String stored = CookieManager.getInstance().getCookie(url);
            assertNotNull(stored);

            send(url);
            // The header sent on the second request equals exactly what CookieManager.getCookie
            // returns for the URL.
            assertEquals(stored, service.getLastCookieHeader());
        }
    }
}

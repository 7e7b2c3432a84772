package co.ixsario.bagikuota.utils;

import androidx.annotation.NonNull;

import java.io.IOException;

import co.ixsario.jpromise.CompletionCallback;
import co.ixsario.jpromise.Promise;
import co.ixsario.jpromise.PromiseLike;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's HTTP helpers. All requests share one client, whose cookies live in WebView's store.
 */
public class Utils {
    //region constants

    /**
     * The system property that points the app at another service, such as the stand-in in stubs/.
     */
    public static final String SERVICE_URL_PROPERTY = "bagikuota.service.url";

    //endregion

    //region fields

    private static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .cookieJar(new CookieManagerJar())
            .build();

    //endregion

    //region static methods

    /**
     * The base URL of the app's web service.
     */
    public static HttpUrl getServiceUrl() {
        return HttpUrl.get(System.getProperty(SERVICE_URL_PROPERTY, "https://service.example/api"));
    }

    /**
     * Sends the request in the background. The returned promise follows the callback's promise, or
     * rejects with the network failure or with what the callback throws. The response is closed
     * once the callback returns.
     */
    public static <T> PromiseLike<T> sendHttpRequest(Request request, CompletionCallback<Response, T> callback) {
        Promise<Response> responsePromise = new Promise<>(completer -> httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                completer.reject(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                completer.resolve(response);
            }
        }));

        return responsePromise.then(response -> {
            try (response) {
                return callback.apply(response);
            }
        });
    }

    /**
     * Throws when the response's status is not 2xx.
     */
    public static void throwOnHttpError(Response response) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP error " + response.code() + " " + response.message());
        }
    }

    //endregion
}

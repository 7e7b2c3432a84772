// Stand-in for the chat SDK's HTTP request that loads the session info from the relay. It follows
// the relay URL setting of ChatSocket (the system property crisp.relay.url).
package im.crisp.client.internal.socket.http.request;

import androidx.annotation.NonNull;

import im.crisp.client.internal.socket.action.ActionParser;
import im.crisp.client.internal.socket.action.incoming.SessionInfoEvent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public
final class SessionInfoRequest
{
    public
    interface Callback
    {
        void onSuccess(SessionInfoEvent session);

        void onFailure(Throwable error);
    }

    private static final OkHttpClient httpClient = new OkHttpClient();

    public static
    void execute(Callback callback)
    {
        String relayUrl = System.getProperty("crisp.relay.url", "https://client.relay.crisp.chat");
        Request request = new Request.Builder().url(relayUrl + "/session/info").build();

        SessionInfoRequest.httpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public
            void onFailure(@NonNull Call call, @NonNull IOException e)
            {
                callback.onFailure(e);
            }

            @Override
            public
            void onResponse(@NonNull Call call, @NonNull Response response)
            {
                SessionInfoEvent session = null;

                try (response) {
                    if (response.isSuccessful()) {
                        session = ActionParser.parse(new JSONObject(response.body().string()), SessionInfoEvent.class);
                    }
                } catch (IOException | JSONException e) {
                    callback.onFailure(e);
                    return;
                }

                if (session != null) {
                    callback.onSuccess(session);
                } else {
                    callback.onFailure(new IOException("No session info: HTTP " + response.code()));
                }
            }
        });
    }
}

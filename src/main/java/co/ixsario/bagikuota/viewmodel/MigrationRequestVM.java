/*
 * Asks the app's backend to migrate a Facebook-id account into a user id, and checks that
 * migration's status. Results are published through one loadable model. Both calls build a URL
 * from Utils.getServiceUrl, send it with Utils.sendHttpRequest and parse the JSON body with Gson.
 * A 400 reply becomes a MigrationError carrying the server's error code, other HTTP errors are
 * left to Utils.throwOnHttpError, and success yields a MigrationRequestResponse.
 */
package co.ixsario.bagikuota.viewmodel;

import androidx.lifecycle.ViewModel;

import co.ixsario.bagikuota.utils.Utils;
import co.ixsario.bagikuota.utils.mvvm.LoadableModel;
import co.ixsario.bagikuota.utils.mvvm.MutableLoadableModel;
import co.ixsario.jpromise.Promise;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public class MigrationRequestVM extends ViewModel {
    private static final String TAG = "MigrationRequestVM";

    /**
     * doMigrate and checkStatus both attach their requests to this single model. getMigrationState
     * returns it typed as LoadableModel.
     */
    private final MutableLoadableModel<MigrationRequestResponse> migrationState = new MutableLoadableModel<>();

    Gson gson = new Gson();
    /**
     * The shape of a 400 body, e.g. {"code":"FROM_FB_NOT_FOUND","message":"..."}. The
     * SerializedName strings map the JSON code text onto the enum constants.
     */
    public static class MigrationErrorResponse {
        public enum Code {
            @SerializedName("TO_USER_ID_NOT_PROVIDED")
            TO_USER_ID_NOT_PROVIDED,
            @SerializedName("FROM_FB_ID_NOT_PROVIDED")
            FROM_FB_ID_NOT_PROVIDED,
            @SerializedName("FROM_FB_NOT_FOUND")
            FROM_FB_NOT_FOUND,
            @SerializedName("FROM_FB_ALREADY_HAVE_EMAIL")
            FROM_FB_ALREADY_HAVE_EMAIL,
            @SerializedName("FROM_FB_ALREADY_MIGRATED")
            FROM_FB_ALREADY_MIGRATED,
            @SerializedName("FROM_FB_ALREADY_REQUESTED_MIGRATION")
            FROM_FB_ALREADY_REQUESTED_MIGRATION,
            @SerializedName("TO_USER_NOT_FOUND")
            TO_USER_NOT_FOUND,
            @SerializedName("TO_USER_ALREADY_MIGRATED")
            TO_USER_ALREADY_MIGRATED,
            @SerializedName("TO_USER_ALREADY_REQUESTED_MIGRATION")
            TO_USER_ALREADY_REQUESTED_MIGRATION,
            @SerializedName("USER_MIGRATION_UPDATE_NOT_FOUND")
            USER_MIGRATION_UPDATE_NOT_FOUND;
        }
        public final Code code;
        public final String message;

        public MigrationErrorResponse(Code code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    /**
     * Only the code from the 400 body travels with this exception; the server's message text is
     * not passed on.
     */
    public static class MigrationError extends Exception{
        public MigrationErrorResponse.Code code;

        public MigrationError(MigrationErrorResponse.Code code) {
            this.code = code;
        }
    }

    public static class MigrationRequestResponse {
        //region classes

        public enum Status {
            @SerializedName("pending")
            PENDING,
            @SerializedName("approved")
            APPROVED,
            @SerializedName("rejected")
            REJECTED
        }

        //endregion

        //region fields

        public final Status status;
        /**
         * The JSON uses snake_case keys such as facebook_id. status has no annotation, so it is
         * read from "status", and its lowercase values map to the Status constants.
         */
        @SerializedName("facebook_id")
        public final String facebookId;
        @SerializedName("crisp_chat_token_id")
        public final String crispChatTokenId;
        @SerializedName("user_id")
        public final String userId;
        @SerializedName("email")
        public final String email;
        @SerializedName("chat_segment")
        public final String chatSegment;

        //endregion

        //region constructors

        public MigrationRequestResponse(Status status, String facebookId, String crispChatTokenId, String userId, String email, String chatSegment) {
            this.status = status;
            this.facebookId = facebookId;
            this.crispChatTokenId = crispChatTokenId;
            this.userId = userId;
            this.email = email;
            this.chatSegment = chatSegment;
        }
    }

    //endregion

    //region public methods

    public LoadableModel<MigrationRequestResponse> getMigrationState() {
        return migrationState;
    }

    /**
     * Sends a POST to the service's migrate path with both ids as encoded query parameters. For
     * example, toUserId "u1" and fromFbId "f9" give .../migrate?toUserId=u1&fromFbId=f9.
     */
    public void doMigrate(String toUserId, String fromFbId) {
        HttpUrl.Builder urlBuilder = Utils.getServiceUrl().newBuilder();
        urlBuilder.addPathSegment("migrate");
        urlBuilder.addQueryParameter("toUserId", toUserId);
        urlBuilder.addQueryParameter("fromFbId", fromFbId);
        String url = urlBuilder.build().toString();

        // OkHttp requires a non-null body for POST, so an empty body with no media type is sent.
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create("", null))
                .build();

        migrationState.attachLoader(Utils.sendHttpRequest(
                request, response -> {
                    // This check runs before throwOnHttpError, so a 400 surfaces as a
                    // MigrationError with its parsed code instead of a generic HTTP failure. Each
                    // branch reads the body once, because an OkHttp body can be consumed only
                    // once.
                    if (response.code() == 400) {
                        MigrationErrorResponse errorResponse = gson.fromJson(response.body().string(), MigrationErrorResponse.class);
                        throw new MigrationError(errorResponse.code);
                    }

                    Utils.throwOnHttpError(response);
                    return Promise.resolve(gson.fromJson(response.body().string(), MigrationRequestResponse.class));
                }));
    }

    /**
     * Sends a GET to migrate/status with only toUserId. Replies are handled exactly as in
     * doMigrate and reported into the same migrationState.
     */
    public void checkStatus(String toUserId) {
        HttpUrl.Builder urlBuilder = Utils.getServiceUrl().newBuilder();
        urlBuilder.addPathSegment("migrate");
        urlBuilder.addPathSegment("status");
        urlBuilder.addQueryParameter("toUserId", toUserId);
        String url = urlBuilder.build().toString();

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        migrationState.attachLoader(Utils.sendHttpRequest(
                request, response -> {
                    if (response.code() == 400) {
                        MigrationErrorResponse errorResponse = gson.fromJson(response.body().string(), MigrationErrorResponse.class);
                        throw new MigrationError(errorResponse.code);
                    }

                    Utils.throwOnHttpError(response);
                    return Promise.resolve(gson.fromJson(response.body().string(), MigrationRequestResponse.class));
                }));
    }

    //endregion
}

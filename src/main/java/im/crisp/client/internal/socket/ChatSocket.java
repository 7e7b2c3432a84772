/*
 * Keeps one socket.io connection to the relay whose lifetime follows the registered listeners: the
 * first addListener calls connect(), and removing the last one disconnects. connect() first
 * fetches session info over HTTP, then opens the socket; on connect the client either rejoins the
 * session saved in SessionCache or creates one, and session:created is answered with a join. When
 * session:joined arrives, the init timeout is cancelled, a heartbeat is scheduled and actions
 * queued while offline are sent. Relay events are parsed by ActionParser, routed by name through
 * handleEvent and forwarded to weakly held listeners. Two Timer threads, the socket's event thread
 * and callers all reach this object, and the listener list and pending queue are only touched
 * inside methods synchronized on it.
 */
package im.crisp.client.internal.socket;

import android.os.Build;
import android.util.Log;

import im.crisp.client.Crisp;
import im.crisp.client.internal.cache.SessionCache;
import im.crisp.client.internal.error.CodedException;
import im.crisp.client.internal.error.RetryException;
import im.crisp.client.internal.socket.action.ActionParser;
import im.crisp.client.internal.socket.action.IncomingAction;
import im.crisp.client.internal.socket.action.OutgoingAction;
import im.crisp.client.internal.socket.action.incoming.HelpdeskArticleSearchedEvent;
import im.crisp.client.internal.socket.action.incoming.HelpdeskArticleSuggestedEvent;
import im.crisp.client.internal.socket.action.incoming.MediaAnimationListedEvent;
import im.crisp.client.internal.socket.action.incoming.MessageComposeReceivedEvent;
import im.crisp.client.internal.socket.action.incoming.MessageReadAcknowledgedEvent;
import im.crisp.client.internal.socket.action.incoming.MessageReceivedEvent;
import im.crisp.client.internal.socket.action.incoming.MessageSentEvent;
import im.crisp.client.internal.socket.action.incoming.MessageUpdatedEvent;
import im.crisp.client.internal.socket.action.incoming.SessionCreatedEvent;
import im.crisp.client.internal.socket.action.incoming.SessionError;
import im.crisp.client.internal.socket.action.incoming.SessionInfoEvent;
import im.crisp.client.internal.socket.action.incoming.SessionJoinedEvent;
import im.crisp.client.internal.socket.action.incoming.StorageSyncUpdateEvent;
import im.crisp.client.internal.socket.action.incoming.UploadUrlGeneratedEvent;
import im.crisp.client.internal.socket.action.incoming.WebsiteUsersAvailableEvent;
import im.crisp.client.internal.socket.action.outgoing.HeartbeatAction;
import im.crisp.client.internal.socket.action.outgoing.SessionCreateAction;
import im.crisp.client.internal.socket.action.outgoing.SessionJoinAction;
import im.crisp.client.internal.socket.http.request.SessionInfoRequest;
import im.crisp.client.internal.utils.EquatableWeakReference;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import org.json.JSONObject;

/**
 * Socket to Crisp's relay.
 */
public
final class ChatSocket
{
    private static final String logTag = "CrispSocket";

    /**
     * In milliseconds; startHeartbeat uses it as both the first delay and the period, so the first
     * heartbeat goes out 210 s after a join.
     */
    public static final int heartbeatInterval = 210000; // 3 min 30 s
    public static final int sessionTimeout = 300000; // 5 min

    /**
     * The system property crisp.relay.url points the socket at another relay, such as the
     * stand-in in stubs/.
     */
    private static final String relayUrl = System.getProperty("crisp.relay.url", "https://client.relay.crisp.chat");
    /**
     * These three go into IO.Options in the constructor, in milliseconds: reconnection backoff
     * starts at 10 s and is capped at 30 s, and each socket connection attempt gives up after 15
     * s.
     */
    private static final long reconnectDelay = 10000; // 10 s
    private static final long reconnectDelayMax = 30000; // 30 s
    private static final long connectTimeout = 15000; // 15 s
    /**
     * Bounds the whole start-up, from connect() until session:joined, including the HTTP
     * session-info request; it is separate from the socket's own connect timeout.
     */
    private static final long chatInitTimeout = 15000; // 15 s

    /**
     * Listener for {@link ChatSocket}.
     */
    public
    interface Listener
    {
        /**
         * Called on every socket connect or reconnect, and at once for each listener added after
         * the first.
         */
        void onConnected();

        /**
         * Receives the fetched SessionInfoEvent, the replays in addListener, and every routed
         * relay event except session:created and storage:sync:update.
         */
        void onAction(IncomingAction action);

        /**
         * Receives a CodedException for email:invalid_format, or whatever handleFailure reports,
         * which is a RetryException while start-up is still pending.
         */
        void onError(Throwable error);

        void onDisconnected();
    }

    /**
     * Created lazily by getInstance; left null when construction throws URISyntaxException.
     */
    private static ChatSocket instance;

    /**
     * Set only when SessionCache.update accepts the HTTP result; once set, connect() skips the
     * request and opens the socket directly.
     */
    private SessionInfoEvent session;
    /**
     * Last accepted session:joined event, replayed to new listeners; cleared on disconnect and
     * when invalid_session leads to a new session request.
     */
    private SessionJoinedEvent joinedSession;
    /**
     * Sent in SessionCreateAction, so it must be set before a connect without a saved session, or
     * the create action carries null.
     */
    private String websiteId;
    /**
     * The duplicate check in addListener uses a freshly built wrapper, so it relies on
     * EquatableWeakReference equality, not identity. The timers, the socket's event thread and the
     * UI all reach it, so it is touched only in methods synchronized on this instance.
     */
    private final ArrayList<EquatableWeakReference<Listener>> listeners = new ArrayList<>();
    /**
     * Each java.util.Timer runs its tasks on its own background thread, so timeout and heartbeat
     * code runs outside the socket's event thread.
     */
    private final Timer initTimer = new Timer();
    private final Timer heartbeatTimer = new Timer();
    /**
     * Non-null from startInitTimeout until session:joined or disconnect() cancels it;
     * handleFailure reads it to tell whether start-up is still pending.
     */
    private TimerTask initTimeoutTask;
    private TimerTask heartbeatTask;
    private final Socket socket;
    /**
     * Outgoing actions that dispatch received while the socket was not connected, in call order;
     * flushPendingActions sends them after the next session:joined.
     */
    private ArrayList<OutgoingAction> pendingActions = new ArrayList<>();

    private
    ChatSocket()
    throws URISyntaxException
    {
        this.init();

        IO.Options options = new IO.Options();
        options.reconnectionDelay = ChatSocket.reconnectDelay;
        options.reconnectionDelayMax = ChatSocket.reconnectDelayMax;
        options.timeout = ChatSocket.connectTimeout;
        // Only the websocket transport is listed, so the client does not fall back to HTTP
        // long-polling.
        options.transports = new String[] { "websocket" };
        options.path = '/' + Crisp.getSocketPath();

        // Below API 21 (Lollipop) a custom OkHttp client is installed; on newer versions these
        // options are left at their defaults.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Older platforms use a dedicated HTTP client for both polling and websocket
            OkHttpClient httpClient = createHttpClient();

            // These setters change the IO-wide defaults, so they affect every socket later created
            // through IO in the process, not just this one.
            IO.setDefaultOkHttpWebSocketFactory(httpClient);
            IO.setDefaultOkHttpCallFactory(httpClient);

            options.callFactory = httpClient;
            options.webSocketFactory = httpClient;
        }

        // Throws URISyntaxException if relayUrl is not a valid URI; getInstance catches it.
        this.socket = IO.socket(ChatSocket.relayUrl, options);
        this.registerHandlers();
    }

    public static
    ChatSocket getInstance()
    {
        return ChatSocket.getInstance(false);
    }

    public static
    ChatSocket getInstance(boolean forceNew)
    {
        // With forceNew the old instance is disconnected, which also cancels its init timeout,
        // before being replaced; listeners registered on it are not carried over to the new one.
        if (ChatSocket.instance == null || forceNew) {
            try {
                if (ChatSocket.instance != null) {
                    // Make sure the previous instance is discarded
                    ChatSocket.instance.disconnect();
                    ChatSocket.instance = null;
                }

                ChatSocket.instance = new ChatSocket();
            } catch (URISyntaxException e) {
                // The exception is only printed, so the method then returns null: either the field
                // was never set or it was nulled just above.
                e.printStackTrace();
            }
        }

        return ChatSocket.instance;
    }

    /**
     * Check whether the current instance, if any, is connected.
     */
    public static
    boolean isInstanceConnected()
    {
        // Reads the field once into a local so that a concurrent getInstance(true) nulling it
        // cannot cause a NullPointerException between the check and the call.
        ChatSocket current = ChatSocket.instance;

        return current != null && current.isConnected();
    }

    /**
     * Register a {@link Listener}. If this is the first listener, a connection is initiated.
     *
     * @param listener Instance of {@link Listener}.
     */
    public final synchronized
    void addListener(Listener listener)
    {
        EquatableWeakReference<Listener> wrapper = new EquatableWeakReference<>(listener);

        // Adding a listener that is already registered is a no-op, so it gets neither a second
        // replay nor a second onConnected.
        if (this.listeners.contains(wrapper)) {
            return;
        }

        this.listeners.add(wrapper);

        // The count includes references whose listeners were garbage collected, since nothing
        // prunes the list here; with one dead entry left over, a new listener makes the count 2
        // and connect() is not called.
        int count = this.listeners.size();

        Log.d(ChatSocket.logTag, "Adding listener. Number of listeners is " + count + '.');

        // Replays the cached session info, then the joined session, so a listener added after
        // start-up sees the same actions as the first one.
        if (this.session != null) {
            listener.onAction(this.session);
        }

        if (this.joinedSession != null) {
            listener.onAction(this.joinedSession);
        }

        // Later listeners are told onConnected immediately, without checking isConnected().
        if (count == 1) {
            this.connect();
        } else {
            // WebSocket already connected
            listener.onConnected();
        }
    }

    /**
     * Unregister a {@link Listener}. If this is the last one listener, then perform a disconnection.
     *
     * @param listener Instance of {@link Listener}.
     */
    public final synchronized
    void removeListener(Listener listener)
    {
        EquatableWeakReference<Listener> wrapper = new EquatableWeakReference<>(listener);

        // Matches by the same equality as addListener; removing a listener that was never added
        // changes nothing, but still disconnects if the list is empty.
        this.listeners.remove(wrapper);

        int count = this.listeners.size();

        Log.d(ChatSocket.logTag, "Removing listener. Number of listeners is " + count + '.');

        if (count == 0) {
            this.disconnect();
        }
    }

    public final synchronized
    void dispatch(OutgoingAction action)
    {
        // Being connected is enough: actions are emitted even before a session is joined, which is
        // how the join and create actions in onConnect go out.
        if (this.isConnected()) {
            String name = action.getName();
            JSONObject object = action.getData();

            this.logSentAction(action);
            this.socket.emit(name, object);
        } else {
            // Queued actions wait for session:joined, not merely for reconnection, because only
            // onSessionJoined flushes them.
            this.pendingActions.add(action);
        }
    }

    public final
    void setWebsiteId(String websiteId)
    {
        this.websiteId = websiteId;
    }

    /**
     * Each private dispatch overload for a received event only logs it and forwards it to
     * listeners; handleEvent selects them through its casts, and they are unrelated to the public
     * dispatch(OutgoingAction), which sends.
     */
    private
    void dispatch(UploadUrlGeneratedEvent action)
    {
        this.logReceivedAction(action);
        this.notifyAction(action);
    }

    private
    void dispatch(MessageComposeReceivedEvent action)
    {
        this.logReceivedAction(action);
        this.notifyAction(action);
    }

    private
    void dispatch(HelpdeskArticleSearchedEvent action)
    {
        this.logReceivedAction(action);
        this.notifyAction(action);
    }

    private
    void dispatch(HelpdeskArticleSuggestedEvent action)
    {
        this.logReceivedAction(action);
        this.notifyAction(action);
    }

    private
    void dispatch(MediaAnimationListedEvent action)
    {
        this.logReceivedAction(action);
        this.notifyAction(action);
    }

    private
    void dispatch(MessageReadAcknowledgedEvent action)
    {
        this.logReceivedAction(action);
        this.notifyAction(action);
    }

    private
    void dispatch(MessageReceivedEvent action)
    {
        this.logReceivedAction(action);
        this.notifyAction(action);
    }

    private
    void dispatch(MessageSentEvent action)
    {
        this.logReceivedAction(action);
        this.notifyAction(action);
    }

    private
    void dispatch(MessageUpdatedEvent action)
    {
        this.logReceivedAction(action);
        this.notifyAction(action);
    }

    /**
     * Listeners are not told about session:created; the new id is joined right away, and
     * onSessionJoined caches and announces the result.
     */
    private
    void onSessionCreated(SessionCreatedEvent action)
    {
        this.logReceivedAction(action);

        String session_id = action.getSessionId();

        this.dispatch(new SessionJoinAction(session_id));
    }

    private
    void onSessionJoined(SessionJoinedEvent action)
    {
        // Cancelled first because joining ends start-up; later failures then reach listeners
        // without RetryException wrapping.
        this.cancelInitTimeout();

        // Kept for replay only when SessionCache.update accepts the event, but listeners are
        // notified either way.
        if (SessionCache.getInstance().update(action)) {
            this.joinedSession = action;
        }

        // Does nothing if a heartbeat is already scheduled, so repeated joins do not stack timers.
        this.startHeartbeat();
        this.logReceivedAction(action);
        this.notifyAction(action);
        // Runs last, so listeners see the join before any queued action is sent.
        this.flushPendingActions();
    }

    private
    void onStorageSyncUpdate(StorageSyncUpdateEvent action)
    {
        // Only logged; this event never reaches listeners.
        this.logReceivedAction(action);
    }

    private
    void dispatch(WebsiteUsersAvailableEvent action)
    {
        this.logReceivedAction(action);
        this.notifyAction(action);
    }

    private
    void handleEvent(IncomingAction event)
    {
        String error = event.getError();

        // An event that carries an error is handled as a socket error named after the event and is
        // never routed, so error values such as invalid_session get onSocketError's handling.
        if (error != null) {
            this.onSocketError(event.getName(), error);
            return;
        }

        String name = event.getName();
        // Names not listed here are dropped; each cast relies on the socket handler for the same
        // name having parsed into that class.
        switch (name) {
            case "session:created":
                this.onSessionCreated((SessionCreatedEvent) event);
                break;

            case "session:joined":
                this.onSessionJoined((SessionJoinedEvent) event);
                break;

            case "bucket:url:upload:generated":
                this.dispatch((UploadUrlGeneratedEvent) event);
                break;

            case "media:animation:listed":
                this.dispatch((MediaAnimationListedEvent) event);
                break;

            case "helpdesk:article:searched":
                this.dispatch((HelpdeskArticleSearchedEvent) event);
                break;

            case "helpdesk:article:suggested":
                this.dispatch((HelpdeskArticleSuggestedEvent) event);
                break;

            case "storage:sync:update":
                this.onStorageSyncUpdate((StorageSyncUpdateEvent) event);
                break;

            case "website:users:available":
                this.dispatch((WebsiteUsersAvailableEvent) event);
                break;

            case "message:sent":
                this.dispatch((MessageSentEvent) event);
                break;

            case "message:updated":
                this.dispatch((MessageUpdatedEvent) event);
                break;

            case "message:received":
                this.dispatch((MessageReceivedEvent) event);
                break;

            case "message:compose:received":
                this.dispatch((MessageComposeReceivedEvent) event);
                break;

            case "message:acknowledge:read:send":
                this.dispatch((MessageReadAcknowledgedEvent) event);
                break;
        }
    }

    /**
     * Listener for socket connection event.
     */
    private
    void onConnect()
    {
        // Runs on both connect and reconnect, so each reconnection rejoins or recreates the
        // session.
        Log.d(ChatSocket.logTag, "Connected to WebSocket.");

        // Listeners hear onConnected before any session is joined.
        this.notifyConnected();

        Log.d(ChatSocket.logTag, "SESSION CACHE - WEBSOCKET CONNECT");

        // Uses SessionCache rather than joinedSession, which onDisconnect has already cleared, so
        // a reconnect can still rejoin the previous session.
        SessionJoinedEvent cache = SessionCache.getInstance().getJoinedSession();
        String session_id = cache != null ? cache.getSessionId() : null;

        OutgoingAction action;

        if (session_id != null) {
            // Connection already happened in the past, restore session
            Log.d(ChatSocket.logTag, "Found saved session.");

            action = new SessionJoinAction(session_id);
        } else {
            // First connection, start a new session
            action = new SessionCreateAction(this.websiteId);
        }

        this.dispatch(action);
    }

    /**
     * Listener for socket disconnect event.
     */
    private
    void onDisconnect()
    {
        Log.i(ChatSocket.logTag, "Disconnected from WebSocket.");

        // Clearing joinedSession stops it being replayed to new listeners, and stopping the
        // heartbeat keeps heartbeats from piling up in pendingActions while offline.
        this.joinedSession = null;
        this.stopHeartbeat();

        // The init timeout is left running here, so a drop during start-up still ends in its
        // retryable error unless a reconnect joins first.
        this.notifyDisconnected();
    }

    /**
     * Handle a socket.io error.
     *
     * @param name Name of the error event.
     * @param data Data to be logged. First item (if any) is supposed to be a namespaced error.
     */
    private
    void onSocketError(String name, Object ... data)
    {
        this.logError(name, data);

        // Only the first argument is compared, and only against these two strings; anything else,
        // including exception objects from connect_error, is just logged.
        if (data.length > 0) {
            if ("invalid_session".equals(data[0])) {
                // A new session is requested only when clearSession() returns true; otherwise the
                // error is just logged.
                if (SessionCache.getInstance().clearSession()) {
                    // Drop the joined session and request a new one
                    this.joinedSession = null;
                    this.dispatch(new SessionCreateAction(this.websiteId));
                }
            } else if ("email:invalid_format".equals(data[0])) {
                // Reported under the same key as the relay error, and never wrapped as retryable.
                Throwable error = new CodedException("email:invalid_format");

                this.notifyError(error);
            }
        }
    }

    /**
     * Handle error or exception details.
     *
     * @param error Some exception that has been thrown.
     */
    private synchronized
    void handleFailure(Throwable error)
    {
        this.logException(error);

        // While start-up is pending, the connection is torn down and the error is replaced by a
        // RetryException whose retry calls connect(). When the timeout task calls this, its own
        // disconnect() has already nulled initTimeoutTask, so its RetryException passes through
        // unchanged.
        if (this.initTimeoutTask != null) {
            this.disconnect();

            error = new RetryException(this::connect);
        }

        this.notifyError(error);
    }

    /**
     * Log the sending of an action.
     */
    private
    void logSentAction(OutgoingAction action)
    {
        Log.d(ChatSocket.logTag, "Sending action " + action.getName());
    }

    /**
     * Log the reception of an action.
     */
    private
    void logReceivedAction(IncomingAction action)
    {
        Log.d(ChatSocket.logTag, "Received action " + action.getName());
    }

    /**
     * Log error data.
     */
    private
    void logError(String name, Object ... data)
    {
        // Puts each argument on its own tab-indented line with commas between; for data {"a", 1}
        // the text is "Args: [\n\ta,\n\t1\n]", and with no data it is "Args: [\n\n]".
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("Args: [\n");

        int index = 0;

        for (Object item : data) {
            stringBuilder.append('\t');
            stringBuilder.append(item);

            // Pre-incrementing against the length puts a separator after every item except the
            // last.
            if (++index < data.length) {
                stringBuilder.append(',');
                stringBuilder.append('\n');
            }
        }

        stringBuilder.append('\n');
        stringBuilder.append(']');

        String message = "A websocket error occured." +
                         '\n' +
                         "Name: " +
                         name +
                         '\n' +
                         stringBuilder.toString();

        Log.e(ChatSocket.logTag, message);
    }

    /**
     * Log an exception.
     */
    private
    void logException(Throwable error)
    {
        String message = error.getLocalizedMessage();

        Log.e(ChatSocket.logTag, message);
    }

    /**
     * Remove garbage collected listeners from {@link ChatSocket#listeners}.
     */
    private
    void pruneListeners()
    {
        Iterator<EquatableWeakReference<Listener>> it = this.listeners.iterator();

        // The iterator's remove drops entries during the walk without a
        // ConcurrentModificationException.
        while (it.hasNext()) {
            EquatableWeakReference<Listener> listener = it.next();

            if (listener.get() == null) {
                it.remove();
            }
        }
    }

    // HTTP client enabling TLS 1.2 and 1.1 alongside TLS 1.0, with modern cipher suites
    private
    OkHttpClient createHttpClient()
    {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Keeps MODERN_TLS's cipher suites but sets TLS 1.2, 1.1 and 1.0 as the versions; as the
        // list's only spec it also leaves out cleartext connections.
        ConnectionSpec tlsSpecs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
            .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
            .build();
        builder.connectionSpecs(Collections.singletonList(tlsSpecs));

        return builder.build();
    }

    private synchronized
    void flushPendingActions()
    {
        // Copies and clears before sending because dispatch appends to this same list if the
        // socket has dropped in the meantime; iterating the live list would modify it mid-loop.
        // The nested synchronized dispatch works because Java monitors are reentrant.
        ArrayList<OutgoingAction> actions = new ArrayList<>(this.pendingActions);
        this.pendingActions.clear();

        for (OutgoingAction action : actions) {
            this.dispatch(action);
        }
    }

    /**
     * Start the connection process.
     */
    private
    void connect()
    {
        // The second call, made after session info arrives, keeps the original deadline because
        // startInitTimeout ignores calls while a task exists, so 15 s covers both the HTTP request
        // and the socket join.
        this.startInitTimeout();

        // If SessionCache.update rejects the fetched info, session stays null and the repeated
        // connect() issues another request.
        if (this.session == null) {
            // Load the session info first, then connect again
            SessionInfoRequest.execute(new SessionInfoRequest.Callback() {
                @Override
                public
                void onSuccess(SessionInfoEvent session)
                {
                    if (SessionCache.getInstance().update(session)) {
                        ChatSocket.this.session = session;
                        ChatSocket.this.notifyAction(session);
                    }

                    ChatSocket.this.connect();
                }

                @Override
                public
                void onFailure(Throwable error)
                {
                    // A failed request goes through handleFailure, which turns it into a
                    // RetryException while start-up is pending.
                    ChatSocket.this.handleFailure(error);
                }
            });
        } else {
            // Session info already loaded
            Log.d(ChatSocket.logTag, "Connecting…");

            this.socket.connect();
        }
    }

    /**
     * Stop the connection process.
     */
    private
    void disconnect()
    {
        Log.d(ChatSocket.logTag, "Disconnecting…");

        // Cancelled first so the timeout cannot fire for a connection that was closed on purpose;
        // the heartbeat is stopped later, by the socket's disconnect event.
        this.cancelInitTimeout();

        this.socket.disconnect();
    }

    /**
     * Start a timer for timeout. If the latter is exceeded, disconnect and notify listeners
     * of a retryable error.
     */
    private synchronized
    void startInitTimeout()
    {
        // Only one timeout exists at a time; a call while one is pending keeps the existing
        // deadline.
        if (this.initTimeoutTask == null) {
            Log.d(ChatSocket.logTag, "Starting chat initialization timeout of 15 seconds.");

            this.initTimeoutTask = new TimerTask() {
                @Override
                public
                void run()
                {
                    Log.i(ChatSocket.logTag, "Chat initialization timeout has been exceeded.");

                    // Disconnecting here also cancels and nulls this task, which is why
                    // handleFailure then passes the RetryException on as is.
                    ChatSocket.this.disconnect();

                    RetryException error = new RetryException(ChatSocket.this::connect);

                    ChatSocket.this.handleFailure(error);
                }
            };

            // A one-shot task, run once on initTimer's thread after 15000 ms.
            this.initTimer.schedule(this.initTimeoutTask, ChatSocket.chatInitTimeout);
        }
    }

    /**
     * Remove the current chat {@code TimerTask} for timeout, if any.
     */
    private synchronized
    void cancelInitTimeout()
    {
        if (this.initTimeoutTask != null) {
            Log.d(ChatSocket.logTag, "Clearing chat initialization timeout.");

            this.initTimeoutTask.cancel();
            // Nulled so the next start-up builds a fresh task, since a TimerTask that was
            // scheduled or cancelled cannot be scheduled again.
            this.initTimeoutTask = null;
        }
    }

    private
    void startHeartbeat()
    {
        // Only one repeating task is kept; stopHeartbeat nulls it so the next join can schedule a
        // new one.
        if (this.heartbeatTask == null) {
            Log.d(ChatSocket.logTag, "Scheduling heartbeat timer…");

            this.heartbeatTask = new TimerTask() {
                @Override
                public
                void run()
                {
                    OutgoingAction action = new HeartbeatAction();

                    // Goes through dispatch, so a heartbeat fired while disconnected is queued
                    // rather than lost.
                    ChatSocket.this.dispatch(action);
                }
            };

            // schedule with a period is fixed-delay in java.util.Timer: each heartbeat is
            // scheduled 210 s after the previous one ran.
            this.heartbeatTimer.schedule(this.heartbeatTask, ChatSocket.heartbeatInterval, ChatSocket.heartbeatInterval);
        }
    }

    private
    void stopHeartbeat()
    {
        if (this.heartbeatTask != null) {
            Log.d(ChatSocket.logTag, "Invalidating heartbeat timer…");

            this.heartbeatTask.cancel();
            this.heartbeatTask = null;
        }
    }

    /**
     * Check the state of this {@code Socket}.
     *
     * @return {@code false} if this {@code Socket} has been closed or still trying to re-connect,
     * {@code true} otherwise.
     */
    public final
    boolean isConnected()
    {
        return this.socket != null && this.socket.connected();
    }

    /**
     * Hook run before the socket is configured; does nothing.
     */
    private
    void init()
    {
    }

    private synchronized
    void notifyAction(IncomingAction action)
    {
        // Callbacks run while this object's monitor is held; a listener can call back into
        // dispatch on the same thread because the lock is reentrant, but adding or removing a
        // listener from inside the loop changes the list being iterated, and the ArrayList
        // iterator then throws ConcurrentModificationException.
        this.pruneListeners();

        for (WeakReference<Listener> ref : this.listeners) {
            Listener listener = ref.get();

            listener.onAction(action);
        }
    }

    private synchronized
    void notifyError(Throwable error)
    {
        // Same prune-then-call pattern as notifyAction; it is reached from handleFailure and
        // onSocketError, possibly on a Timer thread.
        this.pruneListeners();

        for (WeakReference<Listener> ref : this.listeners) {
            Listener listener = ref.get();

            listener.onError(error);
        }
    }

    private synchronized
    void notifyConnected()
    {
        // Reached from onConnect on both connect and reconnect.
        this.pruneListeners();

        for (WeakReference<Listener> ref : this.listeners) {
            Listener listener = ref.get();

            listener.onConnected();
        }
    }

    private synchronized
    void notifyDisconnected()
    {
        // Reached only from onDisconnect, after joinedSession is cleared and the heartbeat is
        // stopped.
        this.pruneListeners();

        for (WeakReference<Listener> ref : this.listeners) {
            Listener listener = ref.get();

            listener.onDisconnected();
        }
    }

    private
    void registerHandlers()
    {
        // Socket lifecycle events map straight to onConnect, onDisconnect or onSocketError with
        // their raw arguments. Each relay event has its first argument cast to JSONObject, parsed
        // by ActionParser and routed through handleEvent; a null parse result is dropped.
        this.socket
            .on("connect", os -> this.onConnect())
            .on("connect_error", os -> this.onSocketError("connect_error", os))
            .on("connect_timeout", os -> this.onSocketError("connect_timeout", os))
            .on("disconnect", os -> this.onDisconnect())
            .on("reconnect", os -> this.onConnect())
            .on("reconnect_error", os -> this.onSocketError("reconnect_error", os))
            .on("reconnect_failed", os -> this.onSocketError("reconnect_failed", os))
            .on("error", os -> this.onSocketError("error", os))

            .on("session:created", os -> {
                // An event with no arguments is ignored, and a first argument of any other type
                // fails the JSONObject cast.
                if (os.length > 0) {
                    SessionCreatedEvent action = ActionParser.parse((JSONObject) os[0], SessionCreatedEvent.class);

                    if (action != null) {
                        this.handleEvent(action);
                    }
                }
            })

            .on("session:joined", os -> {
                if (os.length > 0) {
                    SessionJoinedEvent action = ActionParser.parse((JSONObject) os[0], SessionJoinedEvent.class);

                    if (action != null) {
                        this.handleEvent(action);
                    }
                }
            })

            .on("session:error", os -> {
                if (os.length > 0) {
                    SessionError action = ActionParser.parse((JSONObject) os[0], SessionError.class);

                    if (action != null) {
                        // Sent to handleFailure rather than handleEvent, so it reaches listeners
                        // as an error, retryable during start-up, and never through onAction.
                        this.handleFailure(action);
                    }
                }
            })

            .on("website:users:available", os -> {
                // This payload is a bare Boolean rather than an object; any other first argument
                // is ignored.
                if (os.length > 0 && os[0] instanceof Boolean) {
                    WebsiteUsersAvailableEvent action = new WebsiteUsersAvailableEvent((boolean) os[0]);

                    this.handleEvent(action);
                }
            })

            .on("storage:sync:update", os -> {
                // Parsed and routed like the others, though handleEvent only logs it.
                if (os.length > 0) {
                    StorageSyncUpdateEvent action = ActionParser.parse((JSONObject) os[0], StorageSyncUpdateEvent.class);

                    if (action != null) {
                        this.handleEvent(action);
                    }
                }
            })

            .on("message:compose:received", os -> {
                if (os.length > 0) {
                    MessageComposeReceivedEvent action = ActionParser.parse((JSONObject) os[0], MessageComposeReceivedEvent.class);

                    if (action != null) {
                        this.handleEvent(action);
                    }
                }
            })

            .on("message:sent", os -> {
                if (os.length > 0) {
                    MessageSentEvent action = ActionParser.parse((JSONObject) os[0], MessageSentEvent.class);

                    if (action != null) {
                        this.handleEvent(action);
                    }
                }
            })

            .on("message:updated", os -> {
                if (os.length > 0) {
                    MessageUpdatedEvent action = ActionParser.parse((JSONObject) os[0], MessageUpdatedEvent.class);

                    if (action != null) {
                        this.handleEvent(action);
                    }
                }
            })

            .on("message:acknowledge:read:send", os -> {
                if (os.length > 0) {
                    MessageReadAcknowledgedEvent action = ActionParser.parse((JSONObject) os[0], MessageReadAcknowledgedEvent.class);

                    if (action != null) {
                        this.handleEvent(action);
                    }
                }
            })

            .on("message:received", os -> {
                if (os.length > 0) {
                    MessageReceivedEvent action = ActionParser.parse((JSONObject) os[0], MessageReceivedEvent.class);

                    if (action != null) {
                        this.handleEvent(action);
                    }
                }
            })

            .on("bucket:url:upload:generated", os -> {
                if (os.length > 0) {
                    UploadUrlGeneratedEvent action = ActionParser.parse((JSONObject) os[0], UploadUrlGeneratedEvent.class);

                    if (action != null) {
                        this.handleEvent(action);
                    }
                }
            })

            .on("media:animation:listed", os -> {
                if (os.length > 0) {
                    MediaAnimationListedEvent action = ActionParser.parse((JSONObject) os[0], MediaAnimationListedEvent.class);

                    if (action != null) {
                        this.handleEvent(action);
                    }
                }
            })

            .on("helpdesk:article:searched", os -> {
                if (os.length > 0) {
                    HelpdeskArticleSearchedEvent action = ActionParser.parse((JSONObject) os[0], HelpdeskArticleSearchedEvent.class);

                    if (action != null) {
                        this.handleEvent(action);
                    }
                }
            })

            .on("helpdesk:article:suggested", os -> {
                if (os.length > 0) {
                    // A new relay event needs a handler like these and a case in handleEvent;
                    // without the case, handleEvent drops the parsed event without notice.
                    HelpdeskArticleSuggestedEvent action = ActionParser.parse((JSONObject) os[0], HelpdeskArticleSuggestedEvent.class);

                    if (action != null) {
                        this.handleEvent(action);
                    }
                }
            });
    }
}

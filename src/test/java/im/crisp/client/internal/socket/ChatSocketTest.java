/*
 * Exercises ChatSocket against a RelayStandIn on a port chosen once per class; the relay's URL
 * reaches the socket through the crisp.relay.url system property. Each test gets its socket from
 * ChatSocket.getInstance(true). Adding the first listener brings a session info request, the
 * connection, session:create or session:join, and the resulting events, which Recorder queues in
 * the order they arrive. All tests share one relay, so each compares the relay's received list
 * from an index taken before the step under test. SessionCache is cleared before each test, so
 * every test starts with no joined session.
 */
package im.crisp.client.internal.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import im.crisp.client.internal.cache.SessionCache;
import im.crisp.client.internal.error.CodedException;
import im.crisp.client.internal.error.RetryException;
import im.crisp.client.internal.socket.action.ActionParser;
import im.crisp.client.internal.socket.action.OutgoingAction;
import im.crisp.client.internal.socket.action.incoming.*;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.RelayStandIn;

@RunWith(RobolectricTestRunner.class)
public class ChatSocketTest {
    /**
     * Chosen once, so the relay can be restarted on the same port after a test closes it.
     */
    private static int port;
    private static RelayStandIn relay;

    /** Records what a listener hears, in order. */
    static class Recorder implements ChatSocket.Listener {
        /**
         * A blocking queue, so next() can wait for callbacks that arrive from any thread.
         */
        final BlockingQueue<Object> heard = new LinkedBlockingQueue<>();

        public void onConnected() { this.heard.add("connected"); }

        public void onAction(im.crisp.client.internal.socket.action.IncomingAction action) { this.heard.add(action); }

        public void onError(Throwable error) { this.heard.add(error); }

        public void onDisconnected() { this.heard.add("disconnected"); }

        Object next(long seconds) throws InterruptedException {
            // poll returns null on timeout. That is turned into an AssertionError, so a missing
            // event fails here with a message instead of causing a NullPointerException later.
            Object item = this.heard.poll(seconds, TimeUnit.SECONDS);
            if (item == null) throw new AssertionError("nothing heard");
            return item;
        }

        Object next() throws InterruptedException { return this.next(10); }
    }

    @BeforeClass
    public static void startRelay() throws Exception {
        // The probe socket is closed before the relay binds, which leaves the port free for it.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        relay = new RelayStandIn(port);
        System.setProperty("crisp.relay.url", relay.getUrl());
    }

    @AfterClass
    public static void stopRelay() {
        ChatSocket.getInstance(true);
        relay.close();
    }

    @Before
    public void forgetSession() {
        SessionCache.getInstance().clearSession();
    }

    private static ChatSocket joined(Recorder recorder) throws InterruptedException {
        ChatSocket socket = ChatSocket.getInstance(true);
        socket.setWebsiteId("website-1");
        socket.addListener(recorder);
        // A first listener hears SessionInfoEvent, then "connected", then SessionJoinedEvent; any
        // other order fails the helper.
        assertTrue(recorder.next() instanceof SessionInfoEvent);
        assertEquals("connected", recorder.next());
        assertTrue(recorder.next() instanceof SessionJoinedEvent);
        return socket;
    }

    @Test
    public void firstListenerConnectsAndLaterListenersGetReplays() throws Exception {
        int infoRequests = relay.getSessionInfoRequests();
        int sent = relay.getReceived().size();
        Recorder first = new Recorder();
        ChatSocket socket = joined(first);
        assertEquals(infoRequests + 1, relay.getSessionInfoRequests());
        // A new session sends session:create and then session:join, with nothing in between.
        assertEquals(Arrays.asList("session:create", "session:join"), relay.getReceived().subList(sent, sent + 2));

        Recorder second = new Recorder();
        socket.addListener(second);
        // A later listener gets replays of the info and joined events first and "connected" last,
        // which reverses the first listener's order of connected and joined.
        assertTrue(second.next() instanceof SessionInfoEvent);
        assertTrue(second.next() instanceof SessionJoinedEvent);
        assertEquals("connected", second.next());
        assertTrue(socket.isConnected());
    }

    @Test
    public void actionsDispatchedOfflineGoOutAfterTheJoinInOrder() throws Exception {
        ChatSocket socket = ChatSocket.getInstance(true);
        socket.setWebsiteId("website-1");
        // Both messages are dispatched before any listener has connected the socket.
        for (String text : new String[] {"one", "two"}) {
            socket.dispatch(new OutgoingAction("message:send", new JSONObject(Collections.singletonMap("content", text))) {});
        }
        int sent = relay.getReceived().size();
        Recorder recorder = new Recorder();
        socket.addListener(recorder);
        // Skips the info event and "connected".
        recorder.next();
        recorder.next();
        assertTrue(recorder.next() instanceof SessionJoinedEvent);
        assertTrue(recorder.next() instanceof MessageSentEvent);
        assertTrue(recorder.next() instanceof MessageSentEvent);
        // The queued messages go out only after the join, in the order they were dispatched.
        assertEquals(Arrays.asList("session:create", "session:join", "message:send", "message:send"),
                relay.getReceived().subList(sent, sent + 4));
    }

    @Test
    public void pushedEventsReachListenersAsTheirOwnTypeButStorageSyncDoesNot() throws Exception {
        Recorder recorder = new Recorder();
        joined(recorder);
        // storage:sync:update is pushed but never heard. Ten pushes plus website:users:available
        // therefore still yield exactly ten events, and the class list below leaves that one event
        // out.
        String[] events = {"bucket:url:upload:generated", "media:animation:listed", "helpdesk:article:searched",
                "helpdesk:article:suggested", "storage:sync:update", "message:sent", "message:updated",
                "message:received", "message:compose:received", "message:acknowledge:read:send"};
        for (String event : events) {
            relay.push(event, Collections.singletonMap("content", event));
        }
        relay.push("website:users:available", true);

        List<Class<?>> heard = new ArrayList<>();
        for (int i = 0; i < events.length; i++) {
            heard.add(recorder.next().getClass());
        }
        assertEquals(Arrays.asList(UploadUrlGeneratedEvent.class, MediaAnimationListedEvent.class,
                HelpdeskArticleSearchedEvent.class, HelpdeskArticleSuggestedEvent.class, MessageSentEvent.class,
                MessageUpdatedEvent.class, MessageReceivedEvent.class, MessageComposeReceivedEvent.class,
                MessageReadAcknowledgedEvent.class, WebsiteUsersAvailableEvent.class), heard);
    }

    @Test
    public void newInstanceRejoinsCachedSessionOrCreatesOneWhenTheRelayDoesNotKnowIt() throws Exception {
        Recorder recorder = new Recorder();
        joined(recorder);
        String sessionId = SessionCache.getInstance().getJoinedSession().getSessionId();

        int sent = relay.getReceived().size();
        Recorder again = new Recorder();
        joined(again);
        assertEquals(sessionId, SessionCache.getInstance().getJoinedSession().getSessionId());
        // A new socket with a session still cached sends only session:join and keeps the same
        // session id.
        assertEquals(Collections.singletonList("session:join"), relay.getReceived().subList(sent, sent + 1));

        // Overwrites the cached joined session with an id the relay never issued.
        SessionCache.getInstance().update(ActionParser.parse(new JSONObject("{\"session_id\":\"unknown\"}"), SessionJoinedEvent.class));
        sent = relay.getReceived().size();
        Recorder fresh = new Recorder();
        joined(fresh);
        String newId = SessionCache.getInstance().getJoinedSession().getSessionId();
        assertNotEquals("unknown", newId);
        assertNotEquals(sessionId, newId);
        // When the relay does not know the id, the socket falls back to session:create and then
        // joins the new session.
        assertEquals(Arrays.asList("session:join", "session:create", "session:join"), relay.getReceived().subList(sent, sent + 3));
    }

    @Test
    public void codedErrorsAndSetupErrorsReachOnError() throws Exception {
        Recorder recorder = new Recorder();
        joined(recorder);
        // A pushed event whose payload carries an error reaches onError as a CodedException, with
        // the error string as its message, and not as an event.
        relay.push("message:sent", Collections.singletonMap("error", "email:invalid_format"));
        Object error = recorder.next();
        assertTrue(error instanceof CodedException);
        assertEquals("email:invalid_format", ((CodedException) error).getMessage());

        SessionCache.getInstance().clearSession();
        ChatSocket socket = ChatSocket.getInstance(true);
        // With no website id the socket still connects, then disconnects and reports a
        // RetryException.
        socket.setWebsiteId(null);
        Recorder failing = new Recorder();
        socket.addListener(failing);
        assertTrue(failing.next() instanceof SessionInfoEvent);
        assertEquals("connected", failing.next());
        assertEquals("disconnected", failing.next());
        assertTrue(failing.next() instanceof RetryException);
    }

    @Test
    public void lastListenerLeavingDisconnects() throws Exception {
        Recorder recorder = new Recorder();
        ChatSocket socket = joined(recorder);
        Recorder other = new Recorder();
        socket.addListener(other);
        socket.removeListener(other);
        // Removing one listener while another remains keeps the connection open.
        assertTrue(socket.isConnected());

        socket.removeListener(recorder);
        // Disconnecting after the last listener leaves happens asynchronously, so the test polls
        // for up to 5 seconds.
        long deadline = System.currentTimeMillis() + 5000;
        while (socket.isConnected() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertFalse(socket.isConnected());
    }

    @Test
    public void initTimeoutWithoutRelayEndsInRetryableError() throws Exception {
        Recorder recorder = new Recorder();
        ChatSocket socket = joined(recorder);
        socket.removeListener(recorder);
        // With the relay closed, the next connect attempt gets no answer and the init timeout has
        // to fire.
        relay.close();
        Recorder late = new Recorder();
        Recorder addsOnError = new Recorder() {
            @Override
            public void onError(Throwable error) {
                // Another thread adds a listener while the timeout notifies listeners.
                Thread other = new Thread(() -> socket.addListener(late));
                other.start();
                try {
                    // join(1000) caps the wait, so a deadlock between the two threads fails the
                    // test instead of hanging it.
                    other.join(1000);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        };
        try {
            socket.addListener(addsOnError);
            socket.addListener(recorder);
            Object heard;
            // Skips everything up to the first error; 20 seconds leaves room for the init timeout.
            do {
                heard = recorder.next(20);
            } while (!(heard instanceof Throwable));
            assertTrue(heard instanceof RetryException);
            assertFalse(socket.isConnected());
            // The listener added during the failure is not lost: it still receives a
            // SessionInfoEvent.
            assertTrue(late.next() instanceof SessionInfoEvent);
        } finally {
            // Restarts the relay on the same port even if an assert failed, so later tests in the
            // class can still connect.
            relay = new RelayStandIn(port);
        }
    }
}

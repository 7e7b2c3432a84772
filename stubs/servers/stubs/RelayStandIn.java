// Stand-in for the chat relay that ChatSocket connects to (the system property crisp.relay.url
// points the socket at it). It hands the socket.io side on to netty-socketio on 127.0.0.1, keeps
// its sessions in memory, and serves the session info that SessionInfoRequest loads.
package stubs;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOServer;

import im.crisp.client.Crisp;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class RelayStandIn implements AutoCloseable {
    //region fields

    private final SocketIOServer server;
    private final int port;
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final AtomicInteger sessionInfoRequests = new AtomicInteger();

    //endregion

    //region constructors

    /**
     * Listens on the given port, so that a relay started again later is found at the same URL.
     */
    public RelayStandIn(int port) {
        this.port = port;
        Configuration configuration = new Configuration();
        configuration.setHostname("127.0.0.1");
        configuration.setPort(this.port);
        configuration.setContext("/" + Crisp.getSocketPath());
        configuration.getSocketConfig().setReuseAddress(true);
        this.server = new SocketIOServer(configuration);
        this.server.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void addSocketioHandlers(ChannelPipeline pipeline) {
                super.addSocketioHandlers(pipeline);
                pipeline.addBefore(AUTHORIZE_HANDLER, "sessionInfo", new SessionInfoHandler());
            }
        });

        this.server.addEventListener("session:create", Map.class, (client, data, ack) -> {
            this.received.add("session:create");
            Object websiteId = data.get("website_id");
            if (websiteId == null || websiteId.toString().isEmpty()) {
                client.sendEvent("session:error", Collections.singletonMap("message", "website_id is missing"));
                return;
            }
            String sessionId = "session_" + UUID.randomUUID();
            this.sessions.add(sessionId);
            client.sendEvent("session:created", Collections.singletonMap("session_id", sessionId));
        });
        this.server.addEventListener("session:join", Map.class, (client, data, ack) -> {
            this.received.add("session:join");
            Object sessionId = data.get("session_id");
            if (sessionId != null && this.sessions.contains(sessionId.toString())) {
                client.sendEvent("session:joined", Collections.singletonMap("session_id", sessionId));
            } else {
                client.sendEvent("session:joined", Collections.singletonMap("error", "invalid_session"));
            }
        });
        this.server.addEventListener("session:heartbeat", Map.class, (client, data, ack) -> this.received.add("session:heartbeat"));
        // A message that a visitor sends is confirmed with message:sent, carrying the message.
        this.server.addEventListener("message:send", Map.class, (client, data, ack) -> {
            this.received.add("message:send");
            client.sendEvent("message:sent", data);
        });
        this.server.start();
    }

    //endregion

    //region methods

    public String getUrl() {
        return "http://127.0.0.1:" + this.port;
    }

    /**
     * Names of the events received from clients, in order.
     */
    public List<String> getReceived() {
        return this.received;
    }

    public int getSessionInfoRequests() {
        return this.sessionInfoRequests.get();
    }

    /**
     * Sends an event to every connected client. Pass a Map for a JSON object.
     */
    public void push(String event, Object data) {
        this.server.getBroadcastOperations().sendEvent(event, data);
    }

    public int getConnectedClients() {
        return this.server.getAllClients().size();
    }

    @Override
    public void close() {
        this.server.stop();
    }

    //endregion

    //region classes

    /**
     * Answers GET /session/info; every other request goes on to socket.io.
     */
    private class SessionInfoHandler extends ChannelInboundHandlerAdapter {
        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) {
            if (!(msg instanceof FullHttpRequest)
                    || !new QueryStringDecoder(((FullHttpRequest) msg).uri()).path().equals("/session/info")) {
                ctx.fireChannelRead(msg);
                return;
            }
            ((FullHttpRequest) msg).release();
            RelayStandIn.this.sessionInfoRequests.incrementAndGet();
            byte[] body = ("{\"server_time\":" + System.currentTimeMillis() + "}").getBytes(StandardCharsets.UTF_8);
            FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK, Unpooled.wrappedBuffer(body));
            response.headers().set(HttpHeaderNames.CONTENT_TYPE, "application/json");
            response.headers().set(HttpHeaderNames.CONTENT_LENGTH, body.length);
            ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
        }
    }

    //endregion
}

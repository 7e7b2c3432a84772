// Stand-in for the chat SDK's request to join an existing session.
package im.crisp.client.internal.socket.action.outgoing;

import im.crisp.client.internal.socket.action.OutgoingAction;

import java.util.Collections;

import org.json.JSONObject;

public
final class SessionJoinAction extends OutgoingAction
{
    public
    SessionJoinAction(String sessionId)
    {
        super("session:join", new JSONObject(Collections.singletonMap("session_id", sessionId)));
    }
}

// Stand-in for the chat SDK's "session:joined" event from the relay.
package im.crisp.client.internal.socket.action.incoming;

import im.crisp.client.internal.socket.action.IncomingAction;

import org.json.JSONException;
import org.json.JSONObject;

public
final class SessionJoinedEvent extends IncomingAction
{
    private final String sessionId;

    /**
     * @throws JSONException when the event carries neither an error nor a session id.
     */
    public
    SessionJoinedEvent(JSONObject data)
    throws JSONException
    {
        super("session:joined", data);

        this.sessionId = this.getError() == null ? data.getString("session_id") : null;
    }

    public
    String getSessionId()
    {
        return this.sessionId;
    }
}

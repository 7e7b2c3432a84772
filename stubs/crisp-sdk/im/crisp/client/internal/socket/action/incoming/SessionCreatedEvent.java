// Stand-in for the chat SDK's "session:created" event from the relay.
package im.crisp.client.internal.socket.action.incoming;

import im.crisp.client.internal.socket.action.IncomingAction;

import org.json.JSONException;
import org.json.JSONObject;

public
final class SessionCreatedEvent extends IncomingAction
{
    private final String sessionId;

    /**
     * @throws JSONException when the event carries neither an error nor a session id.
     */
    public
    SessionCreatedEvent(JSONObject data)
    throws JSONException
    {
        super("session:created", data);

        this.sessionId = this.getError() == null ? data.getString("session_id") : null;
    }

    public
    String getSessionId()
    {
        return this.sessionId;
    }
}

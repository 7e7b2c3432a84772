// Stand-in for the chat SDK's "session:error" event: the relay could not set up the session.
package im.crisp.client.internal.socket.action.incoming;

import org.json.JSONObject;

public
final class SessionError extends Exception
{
    public
    SessionError(JSONObject data)
    {
        super(data.optString("message", "session:error"));
    }
}

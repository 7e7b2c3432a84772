// Stand-in for the chat SDK's "session:info" event from the relay.
package im.crisp.client.internal.socket.action.incoming;

import im.crisp.client.internal.socket.action.IncomingAction;

import org.json.JSONObject;

public
final class SessionInfoEvent extends IncomingAction
{
    public
    SessionInfoEvent(JSONObject data)
    {
        super("session:info", data);
    }
}

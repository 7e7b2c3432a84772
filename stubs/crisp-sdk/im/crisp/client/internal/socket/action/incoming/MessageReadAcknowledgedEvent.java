// Stand-in for the chat SDK's "message:acknowledge:read:send" event from the relay.
package im.crisp.client.internal.socket.action.incoming;

import im.crisp.client.internal.socket.action.IncomingAction;

import org.json.JSONObject;

public
final class MessageReadAcknowledgedEvent extends IncomingAction
{
    public
    MessageReadAcknowledgedEvent(JSONObject data)
    {
        super("message:acknowledge:read:send", data);
    }
}

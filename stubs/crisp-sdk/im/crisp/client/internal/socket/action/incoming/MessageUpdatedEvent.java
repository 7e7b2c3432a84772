// Stand-in for the chat SDK's "message:updated" event from the relay.
package im.crisp.client.internal.socket.action.incoming;

import im.crisp.client.internal.socket.action.IncomingAction;

import org.json.JSONObject;

public
final class MessageUpdatedEvent extends IncomingAction
{
    public
    MessageUpdatedEvent(JSONObject data)
    {
        super("message:updated", data);
    }
}

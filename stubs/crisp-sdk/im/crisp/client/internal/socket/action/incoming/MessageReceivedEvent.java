// Stand-in for the chat SDK's "message:received" event from the relay.
package im.crisp.client.internal.socket.action.incoming;

import im.crisp.client.internal.socket.action.IncomingAction;

import org.json.JSONObject;

public
final class MessageReceivedEvent extends IncomingAction
{
    public
    MessageReceivedEvent(JSONObject data)
    {
        super("message:received", data);
    }
}

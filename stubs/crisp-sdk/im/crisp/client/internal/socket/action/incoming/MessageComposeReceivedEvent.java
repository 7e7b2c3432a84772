// Stand-in for the chat SDK's "message:compose:received" event from the relay.
package im.crisp.client.internal.socket.action.incoming;

import im.crisp.client.internal.socket.action.IncomingAction;

import org.json.JSONObject;

public
final class MessageComposeReceivedEvent extends IncomingAction
{
    public
    MessageComposeReceivedEvent(JSONObject data)
    {
        super("message:compose:received", data);
    }
}

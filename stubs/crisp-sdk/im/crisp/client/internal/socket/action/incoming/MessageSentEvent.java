// Stand-in for the chat SDK's "message:sent" event from the relay.
package im.crisp.client.internal.socket.action.incoming;

import im.crisp.client.internal.socket.action.IncomingAction;

import org.json.JSONObject;

public
final class MessageSentEvent extends IncomingAction
{
    public
    MessageSentEvent(JSONObject data)
    {
        super("message:sent", data);
    }
}

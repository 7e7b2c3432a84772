// Stand-in for the chat SDK's heartbeat, which keeps the session alive on the relay.
package im.crisp.client.internal.socket.action.outgoing;

import im.crisp.client.internal.socket.action.OutgoingAction;

import org.json.JSONObject;

public
final class HeartbeatAction extends OutgoingAction
{
    public
    HeartbeatAction()
    {
        super("session:heartbeat", new JSONObject());
    }
}

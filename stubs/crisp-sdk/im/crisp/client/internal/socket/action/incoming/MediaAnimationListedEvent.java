// Stand-in for the chat SDK's "media:animation:listed" event from the relay.
package im.crisp.client.internal.socket.action.incoming;

import im.crisp.client.internal.socket.action.IncomingAction;

import org.json.JSONObject;

public
final class MediaAnimationListedEvent extends IncomingAction
{
    public
    MediaAnimationListedEvent(JSONObject data)
    {
        super("media:animation:listed", data);
    }
}

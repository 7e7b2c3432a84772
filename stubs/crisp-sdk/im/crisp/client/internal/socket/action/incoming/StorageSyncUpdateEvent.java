// Stand-in for the chat SDK's "storage:sync:update" event from the relay.
package im.crisp.client.internal.socket.action.incoming;

import im.crisp.client.internal.socket.action.IncomingAction;

import org.json.JSONObject;

public
final class StorageSyncUpdateEvent extends IncomingAction
{
    public
    StorageSyncUpdateEvent(JSONObject data)
    {
        super("storage:sync:update", data);
    }
}

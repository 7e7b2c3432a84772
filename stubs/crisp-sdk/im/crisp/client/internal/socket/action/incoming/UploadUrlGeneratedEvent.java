// Stand-in for the chat SDK's "bucket:url:upload:generated" event from the relay.
package im.crisp.client.internal.socket.action.incoming;

import im.crisp.client.internal.socket.action.IncomingAction;

import org.json.JSONObject;

public
final class UploadUrlGeneratedEvent extends IncomingAction
{
    public
    UploadUrlGeneratedEvent(JSONObject data)
    {
        super("bucket:url:upload:generated", data);
    }
}

// Stand-in for the chat SDK's "helpdesk:article:suggested" event from the relay.
package im.crisp.client.internal.socket.action.incoming;

import im.crisp.client.internal.socket.action.IncomingAction;

import org.json.JSONObject;

public
final class HelpdeskArticleSuggestedEvent extends IncomingAction
{
    public
    HelpdeskArticleSuggestedEvent(JSONObject data)
    {
        super("helpdesk:article:suggested", data);
    }
}

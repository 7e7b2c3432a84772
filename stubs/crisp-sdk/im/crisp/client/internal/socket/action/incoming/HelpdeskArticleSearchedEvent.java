// Stand-in for the chat SDK's "helpdesk:article:searched" event from the relay.
package im.crisp.client.internal.socket.action.incoming;

import im.crisp.client.internal.socket.action.IncomingAction;

import org.json.JSONObject;

public
final class HelpdeskArticleSearchedEvent extends IncomingAction
{
    public
    HelpdeskArticleSearchedEvent(JSONObject data)
    {
        super("helpdesk:article:searched", data);
    }
}

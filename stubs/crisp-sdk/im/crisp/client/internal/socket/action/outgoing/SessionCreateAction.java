// Stand-in for the chat SDK's request for a new session of a website.
package im.crisp.client.internal.socket.action.outgoing;

import im.crisp.client.internal.socket.action.OutgoingAction;

import java.util.Collections;

import org.json.JSONObject;

public
final class SessionCreateAction extends OutgoingAction
{
    public
    SessionCreateAction(String websiteId)
    {
        super("session:create", new JSONObject(Collections.singletonMap("website_id", websiteId)));
    }
}

// Stand-in for the chat SDK's "website:users:available" event: whether an operator is online.
package im.crisp.client.internal.socket.action.incoming;

import im.crisp.client.internal.socket.action.IncomingAction;

public
final class WebsiteUsersAvailableEvent extends IncomingAction
{
    private final boolean available;

    public
    WebsiteUsersAvailableEvent(boolean available)
    {
        super("website:users:available");

        this.available = available;
    }
}

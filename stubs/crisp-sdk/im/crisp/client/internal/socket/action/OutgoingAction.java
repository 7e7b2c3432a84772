// Stand-in for the chat SDK's base of the actions sent to the relay.
package im.crisp.client.internal.socket.action;

import org.json.JSONObject;

public
abstract class OutgoingAction
{
    private final String name;
    private final JSONObject data;

    protected
    OutgoingAction(String name, JSONObject data)
    {
        this.name = name;
        this.data = data;
    }

    public
    String getName()
    {
        return this.name;
    }

    public
    JSONObject getData()
    {
        return this.data;
    }
}

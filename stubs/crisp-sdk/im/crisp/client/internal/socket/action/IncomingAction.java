// Stand-in for the chat SDK's base of the actions that the relay sends.
package im.crisp.client.internal.socket.action;

import org.json.JSONObject;

public
abstract class IncomingAction
{
    private final String name;
    private final String error;

    protected
    IncomingAction(String name)
    {
        this.name = name;
        this.error = null;
    }

    /**
     * The relay tells of a failed action with an "error" field.
     */
    protected
    IncomingAction(String name, JSONObject data)
    {
        this.name = name;
        this.error = data.optString("error", null);
    }

    public
    String getName()
    {
        return this.name;
    }

    public
    String getError()
    {
        return this.error;
    }
}

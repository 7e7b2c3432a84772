// Stand-in for the chat SDK's action parser: builds an action from the JSON of a relay event.
package im.crisp.client.internal.socket.action;

import org.json.JSONObject;

public
final class ActionParser
{
    /**
     * Builds the class through its JSONObject constructor.
     *
     * @return {@code null} when the JSON does not fit the class.
     */
    public static
    <T> T parse(JSONObject data, Class<T> cls)
    {
        try {
            return cls.getConstructor(JSONObject.class).newInstance(data);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}

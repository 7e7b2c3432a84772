// Stand-in for the chat SDK's error that carries a relay error code as its message.
package im.crisp.client.internal.error;

public
class CodedException extends Exception
{
    public
    CodedException(String code)
    {
        super(code);
    }
}

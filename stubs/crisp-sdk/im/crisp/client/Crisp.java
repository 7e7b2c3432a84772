// Stand-in for the chat SDK's entry class: only the socket path that ChatSocket reads.
package im.crisp.client;

public
final class Crisp
{
    /**
     * Path of the socket.io endpoint on the relay, without its leading slash.
     */
    public static
    String getSocketPath()
    {
        return "socket.io";
    }
}

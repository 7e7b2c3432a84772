// Stand-in for the chat SDK's session cache: keeps the session info and the joined session in
// memory across ChatSocket instances.
package im.crisp.client.internal.cache;

import im.crisp.client.internal.socket.action.incoming.SessionInfoEvent;
import im.crisp.client.internal.socket.action.incoming.SessionJoinedEvent;

public
final class SessionCache
{
    private static final SessionCache instance = new SessionCache();

    private SessionInfoEvent sessionInfo;
    private SessionJoinedEvent joinedSession;

    public static
    SessionCache getInstance()
    {
        return SessionCache.instance;
    }

    /**
     * Accepts session info that carries no error.
     */
    public synchronized
    boolean update(SessionInfoEvent sessionInfo)
    {
        if (sessionInfo.getError() != null) {
            return false;
        }

        this.sessionInfo = sessionInfo;

        return true;
    }

    /**
     * Accepts a join that names its session.
     */
    public synchronized
    boolean update(SessionJoinedEvent joinedSession)
    {
        if (joinedSession.getSessionId() == null) {
            return false;
        }

        this.joinedSession = joinedSession;

        return true;
    }

    public synchronized
    SessionJoinedEvent getJoinedSession()
    {
        return this.joinedSession;
    }

    /**
     * Forgets the joined session; tells whether there was one.
     */
    public synchronized
    boolean clearSession()
    {
        boolean cleared = this.joinedSession != null;

        this.joinedSession = null;

        return cleared;
    }
}

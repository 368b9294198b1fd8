package com.melreza.asb.util.security;

/**
 * Listener Interface to be used by a Session Manager
 */
public interface SessionListener {
    
    /**
     * Called by a Session Manager whenever a session has been created
     * @param sessionId The sessionId that was created
     */
    public void sessionCreated(SessionId sessionId);
    
    /**
     * Called by a Session Manager whenever a session has been deleted by the user
     * @param sessionId The sessionId that was deleted
     */
    public void sessionDeleted(SessionId sessionId);
    
    /**
     * Called by a Session Manager whenever a session has timed out
     * @param sessionId The sessionId that has timed out
     */
    public void sessionTimeout(SessionId sessionId);
}

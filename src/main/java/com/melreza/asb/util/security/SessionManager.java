package com.melreza.asb.util.security;

/**
 * A SessionManager implementation is used by the server to store client session
 * data into a cache.  
 * 
 */
public interface SessionManager {

    /**
     * Creates a Session object that uses the specified SessionObject instance
     * 
     */
    public void createSession(SessionObject sessionObject) throws SessionAlreadyExistException, SessionLimitExceededException;

    /**
     * Creates a SessionObject with the specified clientId
     * 
     */
    public void createSession(SessionObject sessionObject, ClientId clientId) throws SessionAlreadyExistException,
            SessionLimitExceededException, TrustedSessionException;

    /**
     * Creates a SessionObject thats considered to be a System Session
     * 
     */
    public void createSystemSession(SessionObject sessionObject) throws SessionAlreadyExistException, SessionLimitExceededException;

    /**
     * Creates a SessionObject thats considered to be a System Session
     * with the specified clientId
     * 
     */
    public void createSystemSession(SessionObject sessionObject, ClientId clientId) throws SessionAlreadyExistException,
            SessionLimitExceededException, TrustedSessionException;

    /**
     * Creates a TrustedSessionId that can then be used by a local Session
     * 
     */
    public SessionId createTrustedSessionId(ClientId clientId, String origin) throws SessionLimitExceededException;

    /**
     * Retrieves the session object that has the specified UUID
     * 
     * @param sessionId: The unique id for this session
     * 
     */
    public SessionObject getSessionById(SessionId sessionId) throws SessionExpiredException;

    /**
     * Updates an existing SessionObject with the newest  sessionInfo
     * 
     */
    public SessionObject updateSessionInfo(SessionId sessionId, SessionInfo sessionInfo) throws SessionExpiredException;

    /**
     * Sets the private session info of the session with the specified session id
     * 
     */
    public void setPrivateSessionInfo(SessionId sessionId, PrivateSessionInfo sessionInfo) throws SessionExpiredException;

    /**
     * Gets the associated private session info of this session
     * 
     */	
    public PrivateSessionInfo getPrivateSessionInfo(SessionId sessionId) throws SessionExpiredException;

    /**
     * Returns SessionObjects with the given SessionId array.
     */
    public SessionObject[] getSessionByIds(SessionId[] sessionIds);

    /**
     * Retrieves a list of session objects
     * 
     */
    public SessionObject[] getAllSessions();

    /**
     * Retrieves a list of system session objects
     * 
     */
    public SessionObject[] getAllSystemSessions();

    /**
     * returns the number of currently active session objects
     * 
     */
    public int getSessionCount();

    /**
     * returns the number of currently active system session objects
     * 
     */
    public int getSystemSessionCount();

    /**
     * Updates the timestamp of a session object
     * 
     */
    public void touchSession(SessionId sessionId) throws SessionExpiredException;

    /**
     * Updates the timestamps of a session object
     * 
     */
    public void touchSessions(SessionId[] sessionIds);

    /**
     * Updates the timestamps of all standard session objects
     * 
     */
    public void touchAllSessions();

    /**
     * Updates the timestamps of all the system session objects
     * 
     */
    public void touchAllSystemSessions();

    /**
     * Deletes the specified session object
     */
    public void deleteSession(SessionId sessionId) throws SessionExpiredException;

    /**
     * Deletes all session objects with the specified uuids
     * 
     */
    public void deleteSessions(SessionId[] sessionIds);

    /**
     * Deletes all session objects from the cache
     *
     */
    public void deleteAllSessions();

    /**
     * Deletes all system session objects from the cache
     * 
     */
    public void deleteAllSystemSessions();
	
    /**
     * Sets the SessionConfiguration that this use by the SessionManager
     *
     */
    public void setSessionConfiguration(SessionConfiguration sessionConfiguration);
	
    /**
     * Gets the SessionConfiguration associated with this SessionManager
     *
     */
    public SessionConfiguration getSessionConfiguration();
	
    /**
     * Registers a listener with the SessionManager
     *
     */
    public void addListener(SessionListener listener);

    /**
     * Un-registers a listener with the SessionManager
     *
     */
    public void removeListener(SessionListener listener);
}

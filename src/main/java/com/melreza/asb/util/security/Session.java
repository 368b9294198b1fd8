package com.melreza.asb.util.security;

import java.io.Serializable;

/**
 * Defines the Session interface. Session objects are used to store session
 * specific values into a cache. Session objects are identified by a
 * SessionId which can be used to retrieve a particular session object
 * 
 */
public interface Session {

    /**
     * Retrieves the session object that has the specified UUID.
     * 
     */
    public SessionObject getSessionById(SessionId sessionId) throws SessionExpiredException;

    /**
     * Stores a session object containing the specified attribute (name, value)
     * 
     */
    public Serializable putCachedObject(Serializable key, Serializable value, SessionId sessionId)
            throws SessionExpiredException;

    /**
     * Retrieves an attribute value using the specified attribute name and session UUID
     * 
     */
    public Serializable getCachedObject(Serializable uniqueKey, SessionId sessionId)
            throws SessionExpiredException;

    /**
     * Stores a list of attributes in a session object
     * 
     */
    public CachedObject[] putCachedObjects(CachedObject[] cachedObjects, SessionId sessionId)
            throws SessionExpiredException;

    /**
     * Retrieves a list of attribute values from a session object
     * 
     */
    public CachedObject[] getCachedObjects(Serializable[] uniqueKeys, SessionId sessionId)
            throws SessionExpiredException;

    /**
     * Updates the timestamp of a session object
     * 
     */
    public void touchSession(SessionId sessionId) throws SessionExpiredException;

    /**
     * Check whether the specified session id is valid
     * 
     */
    public boolean isSessionValid(SessionId sessionId);

    /**
     * Deletes the specified session object
     * 
     */
    public void deleteSession(SessionId sessionId) throws SessionExpiredException;
}

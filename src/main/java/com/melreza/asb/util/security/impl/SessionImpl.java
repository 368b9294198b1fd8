package com.melreza.asb.util.security.impl;

import com.melreza.asb.util.caching.Cache;
import com.melreza.asb.util.caching.CacheException;
import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.util.security.CachedObject;
import com.melreza.asb.util.security.Session;
import com.melreza.asb.util.security.SessionExpiredException;
import com.melreza.asb.util.security.SessionId;
import com.melreza.asb.util.security.SessionObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * Implementation of the Session interface scoped to an session.
 * 
 */
public class SessionImpl extends SessionAbstractImpl
    implements Session
{
    /**
     * Constructor
     * 
     * @param sessionCache        This Cache holds the session data.
     * 
     * @param systemSessionCache  This Cache holds a session data that is 
     *                            associated with a system level trusted user.
     *
     * @param trustedSessionIdCache  This Cache maps client session IDs 
     *                            for System Trusted Users. 
     *
     * @param log a Logging set to a particular component log category.
     */
    public SessionImpl(Cache  sessionCache, 
                       Cache  systemSessionCache, 
                       Cache  trustedSessionIdCache, 
                       LogHelper log) 
    {
        super(sessionCache, systemSessionCache, trustedSessionIdCache, log);
    }
    
    /**
     * getSessionById
     * 
     * Find the Session and return a SessionObject
     * 
     * @param sessionId   Requested Session ID
     * 
     * @return SessionObject Session object
     * 
     * @throws SessionExpiredException if the session has just expired.
     */
    public SessionObject getSessionById(SessionId sessionId)
        throws SessionExpiredException
    {
        // The session is looked up in the system cache first and then in the regular cache.
        SessionWrapper wrapper = getSessionWrapper(sessionId);

        if (wrapper == null)
        {
            throw new SessionExpiredException(sessionId);
        }
        
        try
        {
            // The session is touched before it is returned, so the returned object already carries
            // the new update date.
            wrapper.touchSession();  // Touches the session to keep it alive
        }
        catch (CacheException cex)
        {
            throw new RuntimeException(cex);
        }

        // Return the sessionObject
        return wrapper.sessionObject;
    }

    /**
     * getCachedObject
     * 
     * Get the object associated with the key under the specified session
     * 
     * @param key            key whose associated value is to be returned
     * 
     * @param sessionId      Session ID
     * 
     * @return Serializable  the object associated with the key and session, or null if there is no 
     *                       such object
     * 
     * @throws SessionExpiredException if the session has just expired.
     */
    public Serializable getCachedObject(Serializable key, SessionId sessionId)
        throws SessionExpiredException
    {
        // Get the wrapper.
        SessionWrapper wrapper = getSessionWrapper(sessionId);

        // The session is no longer valid.
        if (wrapper == null)
        {
            throw new SessionExpiredException(sessionId);
        }
        
        try
        {
            // Get the object and the session. (Touching to keep it alive).
            return wrapper.get(key, true);
        }
        catch (CacheException cex)
        {
            throw new RuntimeException(cex);
        }
    }
    
    /**
     * putCachedObject
     * 
     * put a single key and Serializable object under sessionId 
     * 
     * @param key  key with which the specified value is to be associated.
     * 
     * @param  value value to be associated with the specified key.
     * 
     * @param  sessionId  Session ID
     * 
     * @return Serializable the previous value associated with key, or null if there was no mapping for key.
     *  
     * @throws SessionExpiredException if the session has just expired.
     */
    public Serializable putCachedObject(Serializable key, Serializable value, SessionId sessionId)
        throws SessionExpiredException
    {
        // Get the wrapper.
        SessionWrapper wrapper = getSessionWrapper(sessionId);
        Serializable prevValue = null;
        
        // The session is no longer valid.
        if (wrapper == null)
        {
            throw new SessionExpiredException(sessionId);
        }
        
        try
        {
            // The value is stored before the touch, so a failed touch still leaves the value in
            // the cache.
            prevValue = wrapper.put(key, value, true);
        }
        catch (CacheException cex)
        {
            throw new RuntimeException(cex);
        }

        return prevValue;
    }
    
    /**
     * getCachedObjects
     * 
     * Get the cached objects for the specified keys under the specified session
     * 
     * @param sessionId   Session ID
     * @param keys        List of keys to get the cached objects for
     * 
     * @return CachedObject[] An array of cached objects
     *  
     * @throws  SessionExpiredException if the session has just expired.
     */
    public CachedObject[] getCachedObjects(Serializable[] keys, SessionId sessionId)
        throws SessionExpiredException
    {
        // Get the sessionObject
        SessionWrapper wrapper = getSessionWrapper(sessionId);
        ArrayList cachedObjects = new ArrayList();

        // The session is no longer valid.
        if (wrapper == null)
        {
            throw new SessionExpiredException(sessionId);
        }
        
        try
        {
            Serializable value = null;
            // With null or empty keys, the session is not touched and an empty array is returned.
            if (keys != null && keys.length > 0)
            {
                try
                {
                    for (int i = 0; i < keys.length; i++)
                    {
                        // Each read passes false so that the session is touched only once, in the
                        // finally block.
                        value = wrapper.get(keys[i], false);
                        // Missing values are left out, so the result can be shorter than the keys
                        // and its positions may not line up with them.
                        if (value != null)
                        {
                            // We only want to return data that actually have some
                            // data in it so don't return any null objects
                            cachedObjects.add(new CachedObject(keys[i],value));
                        }
                    }
                }
                finally
                {
                    // The finally block touches the session even when a read fails part way.
                    wrapper.touchSession();  // Touch the session to keep it alive
                }
            }
        }
        catch (CacheException cex)
        {
            throw new RuntimeException(cex);
        }
        
        // Return the cachedObjects
        return (CachedObject[]) cachedObjects.toArray(new CachedObject[0]);
    }
    
    /**
     * putCachedObjects
     * 
     * put a List of CachedObjects into the cache under the specified session
     * 
     * @param cachedObjects  the objects to cache
     * 
     * @param  sessionId Session ID
     * 
     * @return CachedObject[] the previous list of cached objects
     *  
     * @throws  SessionExpiredException if the session has just expired.
     */
    public CachedObject[] putCachedObjects(CachedObject[] cachedObjects, SessionId sessionId)
        throws SessionExpiredException
    {
        // Get the sessionObject
        SessionWrapper wrapper = getSessionWrapper(sessionId);
        ArrayList pCachedObjects = new ArrayList();

        // The session is no longer valid.
        if (wrapper == null)
        {
            throw new SessionExpiredException(sessionId);
        }

        try
        {
            // With null or empty input nothing is written, the session is not touched, and an
            // empty array is returned.
            if (cachedObjects != null && cachedObjects.length > 0)
            {
                Serializable previous = null;
                try
                {
                    for (int i = 0; i < cachedObjects.length; i++)
                    {
                        // Earlier entries stay written if a later put fails. The finally block
                        // still touches the session.
                        previous = wrapper.put(cachedObjects[i].getKey(),cachedObjects[i].getValue(), false); 
                        // Only keys that had a non-null previous value are returned.
                        if (previous != null)
                        {
                            // Only want to return previous objects that had some
                            // data in it so don't return any null objects
                            pCachedObjects.add(new CachedObject(cachedObjects[i].getKey(), previous));
                        }
                    }
                }
                finally
                {
                    wrapper.touchSession();  // Touch the session to keep it alive
                }
            }
        }
        catch (CacheException cex)
        {
            throw new RuntimeException(cex);
        }

        // Return the previous cachedObjects
        return (CachedObject[]) pCachedObjects.toArray(new CachedObject[0]);
    }
    
    /**
     * isSessionValid
     * 
     * Indicate if the sessionId represents a valid Session
     * 
     * @param sessionId   Session ID
     * 
     * @return boolean  true if the session id is valid for the current sesssion, false otherwise
     */
    public boolean isSessionValid(SessionId sessionId)
    {
        // Get the sessionObject
        SessionWrapper wrapper = getSessionWrapper(sessionId);
        // This check does not touch the session, so checking validity does not extend its life. A
        // cache failure throws instead of returning false.
        return wrapper != null;
    }
}

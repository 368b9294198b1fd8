package com.melreza.asb.util.security.impl;

import com.melreza.asb.util.caching.Cache;
import com.melreza.asb.util.caching.CacheException;
import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.util.security.PrivateSessionInfo;
import com.melreza.asb.util.security.SessionExpiredException;
import com.melreza.asb.util.security.SessionId;
import com.melreza.asb.util.security.SessionInfo;
import com.melreza.asb.util.security.SessionObject;
import com.melreza.asb.util.security.resources.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Abstract Implementation of the Session interface.
 *
 */

public abstract class SessionAbstractImpl
{
    /**
     * A wrapper to the SessionObject that interacts with the Cache where 
     * the SessionObjects are stored.
     * 
     */
    protected static class SessionWrapper
    {
        /* The SessionId that is associated with the SessionObject in the cache */
        protected SessionId sessionId = null;
        
        /* The SessionObject that contains the information about the session */
        protected SessionObject sessionObject = null;
        
        /* The Cache the SessionObject is stored in */
        protected Cache cache = null;
        
        /* The Cache Fqn the SessionObject is stored in */
        protected String sessionFqn = null;
        
        /**
         * Constructor
         * 
         * @param sessionFqn the Cache Fqn of the session.
         * 
         * @param sessionId The Session Id.
         * 
         * @param sessionObject the Session Object.
         * 
         * @param cache the Session Object Cache.
         */
        public SessionWrapper(String sessionFqn, SessionId sessionId, SessionObject sessionObject, Cache cache)
        {
            // The cache must be the one the session object was found in, because every write below
            // goes back to that cache.
            this.sessionFqn = sessionFqn;
            this.sessionId = sessionId;
            this.sessionObject = sessionObject;
            this.cache = cache;
        }
        
        /**
         * Update the SessionInfo for the session and sync the cache.
         * 
         * @param sessionInfo the sessionInfo. The roles and groups associated
         * with the SessionObject.
         * 
         * @return the updated SessionObject
         */
        public SessionObject updateSessionInfo(SessionInfo sessionInfo)
            throws CacheException
        {
            // save the SessionInfo and the time of the update
            sessionObject.setSessionInfo(sessionInfo);
            sessionObject.setLastUpdateDate(new Date());
            // The cache size is read before the put. It counts the entries already under this
            // session's node.
            sessionObject.setCacheSize(cache.size(sessionFqn));
            
            // Write this sessionObject to the appropriate SessionCache
            cache.put(sessionFqn, Constants.SESSION_KEY, sessionObject);
            
            return sessionObject;
        }
        
        /**
         * Change the lastUpdateDate attribute of the SessionObject of the 
         * SessionWrapper. (Used for session expiration)
         * 
         */
        public void touchSession()
            throws CacheException
        {
            // save the time of the update
            sessionObject.setLastUpdateDate(new Date());
            // Session expiry relies on this date, so every touch must reach the cache through the
            // put below.
            sessionObject.setCacheSize(cache.size(sessionFqn));
            
            // Write this sessionObject to the appropriate SessionCache
            cache.put(sessionFqn, Constants.SESSION_KEY, sessionObject);
        }
        
        /**
         * Set the PrivateSessionInfo for the session and sync cache. If the 
         * PrivateSessionInfo is null, the PrivateSessionInfo is deleted.
         * 
         * @param privateInfo the PrivateSessionInfo.
         */
        public void setPrivateSessionInfo(PrivateSessionInfo privateInfo)
            throws CacheException
        {
            // A null argument removes the private info. Either way the session is then touched.
            if (privateInfo == null)
            {
                cache.remove(sessionFqn, Constants.PRIVATE_INFO_KEY);
            }
            else
            {
                cache.put(sessionFqn, Constants.PRIVATE_INFO_KEY, privateInfo);
            }
            touchSession();
        }
        
        /**
         * Get the PrivateSessionInfo for the session.
         * 
         * @return the PrivateSessionInfo.
         */
        public PrivateSessionInfo getPrivateSessionInfo()
            throws CacheException
        {
            // Reading the private info does not touch the session.
            return (PrivateSessionInfo) cache.get(sessionFqn, Constants.PRIVATE_INFO_KEY, true);
        }
        
        /**
         * Get the Object that was associated with the specified key and
         * sync cache for the specified session.
         * 
         * @param key key whose associated value is to be returned.
         * 
         * @param touch flag to indicate the session should have its last update 
         * time set to the current time
         * 
         * @return the value associated with key, or null if there 
         * was no mapping for key.
         */
        public Serializable get(Serializable key, boolean touch)
            throws CacheException
        {
            // Get the object
            Serializable s = (Serializable) cache.get(sessionFqn, key);
            
            // Touch session object to keep it alive
            if (touch)
            {
                // Callers that read several keys pass false and touch once at the end, so the
                // session object is written only once.
                touchSession();
            }

            return s;
        }
        
        /**
         * Associate the specified value with the specified key and
         * sync cache for the specified session.
         * 
         * @param key key with which the specified value is to be associated.
         * 
         * @param value value to be associated with the specified key.
         * 
         * @param touch flag to indicate the session should have its last update 
         * time set to the current time
         * 
         * @return the previous value associated with key, or null if there was 
         * no mapping for key.
         */
        public Serializable put(Serializable key, Serializable value, boolean touch)
            throws CacheException
        {
            // Save the object
            Serializable s = (Serializable) cache.put(sessionFqn, key, value);
            
            // Touch session object to keep it alive
            if (touch)
            {
                touchSession();
            }

            return s;
        }
        
        /**
         * Delete the session values and remove the SessionWrapper from the 
         * cache.
         */
        public void delete()
            throws CacheException
        {
            // This removes both the session's own node and its entry in the top-level index keyed
            // by SessionId. That index is what getAllSessions() and getSessionCount() read.
            cache.remove(sessionFqn);
            cache.remove(Constants.ROOT_NODE_FQN, sessionId);
        }
    }
    
    /**
     * getSessionWrapper
     * 
     * Find the Session and return a SessionWrapper
     * 
     * @param   sessionId            Requested Session ID.
     * 
     * @return  SessionWrapper       wrapping the requested session, else NULL.
     */
    @SuppressWarnings("unchecked")
    protected SessionWrapper getSessionWrapper(SessionId sessionId)
    {
        Utilities.assertNull(sessionId, "sessionId");
        String sessionFqn = Utilities.getSessionFqn(sessionId);

        // Look up the SessionObject, first in the system cache, then in the session cache.
        SessionObject sessionObject = null;
        Cache cache = null;
        try
        {
            // Get the correct SessionCache from the cache.
            cache = systemSessionCache;
            // The system cache is checked first, so if an id exists in both caches the system
            // session is used.
            sessionObject = (SessionObject) cache.get(sessionFqn, Constants.SESSION_KEY, false);
            if (sessionObject == null)
            {
                cache = sessionCache;
                sessionObject = (SessionObject) cache.get(sessionFqn, Constants.SESSION_KEY, false);
            }
        }
        catch (CacheException cex)
        {
            // Cache failures become unchecked exceptions, so callers see only
            // SessionExpiredException as a checked error.
            throw new RuntimeException(cex);
        }

        if (sessionObject == null)
        {
            // Returns null when neither cache has the session. Public callers turn this into
            // SessionExpiredException, except isSessionValid().
            return null;
        }
 
        SessionWrapper wrapper = 
            new SessionWrapper(sessionFqn, sessionId, sessionObject, cache);
        
        return wrapper;
    }
    
    protected Cache  sessionCache        = null;
    protected Cache  systemSessionCache  = null;
    protected Cache  trustedSessionIdCache = null;
    protected LogHelper log                = null;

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
     * @param log a common Log helper
     * 
     */
    public SessionAbstractImpl(Cache  sessionCache, 
                               Cache  systemSessionCache, 
                               Cache  trustedSessionIdCache,
                               LogHelper log)
    {
        super();
        this.sessionCache       = sessionCache;
        this.systemSessionCache = systemSessionCache;
        this.trustedSessionIdCache = trustedSessionIdCache;
        this.log                = log;
    }

    /**
     * touchSession
     * 
     * Touch the session to increase its existence in the system cache.
     * 
     * @param   sessionId             Requested Session ID.
     *  
     * @throws   SessionExpiredException if the session has just expired.
     */
    public void touchSession(SessionId sessionId)
        throws SessionExpiredException
    {
        // Get the SessionObject
        SessionWrapper wrapper = getSessionWrapper(sessionId);

        // The session is no longer valid.
        if (wrapper == null)
        {
            throw new SessionExpiredException(sessionId);
        }
        
        // Save the SessionObject.
        try
        {
            wrapper.touchSession();
        }
        catch (CacheException cex)
        {
            throw new RuntimeException(cex);
        }
    }
    
    /**
     * Delete the Session and Session information.
     * 
     * @param sessionId the SessionId of the Session to delete
     *  
     * @throws SessionExpiredException is the session has just expired.
     */
    public void deleteSession(SessionId sessionId)
        throws SessionExpiredException
    {
        // Get the SessionObject
        SessionWrapper wrapper = getSessionWrapper(sessionId);
        
        // The session is no longer valid.
        if (wrapper == null)
        {
            throw new SessionExpiredException(sessionId);
        }
        
        // Delete the SessionObject.
        try
        {
            wrapper.delete();
        }
        catch (CacheException cex)
        {
            throw new RuntimeException(cex);
        }
    }
    
    /**
     * getAllSessions
     * 
     * Get List of all the Sessions that are stored in the specified Cache.
     * 
     * @param cache the session cache to get the sessions from.
     * 
     * @return SessionObject[] An array of SessionObjects
     */
    @SuppressWarnings("unchecked")
    protected SessionObject[] getAllSessions(Cache cache)
    {
        ArrayList sessions = new ArrayList();
        SessionObject sessionObject = null;
        try
        {
            // The top-level index maps SessionId keys. Ids whose session object is missing are
            // skipped.
            Map sessionIds = cache.get(Constants.ROOT_NODE_FQN);
            if (sessionIds != null)
            {
                Set keys = sessionIds.keySet();
                Iterator iter = keys.iterator();
                while (iter.hasNext())
                {
                    sessionObject = (SessionObject) cache.get(Utilities.getSessionFqn((SessionId) iter.next()), Constants.SESSION_KEY, false);
                    if (sessionObject != null)
                    {
                        sessions.add(sessionObject);
                    }
                }
            }
        }
        catch (CacheException cex)
        {
            throw new RuntimeException(cex);
        }
        // Never null. The result is an empty array when there are no sessions.
        return (SessionObject[]) sessions.toArray(new SessionObject[0]);
    }
    
    /**
     * Get a count of the number of Sessions that are stored in the specified
     * Cache.
     * 
     * @param cache the session cache to get the session count from.
     * 
     * @return The current size of the set
     */
    protected int getSessionCount(Cache cache)
    {
        try
        {
            // This counts the index entries, so it can be larger than getAllSessions().length when
            // session objects are missing.
            return cache.size(Constants.ROOT_NODE_FQN);
        }
        catch (CacheException cex)
        {
            throw new RuntimeException(cex);
        }
    }
    
    /**
     * touchAllSessions
     * 
     * Touch all sessions in the specified Cache to increase their existence in the cache.
     * 
     * @param cache the cache to touch all sessions in.
     */
    protected void touchAllSessions(Cache cache)
    {
        // Get the SessionObjects
        SessionObject[] sessionObjects = getAllSessions(cache);
        
        if ((sessionObjects != null) && (sessionObjects.length > 0))
        {
            try
            {
                // Unlike SessionWrapper.touchSession(), this does not refresh the cache size. If a
                // put fails part way, earlier sessions stay touched and later ones do not.
                for (int i = 0; i < sessionObjects.length; i++)
                {
                    sessionObjects[i].setLastUpdateDate(new Date());
                    // Write this sessionObject back to the cache it was read from.
                    cache.put(Utilities.getSessionFqn(sessionObjects[i].getId()), Constants.SESSION_KEY, sessionObjects[i]);
                }
            }
            catch (CacheException cex)
            {
                throw new RuntimeException(cex);
            }
        }
    }
}

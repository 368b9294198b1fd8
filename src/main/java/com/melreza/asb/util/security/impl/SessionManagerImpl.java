/*
 * Manages login sessions kept in three caches: regular sessions, system sessions, and one-time
 * trusted session ids. createTrustedSessionId records a client id and user id under a random id.
 * The ClientId variants of createSession check a session against that record and remove it before
 * storing the session. Storing a session also records its id on the root node, and
 * InternalCacheListener removes that record when the session node is evicted. Lookups, updates,
 * touches and deletes go through the inherited getSessionWrapper. A missing wrapper is reported as
 * SessionExpiredException, and other cache errors are rethrown as RuntimeException.
 */
package com.melreza.asb.util.security.impl;

import com.melreza.asb.util.caching.Cache;
import com.melreza.asb.util.caching.CacheConfiguration;
import com.melreza.asb.util.caching.CacheException;
import com.melreza.asb.util.caching.CacheLimitExceededException;
import com.melreza.asb.util.caching.CacheListener;
import com.melreza.asb.util.common.UUID;
import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.util.security.ClientId;
import com.melreza.asb.util.security.PrivateSessionInfo;
import com.melreza.asb.util.security.SessionAlreadyExistException;
import com.melreza.asb.util.security.SessionConfiguration;
import com.melreza.asb.util.security.SessionExpiredException;
import com.melreza.asb.util.security.SessionId;
import com.melreza.asb.util.security.SessionInfo;
import com.melreza.asb.util.security.SessionLimitExceededException;
import com.melreza.asb.util.security.SessionListener;
import com.melreza.asb.util.security.SessionManager;
import com.melreza.asb.util.security.SessionObject;
import com.melreza.asb.util.security.TrustedSessionException;
import com.melreza.asb.util.security.resources.Constants;
import com.melreza.asb.util.security.resources.Strings;

import java.util.ArrayList;

/**
 * The default implementation of SessionManager interface.
 */
public class SessionManagerImpl extends SessionAbstractImpl implements SessionManager
{
    /**
     * Hands the three caches and the logger to the superclass, which owns the sessionCache,
     * systemSessionCache and trustedSessionIdCache fields this class reads.
     */
    public SessionManagerImpl(Cache sessionCache, Cache systemSessionCache, Cache trustedSessionIdCache, LogHelper log)
    {
        super(sessionCache, systemSessionCache, trustedSessionIdCache, log);
    }
    
    // Methods from SessionManager interface
    
    public void createSession(final SessionObject session) throws SessionAlreadyExistException,
        SessionLimitExceededException
    {
        // Regular sessions are stored in sessionCache, with no trusted-id check.
        createSession(session, sessionCache);
    }

    public void createSession(final SessionObject session, final ClientId clientId) 
        throws SessionAlreadyExistException, SessionLimitExceededException, TrustedSessionException
    {
        // The trusted-id record must match clientId and the session user before the session is
        // stored in sessionCache.
        createSession(session, clientId, sessionCache);
    }

    public void createSystemSession(final SessionObject session) throws SessionAlreadyExistException,
        SessionLimitExceededException
    {
        // Same storage rules as createSession, but the session goes into systemSessionCache.
        createSession(session, systemSessionCache);
    }

    public void createSystemSession(final SessionObject session, final ClientId clientId) 
        throws SessionAlreadyExistException, SessionLimitExceededException, TrustedSessionException
    {
        // Trusted-id check as in createSession(session, clientId), then storage in
        // systemSessionCache.
        createSession(session, clientId, systemSessionCache);
    }

    public SessionId createTrustedSessionId(final ClientId clientId, final String userId) throws SessionLimitExceededException
    {
        // userId is not checked. A null userId is stored as is, and later only a session with no
        // user id can pass the check.
        Utilities.assertNull(clientId, "clientId");
        
        // A fresh random UUID becomes the id, so its cache path is derived from that value alone.
        SessionId sessionId = new SessionId(UUID.randomUUID().toString());
        String fqn = Utilities.getTrustedSessionIdFqn(sessionId);
        try
        {
            // Removing any existing node first means the two puts below create the entry from
            // scratch rather than merging with old keys.
            if (trustedSessionIdCache.exists(fqn))
            {
                trustedSessionIdCache.remove(fqn);
            }
            
            // The client id goes under SESSION_KEY and the user id under USERID_KEY;
            // createSession(session, clientId, cache) reads both keys back.
            trustedSessionIdCache.put(fqn, Constants.SESSION_KEY, clientId);
            trustedSessionIdCache.put(fqn, Constants.USERID_KEY, userId);
        }
        catch (CacheLimitExceededException ex)
        {
            // A full cache surfaces as the session-level limit exception, and any other cache
            // failure becomes unchecked.
            throw new SessionLimitExceededException(); 
        }
        catch (CacheException ex)
        {
            throw new RuntimeException(ex);
        }
        
        return sessionId;
    }
    
    public SessionObject getSessionById(final SessionId sessionId) throws SessionExpiredException
    {
        // A null wrapper means no stored session for this id, which is reported to the caller as
        // expired.
        SessionWrapper wrapper = getSessionWrapper(sessionId);
        if (wrapper == null)
        {
            throw new SessionExpiredException(sessionId);
        }
        return wrapper.sessionObject;
    }
    
    public SessionObject updateSessionInfo(final SessionId sessionId, final SessionInfo sessionInfo) throws SessionExpiredException
    {
        SessionWrapper wrapper = getSessionWrapper(sessionId);
        if (wrapper == null)
        {
            throw new SessionExpiredException(sessionId);
        }
        try
        {
            // Returns whatever the wrapper gives back after applying the new info; cache failures
            // become unchecked.
            return wrapper.updateSessionInfo(sessionInfo);
        }
        catch (CacheException ex)
        {
            throw new RuntimeException(ex);
        }
    }        
    
    public void setPrivateSessionInfo(final SessionId sessionId, final PrivateSessionInfo privateInfo)
        throws SessionExpiredException
    {
        // Same lookup-or-expired step as getSessionById, then the private info is written through
        // the wrapper.
        SessionWrapper wrapper = getSessionWrapper(sessionId);
        if (wrapper == null)
        {
            throw new SessionExpiredException(sessionId);
        }
        
        try
        {
            wrapper.setPrivateSessionInfo(privateInfo);
        }
        catch (CacheException cex)
        {
            throw new RuntimeException(cex);
        }
    }        
    
    public PrivateSessionInfo getPrivateSessionInfo(final SessionId sessionId) throws SessionExpiredException
    {
        SessionWrapper wrapper = getSessionWrapper(sessionId);
        if (wrapper == null)
        {
            throw new SessionExpiredException(sessionId);
        }
        
        try
        {
            return wrapper.getPrivateSessionInfo();
        }
        catch (CacheException cex)
        {
            throw new RuntimeException(cex);
        }
    }        
    
    /**
     * Null ids and ids with no stored session are skipped without error. Results follow input
     * order and may be shorter than the input, and a null or empty array yields an empty array.
     * Example: [a, null, unknown] gives [session a].
     */
    public SessionObject[] getSessionByIds(final SessionId[] sessionIds)
    {
        ArrayList sessions = new ArrayList();
        if (sessionIds != null && sessionIds.length > 0)
        {
            for (int i = 0; i < sessionIds.length; i++)
            {
                if (sessionIds[i] != null)
                {
                    SessionWrapper wrapper = getSessionWrapper(sessionIds[i]);
                    if (wrapper != null)
                    {
                        sessions.add(wrapper.sessionObject);
                    }
                }
            }
        }
        return (SessionObject[])sessions.toArray(new SessionObject[0]);
    }
    
    public SessionObject[] getAllSessions()
    {
        return getAllSessions(sessionCache);
    }

    public SessionObject[] getAllSystemSessions()
    {
        return getAllSessions(systemSessionCache);
    }

    public int getSessionCount()
    {
        return getSessionCount(sessionCache);
    }

    public int getSystemSessionCount()
    {
        return getSessionCount(systemSessionCache);
    }

    /**
     * Touches each id that resolves to a session and silently skips null or unknown ids. A cache
     * failure stops the loop, leaving the ids before it already touched.
     */
    public void touchSessions(final SessionId[] sessionIds)
    {
        try
        {
            if (sessionIds != null && sessionIds.length > 0)
            {
                for (int i = 0; i < sessionIds.length; i++)
                {
                    if (sessionIds[i] != null)
                    {
                        SessionWrapper wrapper = getSessionWrapper(sessionIds[i]);
                        if (wrapper != null)
                        {
                            wrapper.touchSession();
                        }
                    }
                }
            }
        }
        catch (CacheException cex)
        {
            throw new RuntimeException(cex);
        }
    }
    
    public void touchAllSessions()
    {
        touchAllSessions(sessionCache);
    }
    
    public void touchAllSystemSessions()
    {
        touchAllSessions(systemSessionCache);
    }
    
    /**
     * Deletes through each resolved wrapper and skips null or unknown ids. As with touching, a
     * cache failure aborts the rest of the array.
     */
    public void deleteSessions(final SessionId[] sessionIds)
    {
        try
        {
            if (sessionIds != null && sessionIds.length > 0)
            {
                for (int i = 0; i < sessionIds.length; i++)
                {
                    if (sessionIds[i] != null)
                    {
                        SessionWrapper wrapper = getSessionWrapper(sessionIds[i]);
                        if (wrapper != null)
                        {
                            wrapper.delete();
                        }
                    }
                }
            }
        }
        catch (CacheException cex)
        {
            throw new RuntimeException(cex);
        }
    }
    
    public void deleteAllSessions()
    {
        // Takes a snapshot of the current regular sessions, turns it into ids, and deletes those.
        // Sessions added after the snapshot are not affected.
        deleteSessions(Utilities.getSessionIds(getAllSessions()));
    }
    
    public void deleteAllSystemSessions()
    {
        // Same as deleteAllSessions, but over the system session snapshot.
        deleteSessions(Utilities.getSessionIds(getAllSystemSessions()));
    }
    
    public SessionConfiguration getSessionConfiguration()
    {
        // The configuration is derived from sessionCache alone, so settings of the system session
        // cache are not reflected here.
        CacheConfiguration cacheConfig = sessionCache.getConfiguration();
        return Utilities.getSessionConfiguration(cacheConfig);
    }
    
    public void setSessionConfiguration(final SessionConfiguration sessionConfiguration)
    {
        Utilities.assertNull(sessionConfiguration, "sessionConfiguration");
        
        // All three values are validated before the cache is touched, so a rejected configuration
        // leaves the current one in place.
        int maxSessions = sessionConfiguration.getMaxSessions();
        long timeToLive = sessionConfiguration.getTimeToLive();
        int wakeUpInterval = sessionConfiguration.getWakeUpInterval();
        
        if (maxSessions < 0)
        {
            throw new IllegalArgumentException(Strings.E_INVALID_SESSION_CONFIGURATION.
                getText(new Object[] {"maxSessions", new Integer(maxSessions), ">= 0"}));
        }
        // timeToLive must be non-negative and at least Constants.MIN_TIME_TO_LIVE_SESSIONS.
        if (timeToLive < 0 || timeToLive < Constants.MIN_TIME_TO_LIVE_SESSIONS)
        {
            throw new IllegalArgumentException(Strings.E_INVALID_SESSION_CONFIGURATION.
                getText(new Object[] {"timeToLive", new Long(timeToLive), ">= 10"}));
        }
        // wakeUpInterval must be positive and at least Constants.MIN_WAKE_UP_INTERVAL_SESSIONS.
        if (wakeUpInterval <= 0 || wakeUpInterval < Constants.MIN_WAKE_UP_INTERVAL_SESSIONS)
        {
            throw new IllegalArgumentException(Strings.E_INVALID_SESSION_CONFIGURATION.
                getText(new Object[] {"wakeUpInterval", new Integer(wakeUpInterval), "> 10"}));
        }

        // Only sessionCache gets the new configuration; systemSessionCache keeps its own.
        CacheConfiguration cacheConfig = sessionCache.getConfiguration();
        cacheConfig = Utilities.updateCacheConfiguration(cacheConfig, sessionConfiguration);
        
        try
        {
            sessionCache.setConfiguration(cacheConfig);
        }
        catch (CacheException cex)
        {
            throw new RuntimeException(cex);
        }
    }

    public void addListener(final SessionListener listener)
    {
        // One listener is wrapped separately for each cache, so it receives events from both
        // regular and system sessions.
        sessionCache.addListener(new SessionCacheListener(listener));
        systemSessionCache.addListener(new SessionCacheListener(listener));
    }
    
    public void removeListener(final SessionListener listener)
    {
        // Fresh wrappers can remove the registered ones because SessionCacheListener equality
        // compares only the wrapped listener.
        sessionCache.removeListener(new SessionCacheListener(listener));
        systemSessionCache.removeListener(new SessionCacheListener(listener));
    }

    // Private methods

    private void createSession(final SessionObject session, final Cache cache) 
        throws SessionAlreadyExistException, SessionLimitExceededException
    {
        // If a session with this id is already stored, it is only replaced when it has no user or
        // its user has a null user id; otherwise the call fails and the stored session is left
        // untouched.
        String sessionFqn = Utilities.getSessionFqn(session.getId());
        // Every cache failure inside this block is translated below, so callers see only the
        // declared session exceptions or a RuntimeException.
        try
        {
            if (cache.exists(sessionFqn))
            {
                // The stored object is assumed to be a SessionObject under SESSION_KEY, as written
                // by the put below.
                SessionObject curr = (SessionObject)cache.get(sessionFqn, Constants.SESSION_KEY);
                if ((curr.getUser() != null) && (curr.getUser().getUserId() != null))
                {
                    throw new SessionAlreadyExistException(session.getId());
                }
                cache.remove(sessionFqn);
            }
        
            // The session is written only after any replaceable old entry has been removed.
            cache.put(sessionFqn, Constants.SESSION_KEY, session);
            // This is for evict session from session listserv cache
            cache.put(Constants.ROOT_NODE_FQN, session.getId(), session.getId());
            // The new session is touched right after storing, through the same wrapper lookup the
            // public methods use.
            getSessionWrapper(session.getId()).touchSession();
        }
        catch (CacheLimitExceededException ex)
        {
            throw new SessionLimitExceededException();
        }
        catch (CacheException ex)
        {
            throw new RuntimeException(ex);
        }
    }
    
    private void createSession(final SessionObject session, final ClientId clientId, final Cache cache)
        throws SessionAlreadyExistException, SessionLimitExceededException, TrustedSessionException                   
    {
        // The trusted id comes from the session's own info, and its path is built the same way as
        // in createTrustedSessionId.
        String fqn = Utilities.getTrustedSessionIdFqn(session.getSessionInfo().getTrustedSessionId());
        
        // An unknown trusted id fails before any cache change. Because a successful check removes
        // the entry, each trusted id admits at most one session.
        if (!trustedSessionIdCache.exists(fqn))
        {
            throw new TrustedSessionException(Strings.E_TRUSTED_SESSION_ID_NOT_FOUND.getText(
                session.getSessionInfo().getTrustedSessionId().getId()));
        }
        
        try
        {
            // Check client's identity
            ClientId cachedClientId = (ClientId)trustedSessionIdCache.get(fqn, Constants.SESSION_KEY);
            // A record without a client id is unusable, so it is removed before failing.
            if (cachedClientId == null)
            {
                trustedSessionIdCache.remove(fqn);
                throw new TrustedSessionException(Strings.E_TRUSTED_SESSION_CLIENT_ID_NOT_FOUND.
                                                  getText(new Object[] {clientId.getId(),
                                                                        session.getId()}));
            }
            else if(!cachedClientId.equals(clientId))
            {
                // On a client mismatch the record is kept, so the matching client can still use it
                // later.
                throw new TrustedSessionException(Strings.E_INVALID_TRUSTED_SESSION_CLIENT_ID.
                                                  getText(new Object[] {clientId.getId(),
                                                                        session.getId()}));
            }
            
            // Check user's identity
            String userId = null;
            if (session.getUser() != null)
            {
                userId = session.getUser().getUserId();                
            }
            
            // The user id stored by createTrustedSessionId may be null.
            String cachedUserId = (String)trustedSessionIdCache.get(fqn, Constants.USERID_KEY);
            
            // If the trusted session's user id is null, the session user id must be null as well.
            // Otherwise the session user id must equal the trusted session user id, or be that
            // user id with an extra domain prefix (the part after the first backslash matches).
            
            boolean validUserId = true;
            
            // Examples: cached "alice" with session user "CORP\alice" passes through
            // simplyHasExtraDomainPrefix. Cached "alice" with "bob" fails. Cached null with a null
            // session user id passes, while cached null with "alice" fails.
            if ((cachedUserId != null) && (!cachedUserId.equals(userId)) && (!simplyHasExtraDomainPrefix(userId, cachedUserId)))
            {
                validUserId = false;
            }
            else if (cachedUserId == null)
            {
                validUserId = userId == null;
            }
            
            if (!validUserId)
            {
                throw new TrustedSessionException(Strings.E_INVALID_TRUSTED_SESSION_USER_ID.
                                                  getText(new Object[] {cachedUserId,
                                                                        userId}));
            }
            
            // Valid Client and User
            trustedSessionIdCache.remove(fqn);
        }
        catch (CacheException ex)
        {
            throw new RuntimeException(ex);
        }
        
        // The trusted record is already removed at this point. If storing fails, for example with
        // SessionAlreadyExistException, the same trusted id cannot be used again.
        createSession(session, cache);
    }
    
    /**
     * Splits at the first backslash only. "A\B\c" matches "B\c" but not "c". A null name or a name
     * without a backslash returns false, even when it equals userName.
     */
    private boolean simplyHasExtraDomainPrefix(String newUserName, String userName)
    {
        if (newUserName == null)
        {
            return false;
        }
        int idx = newUserName.indexOf('\\');
        return (idx >= 0 && (newUserName.equals(userName) || 
                             newUserName.substring(idx+1).equals(userName)));
    }
    
    // Internal classes
    
    private class SessionCacheListener implements CacheListener
    {
        /**
         * The listener that receives session events translated from cache node events.
         */
        private SessionListener sessionListener;
        
        public SessionCacheListener(final SessionListener sessionListener)
        {
            this.sessionListener = sessionListener;
        }
        
        /**
         * Equality and hash depend only on the wrapped listener, which is what lets removeListener
         * find the registered wrapper.
         */
        public boolean equals(Object obj)
        {
            if (obj != null && obj instanceof SessionCacheListener)
            {
                if (((SessionCacheListener)obj).sessionListener.equals(sessionListener))
                {
                    return true;
                }
            }
            return false;
        }
        
        public int hashCode()
        {
            return sessionListener.hashCode();
        }
        
        public void nodeAdded(String fqn)
        {
            // Only node paths recognised as session paths are forwarded; any other node event is
            // ignored.
            if (Utilities.isSessionFqn(fqn))
            {
                sessionListener.sessionCreated(new SessionId(Utilities.getSessionId(fqn)));
            }
        }
        
        public void nodeRemoved(String fqn)
        {
            if (Utilities.isSessionFqn(fqn))
            {
                // Explicit removal is reported as a deletion, while eviction (below) is reported
                // as a timeout.
                sessionListener.sessionDeleted(new SessionId(Utilities.getSessionId(fqn)));
            }
        }
        
        public void nodeEvicted(String fqn)
        {
            if (Utilities.isSessionFqn(fqn))
            {
                sessionListener.sessionTimeout(new SessionId(Utilities.getSessionId(fqn)));
            }
        }
    }
    
    /**
     * Keeps the root-node list of session ids in step with evictions in the given cache.
     */
    static public class InternalCacheListener implements CacheListener 
    {
        private Cache cache;

        public InternalCacheListener(Cache cache) 
        {
            this.cache = cache;
        }

        public boolean equals(Object obj) 
        {
            if (obj != null && obj instanceof InternalCacheListener) 
            {
                // Two instances are equal when their caches have the same name, so a duplicate
                // registration for one cache compares equal.
                if (((InternalCacheListener)obj).cache.getName().equals(cache.getName())) 
                {
                    return true;
                }
            }
            return false;
        }

        public int hashCode() 
        {
            return cache.getName().hashCode();
        }

        public void nodeAdded(String fqn) 
        {
            // Nothing to do
        }
    
        public void nodeRemoved(String fqn) 
        {
            // Nothing to do
        }
    
        /**
         * Eviction is the only event that needs cleanup, because additions and removals are
         * handled by the callers of the cache.
         */
        public void nodeEvicted(String fqn) 
        {
            // Remove session reference from session listserv
            if (Utilities.isSessionFqn(fqn))
            {
                try {
                    // Deletes the root-node entry keyed by the evicted session's id, mirroring the
                    // entry written in createSession.
                    cache.remove(Constants.ROOT_NODE_FQN, new SessionId(Utilities.getSessionId(fqn)));
                }
                catch (CacheException e) {
                    // The failure is printed rather than rethrown, so the cache's eviction
                    // handling continues.
                    e.printStackTrace(System.out);
                }
            }
        }
    }

}

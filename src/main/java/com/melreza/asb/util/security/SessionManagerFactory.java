package com.melreza.asb.util.security;

import com.melreza.asb.util.caching.Cache;
import com.melreza.asb.util.caching.CacheException;
import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.util.security.impl.SessionManagerImpl;
import com.melreza.asb.util.security.impl.Utilities;

/**
 * newInstance always returns a new DefaultSessionManagerFactory. No other implementation is chosen
 * here.
 */
public abstract class SessionManagerFactory {
    
    /**
     * Creates a new instance of a SessionManagerFactory
     * 
     * @return SessionManagerFactory
     * 
     */
    public static SessionManagerFactory newInstance() {
        SessionManagerFactory sessionManagerFactory = null;

        sessionManagerFactory = new DefaultSessionManagerFactory();
        
        return sessionManagerFactory;
    }
    
     /**
     * Use this method to create a new SessionManager object that uses a default
     * cache
     * 
     */
    public abstract SessionManager newSessionManager(LogHelper logger);

    /**
     * Creates a new SessionManager object with the specified cache
     * 
     */
    public abstract SessionManager newSessionManager(Cache sessionCache, Cache systemSessionCache, Cache trustedSessionIdCache, LogHelper logger);
    
   /**
     * Helper class that implements the SessionManagerFactory abstract class
     * 
     */
    private static class DefaultSessionManagerFactory extends SessionManagerFactory {
        
        /**
         * Use this method to create a new SessionManager object that uses a default
         * cache
         * 
         */
        public SessionManager newSessionManager(LogHelper logger) {
                // Passing null for every cache means all three default caches and the default
                // logger are used.
                return newSessionManager(null, null, null, logger);
        }
        
        /**
         * Creates a new SessionManager object with the specified cache. If a null
         * value is specified for the cache parameter, the default cache is
         * used.
         * 
         */
        public SessionManager newSessionManager(Cache sessionCache, Cache systemSessionCache, Cache trustedSessionIdCache, LogHelper logger) {
            try {
                // Each null cache is replaced on its own, so a caller may supply some caches and
                // leave the rest to the defaults.
                if (sessionCache == null) {
                    sessionCache = Utilities.getSessionCache(null);
                }
                if (systemSessionCache == null) {
                    systemSessionCache = Utilities.getSystemSessionCache();
                }
                if (trustedSessionIdCache == null) {
                    trustedSessionIdCache = Utilities.getTrustedSessionIdCache();
                }
                // A null logger is replaced too, although the documentation only mentions the
                // caches.
                if (logger == null) {
                    logger = Utilities.getLogHelper();
                }
                
                // Each call builds a new SessionManagerImpl.
                return new SessionManagerImpl(sessionCache, systemSessionCache, trustedSessionIdCache, logger);
            }
            catch (CacheException cce) {
                // Any CacheException raised in this block is rethrown unchecked with its cause, so
                // newSessionManager declares no checked exception.
                throw new RuntimeException(cce);
            }
        }
    }
}

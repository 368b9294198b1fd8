package com.melreza.asb.util.security;

import com.melreza.asb.util.caching.Cache;
import com.melreza.asb.util.caching.CacheException;
import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.util.security.impl.SessionImpl;
import com.melreza.asb.util.security.impl.Utilities;

/**
 * newInstance always returns a new DefaultSessionFactory. No other implementation is chosen here.
 */
public abstract class SessionFactory {

    /**
     * Creates a new instance of a SessionFactory
     * 
     */
    public static SessionFactory newInstance() {
        SessionFactory factory = null;

        factory = new DefaultSessionFactory();

        return factory;
    }

    /**
     * Use this method to create a new Session object that uses a default cache
     * 
     */
    public abstract Session newSession(LogHelper logger);

    /**
     * Creates a new Session object with the specified cache
     * 
     */
    public abstract Session newSession(Cache sessionCache, Cache systemSessionCache, Cache trustedSessionIdCache,
            LogHelper logger);

    /**
     * Helper class that implements the SessionFactory abstract class
     * 
     */
    private static class DefaultSessionFactory extends SessionFactory {

        /**
         * Use this method to create a new Session object that uses a default
         * cache
         * 
         */
        public Session newSession(LogHelper logger) {
            // Passing null for every cache means all three default caches and the default logger
            // are used.
            return newSession(null, null, null, logger);
        }

        /**
         * Creates a new Session object with the specified cache. If a null
         * value is specified for the cache parameter, the default cache is
         * used.
         * 
         */
        public Session newSession(Cache sessionCache, Cache systemSessionCache, Cache trustedSessionIdCache,
                LogHelper logger) {

            try {
                // Each null argument is replaced on its own, so a caller may supply some caches
                // and leave the rest to the defaults.
                if (sessionCache == null) sessionCache = Utilities.getSessionCache(null);
                if (systemSessionCache == null) systemSessionCache = Utilities.getSystemSessionCache();
                if (trustedSessionIdCache == null) trustedSessionIdCache = Utilities.getTrustedSessionIdCache();
                // A null logger is replaced too, although the documentation only mentions the
                // caches.
                if (logger == null) logger = Utilities.getLogHelper();
                return new SessionImpl(sessionCache, systemSessionCache, trustedSessionIdCache, logger);
            } catch (CacheException cce) {
                // Any CacheException raised in this block is rethrown unchecked with its cause, so
                // newSession declares no checked exception.
                throw new RuntimeException(cce);
            }
        }
    }
}

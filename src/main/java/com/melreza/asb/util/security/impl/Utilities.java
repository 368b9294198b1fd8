/*
 * Manages named caches for sessions, system sessions and trusted session ids, and provides helpers
 * that build and convert their LRU eviction settings and session keys. One cache manager is
 * created when the class loads, and every cache method goes through it. Each get method checks
 * whether its cache exists, creates it with a built configuration if it does not, and otherwise
 * returns the existing one. The session and system session caches get an InternalCacheListener
 * when they are created, kept in a static field so the matching delete method can detach it before
 * deleting the cache. Eviction settings travel as four name/value string pairs, which
 * updateCacheConfiguration and getSessionConfiguration convert to and from a SessionConfiguration.
 */
package com.melreza.asb.util.security.impl;

import com.melreza.asb.util.caching.Cache;
import com.melreza.asb.util.caching.CacheConfiguration;
import com.melreza.asb.util.caching.CacheException;
import com.melreza.asb.util.caching.CacheManager;
import com.melreza.asb.util.caching.CacheManagerFactory;
import com.melreza.asb.util.caching.CreateCacheException;
import com.melreza.asb.util.caching.DeleteCacheException;
import com.melreza.asb.util.caching.EvictionPolicy;
import com.melreza.asb.util.caching.IsolationLevel;
import com.melreza.asb.util.caching.LRUEvictionProperties;
import com.melreza.asb.util.caching.ReplicationMode;
import com.melreza.asb.util.infrastructure.ISFConfigProperties;
import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.util.logging.StreamLogHelper;
import com.melreza.asb.util.security.SessionConfiguration;
import com.melreza.asb.util.security.SessionId;
import com.melreza.asb.util.security.SessionObject;
import com.melreza.asb.util.security.resources.Constants;
import com.melreza.asb.util.security.resources.Strings;

public final class Utilities
{
    /**
     * Private so the class is never instantiated; every member is static.
     */
    private Utilities()
    {
        // Do nothing.
    }
    
    /**
     * Built during class initialization with a new StreamLogHelper from getLogHelper and shared by
     * every cache method here, so all three caches live in this one manager.
     */
    private static CacheManager cacheManager = CacheManagerFactory.newInstance().newCacheManager(getLogHelper());
    /**
     * Set only when getSessionCache creates the session cache, and cleared by deleteSessionCache;
     * it stays null if the cache already existed on the first call, and then deleteSessionCache
     * detaches no listener.
     */
    private static SessionManagerImpl.InternalCacheListener sessionCacheListener = null;
    /**
     * Same lifecycle as sessionCacheListener, tied to getSystemSessionCache and
     * deleteSystemSessionCache.
     */
    private static SessionManagerImpl.InternalCacheListener systemSessionCacheListener = null;

    /**
     * Plain lookup by name in the shared manager, with no creation step, unlike the three get
     * methods below.
     */
    public static Cache getCache(String name)
    {
        return cacheManager.getCache(name);
    }
    
    /**
     * Returns the session cache, creating it on first use; a non-null sConfig overrides the
     * eviction settings in either branch, while null keeps the defaults or the current
     * configuration.
     */
    public static Cache getSessionCache(SessionConfiguration sConfig) throws CacheException
    {
            CacheConfiguration config = null;
            if (!cacheManager.existsCache(Constants.SESSION_CACHE_NAME))
            {
                // Starts from the built-in defaults, which, unlike the system and trusted cache
                // builders, read no configuration properties.
                config = getDefaultSessionCacheConfiguration();
                if(sConfig != null)
                    Utilities.updateCacheConfiguration(config, sConfig);

                Cache cache =  cacheManager.createCache(Constants.SESSION_CACHE_NAME, config);
                // The listener is stored before it is added so that deleteSessionCache can remove
                // this same instance later.
                sessionCacheListener = new SessionManagerImpl.InternalCacheListener(cache);
                cache.addListener(sessionCacheListener);
                return cache;
            }
            else
            {
                Cache cache = cacheManager.getCache(Constants.SESSION_CACHE_NAME);
                if(sConfig != null)
                {
                    // Only the eviction properties change; the live configuration keeps its
                    // isolation, replication and policy, and setConfiguration hands the changed
                    // object back to the cache.
                    config = cache.getConfiguration();
                    cache.setConfiguration(Utilities.updateCacheConfiguration(config, sConfig));
                }
                return cache;
            }
    }
    
    /**
     * Same create-or-get flow as getSessionCache, but with no caller overrides: the settings come
     * only from configuration properties and Constants defaults.
     */
    public static Cache getSystemSessionCache() throws CreateCacheException
    {
        if(!cacheManager.existsCache(Constants.SYSTEM_SESSION_CACHE_NAME))
        {
            Cache cache =  cacheManager.createCache(Constants.SYSTEM_SESSION_CACHE_NAME, getSystemSessionCacheConfiguration());
            systemSessionCacheListener = new SessionManagerImpl.InternalCacheListener(cache);
            cache.addListener(systemSessionCacheListener);
            return cache;
        }
        return cacheManager.getCache(Constants.SYSTEM_SESSION_CACHE_NAME);
    }

    /**
     * Creates the trusted session id cache without a listener, so deleteTrustedSessionIdCache has
     * nothing to detach.
     */
    public static Cache getTrustedSessionIdCache() throws CreateCacheException
    {
        if(!cacheManager.existsCache(Constants.TRUSTED_SESSION_ID_CACHE_NAME))
        {
            return cacheManager.createCache(Constants.TRUSTED_SESSION_ID_CACHE_NAME, getTrustedSessionIdCacheConfiguration());
        }
        return cacheManager.getCache(Constants.TRUSTED_SESSION_ID_CACHE_NAME);
    }

    /**
     * Does nothing when the session cache does not exist.
     */
    public static void deleteSessionCache() throws DeleteCacheException
    {
        if (cacheManager.existsCache(Constants.SESSION_CACHE_NAME))
        {
            Cache cache = cacheManager.getCache(Constants.SESSION_CACHE_NAME);
            // The listener is removed before deleting, and the field is cleared so that a later
            // getSessionCache that recreates the cache installs a fresh listener.
            if(sessionCacheListener != null)
            {
                cache.removeListener(sessionCacheListener);
                sessionCacheListener = null;
            }
            cacheManager.deleteCache(Constants.SESSION_CACHE_NAME);
        }
    }

    public static void deleteSystemSessionCache() throws DeleteCacheException
    {
        if (cacheManager.existsCache(Constants.SYSTEM_SESSION_CACHE_NAME))
        {
            Cache cache = cacheManager.getCache(Constants.SYSTEM_SESSION_CACHE_NAME);
            if(systemSessionCacheListener != null)
            {
                cache.removeListener(systemSessionCacheListener);
                systemSessionCacheListener = null;
            }
            cacheManager.deleteCache(Constants.SYSTEM_SESSION_CACHE_NAME);
        }
    }

    /**
     * No listener bookkeeping, because getTrustedSessionIdCache never adds one.
     */
    public static void deleteTrustedSessionIdCache() throws DeleteCacheException
    {
        if (cacheManager.existsCache(Constants.TRUSTED_SESSION_ID_CACHE_NAME))
        {
            cacheManager.deleteCache(Constants.TRUSTED_SESSION_ID_CACHE_NAME);
        }
    }
    
    /**
     * The key is SESSIONS_PREFIX followed by the id's string form; a null sessionId throws
     * NullPointerException.
     */
    public static String getSessionFqn(SessionId sessionId)
    {
        return getSessionFqn(sessionId.toString());
    }

    public static String getSessionFqn(String sessionId)
    {
        return Constants.SESSIONS_PREFIX + sessionId;
    }

    /**
     * Same shape as getSessionFqn, but under TRUSTED_SESSION_IDS_PREFIX.
     */
    public static String getTrustedSessionIdFqn(SessionId sessionId)
    {
        return Constants.TRUSTED_SESSION_IDS_PREFIX + sessionId.toString();
    }

    /**
     * Reverses getSessionFqn by returning the text after the first occurrence of SESSIONS_PREFIX,
     * wherever it appears, or the input unchanged when the prefix is absent; for example,
     * SESSIONS_PREFIX + "abc" gives "abc", and "abc" also gives "abc".
     */
    public static String getSessionId(String sessionFqn)
    {
        String sessionId = sessionFqn;
        int pos = sessionFqn.indexOf(Constants.SESSIONS_PREFIX);
        if(pos >= 0)
        {
            sessionId = sessionFqn.substring(pos + Constants.SESSIONS_PREFIX.length());
        }
        return sessionId;
    }
    
    /**
     * Stricter than getSessionId: the prefix must start the string, so a key that has it only in
     * the middle gives false here.
     */
    public static boolean isSessionFqn(String fqn)
    {
        if(fqn.startsWith(Constants.SESSIONS_PREFIX))
            return true;
        return false;
    }

    /**
     * Four [property name, value] rows in a fixed order: wake-up interval 60, max nodes 1000, time
     * to live 1800 (30 * 60), and root never times out "true".
     */
    public static CacheConfiguration getDefaultSessionCacheConfiguration()
    {
        String[][] lruProperties = new String[4][2];
        String propName, propValue;

        propName = LRUEvictionProperties.WAKEUP_INTERVAL.getValue();
        propValue = Integer.toString(Constants.DEFAULT_WAKEUP_INTERVAL_SESSIONS);
        lruProperties[0][0] = propName;
        lruProperties[0][1] = propValue;

        propName = LRUEvictionProperties.MAX_NODES.getValue();
        propValue = Integer.toString(Constants.DEFAULT_MAX_SESSIONS);
        lruProperties[1][0] = propName;
        lruProperties[1][1] = propValue;

        propName = LRUEvictionProperties.TIME_TO_LIVE.getValue();
        propValue = Long.toString(Constants.DEFAULT_TIME_TO_LIVE_SESSIONS);
        lruProperties[2][0] = propName;
        lruProperties[2][1] = propValue;

        propName = LRUEvictionProperties.ROOT_NEVER_TIMESOUT.getValue();
        propValue = "true";
        lruProperties[3][0] = propName;
        lruProperties[3][1] = propValue;
        // No isolation, local replication and LRU eviction; the system and trusted builders use
        // the same three settings.
        return new CacheConfiguration(IsolationLevel.NONE, ReplicationMode.REPL_LOCAL,
                                  EvictionPolicy.LRU, lruProperties);
    }

    /**
     * Same row layout as the default session configuration, but each value is read through
     * ISFConfigProperties under a security.session.system key, with the Constants default passed
     * as a string fallback; wake-up interval and time to live default to 0.
     */
    public static CacheConfiguration getSystemSessionCacheConfiguration()
    {
        String[][] lruProperties = new String[4][2];
        String propName, propValue;

        propName = LRUEvictionProperties.WAKEUP_INTERVAL.getValue();
        propValue = ISFConfigProperties.getProperty("security.session.system.wakeUpInterval", Integer.toString(Constants.DEFAULT_WAKEUP_INTERVAL_SYSTEM_SESSIONS));
        lruProperties[0][0] = propName;
        lruProperties[0][1] = propValue;

        propName = LRUEvictionProperties.MAX_NODES.getValue();
        propValue = ISFConfigProperties.getProperty("security.session.system.max", Integer.toString(Constants.DEFAULT_MAX_SYSTEM_SESSIONS));
        lruProperties[1][0] = propName;
        lruProperties[1][1] = propValue;

        propName = LRUEvictionProperties.TIME_TO_LIVE.getValue();
        // The time-to-live row takes its value from the maxIdleTime key.
        propValue = ISFConfigProperties.getProperty("security.session.system.maxIdleTime", Long.toString(Constants.DEFAULT_TIME_TO_LIVE_SYSTEM_SESSIONS));

        lruProperties[2][0] = propName;
        lruProperties[2][1] = propValue;

        propName = LRUEvictionProperties.ROOT_NEVER_TIMESOUT.getValue();
        propValue = "true";
        lruProperties[3][0] = propName;
        lruProperties[3][1] = propValue;
        return new CacheConfiguration(IsolationLevel.NONE, ReplicationMode.REPL_LOCAL,
                                  EvictionPolicy.LRU, lruProperties);
    }

    /**
     * Returns the LRU cache configuration for the trusted session id cache,
     * taking configured property values over the defaults.
     * @return The trusted session id cache configuration.
     */
    public static CacheConfiguration getTrustedSessionIdCacheConfiguration()
    {
        // Defaults here are wake-up 20, max nodes 100 and time to live 60, under
        // security.session.trusted keys; configured text is stored as given, with no parsing or
        // range check.
        String[][] lruProperties = new String[4][2];
        String propName, propValue;

        propName = LRUEvictionProperties.WAKEUP_INTERVAL.getValue();
        propValue = ISFConfigProperties.getProperty("security.session.trusted.wakeUpInterval", Integer.toString(Constants.DEFAULT_WAKEUP_INTERVAL_TRUSTED_SESSION_IDS));
        lruProperties[0][0] = propName;
        lruProperties[0][1] = propValue;

        propName = LRUEvictionProperties.MAX_NODES.getValue();
        propValue = ISFConfigProperties.getProperty("security.session.trusted.max", Integer.toString(Constants.DEFAULT_MAX_TRUSTED_SESSION_IDS));
        lruProperties[1][0] = propName;
        lruProperties[1][1] = propValue;

        propName = LRUEvictionProperties.TIME_TO_LIVE.getValue();
        propValue = ISFConfigProperties.getProperty("security.session.trusted.timeToLive", Long.toString(Constants.DEFAULT_TIME_TO_LIVE_TRUSTED_SESSION_IDS));
        lruProperties[2][0] = propName;
        lruProperties[2][1] = propValue;

        propName = LRUEvictionProperties.ROOT_NEVER_TIMESOUT.getValue();
        propValue = "true";
        lruProperties[3][0] = propName;
        lruProperties[3][1] = propValue;
        return new CacheConfiguration(IsolationLevel.NONE, ReplicationMode.REPL_LOCAL,
                                  EvictionPolicy.LRU, lruProperties);
    }

    /**
     * Replaces the whole eviction property array with four rows built from sessionConfig, so any
     * other rows in cacheConfig are dropped, and returns the same object it mutated. A null
     * cacheConfig is swapped for a new default configuration, and a null sessionConfig leaves the
     * configuration untouched.
     */
    public static CacheConfiguration updateCacheConfiguration(CacheConfiguration cacheConfig, SessionConfiguration sessionConfig)
    {
        if(cacheConfig == null)
        {
            cacheConfig = getDefaultSessionCacheConfiguration();
        }

        if(sessionConfig != null)
        {
            String[][] lruProperties = new String[4][2];
            String propName, propValue;

            propName = LRUEvictionProperties.WAKEUP_INTERVAL.getValue();
            propValue = Integer.toString(sessionConfig.getWakeUpInterval());
            lruProperties[0][0] = propName;
            lruProperties[0][1] = propValue;

            propName = LRUEvictionProperties.MAX_NODES.getValue();
            propValue = Integer.toString(sessionConfig.getMaxSessions());
            lruProperties[1][0] = propName;
            lruProperties[1][1] = propValue;

            propName = LRUEvictionProperties.TIME_TO_LIVE.getValue();
            propValue = Long.toString(sessionConfig.getTimeToLive());
            lruProperties[2][0] = propName;
            lruProperties[2][1] = propValue;

            propName = LRUEvictionProperties.ROOT_NEVER_TIMESOUT.getValue();
            // Root never times out stays "true" whatever sessionConfig holds.
            propValue = "true";
            lruProperties[3][0] = propName;
            lruProperties[3][1] = propValue;
            
            cacheConfig.setEvictionProperties(lruProperties);
        }

        return cacheConfig;
    }

    /**
     * Inverse of updateCacheConfiguration: it starts from a new SessionConfiguration and
     * overwrites only the fields whose rows it recognises, so a null cacheConfig or an empty array
     * returns the defaults.
     */
    public static SessionConfiguration getSessionConfiguration(CacheConfiguration cacheConfig)
    {
        SessionConfiguration sessionConfig = new SessionConfiguration();
        if(cacheConfig != null)
        {
            // Initialize session properties using eviction properties
            String[][] lruProperties = cacheConfig.getEvictionProperties();
            if(lruProperties != null && lruProperties.length > 0)
            {
                // Each row needs at least two elements, or reading [1] throws
                // ArrayIndexOutOfBoundsException; a null row throws NullPointerException.
                for(int i = 0; i < lruProperties.length; i++)
                {
                    String propName = lruProperties[i][0];
                    String propValue = lruProperties[i][1];
                    
                    // Rows with a null name, and the root-never-times-out row, match no branch and
                    // are skipped.
                    if(propName != null)
                    {
                        if(propName.equals(LRUEvictionProperties.WAKEUP_INTERVAL.getValue()) )
                        {
                            try 
                            { 
                                // A row with value "45" sets 45; a value of "x" or null makes
                                // parseInt throw NumberFormatException, which is caught so the
                                // SessionConfiguration default stays.
                                sessionConfig.setWakeUpInterval(Integer.parseInt(propValue)); 
                            } 
                            catch(NumberFormatException nfex) 
                            { 
                                // Keep the current value.
                            }
                        }
                        else if(propName.equals(LRUEvictionProperties.MAX_NODES.getValue()))
                        {
                            try 
                            { 
                                sessionConfig.setMaxSessions(Integer.parseInt(propValue)); 
                            } 
                            catch(NumberFormatException nfex) 
                            { 
                                // Keep the current value.
                            }
                        }
                        else if(propName.equals(LRUEvictionProperties.TIME_TO_LIVE.getValue()))
                        {
                            try 
                            { 
                                sessionConfig.setTimeToLive(Long.parseLong(propValue)); 
                            } 
                            catch(NumberFormatException nfex) 
                            { 
                                // Keep the current value.
                            }
                        }
                    }
                }
            }
        }

        return sessionConfig;
    }

    /**
     * Maps sessions to their ids index by index, so ids[i] belongs to sessions[i]; null input
     * gives null, and an empty array gives a new empty array.
     */
    public static SessionId[] getSessionIds(SessionObject[] sessions)
    {
        if(sessions == null)
            return null;
        
        if(sessions.length <= 0)
            return new SessionId[0];
        
        SessionId[] ids = new SessionId[sessions.length];
        for(int i = 0; i < sessions.length; i++)
        {
            // A null session, or one with a null id, leaves a null slot instead of shortening the
            // array, which keeps the indexes aligned.
            if(sessions[i] != null && sessions[i].getId() != null)
                ids[i] = sessions[i].getId();
            else
                ids[i] = null;
        }
        return ids;
    }
    
    /**
     * Throws IllegalArgumentException when value is null, using the E_NULL_VALUE text filled with
     * valueName; otherwise it returns normally.
     */
    public static void assertNull(Object value, String valueName)
    {
        if(value == null)
            throw new IllegalArgumentException(Strings.E_NULL_VALUE.getText(valueName));
    }

    /**
     * Creates and returns a new stream based LogHelper instance.
     * @return A new LogHelper instance.
     */
    public static LogHelper getLogHelper()
    {
        // Also called from the cacheManager field initializer, so it must not depend on that
        // field, which is still null at that point.
        return new StreamLogHelper();
    }

}

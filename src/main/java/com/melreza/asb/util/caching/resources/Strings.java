/*
 * Builds the caching layer's message objects once, at class initialization, from the StringData
 * bundle, grouped by severity into error, warning and debug messages. Each is created through the
 * inherited getError, getWarn or getDebug lookup with a key and Constants.ROOT_LOG_CATEGORY, so
 * every message here shares that one log category. Most keys carry a middle segment naming the
 * component that raises them, such as cacheManager, cacheImpl or transactionManagerLookup. Reading
 * ROOT_LOG_CATEGORY initializes Constants first, because that value comes from a method call
 * rather than a compile-time constant.
 */
package com.melreza.asb.util.caching.resources;

import com.melreza.asb.util.format.DebugMessage;
import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.ResourceAccessor;
import com.melreza.asb.util.format.WarnMessage;

public class Strings extends ResourceAccessor
{
    /**
     * This is declared first so it is set before any message field below calls into it. A field
     * moved above it would hit a null BUNDLE during initialization.
     */
    private static final Strings BUNDLE = new Strings("StringData");

    ////////////////////////////////////////////////////////////////////////////
    //
    // Error messages
    //
    ////////////////////////////////////////////////////////////////////////////

    public static final ErrorMessage E_NULL_CACHE_NAME = BUNDLE.getError(
            "error.cacheManager.nullCacheName", Constants.ROOT_LOG_CATEGORY);

    /**
     * Keys under cacheManager cover a bad name, a cache not found, and failures to create or
     * delete a cache, alongside the null-name message just above.
     */
    public static final ErrorMessage E_BAD_CACHE_NAME = BUNDLE.getError(
            "error.cacheManager.badCacheName", Constants.ROOT_LOG_CATEGORY);

    public static final ErrorMessage E_CACHE_NOT_FOUND = BUNDLE.getError(
            "error.cacheManager.cacheNotFound", Constants.ROOT_LOG_CATEGORY);

    public static final ErrorMessage E_FAIL_TO_CREATE_CACHE = BUNDLE.getError(
            "error.cacheManager.failToCreateCache", Constants.ROOT_LOG_CATEGORY);

    public static final ErrorMessage E_FAIL_TO_DELETE_CACHE = BUNDLE.getError(
            "error.cacheManager.failToDeleteCache", Constants.ROOT_LOG_CATEGORY);
    
    /**
     * Keys under cacheImpl report problems creating or using a cache instance, including
     * maxNodesReached.
     */
    public static final ErrorMessage E_PROBLEM_CREATING_CACHE = BUNDLE.getError(
            "error.cacheImpl.problemCreatingCache", Constants.ROOT_LOG_CATEGORY);

    public static final ErrorMessage E_PROBLEM_WITH_CACHE = BUNDLE.getError(
            "error.cacheImpl.problemWithCache", Constants.ROOT_LOG_CATEGORY);

    public static final ErrorMessage E_CACHE_MAXNODESREACHED = BUNDLE.getError(
            "error.cacheImpl.maxNodesReached", Constants.ROOT_LOG_CATEGORY);

    /**
     * Keys under transactionManagerLookup cover building the JNDI context, the lookup itself, and
     * the webSphere-specific lookup and its errors.
     */
    public static final ErrorMessage E_FAIL_TO_CREATE_JNDI_CONTEXT = BUNDLE.getError(
            "error.transactionManagerLookup.failToCreateJNDIContext", Constants.ROOT_LOG_CATEGORY);    
    
    public static final ErrorMessage E_LOOKUP_TM_FAILED = BUNDLE.getError(
            "error.transactionManagerLookup.lookupTMFailed", Constants.ROOT_LOG_CATEGORY);    
    
    public static final ErrorMessage E_WEBSPHERE_TM_LOOKUP_FAILED = BUNDLE.getError(
            "error.transactionManagerLookup.webSphereTMLookupFailed", Constants.ROOT_LOG_CATEGORY);    
    
    public static final ErrorMessage E_WEBSPHERE_TM_ERROR = BUNDLE.getError(
            "error.transactionManagerLookup.webSphereTMError", Constants.ROOT_LOG_CATEGORY);    
    
    
    ////////////////////////////////////////////////////////////////////////////
    //
    // Warning messages
    //
    ////////////////////////////////////////////////////////////////////////////

    public static final WarnMessage W_CACHE_NOT_FOUND_WILL_CREATE = BUNDLE.getWarn(
            "warn.cacheManager.cacheNotFoundWillCreate", Constants.ROOT_LOG_CATEGORY);

    /**
     * These warning keys say a missing cache will be created, firing a cache event failed, or a
     * default transaction manager is used.
     */
    public static final WarnMessage W_CACHE_FIRE_EVENT_FAILED = BUNDLE.getWarn(
            "warn.cacheImpl.doCacheFireEventFailed", Constants.ROOT_LOG_CATEGORY);

    public static final WarnMessage W_USE_DEFAULT_TM = BUNDLE.getWarn(
            "warn.transactionManagerLookup.useDefaultTM", Constants.ROOT_LOG_CATEGORY);    
    
    ////////////////////////////////////////////////////////////////////////////
    //
    // Debug messages
    //
    ////////////////////////////////////////////////////////////////////////////

    public static final DebugMessage D_NEW_CACHE_CREATED = BUNDLE.getDebug(
            "debug.newCacheCreated", Constants.ROOT_LOG_CATEGORY);

    /**
     * Debug messages trace cache creation, startup and update, with a separate entry for the Was
     * variant of cache creation.
     */
    public static final DebugMessage D_NEW_WAS_CACHE_CREATED = BUNDLE.getDebug(
            "debug.newWasCacheCreated", Constants.ROOT_LOG_CATEGORY);

    public static final DebugMessage D_NEW_CACHE_STARTED = BUNDLE.getDebug(
            "debug.newCacheStarted", Constants.ROOT_LOG_CATEGORY);

    public static final DebugMessage D_CACHE_UPDATED = BUNDLE.getDebug(
            "debug.cacheUpdated", Constants.ROOT_LOG_CATEGORY);

    /**
     * Lookup tracing comes in pairs: one message when an attempt starts and one when a manager is
     * found.
     */
    public static final DebugMessage D_LOOKUP_TM = BUNDLE.getDebug(
            "debug.transactionManagerLookup.lookupTM", Constants.ROOT_LOG_CATEGORY);    
    
    public static final DebugMessage D_FOUND_TM = BUNDLE.getDebug(
            "debug.transactionManagerLookup.foundTM", Constants.ROOT_LOG_CATEGORY);    
    
    /**
     * The WS51, WS50 and WS4 pairs share their version suffixes with the three factory class name
     * constants in Constants.
     */
    public static final DebugMessage D_TRYING_WS51_TM = BUNDLE.getDebug(
            "debug.transactionManagerLookup.tryingWS51", Constants.ROOT_LOG_CATEGORY);    
    
    public static final DebugMessage D_FOUND_WS51_TM = BUNDLE.getDebug(
            "debug.transactionManagerLookup.foundWS51", Constants.ROOT_LOG_CATEGORY);    
    
    public static final DebugMessage D_TRYING_WS50_TM = BUNDLE.getDebug(
            "debug.transactionManagerLookup.tryingWS50", Constants.ROOT_LOG_CATEGORY);    
    
    public static final DebugMessage D_FOUND_WS50_TM = BUNDLE.getDebug(
            "debug.transactionManagerLookup.foundWS50", Constants.ROOT_LOG_CATEGORY);    
    
    public static final DebugMessage D_TRYING_WS4_TM = BUNDLE.getDebug(
            "debug.transactionManagerLookup.tryingWS4", Constants.ROOT_LOG_CATEGORY);    
    
    public static final DebugMessage D_FOUND_WS4_TM = BUNDLE.getDebug(
            "debug.transactionManagerLookup.foundWS4", Constants.ROOT_LOG_CATEGORY);    
    
    
    /**
     * Passes the bundle name straight to ResourceAccessor; the static BUNDLE field calls it with
     * StringData.
     */
    public Strings(String bundleName)
    {
        super(bundleName);
    }
}

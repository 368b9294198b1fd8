/*
 * Holds names, key prefixes and numeric defaults for the session caches. Some values are read from
 * the ConstantData resource bundle at class load and the rest are fixed in code. BUNDLE must be
 * initialised before the fields that call getValue on it, and the declared textual order ensures
 * this.
 */
package com.melreza.asb.util.security.resources;

import com.melreza.asb.util.format.ResourceAccessor;

public class Constants
    extends ResourceAccessor
{

    /**
     * Passes the bundle name to ResourceAccessor; the class itself loads ConstantData once,
     * through BUNDLE.
     */
    public Constants(String bundleName)
    {
        super(bundleName);
    }

    /**
     * Declared above the fields that read it; moving it below them would leave it null while they
     * initialise.
     */
    private static final Constants BUNDLE = new Constants("ConstantData");

    /**
     * Log category attached to every message in Strings.
     */
    public static final String SESSION_LOG_CATEGORY = BUNDLE.getValue("logging.category.session");
    
    public static final String SESSION_CACHE_NAME = BUNDLE.getValue("session.cache.name");
    public static final String SYSTEM_SESSION_CACHE_NAME = BUNDLE.getValue("system.session.cache.name");
    public static final String TRUSTED_SESSION_ID_CACHE_NAME = BUNDLE.getValue("trusted.session.id.cache.name");
    /**
     * Utilities builds and parses session keys with this exact text, in both getSessionFqn and
     * getSessionId.
     */
    public static final String SESSIONS_PREFIX = "/IsFsEsSiOnS/";
    public static final String TRUSTED_SESSION_IDS_PREFIX = "/TrUsTeDiSfSeSsIoNs/";
    public static final String SESSION_KEY = "SeSsIoNs_KeY";
    public static final String PRIVATE_INFO_KEY = "PrIvAtE_InFo_KeY";
    public static final String USERID_KEY = "UsErId_KeY";
    public static final String ROOT_NODE_FQN = "";

    public static final int DEFAULT_MAX_SESSIONS = 1000;
    /**
     * Evaluates to 1800.
     */
    public static final long DEFAULT_TIME_TO_LIVE_SESSIONS = 30 * 60;
    public static final int DEFAULT_WAKEUP_INTERVAL_SESSIONS = 60;

    public static final int DEFAULT_MAX_SYSTEM_SESSIONS = 1000;
    /**
     * The system session wake-up interval and time to live default to 0 when no configuration
     * property overrides them.
     */
    public static final long DEFAULT_TIME_TO_LIVE_SYSTEM_SESSIONS = 0;
    public static final int DEFAULT_WAKEUP_INTERVAL_SYSTEM_SESSIONS = 0;

    public static final int DEFAULT_MAX_TRUSTED_SESSION_IDS = 100;
    public static final long DEFAULT_TIME_TO_LIVE_TRUSTED_SESSION_IDS = 60;
    public static final int DEFAULT_WAKEUP_INTERVAL_TRUSTED_SESSION_IDS = 20;

    public static final String ASB_USERNAME_SESSION_PREFIX = "/SessionId=";
    public static final String ASB_USERNAME_CLIENT_PREFIX  = "/ClientId=";
    public static final String ASB_USERNAME_TRUSTED_PREFIX = "/TrustedId=";
    public static final String ASB_USERNAME_SYSTEM_PREFIX  = "/IsSystem=true";

    public static final long MIN_TIME_TO_LIVE_SESSIONS = 10;

    public static final long MIN_WAKE_UP_INTERVAL_SESSIONS = 10;

    public final static String DS_REGISTRY_PROPERTY_NAME = "shareUserRegistry";
    public final static String DS_APPLICATION_NAME = "DSServer";
}

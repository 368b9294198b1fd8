/*
 * Exposes configuration values for the caching utilities as static fields. Four of them are read
 * by key from the ConstantData bundle through the inherited lookup methods when the class
 * initializes, and the rest are literals fixed in code.
 */
package com.melreza.asb.util.caching.resources;

import com.melreza.asb.util.format.ResourceAccessor;
import com.melreza.asb.util.format.TextResource;

public class Constants extends ResourceAccessor
{
    /**
     * This must stay declared above the fields that read from it. Static initializers run in
     * textual order, so a field placed earlier would see BUNDLE still null.
     */
    private static final Constants BUNDLE = new Constants("ConstantData");

    ////////////////////////////////////////////////////////////////////////////
    //
    // Constants available for external consumption
    //
    ////////////////////////////////////////////////////////////////////////////

    public static final String LOGGING_COMPONENT_NAME = BUNDLE.getValue("logging.component.name");

    public static final String ROOT_LOG_CATEGORY = BUNDLE.getValue("logging.category.root");

    public static final TextResource CONFIGURATION_XML = BUNDLE.getText("caching.configuration");
    
    public static final String CACHE_NAME_PREFIX = BUNDLE.getValue("cache.name.prefix");
    
    /**
     * Each row pairs a JNDI name with a label for the server it belongs to.
     */
    public static final String[][] KNOWN_JNDI_MANAGERS = 
    {
        { "java:/TransactionManager", "JBoss" },
        { "javax.transaction.TransactionManager", "BEA WebLogic" },
    };
    
    /**
     * These hold fully qualified class names as plain strings, one per version-suffixed constant.
     */
    public static final String WS_FACTORY_CLASS_5_1 = "com.ibm.ws.Transaction.TransactionManagerFactory"; 
    
    public static final String WS_FACTORY_CLASS_5_0 = "com.ibm.ejs.jts.jta.TransactionManagerFactory"; 
    
    public static final String WS_FACTORY_CLASS_4   = "com.ibm.ejs.jts.jta.JTSXA"; 
    
    public static final String WS_JNDINAME_CACHE_PREFIX     = "asb/cache/";
    public static final String WS_JNDINAME_LOCALCACHE       = "Local";
    public static final String WS_JNDINAME_REPLICATEDCACHE  = "Replicated";
    
    public Constants(String bundleName)
    {
        super(bundleName);
    }
}
